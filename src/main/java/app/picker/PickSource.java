/*
 * Where picked files came from: gallery, documents, camera photo or video.
 */
package app.picker;

public enum PickSource {
    GALLERY,
    DOCUMENTS,
    CAMERA_IMAGE,
    CAMERA_VIDEO
}
