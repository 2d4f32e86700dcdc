/*
 * Holds one Compose-observable flag asking the screen to reopen the scanner modal. It is raised
 * after the scanner view restarts and cleared by modalReopened.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class TicketDetailsActivationViewModel : ViewModel() {
    private var _reopenModal by mutableStateOf(false)
    val reopenModal: Boolean
        get() = _reopenModal

    fun reopenModalAfterPermissionGraded() {
        _reopenModal = true
    }

    fun modalReopened() {
        _reopenModal = false
    }
}
