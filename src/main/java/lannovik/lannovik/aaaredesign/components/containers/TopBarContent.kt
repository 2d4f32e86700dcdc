/*
 * Builds a screen's header as a Function2 over the composer and change flags, and invoke casts the
 * stored composable lambda to that runtime shape. When visible, it draws a Column holding a
 * status-bar-padded ConstraintLayout with LannovikTopBar, followed by optional extra header
 * content. If a HazeState is given, extentHaze decides whether the blur covers the whole Column or
 * just the bar.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager

/**
 * Each argument is held in a read-only field that the parameterless body reads. Changing any of
 * them therefore needs a new instance.
 */
internal class TopBarContent(
        private val isTopBarVisible: Boolean,
        private val hazeState: HazeState?,
        private val extentHaze: Boolean,
        private val hazeStyleTint: Color?,
        private val extraHeaderContent: @Composable (() -> Unit)?,
        private val customOnBackAction: (() -> Unit)?,
        private val blockOnPress: Boolean,
        private val navController: NavHostController?,
        private val headerColors: Color?,
        private val topBarTitle: String?,
        private val hasTimer: Boolean,
        private val purchaseManager: PurchaseManager?,
        private val onTimeout: (() -> Unit)?,
        private val extraHeaderContentInTop: @Composable (() -> Unit)?,
        private val startTimerDelegate: State<out Any>?
) : Function2<Composer, Int, Unit> {

    /**
     * When isTopBarVisible is false, nothing is emitted, including extraHeaderContent.
     */
    private val body: @Composable () -> Unit = {
        if (isTopBarVisible) {
            // With an extended haze the blur covers the whole header, extra content included
            val hazeTopBarModifier: Modifier =
                    if (hazeState != null && extentHaze) {
                        // This path blurs with a 12.dp radius, against 30.dp on the bar-only path.
                        // A null tint falls back to transparent, which leaves plain blur with
                        // noise turned off.
                        Modifier.fillMaxWidth()
                                .hazeEffect(
                                        state = hazeState,
                                        style =
                                                HazeStyle(
                                                        tint =
                                                                HazeTint(
                                                                        color = hazeStyleTint
                                                                                        ?: Color.Transparent
                                                                ),
                                                        blurRadius = 12.dp,
                                                        noiseFactor = 0F
                                                )
                                )
                    } else {
                        // Without haze, or when only the bar is blurred, the outer Column gets no
                        // modifier and so is not stretched to full width.
                        Modifier
                    }
            // The two haze conditions exclude each other, so the effect is applied at most once.
            // For example, a hazeState with extentHaze false skips the outer effect and takes the
            // inner one.
            Column(modifier = hazeTopBarModifier) {
                // Otherwise only the bar itself is blurred
                val barModifier: Modifier =
                        if (hazeState != null && !extentHaze) {
                            Modifier.fillMaxWidth()
                                    .hazeEffect(
                                            state = hazeState,
                                            style =
                                                    HazeStyle(
                                                            tint =
                                                                    HazeTint(
                                                                            color = hazeStyleTint
                                                                                            ?: Color.Transparent
                                                                    ),
                                                            blurRadius = 30.dp,
                                                            noiseFactor = 0F
                                                    )
                                    )
                        } else {
                            // fillMaxWidth keeps the bar full width on the path without blur too.
                            Modifier.fillMaxWidth()
                        }
                // statusBarsPadding is applied after the haze modifier. The blurred area therefore
                // includes the status-bar inset, while the bar content sits below it.
                ConstraintLayout(modifier = barModifier.fillMaxWidth().statusBarsPadding()) {
                    // Navigation, back handling, timer and purchase arguments are not read here.
                    // They pass straight to LannovikTopBar, with startTimerDelegate passed as
                    // timerDelegate.
                    LannovikTopBar(
                            customOnBackAction = customOnBackAction,
                            blockOnPress = blockOnPress,
                            navController = navController,
                            headerColors = headerColors,
                            topBarTitle = topBarTitle,
                            hasTimer = hasTimer,
                            purchaseManager = purchaseManager,
                            onTimeout = onTimeout,
                            extraHeaderContentInTop = extraHeaderContentInTop,
                            timerDelegate = startTimerDelegate
                    )
                }

                // The extra content sits below the bar in the same Column, so it is blurred only
                // when extentHaze is true. A null slot adds nothing.
                extraHeaderContent?.invoke()
            }
        }
    }

    // At runtime a composable lambda takes the composer and the change flags as extra arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
