/*
 * Constraint lambda that pins an element to the parent's start and links its top and bottom to the
 * title's, so it sits vertically centered against the title.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class FAQTitleConstraint(private val title: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(title.top)
        constrainAs.bottom.linkTo(title.bottom)
    }
}
