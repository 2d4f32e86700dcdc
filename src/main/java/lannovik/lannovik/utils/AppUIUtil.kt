/*
 * Provides an Activity extension that, on API 35 and above, pads the content root from window
 * insets and colors it and the bar icons to match the primary color.
 */
package lannovik.lannovik.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import lannovik.lannovik.R

object AppUIUtil {
    @SuppressLint("UnspecifiedImmersiveMode")
    fun Activity.applyEdgeToEdgeInsets(
        applyBottomInset: Boolean = false
    ) {
        // Below API 35 no listener is installed and the window keeps its default layout.
        if (Build.VERSION.SDK_INT < 35) return

        val rootView = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout() or
                        WindowInsetsCompat.Type.ime()
            )
            val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val color = ContextCompat.getColor(this, R.color.colorPrimary)
            // A primary color with luminance above 0.5 selects dark status bar icons; navigation
            // bar icons are always dark.
            val darkStatusBar = ColorUtils.calculateLuminance(color) > 0.5
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = darkStatusBar
                isAppearanceLightNavigationBars = true
            }

            // Top padding covers the status bar, cutout and keyboard; side padding is reset to 0,
            // and bottom padding uses the navigation bar height only when applyBottomInset is
            // true.
            view.updatePadding(
                top = insets.top,
                left = 0,
                right = 0,
                bottom = if (applyBottomInset) navigationBarsInsets.bottom else 0
            )

            // The primary color fills the root, including the padded strip under the status bar.
            view.setBackgroundColor(color)

            // Insets are returned as received, so child views still get them.
            windowInsets
        }
    }
}
