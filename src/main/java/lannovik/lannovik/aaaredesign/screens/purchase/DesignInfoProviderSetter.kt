/*
 * Acts as a semantics block that exposes the given Measurer2 as the design info provider of the
 * node it is applied to.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Configures the design info provider.
 */
class DesignInfoProviderSetter(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each call assigns the same measurer held since construction.
        receiver.designInfoProvider = measurer
    }
}
