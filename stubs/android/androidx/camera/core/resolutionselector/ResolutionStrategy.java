/* Stand-in for CameraX (androidx.camera; no registry serves it here): the wanted resolution and what to take when it is missing */
package androidx.camera.core.resolutionselector;

import android.util.Size;

public class ResolutionStrategy {
    public static final int FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER = 1;

    private final Size boundSize;
    private final int fallbackRule;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
