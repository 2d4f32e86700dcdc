/* Stand-in for CameraX (androidx.camera; no registry serves it here): a camera that use cases were bound to (none can be bound here) */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
