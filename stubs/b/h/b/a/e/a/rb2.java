package b.h.b.a.e.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permission.dialog.c_2;

/** Stands in for the permissions library's checks and result dispatch. */
public class rb2 {

    /** Whether every one of perms is granted. */
    public static boolean c(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Splits perms into granted and denied and tells each receiver that is a c_2 of the non-empty lists. */
    public static void f(int requestCode, String[] perms, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof c_2) {
                if (!granted.isEmpty()) {
                    ((c_2) receiver).g(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((c_2) receiver).d(requestCode, denied);
                }
            }
        }
    }
}
