/*
 * Loads payment methods from the purchases repository and publishes them through a StateFlow of
 * PaymentMethodSelectorState. getPaymentMethods launches a coroutine that resets the state to
 * loading, collects the repository flow and maps each result into the state. Wallet payments keep
 * the full list, while ticket payments are filtered by ticket type. An empty outcome sets an error
 * message from resources.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.extractPaymentMethodsWithTypeTwo

class PaymentMethodSelectorViewModel(
    private val context: Context,
    private val paymentRepository: PurchasesRepositoryImpl,
) : ViewModel() {
    private val _uiState = MutableStateFlow(PaymentMethodSelectorState())
    val uiState: StateFlow<PaymentMethodSelectorState> = _uiState.asStateFlow()

    /**
     * This is set on each call and read in the Success branch. While it is still null, any
     * non-wallet result becomes an empty list.
     */
    private var ticketTypePayment : Int? = null

    private var paymentMethodsJob: Job? = null

    fun resetState() {
        _uiState.value = PaymentMethodSelectorState()
    }
    fun getPaymentMethods(paymentForTicketType: Int, paymentForWallet: Boolean, customCityId: Int? = null) =
        viewModelScope.launch {
            ticketTypePayment = paymentForTicketType
            // This replaces the whole state, clearing any earlier error and method list before
            // loading starts.
            _uiState.update {
                PaymentMethodSelectorState(isLoading = true)
            }
            _uiState.update {
                it.copy(
                    isLoading = true
                )
            }
            // Each emission waits 50 ms before it is applied, and Loading emissions leave the
            // state unchanged.
            paymentRepository.getPurchasePaymentMethods(paymentForWallet, customCityId)
                .collect { result ->
                    delay(50)
                    when (result) {
                        is Resource.Loading -> {}

                        is Resource.Error -> {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    errorMessage = result.message,
                                )
                            }
                        }

                        is Resource.Success<*> -> {
                            // A wallet payment takes the payload as is, and anything else is
                            // filtered by the stored ticket type. A null payload or filter result
                            // falls back to an empty list.
                            val getPayMethodItems : List<PayMethodItem> = if(paymentForWallet){ result.data as List<PayMethodItem>? }else{
                                ticketTypePayment?.let {
                                    (result.data as List<PayMethodItem>?)?.extractPaymentMethodsWithTypeTwo(
                                        ticketType = it
                                    )
                                }
                            } ?: listOf()

                            _uiState.update {
                                // An empty list, whether from filtering or a missing payload, is
                                // shown as an error while paymentMethods is set empty. A non-empty
                                // list clears the error.
                                it.copy(
                                    isLoading = false,
                                    errorMessage = if(getPayMethodItems.isEmpty()) context.getString(AppError.GET_PAYMENT_METHODS_ERROR_OR_EMPTY.messageId) else null,
                                    paymentMethods = getPayMethodItems,
                                )
                            }
                        }
                    }
                }
        }.also {
            // The new coroutine is already running when the previous job is cancelled, so only the
            // latest request keeps updating the state.
            paymentMethodsJob?.cancel()
            paymentMethodsJob = it
        }
}
