/*
 * Drives the saved payment cards screen by publishing YourPaymentCardsState through a StateFlow
 * whose value each call replaces with a modified copy. getAddedCards collects the repository's pay
 * methods and splits them into card entries and the add-card entry. removeCard sends a removal
 * request and, on success, waits for getAddedCards to finish before recording the outcome. The
 * card passed to removeCard is remembered so removeWithLastTriedCard can resend it, and resetState
 * forgets it.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

class YourPaymentCardsViewModel(
    private val context: Context,
    private val paymentsRepositoryImpl: PurchasesRepositoryImpl
) : ViewModel() {

    private val _uiState = MutableStateFlow(YourPaymentCardsState())
    val uiState: StateFlow<YourPaymentCardsState> = _uiState

    // Card whose removal was last attempted, kept so the removal can be retried
    private var lastTriedCardToRemove: PayMethodItem? = null


    fun getAddedCards() = viewModelScope.launch {
        // Sets removeCardResult back to the neutral pair, so a refresh started from removeCard
        // cannot leave an earlier outcome in place before the new one is written.
        _uiState.update { it.copy(isLoading = true, errorMessage = null, removeCardResult = Pair(false, false)) }

        paymentsRepositoryImpl.getPurchasePaymentMethods(true, null).collect { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // The same list is filtered twice: entries whose type matches CARD become
                    // userCardsList, and the first entry matching ADD_CARD becomes addCardItem. A
                    // null payload yields an empty list and a null addCardItem.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            userCardsList = (result.data as List<PayMethodItem>?).orEmpty().filter { it.payMethod?.paymentMethodType == PaymentItemType.CARD.type },
                            addCardItem = (result.data as List<PayMethodItem>?).orEmpty().find { it.payMethod?.paymentMethodType == PaymentItemType.ADD_CARD.type }
                        )
                    }
                }

                is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }

                is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
            }
        }
    }


    fun removeCard(payMethodItem: PayMethodItem) = viewModelScope.launch {

        _uiState.update { it.copy(isLoading = true) }
        lastTriedCardToRemove = payMethodItem

        val payMethod = payMethodItem.payMethod
        // Without pay method details no request body can be built, so this is reported as a failed
        // removal with the generic unknown-error text, and no request is sent.
        if (payMethod == null) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId),
                    removeCardResult = Pair(true, false)
                )
            }
            return@launch
        }

        val body = RemoveCardBody(payMethod.paymentCityConfigId, payMethod.paymentMethodId, payMethod.paymentMethodType)
        paymentsRepositoryImpl.removePaymentCard(body).collect { result ->

            when (result) {
                is Resource.Success<*> -> {
                    // Cleared only on success, so after an error the same card stays available to
                    // removeWithLastTriedCard.
                    lastTriedCardToRemove = null
                    // The refresh runs in its own coroutine and is awaited, so its reset of
                    // isLoading and removeCardResult happens before the result below is written.
                    getAddedCards().join()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            removeCardResult = Pair(true, true)
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = result.message,
                            removeCardResult = Pair(true, false)
                        )
                    }
                }

                is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }

            }
        }
    }

    fun removeWithLastTriedCard() {
        // With no remembered card, for example after a success or resetState, only the generic
        // error is shown and nothing is sent.
        lastTriedCardToRemove?.let { payMethodItem ->
            removeCard(payMethodItem)
        } ?: run {
            _uiState.update { it.copy(isLoading = false, errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId)) }
        }
    }


    // Reset state methods
    fun resetState() {
        lastTriedCardToRemove = null
        // isLoading and the card list are left unchanged; only the error and the removal outcome
        // return to their defaults.
        _uiState.update { it.copy(errorMessage = null, removeCardResult = Pair(false, false)) }

    }


}
