/*
 * Resolves a color resource through the given context and applies it as the drawable's tint using
 * the compat tint API.
 */
package lannovik.lannovik.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static void setDrawableTintColor(Context context, Drawable drawable, int colorResource) {
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResource));
    }

}
