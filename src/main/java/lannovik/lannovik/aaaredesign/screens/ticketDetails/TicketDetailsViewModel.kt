/*
 * Holds the state of one bought-ticket screen in a single StateFlow and updates it from repository
 * flows. It loads the ticket and its companion tickets, checks whether the ticket's validity can
 * be extended or paid for, checks and confirms a refund, and prepares a buy-again purchase. Each
 * action launches a coroutine in viewModelScope, sets isLoading, collects a Resource flow and
 * copies Error messages, Loading and Success results into the state. Most actions read
 * ticketDetails from the current state, so getTicketDetailsById or setUpHardcodedTicketData must
 * have filled it first; otherwise they stop with an error or do nothing. Results reach the screen
 * through state fields or through callbacks passed in by the caller.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.CheckExtendActivationPossibleResult
import lannovik.lannovik.aaaredesign.domain.model.body.CheckExtendActivationBody
import lannovik.lannovik.aaaredesign.domain.model.payment.DataForBuyAgain
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

/**
 * Context is used only to turn AppError message ids into strings for errorMessage. The
 * repositories and managers supply all ticket, city and QR data.
 */
class TicketDetailsViewModel(
    private val context: Context,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val qrCodeGeneratorManager: QrCodeGeneratorManager,
    private val cityManager: CityManager,
    private val appDataStore: AppDataStore,
    private val citiesRepositoryImpl: CityRepositoryImpl
) : ViewModel() {
    /**
     * Every change goes through update with copy, so fields that an action doesn't name keep their
     * old values. For example, showError leaves ticketDetails in place. The screen reads the
     * read-only view below.
     */
    private val _ticketDetailsState = MutableStateFlow(TicketDetailsState())
    val ticketDetailsState = _ticketDetailsState.asStateFlow()

    /**
     * onStart runs before the repository flow is collected, so each new collector waits 4000 ms
     * before the first ticket value arrives.
     */
    fun getVariousTicketById(id: String) = ticketsRepository.getVariousTicketById(id).onStart { delay(4000) }

    /**
     * Both updates run back to back on the calling thread. Because StateFlow conflates, a
     * collector may see only the final state, with isLoading false and the given entity.
     */
    fun setUpHardcodedTicketData(variousTicketEntity: VariousTicketEntity) {
        _ticketDetailsState.update { it.copy(isLoading = true) }
        _ticketDetailsState.update { it.copy(isLoading = false, ticketDetails = variousTicketEntity) }
    }

    /**
     * Each Success emission reruns the lookup, so the state follows later changes to the
     * bought-ticket list. activatedWithTickets keeps the order of activatedWith and drops ids that
     * are missing or equal to ticketId. With ticketId A, activatedWith [A, B, X] and bought
     * tickets A and B, the result is [B].
     */
    fun getTicketDetailsById(ticketId: String, activatedWith: List<String>) {
        viewModelScope.launch {
            ticketsRepository.getUserBoughtTickets().collect { result ->
                when (result) {
                    is Resource.Error -> {
                        _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    }
                    is Resource.Loading -> {
                        _ticketDetailsState.update { it.copy(isLoading = true) }
                    }

                    is Resource.Success -> {
                        // ?.also returns the found ticket, so the elvis branch runs only when no
                        // ticket has ticketId. showError then sets the error, and the update below
                        // still clears isLoading and stores a null ticketDetails.
                        result.data.find { it.id == ticketId }?.also { ticket ->
                            val cityType = enumCityTypeToAppCity(ticket.cityType)
                            ticket.oneTimeTicket?.let { oneTime ->
                                if (cityType == AppCity.WARSAW || cityType == AppCity.LODZ) {
                                    // An extend offer is checked only for one-time tickets in
                                    // Warsaw or Lodz. The result goes straight into
                                    // isAlreadyExtended.
                                    ticketsRepository.checkIfTicketAlreadyExtended(
                                        ticketId = oneTime.typeId,
                                        cityId = ticket.cityId,
                                        expirationDate = ticket.validTill ?: ""
                                    ).let { result ->
                                        _ticketDetailsState.update { it.copy(isAlreadyExtended = result) }
                                    }
                                }
                            }
                        } ?: showError(context.getString(AppError.UNKNOW_ERROR.messageId))

                        // The ticket is looked up again here instead of reusing the one above.
                        // errorMessage and isAlreadyExtended are not named, so values set just
                        // before survive this copy.
                        _ticketDetailsState.update { oldState ->
                            oldState.copy(
                                isLoading = false,
                                ticketDetails = result.data.find { it.id == ticketId },
                                activatedWithTickets = activatedWith.mapNotNull { activatedId ->
                                    result.data.find {
                                        it.id == activatedId && it.id != ticketId
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * runBlocking holds the calling thread until getQRCode returns. An empty string comes back
     * both when no ticket is loaded and when the generator returns null, so a caller gets the same
     * value in both cases.
     */
    fun getTicketQrCode(): String {
        return runBlocking {
            var ticketQrCode = ""
            val ticket = ticketDetailsState.value.ticketDetails ?: return@runBlocking ticketQrCode
            ticketQrCode = qrCodeGeneratorManager.getQRCode(ticket) ?: ""
            return@runBlocking ticketQrCode
        }
    }

    /**
     * A Success leads to one of three outcomes. If activation is possible, both flags are set and
     * the one-time ticket entity and the ticket to activate are stored. If only payment is
     * possible, the payment flag is set, provided the one-time entity exists; otherwise the 404
     * error is reported. If neither is possible, the server message or a fallback error is shown.
     * The returned Job lets a caller wait on or cancel the check.
     */
    fun checkIfExtendValidityPossible() = viewModelScope.launch {
        _ticketDetailsState.update { it.copy(isLoading = true) }
        val ticket = ticketDetailsState.value.ticketDetails
        if (ticket == null) {
            _ticketDetailsState.update { state ->
                state.copy(
                    isLoading = false,
                    errorMessage = context.getString(AppError.TICKET_ACTIVATION_EXTEEND_CHECK_POSSIBLE_ERROR.messageId)
                )
            }
        } else {
            // The server is asked about the whole group: the ids in activatedWith plus this
            // ticket's own id.
            val body = CheckExtendActivationBody(
                ticketsIdList = ticket.activatedWith,
                ticketId = ticket.id
            )
            // Tickets without a one-time part pass -1 as the type id to both entity lookups below.
            val typeId = ticket.oneTimeTicket?.typeId ?: -1
            ticketsRepository.checkExtendActivationPossible(body).collect { result ->
                when (result) {
                    is Resource.Error -> {
                        _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    }
                    is Resource.Loading -> {
                        _ticketDetailsState.update { it.copy(isLoading = true) }
                    }

                    is Resource.Success -> {
                        // The raw result is stored before branching, so
                        // extendActivationPossibleResult is set on every branch below.
                        val extendResult = result.data as CheckExtendActivationPossibleResult
                        _ticketDetailsState.update { it.copy(extendActivationPossibleResult = extendResult) }
                        if (extendResult.isActivationPossible) {
                            // In this branch, the entity from the first lookup is stored as
                            // returned, whether or not it is null. firstOrNull takes only the
                            // first emission of the activation-ticket flow and then stops
                            // collecting; it gives null if that flow completes without emitting.
                            ticketsRepository.getTicketEntityByCityAndTicketTicketTypeId(ticket.cityId, typeId).let { paymentOneTime ->
                                ticketsRepository.getTicketForActivationByIdAndCity(
                                    ticketTypeId = extendResult.ticketTypeId,
                                    cityId = ticket.cityId
                                ).firstOrNull().let { ticketToActivate ->
                                    _ticketDetailsState.update {
                                        it.copy(
                                            isLoading = false,
                                            isActivationPossible = true,
                                            isPaymentToExtendActivationPossible = true,
                                            additionalInfoBeforeExtendActivation = extendResult.message,
                                            ticketEntityToExtendActivation = paymentOneTime,
                                            ticketToActivateEntityToExtendActivation = ticketToActivate
                                        )
                                    }
                                }
                            }
                        } else if (extendResult.isPaymentPossible) {
                            // If there is no offer to activate, payment is offered only when a
                            // one-time ticket entity exists for the ticket's city and type id.
                            ticketsRepository.getTicketEntityByCityAndTicketTicketTypeId(ticket.cityId, typeId)
                                .let { oneTimeTicket ->
                                    if (oneTimeTicket != null) {
                                        _ticketDetailsState.update {
                                            it.copy(
                                                isLoading = false,
                                                isActivationPossible = false,
                                                isPaymentToExtendActivationPossible = true,
                                                additionalInfoBeforeExtendActivation = extendResult.message,
                                                ticketEntityToExtendActivation = oneTimeTicket
                                            )
                                        }
                                    } else {
                                        _ticketDetailsState.update { state ->
                                            state.copy(
                                                isLoading = false,
                                                errorMessage = context.getString(AppError.TICKET_ACTIVATION_EXTEND_TICKET_404.messageId),
                                                isActivationPossible = false,
                                                isPaymentToExtendActivationPossible = false,
                                                additionalInfoBeforeExtendActivation = null,
                                                ticketEntityToExtendActivation = null
                                            )
                                        }
                                    }
                                }
                        } else {
                            // When neither activation nor payment is possible, the server's
                            // message is shown if present; otherwise the generic extend-check
                            // error is shown.
                            _ticketDetailsState.update { state ->
                                state.copy(
                                    isLoading = false,
                                    errorMessage = extendResult.message ?: context.getString(AppError.TICKET_ACTIVATION_EXTEEND_CHECK_POSSIBLE_ERROR.messageId),
                                    isActivationPossible = false,
                                    isPaymentToExtendActivationPossible = false,
                                    additionalInfoBeforeExtendActivation = null,
                                    ticketEntityToExtendActivation = null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears ticketToActivate but leaves refundInfo and isActivationPossible as they
     * were. resetState clears the refund prompt and the error instead.
     */
    fun showError(errorMessage: String) {
        _ticketDetailsState.update {
            it.copy(
                isLoading = false,
                errorMessage = errorMessage,
                extendActivationPossibleResult = null,
                isPaymentToExtendActivationPossible = false,
                additionalInfoBeforeExtendActivation = null,
                ticketEntityToExtendActivation = null,
                ticketToActivateEntityToExtendActivation = null
            )
        }
    }

    /**
     * Only the dialog, error and extend-offer fields are cleared. ticketDetails,
     * activatedWithTickets, isActivationPossible, isAlreadyExtended and
     * ticketToActivateEntityToExtendActivation stay, so the screen keeps showing the ticket.
     */
    fun resetState() {
        _ticketDetailsState.update {
            it.copy(
                isLoading = false,
                errorMessage = null,
                extendActivationPossibleResult = null,
                isPaymentToExtendActivationPossible = false,
                additionalInfoBeforeExtendActivation = null,
                ticketEntityToExtendActivation = null,
                refundInfo = null
            )
        }
    }

    /**
     * A null ticketId does nothing. After a successful refresh the details reload with an empty
     * activatedWith, so activatedWithTickets becomes an empty list.
     */
    fun refreshTicketDataFromAPI(ticketId: String?) {
        ticketId?.let {
            viewModelScope.launch {
                // Loading stays set if the refresh returns false, because that path
                // doesn't clear it.
                _ticketDetailsState.update { it.copy(isLoading = true) }
                ticketsRepository.getUserTicketsList().collect { result ->
                    when (result) {
                        is Resource.Error -> {
                            _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = result.message) }
                        }
                        is Resource.Loading -> {}
                        is Resource.Success -> {
                            // getTicketDetailsById launches its own collector on each true
                            // emission, and this coroutine does not wait for it.
                            if (result.data == true) getTicketDetailsById(
                                ticketId = ticketId,
                                activatedWith = emptyList()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only periodical tickets can be checked. Without a periodicalTicket id, the check stops with
     * the unknown error.
     */
    fun checkIfTicketRefundable(
        showContactForm: () -> Unit
    ) = viewModelScope.launch {
        _ticketDetailsState.update { it.copy(isLoading = true) }
        val ticketID = ticketDetailsState.value.ticketDetails?.periodicalTicket?.id ?: run {
            _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId)) }
            return@launch
        }
        ticketsRepository.checkIfTicketReturnableAllowed(
            ticketId = ticketID
        ).collect { result ->
            when (result) {
                is Resource.Error -> {
                    _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }

                is Resource.Loading -> _ticketDetailsState.update { it.copy(isLoading = true) }
                is Resource.Success -> {
                    _ticketDetailsState.update { it.copy(isLoading = false) }
                    // On Success there are three cases. If there is no response body or no inner
                    // data, the unknown error is shown. If the inner data has isRefundAllowed
                    // true, the refund dialog opens through refundInfo. If the inner data has any
                    // other isRefundAllowed value, showContactForm is called. The check at the
                    // next null test is on the same object as refundAllowed.
                    result.data?.let {
                        val refundAllowed = it.data
                        if (refundAllowed?.isRefundAllowed == true) {
                            showRefundPossibleDialog(
                                title = refundAllowed.title,
                                text = refundAllowed.text
                            )
                        } else {
                            it.data?.let {
                                showContactForm()
                            } ?: run {
                                showError(context.getString(AppError.UNKNOW_ERROR.messageId))
                            }
                        }
                    } ?: run {
                        showError(context.getString(AppError.UNKNOW_ERROR.messageId))
                    }
                }
            }
        }
    }

    /**
     * isLoading is set before the coroutine starts, so the screen shows loading at once.
     * currentCity falls back to appDataStore when cityManager has no current city. For a ticket
     * from another city, checkForCityData runs first, and each Success emission starts the
     * buy-again lookup.
     */
    fun onBuyAgainClicked(onBuyAgainClicked: (TicketTypeEntity) -> Unit) {
        _ticketDetailsState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            ticketDetailsState.value.ticketDetails?.let { ticket ->
                val currentCity = cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
                if (ticket.cityId == currentCity) {
                    checkTicketAndNavigateIfExist(
                        variousTicket = ticket,
                        onBuyAgainClicked = onBuyAgainClicked
                    )
                } else {
                    citiesRepositoryImpl.checkForCityData(cityToCheckId = ticket.cityId).collect { result ->
                        when (result) {
                            is Resource.Error -> {
                                _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = context.getString(AppError.BUY_AGAIN_ERROR.messageId)) }
                            }

                            is Resource.Loading -> {}
                            is Resource.Success -> {
                                checkTicketAndNavigateIfExist(
                                    variousTicket = ticket,
                                    onBuyAgainClicked = onBuyAgainClicked
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * refundInfo holds the title and then the text as one Pair. onRefundConfirmed and resetState
     * clear it.
     */
    private fun showRefundPossibleDialog(title: String, text: String) {
        _ticketDetailsState.update { it.copy(isLoading = false, refundInfo = Pair(title, text)) }
    }

    /**
     * refundInfo is cleared before the request, so the dialog closes even if the refund then
     * fails. The Error path and the missing-id path report an error, while Loading emissions
     * change nothing.
     */
    fun onRefundConfirmed(onSuccess: (Boolean) -> Unit) = viewModelScope.launch {
        _ticketDetailsState.update { it.copy(isLoading = true, refundInfo = null) }
        val ticketID = ticketDetailsState.value.ticketDetails?.periodicalTicket?.id ?: run {
            _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId)) }
            return@launch
        }
        ticketsRepository.confirmTicketRefund(ticketID).collect { result ->
            when (result) {
                is Resource.Error -> {
                    _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }

                is Resource.Loading -> {}
                is Resource.Success -> {
                    // Only the second value of the result pair (whether the wallet must be
                    // refreshed) goes to the caller. Loading is not cleared here.
                    onSuccess(result.data.second)
                }
            }
        }
    }

    /**
     * Returns its own Job, so a caller inside another coroutine goes on without waiting for the
     * lookup. purchaseTicketId takes precedence over the parsed params: with purchaseTicketId 12
     * the lookup uses 12, and baseTicketID from lastPurchaseParams applies only when
     * purchaseTicketId is null. The id is narrowed with toInt, which keeps only the low 32 bits of
     * a larger Long.
     */
    private fun checkTicketAndNavigateIfExist(
        variousTicket: VariousTicketEntity,
        onBuyAgainClicked: (TicketTypeEntity) -> Unit
    ) = viewModelScope.launch {
        // Gson maps the stored JSON onto DataForBuyAgain. The result may be null, hence the safe
        // call on baseTicketID below.
        val purchaseTicketParams = Gson().fromJson(variousTicket.lastPurchaseParams, DataForBuyAgain::class.java)
        val id = variousTicket.purchaseTicketId?.toLong() ?: purchaseTicketParams?.baseTicketID
        val buyAgainData = id?.let {
            ticketsRepository.getTicketEntityByCityAndTicketTicketTypeId(
                cityId = variousTicket.cityId,
                ticketTypeId = it.toInt()
            )
        }
        // A found entity goes to the callback. If there is no id or no matching entity, the
        // buy-again error is shown.
        if (buyAgainData != null) onBuyAgainClicked(buyAgainData)
        else _ticketDetailsState.update { it.copy(isLoading = false, errorMessage = context.getString(AppError.BUY_AGAIN_ERROR.messageId)) }
    }
}
