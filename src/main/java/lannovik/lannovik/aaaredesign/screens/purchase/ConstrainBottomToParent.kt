/*
 * ConstraintLayout constrainAs block that links a composable's bottom edge to its parent's bottom.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope): Unit = with(constrainAs) {
        bottom.linkTo(parent.bottom)
    }
}
