/* Stand-in for CameraX (androidx.camera; no registry serves it here): where to focus, and for how long */
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public class FocusMeteringAction {
    private final MeteringPoint point;
    private final long autoCancelMillis;

    private FocusMeteringAction(MeteringPoint point, long autoCancelMillis) {
        this.point = point;
        this.autoCancelMillis = autoCancelMillis;
    }

    public static class Builder {
        private final MeteringPoint point;
        private long autoCancelMillis = 5000;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            // Any duration is accepted here; CameraX rejects one below 1 with an
            // IllegalArgumentException.
            autoCancelMillis = unit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, autoCancelMillis);
        }
    }
}
