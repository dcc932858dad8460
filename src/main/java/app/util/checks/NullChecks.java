/*
 * Builds null-check exceptions whose stack traces start at the code that called into this class,
 * by cutting this class's own frames off before the exception is thrown.
 */
package app.util.checks;

import java.util.Arrays;

public class NullChecks {
    // Drops every frame up to and including the last one that belongs to this class.
    public static <T extends Throwable> T trimStackTrace(T throwable) {
        String className = NullChecks.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        // Stays -1 when no frame belongs to this class, so the copy starts at 0 and keeps the
        // whole trace; when only frame 0 is checkNotNull, the copy starts at 1 with the caller.
        int lastRelevantIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastRelevantIndex = i;
            }
        }

        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, 1 + lastRelevantIndex, length));
        return throwable;
    }

    public static void checkNotNull(Object parameter, String name) {
        if (parameter == null) {
            IllegalStateException exception = new IllegalStateException(name + " must not be null");
            throw trimStackTrace(exception);
        }
    }

    public static void throwNullParameter(String parameter) {
        // Frame 3 of the current thread's stack supplies the class and method named in the
        // message.
        StackTraceElement exceptionThrownLocation = Thread.currentThread().getStackTrace()[3];
        String className = exceptionThrownLocation.getClassName();
        String methodName = exceptionThrownLocation.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " +className + "." + methodName+ ", parameter " + parameter);
        throw trimStackTrace(exception);
    }
}
