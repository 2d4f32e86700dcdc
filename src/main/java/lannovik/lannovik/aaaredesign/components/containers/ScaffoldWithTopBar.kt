/*
 * Builds a Material 3 Scaffold with an optional top bar, an animated refresh floating button and a
 * content area. The top bar holds an animated back arrow, a centered heading title and a trailing
 * action slot. It reads a timer flag from the purchase manager in LocalUserState and uses it to
 * choose between bottomContent and the clickable floatingContent for the trailing slot. A passed
 * HazeState blurs the top bar, and the content box is blurred when the bar takes no height.
 * Content receives one padding value, taken from topBarPadding or from the scaffold's top inset.
 */
package lannovik.lannovik.aaaredesign.components.containers

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeProgressive
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState

/**
 * content and navController are the only parameters without defaults. The back arrow pops
 * navController's back stack, so a caller that must stay on screen passes blockOnPress = true,
 * optionally together with customOnBackAction.
 */
@SuppressLint("PrivateResource")
@Composable
fun ScaffoldWithTopBar(
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit,
    navController: NavHostController,
    customOnBackAction: (() -> Unit)? = null,
    blockOnPress: Boolean = false,
    title: String? = null,
    hazeState: HazeState? = null,
    backgroundColor: Color? = null,
    showBackButton: Boolean = false,
    showTitle: Boolean = false,
    showNavigation: Boolean = true,
    topBarColor:Color? = null,
    enableScroll: Boolean = false,
    contentInset: Long = 0L,
    topBarActions: (() -> Unit)? = null,
    hasShadow: Boolean = false,
    topBarPadding: Dp? = null,
    isFabVisible: Boolean = false,
    bottomContent: @Composable (() -> Unit)? = null,
    floatingContent: @Composable (() -> Unit)? = null,
    fabAction: (() -> Unit)? = null
) {
    // collectAsState subscribes this composable to the timer flow, so each change recomposes the
    // top bar and swaps which trailing slot is shown.
    val appPurchaseManager = LocalUserState.current.appPurchaseManager
    val isTimerRunning by appPurchaseManager.isTimerRunning.collectAsState()

    Scaffold(
        modifier = modifier,
        topBar = {
            if(showNavigation){
                // With showNavigation false the topBar lambda emits nothing at all, including the
                // haze modifier below.
                Column(
                    modifier = (hazeState?.let {
                        Modifier.hazeEffect(state = it) {
                            noiseFactor = 0f
                            tints = listOfNotNull(backgroundColor?.let { color -> HazeTint(color) }, HazeTint(Gray_70))
                        }
                    } ?: Modifier)
                ) {
                    ConstraintLayout(
                        modifier = Modifier.fillMaxWidth().background(topBarColor ?: whiteFullyTransparent)
                    ) {
                        // The title is pinned to the parent top and spans the full width. The back
                        // arrow is centered vertically on the title, and the action box is
                        // centered on the back arrow, so all three share one row and the title
                        // stays centered whether or not the arrow shows.
                        val (backIcon, titleRef, actionsRef) = createRefs()
                        androidx.compose.animation.AnimatedVisibility(
                            visible = showBackButton,
                            // Runs the custom back action first, then pops the back stack unless blocked
                            modifier = Modifier.noIndication {
                                customOnBackAction?.invoke()
                                if (!blockOnPress) {
                                    navController.popBackStack()
                                }
                            }.constrainAs(backIcon) {
                                start.linkTo(parent.start)
                                top.linkTo(titleRef.top)
                                bottom.linkTo(titleRef.bottom)
                            }
                        ) { TopBarIcon(resource = R.drawable.ic_arrow_back) }
                        androidx.compose.animation.AnimatedVisibility(
                            visible = showTitle,
                            modifier = Modifier.semantics { heading() }.constrainAs(titleRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                width = Dimension.fillToConstraints
                            }
                        ) {
                            // maxLines 1 with an ellipsis keeps long titles on one line. The 8.dp
                            // end padding narrows the centering area, which shifts the text 4.dp
                            // to the left.
                            Text(
                                text = title.orEmpty(),
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.retrobold)),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(end =  8.dp)
                            )
                        }
                        // Both branches constrain the same actionsRef, which works because only
                        // one branch is composed per recomposition. While the timer runs, the box
                        // has no click handler, so topBarActions is ignored.
                        if (isTimerRunning) {
                            Box(
                                modifier = Modifier.constrainAs(actionsRef) {
                                    end.linkTo(parent.end)
                                    top.linkTo(backIcon.top)
                                    bottom.linkTo(backIcon.bottom)
                                    width = Dimension.fillToConstraints
                                },
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                bottomContent?.let { slot -> slot() }
                            }
                        } else {
                            // A null topBarActions leaves this box without the noIndication click
                            // modifier.
                            Box(
                                modifier = (topBarActions?.let { action -> Modifier.noIndication(action) } ?: Modifier)
                                    .constrainAs(actionsRef) {
                                        end.linkTo(parent.end)
                                        top.linkTo(backIcon.top)
                                        bottom.linkTo(backIcon.bottom)
                                        width = Dimension.fillToConstraints
                                    },
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                floatingContent?.let { slot -> slot() }
                            }
                        }
                    }
                }
            }
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = isFabVisible,
                enter = slideInVertically(initialOffsetY = { 40 }) + fadeIn(spring(dampingRatio = Spring.DampingRatioMediumBouncy)),
                exit =  fadeOut() + slideOutVertically(targetOffsetY = { 40 })
            ) {
                // Clicks do nothing when fabAction is null. The enter and exit slides move the
                // button by 40 pixels, since these offset lambdas return pixels, and the enter
                // fade uses a medium-bouncy spring.
                FloatingActionButton (
                    onClick = { fabAction?.invoke() },
                    containerColor = blackFullyTransparent
                ){
                    Box(modifier = Modifier.neoBackground("#181818")){
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical=12.dp).size(24.dp),
                            contentDescription = "Back",
                            tint = Color.White
                        )
                    }

                }
            }

        },
        containerColor = Color.Transparent,
    ) { inPs ->
        val hazeMod = Modifier.hazeEffect(hazeState ?: HazeState()) {
            // Start and end intensity are both 1, so the gradient interpolates between equal
            // values and the blur stays constant whatever the easing curve. preferPerformance
            // follows hasShadow.
            progressive = HazeProgressive.verticalGradient(
                easing = CubicBezierEasing(.37f,-1.19f,1f,.29f), startIntensity = 1f,endIntensity = 1f, preferPerformance = hasShadow
            )
        }
        // topBarPadding replaces the scaffold's measured top inset, and the other sides of inPs
        // are dropped. PaddingValues built from one Dp applies it to all four sides, so
        // topBarPadding 16.dp gives 16.dp on start, top, end and bottom.
        val calculatedPadding = PaddingValues(topBarPadding ?: inPs.calculateTopPadding())

        // A top inset under 1.dp means no bar occupies space, so the content box itself takes the
        // haze effect. Otherwise the box gets a plain Modifier.
        Box(modifier = if(inPs.calculateTopPadding() <1.dp) hazeMod else Modifier) {
            // The gradient's height is capped at the top inset plus 140.dp; a 64.dp inset caps it
            // at 204.dp. Its color is babyShark when no bar takes space and blackFullyTransparent
            // otherwise, and copy(.1f) sets the alpha to 0.1 in both cases.
            AnimatedVisibility(hasShadow) {
                NeoGradient(
                    intensity = .15f,color = if(inPs.calculateTopPadding() <1.dp) babyShark.copy(.1f) else blackFullyTransparent.copy(.1f),
                    modifier = Modifier.fillMaxSize().heightIn(max = inPs.calculateTopPadding() + 140.dp))
            }
            // content is emitted after the gradient, so it draws above it in the Box.
            content(calculatedPadding)
        }
    }
}
