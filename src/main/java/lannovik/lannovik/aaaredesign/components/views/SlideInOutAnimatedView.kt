/*
 * Swaps between two composables with an animated transition each time the visible flag flips,
 * showing targetContent when true and initContent when false. The type enum picks the transition
 * style, and both styles receive the same durationMillis.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.utils.scaleInWithShrinkOutAnimation
import lannovik.lannovik.aaaredesign.utils.slideInVerticallyWithSlideOutAnimation

@Composable
fun SlideInOutAnimatedView(
    modifier: Modifier = Modifier,
    visible: Boolean,
    durationMillis: Int = 300,
    type: SlideInOutAnimationType = SlideInOutAnimationType.SlideInVerticallyWithSlide,
    targetContent: @Composable () -> Unit,
    initContent: @Composable () -> Unit,
) {
    AnimatedContent(
        targetState = visible,
        modifier = modifier,
        transitionSpec = {
            when (type) {
                SlideInOutAnimationType.SlideInVerticallyWithSlide -> slideInVerticallyWithSlideOutAnimation(durationInMillis = durationMillis)
                SlideInOutAnimationType.ScaleInWithShrinkOut -> scaleInWithShrinkOutAnimation(durationInMillis = durationMillis)
            }
        }, label = "",
    ) { targetState ->
        if (targetState) {
            targetContent()
        } else {
            initContent()
        }
    }
}
