package lannovik.lannovik.aaaredesign.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * For Boolean, targetState > initialState holds only for false to true. Both sides share one
 * duration, so they finish together.
 */
fun AnimatedContentTransitionScope<Boolean>.slideInVerticallyWithSlideOutAnimation(
        durationInMillis: Int = 300
): ContentTransform =
        if (targetState > initialState) {
            //Switching to true: the new content slides up from below
            //while the old content slides up and out.
            slideInVertically(tween(durationInMillis)) { height -> height } togetherWith
                    // The offsets are the full content height in pixels. With a height of 200, new
                    // content starts at +200, below, and old content ends at -200, above.
                    slideOutVertically(tween(durationInMillis)) { height -> -height }
        } else {
            //Switching to false: the new content slides down from above
            //while the old content slides down and out.
            slideInVertically(tween(durationInMillis)) { height -> -height } togetherWith
                    slideOutVertically(tween(durationInMillis)) { height -> height }
        }

fun AnimatedContentTransitionScope<Boolean>.scaleInWithShrinkOutAnimation(
        durationInMillis: Int = 300
): ContentTransform =
        if (targetState > initialState) {
            //The new content scales up and fades in
            //while the old content shrinks and fades out.
            scaleIn(tween(durationInMillis), initialScale = 0.8f) +
                    fadeIn(tween(durationInMillis)) togetherWith
                    // A scale of 0.8f means 80% size. A 100 dp card grows from 80 dp while fading
                    // in, and the old one shrinks to 80 dp while fading out.
                    scaleOut(tween(durationInMillis), targetScale = 0.8f) +
                            fadeOut(tween(durationInMillis))
        } else {
            //Same transition in the other direction.
            scaleIn(tween(durationInMillis), initialScale = 0.8f) +
                    fadeIn(tween(durationInMillis)) togetherWith
                    scaleOut(tween(durationInMillis), targetScale = 0.8f) +
                            fadeOut(tween(durationInMillis))
        }

/**
 * Start and End follow the layout direction, so in right-to-left layouts Start moves content to
 * the right. The slide and the fade share one duration.
 */
fun AnimatedContentTransitionScope<Boolean>.slideOutToStart(
        durationMillis: Int = 300
): ExitTransition =
        slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(durationMillis, easing = FastOutSlowInEasing)
        ) + fadeOut(tween(durationMillis))

fun <S> AnimatedContentTransitionScope<S>.slideOutToEnd(
        durationMillis: Int = 300
): ExitTransition =
        slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(durationMillis, easing = FastOutSlowInEasing)
        ) + fadeOut(tween(durationMillis))
