/* Stand-in for CameraX (androidx.camera; no registry serves it here): how a use case picks its resolution */
package androidx.camera.core.resolutionselector;

public class ResolutionSelector {
    private final ResolutionStrategy resolutionStrategy;
    private final AspectRatioStrategy aspectRatioStrategy;

    private ResolutionSelector(ResolutionStrategy resolutionStrategy, AspectRatioStrategy aspectRatioStrategy) {
        this.resolutionStrategy = resolutionStrategy;
        this.aspectRatioStrategy = aspectRatioStrategy;
    }

    public static class Builder {
        private ResolutionStrategy resolutionStrategy;
        /**
         * Stays null unless set; CameraX's builder starts it at RATIO_4_3_FALLBACK_AUTO_STRATEGY.
         */
        private AspectRatioStrategy aspectRatioStrategy;

        public Builder setResolutionStrategy(ResolutionStrategy resolutionStrategy) {
            this.resolutionStrategy = resolutionStrategy;
            return this;
        }

        public Builder setAspectRatioStrategy(AspectRatioStrategy aspectRatioStrategy) {
            this.aspectRatioStrategy = aspectRatioStrategy;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(resolutionStrategy, aspectRatioStrategy);
        }
    }
}
