/*
 * Constraint lambda that pins an element to the parent's start, end and top edges, then stretches
 * its width to span exactly between the linked start and end.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FAQFullWidthConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.width = Dimension.fillToConstraints
    }
}
