/* Stand-in for CameraX (androidx.camera; no registry serves it here): controls a bound camera */
package androidx.camera.core;

public interface CameraControl {
    void startFocusAndMetering(FocusMeteringAction action);
}
