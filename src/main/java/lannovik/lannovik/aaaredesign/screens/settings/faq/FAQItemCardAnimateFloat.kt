/*
 * Transition spec factory that ignores the segment it gets and returns a default spring for every
 * Float animation.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring

internal object FAQItemCardAnimateFloat {
    operator fun invoke(segment: Transition.Segment<*>): SpringSpec<Float> =
        spring()
}
