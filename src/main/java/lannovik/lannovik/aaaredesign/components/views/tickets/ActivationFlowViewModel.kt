/*
 * Runs a one-shot scan-and-activate sequence for a ticket and publishes its progress as a
 * StateFlow. launchScanAndActivate resolves a QR pattern, opens the Google code scanner, and may
 * extract the code through CheckinCodeUtil. It then hands the code to the current activation
 * manager. A failed or empty scan returns to IDLE, and an extraction that yields nothing goes to
 * ERROR. resetState and clearError move the flow back to IDLE.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.mlkit.vision.codescanner.GmsBarcodeScanner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import lannovik.lannovik.aaaredesign.appManagers.BaseTicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.utils.checkin.CheckinCodeUtil

class ActivationFlowViewModel(
    private val googleScanner: GmsBarcodeScanner,
    private val cityRepositoryImpl: CityRepositoryImpl,
    private val ticketActivationManager: TicketActivationManager,
    private val context: Context
) : ViewModel() {

    private val _state = MutableStateFlow(ActivationFlowState())
    val state: StateFlow<ActivationFlowState> = _state.asStateFlow()

    /**
     * This is read only when activation starts, so a swap made while the scanner is open still
     * takes effect.
     */
    private var activationManager: BaseTicketActivationManager = ticketActivationManager

    fun setActivationManager(manager: BaseTicketActivationManager) {
        activationManager = manager
    }

    /**
     * Returns at once and reports progress only through state; each call launches its own
     * coroutine.
     */
    fun launchScanAndActivate(
        cityId: Int?,
        qrCodePatternFromTicket: String?,
        ticketForActivation: TicketForActivationEntity?,
        variousTicketEntity: VariousTicketEntity?,
        isVariousTicketToActivation: Boolean,
        activationTicketCount: Int
    ) {
        viewModelScope.launch {
            _state.update { it.copy(step = ActivationFlowStep.SCANNING, errorMessage = null) }

            // The ticket's pattern wins, and the city lookup runs only when it is null. An empty
            // pattern from the ticket is kept, so extraction is later skipped.
            var qrCodePattern: String? = qrCodePatternFromTicket
            if (qrCodePattern == null && cityId != null) {
                qrCodePattern = cityRepositoryImpl.getCityQrCodePatternByCityId(cityId)
            }

            // If the scan throws any exception, the run ends quietly at IDLE with no error
            // message.
            val scannedResult: String? = try {
                val task = googleScanner.startScan()
                val barcode = task.await()
                barcode.rawValue
            } catch (e: Exception) {
                _state.update { it.copy(step = ActivationFlowStep.IDLE) }
                return@launch
            }

            // A missing or empty raw value is treated like an aborted scan, not as an error.
            if (scannedResult.isNullOrEmpty()) {
                _state.update { it.copy(step = ActivationFlowStep.IDLE) }
                return@launch
            }

            val processedResult = if (!qrCodePattern.isNullOrEmpty()) {
                CheckinCodeUtil.getCodeFromResultForActivation(scannedResult, qrCodePattern)
            } else {
                scannedResult
            }

            // Only a null or empty extraction result reaches ERROR.
            if (processedResult.isNullOrEmpty()) {
                _state.update { it.copy(step = ActivationFlowStep.ERROR, errorMessage = "Nieprawidłowy kod QR") }
                return@launch
            }

            // The state stays ACTIVATING afterwards, until resetState or clearError is called.
            _state.update { it.copy(step = ActivationFlowStep.ACTIVATING) }

            activationManager.onTicketActivate(
                qrCode = processedResult,
                activationTicketCount = activationManager.ticketToActivateForGoogleScanner ?: activationTicketCount,
                ticketForActivationEntity = ticketForActivation,
                variousTicketEntity = variousTicketEntity,
                isVariousTicketToActivation = isVariousTicketToActivation
            )
        }
    }

    fun resetState() {
        _state.update { ActivationFlowState() }
    }

    /**
     * This has the same visible result as resetState, since the state has only these two fields.
     */
    fun clearError() {
        _state.update { it.copy(step = ActivationFlowStep.IDLE, errorMessage = null) }
    }
}
