/*
 * Works as a semantics block: when run on a SemanticsPropertyReceiver, it sets that receiver's
 * designInfoProvider to the Measurer2 given at construction.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoProviderSetter(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
