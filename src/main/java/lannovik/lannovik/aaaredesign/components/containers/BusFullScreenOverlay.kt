/*
 * Shows a full-screen loading overlay: a centered spinner with an optional title and warning
 * message, plus a dialog that hosts it over a theme-dependent vertical gradient. Below API 28 the
 * spinner is a Material circular progress indicator. From API 28 up it is a looping Lottie
 * animation sized to half the screen width. The dialog reads the current user theme to build its
 * gradient, then draws the overlay with only a title and color, so no warning message appears
 * there.
 */
package lannovik.lannovik.aaaredesign.components.containers

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * A null modifier makes both the Box and the inner Column fill the screen; a non-null modifier is
 * applied to both layers.
 */
@Composable
fun BusFullScreenOverlay(
    modifier: Modifier? = Modifier,
    title: String? = null,
    color: Color? = null,
    message: String? = null,
    animationModifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Only the Lottie branch uses this width; for example, a 360dp-wide screen gives a 180dp
    // animation.
    val width = configuration.screenWidthDp.dp
    Box(modifier = modifier ?: Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Below API 28 a plain progress indicator is shown instead of the Lottie animation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Column(modifier = modifier ?: Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(modifier = Modifier.size(50.dp), color = LannovikTheme.colors.fgAccent)
                title?.let {
                    // The title color falls back to the theme's fgDefault when color is null.
                    Text(text = it, modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), color = color ?: LannovikTheme.colors.fgDefault, style = heading2, textAlign = TextAlign.Center)
                }
                // An empty message counts as absent, so the warning row appears only for non-empty
                // text.
                message?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    WarningIconMessage(modifier = Modifier.padding(24.dp), message = message)
                }
            }
        } else {
            // The composition is loaded from a raw resource and remembered across recompositions.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.bus_spinner))
            // Int.MAX_VALUE iterations keeps the animation looping for as long as the overlay is
            // shown.
            val lottieProgress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
            Column(modifier = modifier ?: Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // The half-width size is chained after animationModifier, so the caller's
                // modifiers run before it.
                LottieAnimation(composition, lottieProgress, animationModifier.size(width/2))
                title?.let {
                    Text(text = it, modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), color = color ?: LannovikTheme.colors.fgDefault, style = heading2, textAlign = TextAlign.Center)
                }
                message?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    WarningIconMessage(modifier = Modifier.padding(24.dp), message = message)
                }
            }
        }
    }
}

/**
 * With the default flags, neither back press nor an outside touch requests dismissal.
 * decorFitsSystemWindows = false lets the content extend behind the system bars.
 */
@Composable
fun BusFullScreenOverlayDialog(
    title: String? = null,
    color: Color? = null,
    dismissOnClickOutside: Boolean = false,
    dismissOnBackPress: Boolean = false,
    usePlatformDefaultWidth: Boolean = false,
    onDismiss: () -> Unit
) {
    val userState = LocalUserState.current
    val theme = userState.currentTheme
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
            decorFitsSystemWindows = false,
        ),
    ) {
        val gradientColors = buildList {
            add(LannovikTheme.colors.startBgColor)
            // The DAWN theme gets a three-stop gradient and every other theme gets two stops.
            if (theme.value == LannovikTheme.AppTheme.DAWN) {
                add(LannovikTheme.colors.middleBgColor)
            }
            add(LannovikTheme.colors.endBgColor)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = gradientColors,
                        start = Offset(0F, 0F),
                        end = Offset(0F, Float.POSITIVE_INFINITY)
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // Here modifier keeps its non-null default of plain Modifier, so the fillMaxSize
            // fallback does not apply. The overlay wraps its content and this Box centers it.
            BusFullScreenOverlay(title = title, color = color)
        }
    }
}
