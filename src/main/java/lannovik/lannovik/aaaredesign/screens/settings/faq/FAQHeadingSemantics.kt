/*
 * Semantics lambda that marks the element it decorates as a heading, so screen readers can move
 * between headings.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

private object FAQHeadingSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
