/*
 * Turns a payment check response into the state of the purchase success modal.
 * getTicketsDetailsFromResponse launches an IO coroutine that sets the loading flag and combines
 * two repository flows: the stored ticket by receipt id and the ticket for activation. When both
 * flows give null, it builds the result from the response itself. Each combined result goes into
 * _uiState, which the screen reads through uiState. Collection lasts until both flows complete or
 * the returned Job or viewModelScope is cancelled, so each call adds another collector.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketPaymentResult
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType

class SuccessTicketPurchaseViewModel(
    private val ticketRepositoryImpl: TicketsRepositoryImpl,
    private val variousTicketsListMapper: VariousTicketListMapper,
    private val ticketForActivationMapper: TicketForActivationMapper
) : ViewModel() {
    private val ticketForActivation = null
    private val variousTicketsList = null
    /**
     * The state starts with isLoading true and no tickets, so the modal shows loading until the
     * first combined emission arrives.
     */
    private val _uiState = MutableStateFlow(SuccessTicketPurchaseState())
    val uiState: StateFlow<SuccessTicketPurchaseState> = _uiState.asStateFlow()


    fun getTicketsDetailsFromResponse(
        checkPaymentResponse: CheckPaymentStatusResponse,
        ticketPurchaseParams: String? = null
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // Loading is set again because a repeat call may find an earlier result still in the
        // state.
        _uiState.update { it.copy(isLoading = true) }
        val firstBoughtTicket = checkPaymentResponse.boughtTickets.firstOrNull()
        val boughtSingleTicketToActivate = checkPaymentResponse.boughtSingleTicketsToActivation
        // Fall back to a timestamp id when the response carries no ticket id
        val receiptTicketId = (firstBoughtTicket?.let {
            // The one-time ticket id is preferred; the periodical ticket id is used only when
            // there is no one-time id.
            it.oneTimeTicket?.id ?: it.periodicalTicket?.id
        }) ?: System.currentTimeMillis().toString()

        // combine emits only after both flows have emitted once, then reruns the lambda on every
        // later emission from either flow.
        combine(
            ticketRepositoryImpl.getVariousTicketById(receiptTicketId),
            if (boughtSingleTicketToActivate?.isStopTripTicket() == true) ticketRepositoryImpl.getTicketForActivationByBought(
                boughtSingleTicketToActivate
            )
            else
                ticketRepositoryImpl.getTicketForActivationByIdAndCity(
                    boughtSingleTicketToActivate?.ticketTypeId ?: -1, boughtSingleTicketToActivate?.cityId ?: -1
                )
        ) { variousTicket, ticketForActivation ->
            if (variousTicket == null && ticketForActivation == null) {
                // When nothing is stored yet, the mapped activation ticket wins if
                // hasActivationTickets is set. Otherwise the first mapped bought ticket is used.
                // Otherwise both parts of the result are null.
                val boughtSingleTicketToActivation =
                    checkPaymentResponse.boughtSingleTicketsToActivation
                if (checkPaymentResponse.hasActivationTickets && boughtSingleTicketToActivation != null) {
                    return@combine CombinedTicketPaymentResult(
                        null,
                        ticketForActivationMapper.asEntity(
                            boughtSingleTicketToActivation
                        )
                    )
                } else if (checkPaymentResponse.boughtTickets.isNotEmpty()) {
                    return@combine CombinedTicketPaymentResult(
                        variousTicketsListMapper.asEntity(checkPaymentResponse.boughtTickets)
                            .firstOrNull(),
                        null
                    )
                } else
                    return@combine CombinedTicketPaymentResult(null, null)
            } else if (variousTicket?.ticketType == VariousTicketType.PeriodicalTicket) {
                // For a periodical ticket with non-empty purchase params, those params are stored
                // against the first bought ticket's uhash. This runs again on every matching
                // emission.
                if (!ticketPurchaseParams.isNullOrEmpty()) firstBoughtTicket?.uhash?.let {
                    ticketRepositoryImpl.updateBoughtTicketWithPurchaseParamas(
                        it, ticketPurchaseParams
                    )
                }
            }
            CombinedTicketPaymentResult(
                boughtTicket = variousTicket,
                boughtTicketForActivation = ticketForActivation
            )
        }.collect { result ->
            _uiState.update {
                it.copy(
                    isLoading = false,
                    boughtTicket = if (checkPaymentResponse.boughtTickets.size > 1) {
                        // With several bought tickets, the list repeats the same single result
                        // once per ticket. For example, 3 bought tickets give 3 references to one
                        // ticket.
                        List(checkPaymentResponse.boughtTickets.size) { result.boughtTicket }
                    } else {
                        // With zero or one bought ticket, the list has exactly one element, which
                        // may be null.
                        listOf(result.boughtTicket)
                    },
                    boughtTicketForActivation = result.boughtTicketForActivation
                )
            }
        }
    }

}
