/*
 * ConstraintLayout constraint block that pins an element's start, end and top to the parent,
 * leaving its bottom unconstrained.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.constraintlayout.compose.ConstrainScope

private object TopBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(receiver = p1) {
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
