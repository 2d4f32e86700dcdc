/*
 * Runs one ticket activation at a time on the injected IO scope. onTicketActivate builds a
 * TicketActivationBody from whichever ticket source the caller supplies, collects the repository's
 * activateTicket flow, and turns each Resource it emits into an ActivationEvent on a shared flow.
 * An atomic flag set at the start and cleared on Success or Error rejects overlapping calls. On
 * Error the attempt is logged to crash reporting, with placeholder values for missing fields,
 * before the error event goes out.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.util.Log

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.utils.DateTimeUtil

class TicketActivationManager(
    private val ticketsRepositoryImpl: TicketsRepositoryImpl,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    private val lannovikCrashlytics: LannovikCrashlytics
) : BaseTicketActivationManager {

    // Flaga śledzenia czy aktywacja jest w toku (prevenja duplikacji)
    private val isActivating = AtomicBoolean(false)

    /**
     * Set only on Success, to the id of the first returned ticket, or null when the list is empty;
     * starting a new activation does not clear it.
     */
    override var ticketToNavigateAfterActivation: String? = null
    /**
     * When non-null it replaces activationTicketCount as ticketCount for non-periodical
     * activations; this class reads it but never resets it.
     */
    override var ticketToActivateForGoogleScanner: Int? = null

    /**
     * Has no replay and no buffer, so an event emitted while nobody is collecting is dropped, and
     * a late subscriber sees only later events.
     */
    private val _activationEvents = MutableSharedFlow<ActivationEvent>()

    override val activationEvents: SharedFlow<ActivationEvent> = _activationEvents.asSharedFlow()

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
        // Only the caller that flips the flag from false to true goes on; a call made while
        // another is running returns at once, and its Job ends without emitting anything.
        if (!isActivating.compareAndSet(false, true)) {
            // Aktywacja już w toku - zignoruj duplikat
            Log.w("TicketActivation", "Activation already in progress, ignoring duplicate call")
            return@launch
        }

        // Sent before the request whether or not the repository emits Loading, so collectors may
        // see this event more than once per activation.
        _activationEvents.emit(ActivationEvent.ActivationInProgress)

        // The one-time ticket's id wins when both are set; a periodical ticket alone makes
        // ticketHasPeriod true, which forces ticketCount to 1.
        val orderRowId = variousTicketEntity?.oneTimeTicket?.id ?: variousTicketEntity?.periodicalTicket?.id
        val ticketHasPeriod = variousTicketEntity?.periodicalTicket != null

        // Example for a non-various call: ticketTypeId null, savedTicketId empty and an entity
        // with ticketTypeId 5 give "5"; with no entity either, "-1". For various tickets
        // ticketTypeId is "1" when periodical, else "0", and cityId comes only from the various
        // entity, with no -1 fallback.
        val body = TicketActivationBody(
            ticketId = if (isVariousTicketToActivation) orderRowId else null,
            ticketTypeId = if (isVariousTicketToActivation) (if (ticketHasPeriod) 1 else 0).toString()
            else ticketTypeId?.toString() ?: if (
                !savedTicketId.isNullOrEmpty()) savedTicketId else (ticketForActivationEntity?.ticketTypeId ?: -1).toString(),
            ticketCount = if (ticketHasPeriod
            ) 1 else ticketToActivateForGoogleScanner ?: activationTicketCount,
            qrCode = qrCode,
            cityId = if (isVariousTicketToActivation) variousTicketEntity?.cityId else extendTicketCityId ?: ticketForActivationEntity?.cityId ?: -1,
            fromStopId = ticketForActivationEntity?.fromStopId,
            toStopId = ticketForActivationEntity?.toStopId,
            lineId = ticketForActivationEntity?.lineId,
            ticketIds = ticketsIds ?: emptyList()
        )

        // Suspends this coroutine for the whole life of the repository flow; emissions are handled
        // one by one, in order.
        ticketsRepositoryImpl.activateTicket(
            ticketForActivation = ticketForActivationEntity,
            ticketActivationBody = body,
            variousTicketForActivation = variousTicketEntity,
            isVariousTicketToActivation = isVariousTicketToActivation,
            isPeriodicalActivation = ticketHasPeriod
        ).collect(
            object : FlowCollector<Resource<List<VariousTicketEntity>>> {
                override suspend fun emit(value: Resource<List<VariousTicketEntity>>) {
                    when (value) {
                        is Resource.Success -> {
                            // Cleared before the success event, so a collector reacting to it can
                            // start the next activation straight away.
                            isActivating.set(false)
                            val ticket = value.data.firstOrNull()
                            ticketToNavigateAfterActivation = ticket?.id
                            _activationEvents.emit(ActivationEvent.ActivationSuccess(value.data.firstOrNull()))
                        }

                        is Resource.Error -> {
                            isActivating.set(false)
                            // The different fallbacks, -999 and -997, show in the log which branch
                            // had no city id.
                            val cityIdLastCrashlytics =
                                if (isVariousTicketToActivation) variousTicketEntity?.cityId ?: -999 else {
                                    extendTicketCityId ?: ticketForActivationEntity?.cityId ?: -997
                                }
                            val cityPtaNameLastCrashLytics =
                                if (isVariousTicketToActivation) variousTicketEntity?.cityPtaName
                                    ?: "Various ticket" else ticketForActivationEntity?.ticketCityPtaName
                                    ?: "Ticket to activation"
                            // Holds the order row id for various tickets and the ticket type id
                            // otherwise; it is sent as ticketId.
                            val tickedTypeIdLastCrashLytics =
                                if (isVariousTicketToActivation) orderRowId
                                    ?: "Unknow various ticket to activation ticket id" else ticketForActivationEntity?.ticketTypeId?.toString()
                                    ?: "Uknown ticket for activation type id"
                            val ticketNameCrashLytics =
                                if (isVariousTicketToActivation) variousTicketEntity?.ticketName
                                    ?: "Various ticket" else ticketForActivationEntity?.ticketName
                                    ?: "Ticket to activation"

                            // isExtendingTicketWithoutQR is true whenever extendTicketCityId was
                            // passed, whatever the other sources hold.
                            lannovikCrashlytics.logActivationTry(
                                cityId = cityIdLastCrashlytics,
                                cityName = cityPtaNameLastCrashLytics,
                                user = "",
                                ticketId = tickedTypeIdLastCrashLytics,
                                ticketName = ticketNameCrashLytics,
                                qrCode = qrCode,
                                isExtendingTicketWithoutQR = extendTicketCityId != null,
                                errorMessage = value.message,
                                tryDate = DateTimeUtil.getNowDateInUTC()
                            )
                            _activationEvents.emit(ActivationEvent.ActivationError(value.message))
                        }

                        is Resource.Loading -> {
                            _activationEvents.emit(ActivationEvent.ActivationInProgress)
                        }
                    }

                }
            })
    }
}
