/* Stand-in for CameraX (androidx.camera; no registry serves it here): the wanted aspect ratio */
package androidx.camera.core.resolutionselector;

public class AspectRatioStrategy {
    public static final int RATIO_16_9 = 1;
    public static final int FALLBACK_RULE_AUTO = 1;

    public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(RATIO_16_9, FALLBACK_RULE_AUTO);

    private final int preferredAspectRatio;
    private final int fallbackRule;

    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
        this.preferredAspectRatio = preferredAspectRatio;
        this.fallbackRule = fallbackRule;
    }
}
