/*
 * Declares an empty interface that has no methods or constants.
 */
package app.callbacks;

public interface Flag {
}
