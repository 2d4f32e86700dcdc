/* Stand-in for CameraX (androidx.camera; no registry serves it here): what a camera frame was taken with */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
