package lannovik.lannovik.aaaredesign.ui

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.rememberAppBackgroundBrush

/**
 * Reading LannovikTheme.colors outside an AppTheme call throws here instead of returning a
 * default, so a missing provider fails at once.
 */
private val LocalColors =
        compositionLocalOf<LannovikColors> { throw IllegalStateException("No colors provided!") }

private val LocalAppBackgroundBrush = compositionLocalOf<Brush> {
    throw IllegalStateException("AppBackgroundBrush not provided")
}

@SuppressLint("WrongConstant")
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    appTheme: LannovikTheme.AppTheme,
    delayEnabled: Boolean = false,
    content: @Composable () -> Unit,
) {

    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    val colors =
            when(appTheme){
                LannovikTheme.AppTheme.NIGHTFALL -> LannovikColors.nightFallColors()
                LannovikTheme.AppTheme.DAWN -> LannovikColors.dawnColors()
                // UNKNOWN follows darkTheme, which defaults to the system dark mode setting.
                LannovikTheme.AppTheme.UNKNOWN -> if (darkTheme) LannovikColors.nightFallColors() else LannovikColors.dawnColors()
            }

    val brush = rememberAppBackgroundBrush(appTheme = appTheme, colors = colors)


    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

    // With delayEnabled (the activity passes it below API 28) the navigation bar is made
    // transparent once, shortly after the first frame, instead of on each composition.
    if (delayEnabled) {
        LaunchedEffect(Unit) {
            delay(NAVIGATION_BAR_DELAY_MS)
            systemUiController.setNavigationBarColor(Color.Transparent, navigationBarContrastEnforced = false)
        }
    }

    // Otherwise the navigation bar is made transparent each time this content composes, before the
    // caller's content runs.
    CompositionLocalProvider(LocalColors provides colors, LocalAppBackgroundBrush provides brush, content = {
        if (!delayEnabled) {
            systemUiController.setNavigationBarColor(
                    Color.Transparent,
                    navigationBarContrastEnforced = false,
            )
        }
        content()
    })
}

private const val NAVIGATION_BAR_DELAY_MS = 300L

object LannovikTheme {
    /**
     * Usable only inside AppTheme content, where it returns the nearest provided value.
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
