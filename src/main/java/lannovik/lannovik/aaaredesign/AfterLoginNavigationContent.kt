/*
 * Draws the logged-in app's shell as a composable lambda that takes the scaffold padding. A
 * gradient box, which also acts as a haze blur source, holds either a full-screen activation
 * overlay or the shared-transition navigation content. An error bottom sheet can sit on top of it.
 * Three MutableState values owned by the caller decide which parts show, and the sheet clears two
 * of them itself. The theme read from appStateManager decides whether the gradient has two or
 * three colors.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Implementing the composable function type lets an instance be passed wherever a (PaddingValues)
 * -> Unit content lambda is expected.
 */
internal class AfterLoginNavigationContent(
    private val hazeState: HazeState,
    private val appStateManager: LannovikActivityViewModel,
    private val showGlobalLoading: MutableState<Boolean>,
    private val navController: NavHostController,
    private val mainNavController: NavHostController,
    private val hideBottomBarForPaymentProcessing: MutableState<Boolean>,
    private val showGlobalError: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>
): @Composable (PaddingValues) -> Unit {
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    override fun invoke(padding: PaddingValues) {
        // hazeSource marks this box as the layer that haze effects elsewhere on the screen blur.
        Box(
            modifier = Modifier
                .hazeSource(hazeState)
                .background(
                    brush = Brush.linearGradient(
                        colors = buildList {
                            // The gradient runs straight down from the top, and the infinite end y
                            // spreads it over the box's full height.
                            add(LannovikTheme.colors.startBgColor)
                            // The middle stop is added only for DAWN, or for UNKNOWN while the
                            // system is light. For example, UNKNOWN with a dark system gives a
                            // two-stop start-to-end gradient.
                            if (
                                appStateManager.currentTheme.value == LannovikTheme.AppTheme.DAWN || (
                                        appStateManager.currentTheme.value == LannovikTheme.AppTheme.UNKNOWN
                                                && !isSystemInDarkTheme())
                            ) {
                                add(LannovikTheme.colors.middleBgColor)
                            }
                            add(LannovikTheme.colors.endBgColor)
                        },
                        start = Offset.Zero,
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, the navigation content is not composed at all, so its screens leave
            // composition until the flag clears.
            if (showGlobalLoading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    BusFullScreenOverlay(
                        message = stringResource(R.string.ticketActivaionInProgress)
                    )
                }
            } else {
                // SharedTransitionLayout provides the SharedTransitionScope that is handed as this
                // into the shared-content lambda.
                SharedTransitionLayout {
                    AfterLoginNavigationSharedContent(
                        navController = navController,
                        mainNavController = mainNavController,
                        padding = padding,
                        appStateManager = appStateManager,
                        hazeState = hazeState,
                        hideBottomBarForPaymentProcessing = hideBottomBarForPaymentProcessing
                    )(this)
                }
            }
        }

        // The sheet is placed after the Box, so it draws above the content. Dismiss and confirm
        // both reset the flag and null the message, so a later error never shows stale text.
        if (showGlobalError.value) {
            ErrorDialogBottomModal(
                title = errorMessage.value ?: stringResource(AppError.UNKNOW_ERROR.messageId),
                buttonText = stringResource(R.string.ok_button),
                isDismissible = true,
                onDismiss = {
                    showGlobalError.value = false
                    errorMessage.value = null
                },
                onConfirm =  {
                    showGlobalError.value = false
                    errorMessage.value = null
                }
            )
        }
    }
}
