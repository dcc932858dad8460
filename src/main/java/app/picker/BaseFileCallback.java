/*
 * Abstract base that implements FilePickCallback without adding members.
 */
package app.picker;

public abstract class BaseFileCallback implements FilePickCallback {
}
