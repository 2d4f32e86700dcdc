package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Stretches the element from the top of the parent down to the top of the button.
fun buttonConstraints(
    button: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(button.top)
    height = Dimension.fillToConstraints
}
