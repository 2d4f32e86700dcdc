package lannovik.lannovik.aaaredesign.ui

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.rememberAppBackgroundBrush

/**
 * Reading LannovikTheme.colors outside a LannovikTheme call throws here instead of returning a
 * default, so a missing provider fails at once.
 */
private val LocalColors =
        compositionLocalOf<LannovikColors> { throw IllegalStateException("No colors provided!") }

private val LocalAppBackgroundBrush = compositionLocalOf<Brush> {
    throw IllegalStateException("AppBackgroundBrush not provided")
}

@SuppressLint("WrongConstant")
@Composable
fun LannovikTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    appTheme: LannovikTheme.AppTheme,
    content: @Composable () -> Unit,
) {

    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    val colors =
            when(appTheme){
                LannovikTheme.AppTheme.NIGHTFALL -> LannovikColors.nightFallColors()
                LannovikTheme.AppTheme.DAWN -> LannovikColors.dawnColors()
                // UNKNOWN follows the system dark mode setting, read again on each composition.
                LannovikTheme.AppTheme.UNKNOWN -> if (isSystemInDarkTheme()) LannovikColors.nightFallColors() else LannovikColors.dawnColors()
            }

    val brush = rememberAppBackgroundBrush(appTheme = appTheme, colors = colors)


    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

    // The navigation bar is made transparent each time this content composes, before the caller's
    // content runs.
    CompositionLocalProvider(LocalColors provides colors, LocalAppBackgroundBrush provides brush, content = {
        systemUiController.setNavigationBarColor(
                Color.Transparent,
                navigationBarContrastEnforced = false,
        )
        content()
    })
}

object LannovikTheme {
    /**
     * Usable only inside LannovikTheme content, where it returns the nearest provided value.
     */
    val colors @Composable get(): LannovikColors = LocalColors.current
    val appBackgroundBrush
        @Composable get(): Brush = LocalAppBackgroundBrush.current

    /**
     * themeName is a string resource id for the theme's label, not the label text.
     */
    enum class AppTheme(val themeName: Int = R.string.theme_system) {
        NIGHTFALL(R.string.theme_dark),
        DAWN(R.string.theme_light),
        UNKNOWN(R.string.theme_system),
    }
}
