/*
 * Runs one ticket activation at a time on an injected IO coroutine scope and reports its progress
 * as events on a shared flow. onTicketActivate claims an atomic flag and builds a
 * TicketActivationBody from the various-ticket entity, the ticket-for-activation entity or the
 * explicit ids. It then collects the repository's activateTicket flow and turns each Loading,
 * Success or Error result into an ActivationEvent. Success also records the ticket to navigate to,
 * and Error also logs the attempt to crash reporting. The flag is released on Success or Error, or
 * in a finally block when the run ends another way.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.utils.DateTimeUtil

class JpTicketActivationManager(
    private val ticketsRepositoryImpl: TicketsRepositoryImpl,
    @param:IoCoroutineScope
    private val coroutineScope: CoroutineScope,
    private val lannovikCrashlytics: LannovikCrashlytics
) : BaseTicketActivationManager {
    /**
     * No replay is configured, so events emitted while no collector is subscribed are lost; UI
     * should collect activationEvents before calling onTicketActivate.
     */
    private val _activationEvents = MutableSharedFlow<ActivationEvent>()
    override val activationEvents: SharedFlow<ActivationEvent> = _activationEvents.asSharedFlow()
    override var ticketToNavigateAfterActivation: String? = null
    /**
     * When non-null, overrides activationTicketCount as the ticket count for non-periodical
     * activations.
     */
    override var ticketToActivateForGoogleScanner: Int? = null
    /**
     * Set on entry and cleared on Success or Error, or when the run ends without either.
     */
    private val isActivating = AtomicBoolean(false)
    override fun onTicketActivate(
        qrCode: String,
        savedTicketId: String?,
        activationTicketCount: Int,
        ticketForActivationEntity: TicketForActivationEntity?,
        variousTicketEntity: VariousTicketEntity?,
        isVariousTicketToActivation: Boolean,
        extendTicketCityId: Int?,
        ticketTypeId: Int?,
        ticketsIds: List<String>?
    ): Job = coroutineScope.launch {
        // Atomic check-and-set, so that of two overlapping calls only one proceeds; the other
        // returns without emitting any event.
        if (!isActivating.compareAndSet(false, true)) {
            Log.w("JpTicketActivation", "Activation already in progress, ignoring duplicate call")
            return@launch
        }

        // Records that a Success or Error branch already released the flag, so the finally block
        // does not clear it again after a later call may have claimed it.
        var released = false
        try {
        _activationEvents.emit(ActivationEvent.ActivationInProgress)

        // The one-time ticket id wins over the periodical id; both are null when no various-ticket
        // entity is given.
        val idTicketToActivate =
            variousTicketEntity?.oneTimeTicket?.id
                ?: variousTicketEntity?.periodicalTicket?.id
        val actionOnPeriodicalTicket = variousTicketEntity?.periodicalTicket != null
        // For non-various tickets the type id falls back in order: explicit ticketTypeId,
        // non-empty savedTicketId, the entity's ticketTypeId, then -1. Example: ticketTypeId null,
        // savedTicketId "" and entity type 5 give "5". Periodical actions always send ticketCount
        // 1.
        ticketsRepositoryImpl.activateTicket(
            ticketForActivationEntity,
            TicketActivationBody(
                ticketId = if (isVariousTicketToActivation) idTicketToActivate else null,
                // various tickets send the periodical flag as "1" / "0"
                ticketTypeId = if (isVariousTicketToActivation) (if (actionOnPeriodicalTicket) 1 else 0).toString()
                else if (ticketTypeId != null) ticketTypeId.toString()
                else if (!savedTicketId.isNullOrEmpty()) savedTicketId
                else ticketForActivationEntity?.ticketTypeId.let { id -> id ?: -1 }
                    .toString(),
                ticketCount = if (actionOnPeriodicalTicket) 1
                    else ticketToActivateForGoogleScanner ?: activationTicketCount,
                qrCode = qrCode,
                cityId = if (isVariousTicketToActivation) variousTicketEntity?.cityId
                else extendTicketCityId ?: ticketForActivationEntity?.cityId ?: -1,
                fromStopId = ticketForActivationEntity?.fromStopId,
                toStopId = ticketForActivationEntity?.toStopId,
                lineId = ticketForActivationEntity?.lineId,
                ticketIds = ticketsIds ?: emptyList()
            ),
            variousTicketEntity,
            isVariousTicketToActivation,
            actionOnPeriodicalTicket
        ).collect { response ->
            when (response) {
                is Resource.Success -> {
                    released = true
                    // Released before emitting, so a collector reacting to the success event can
                    // start a new activation.
                    isActivating.set(false)
                    // Kept for navigation to the activated ticket; null if the response holds no
                    // tickets.
                    ticketToNavigateAfterActivation = response.data.firstOrNull()?.id
                    _activationEvents.emit(ActivationEvent.ActivationSuccess(response.data.firstOrNull()))
                }
                is Resource.Error -> {
                    released = true
                    isActivating.set(false)
                    // Each branch substitutes its own placeholder city id and texts when the
                    // entity fields are null, so logged attempts still show which path was taken.
                    lannovikCrashlytics.logActivationTry(
                        cityId =
                            if (isVariousTicketToActivation) variousTicketEntity?.cityId
                                ?: -999
                            else extendTicketCityId ?: ticketForActivationEntity?.cityId ?: -997,
                        cityName =
                            if (isVariousTicketToActivation) variousTicketEntity?.cityPtaName
                                ?: "Various ticket"
                            else ticketForActivationEntity?.ticketCityPtaName ?: "Ticket to activation",
                        user = "",
                        ticketId =
                            if (isVariousTicketToActivation) idTicketToActivate ?: "Unknown various ticket to activation ticket id"
                            else ticketForActivationEntity?.ticketTypeId?.toString() ?: "Unknown ticket for activation type id",
                        ticketName =
                            if (isVariousTicketToActivation) variousTicketEntity?.ticketName
                                ?: "Various ticket"
                            else ticketForActivationEntity?.ticketName ?: "Ticket to activation",
                        qrCode = qrCode,
                        isExtendingTicketWithoutQR = extendTicketCityId != null,
                        errorMessage = response.message,
                        tryDate = DateTimeUtil.getNowDateInUTC()
                    )
                    _activationEvents.emit(ActivationEvent.ActivationError(response.message))
                }
                is Resource.Loading -> {
                    // Loading results repeat the in-progress event already sent at the start.
                    _activationEvents.emit(ActivationEvent.ActivationInProgress)
                }
            }
        }
        } finally {
            // Covers cancellation of the returned Job, exceptions, and a flow that completes
            // without Success or Error.
            if (!released) isActivating.set(false)
        }
    }
}
