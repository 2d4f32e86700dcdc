/* Stand-in for CameraX (androidx.camera; no registry serves it here): a point of the camera view for focus and metering, in 0..1 of its size */
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
