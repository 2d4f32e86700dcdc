package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Used as a semantics block. It sets only the design info provider and adds no other semantics
 * properties.
 */
class ConstraintLayoutSemantics(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Exposes the measurer as the design info provider of the layout's semantics.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
