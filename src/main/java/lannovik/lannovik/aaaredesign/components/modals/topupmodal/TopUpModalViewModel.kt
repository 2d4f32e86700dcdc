/*
 * Runs a wallet top-up dialog. It loads the balance and allowed charge values from the purchases
 * repository, remembers the chosen payment method and any BLIK code, and turns a top-up amount
 * into a payment request for the payment use case. Dialog state and the latest payment result are
 * published as two separate StateFlows. Wallet loading starts as soon as the model is built.
 * processPayment does nothing until updatePaymentMethod has supplied a method, and a BLIK payment
 * stops until updateBlikData brings a code and an activity.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.BlikData
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.domain.model.wallet.ChargeValue
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo
import lannovik.lannovik.aaaredesign.payments.PaymentRequest
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.payments.PaymentType
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase

class TopUpModalViewModel(
    private val context: Context,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    private val purchasesRepository: PurchasesRepositoryImpl,
) : ViewModel() {

    private val _uiState = MutableStateFlow<TopUpModalState>(TopUpModalState())
    val uiState: StateFlow<TopUpModalState> = _uiState.asStateFlow()

    /**
     * Filled only by refreshWalletInfo and read by processPayment to map a top-up amount to its
     * chargeValueId; it stays empty until the first successful wallet response.
     */
    private var possibleValues = mutableListOf<ChargeValue>()
    private var selectedPayMethodItem: PayMethodItem? = null

    private val _paymentState = MutableStateFlow<PaymentResult?>(null)
    val paymentState: StateFlow<PaymentResult?> = _paymentState.asStateFlow()

    private var userTypedBlikData: BlikData? = null

    /**
     * Kept from the last processPayment call so that a payment resumed from updateBlikData targets
     * the same profile.
     */
    private var customPassengerId: Int? = null

    init {
        refreshWalletInfo()
    }

    /**
     * Returns the Job so callers can wait for or cancel the refresh. Every emission sets
     * isAmountRefreshing: Loading turns it on, while Error and Success turn it off. Error leaves
     * the shown balance and charge values as they were.
     */
    fun refreshWalletInfo(): Job {
        return viewModelScope.launch {
            val walletInfoFlow = purchasesRepository.getWalletInfo()
            walletInfoFlow.collect { walletInfo ->
                when (walletInfo) {
                    is Resource.Loading -> {
                        _uiState.update { state ->
                            state.copy(isAmountRefreshing = true)
                        }
                    }

                    is Resource.Error -> {
                        _uiState.update { state ->
                            state.copy(isAmountRefreshing = false)
                        }
                    }

                    is Resource.Success<*> -> {
                        // Clearing before addAll stops repeated refreshes from piling up duplicate
                        // charge values; a response with no data leaves the list empty.
                        possibleValues.clear()
                        val wallet = (walletInfo.data as BaseResponse<UserWalletInfo>?)?.data?.possibleValues ?: emptyList()
                        possibleValues.addAll(wallet)
                        // If the response has no amountDisplayValue, the balance already on screen
                        // is kept rather than blanked.
                        _uiState.update { state ->
                            state.copy(
                                isAmountRefreshing = false,
                                walletAmount = ((walletInfo.data as BaseResponse<UserWalletInfo>?)?.data?.amountDisplayValue ?: _uiState.value.walletAmount),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty string is ignored, so a blank post-top-up value never wipes the displayed balance.
     */
    fun updateCurrentValue(valueAfterTopUp: String) {
        if (valueAfterTopUp.isNotEmpty()) {
            _uiState.update { state ->
                state.copy(
                    walletAmount = valueAfterTopUp
                )
            }
        }
    }

    fun updatePaymentMethod(payMethodItem: PayMethodItem?) {
        selectedPayMethodItem = payMethodItem
        _uiState.update { state ->
            state.copy(userSelectedPaymentMethod = selectedPayMethodItem)
        }
    }

    /**
     * A non-null code is stored and, when an activity is given, the payment restarts straight away
     * with the remembered passenger id; the return there skips the reset below. Every path clears
     * blikCodeRequired, so the code request closes either way.
     */
    fun updateBlikData(blikCode: String?, activity: Activity? = null, topUpValue: Int) {
        if (blikCode != null) {
            userTypedBlikData = BlikData(blik_code = blikCode)
            _uiState.update { state -> state.copy(blikCodeRequired = false) }
            activity?.let {
                processPayment(activity = it, topUpValue = topUpValue, selectedCustomPassengerId = customPassengerId)
                return
            }
        }
        // No code or no activity to pay with: drop the typed BLIK data
        userTypedBlikData = null
        _uiState.update { state -> state.copy(blikCodeRequired = false) }
    }

    fun processPayment(activity: Activity, topUpValue: Int, selectedCustomPassengerId: Int? = null) {
        customPassengerId = selectedCustomPassengerId
        // With no selected method, or one without a payMethod, the call returns silently and
        // starts nothing.
        val payMethod = selectedPayMethodItem?.payMethod ?: return

        val methodType = payMethod.paymentMethodType.let { PaymentType.fromType(payMethod.paymentMethodType) }
        // BLIK needs a typed code first: the flag asks for one and the payment stops here,
        // resuming only through updateBlikData with an activity.
        if (methodType == PaymentType.BLIK && userTypedBlikData == null) {
            _uiState.update { state -> state.copy(blikCodeRequired = true) }
            return
        }

        val paymentMethodType = payMethod.paymentMethodType
        val paymentCityConfigId = payMethod.paymentCityConfigId
        val paymentCityMethodId = payMethod.paymentCityMethodId
        val paymentMethodId = payMethod.paymentMethodId

        // Amounts go to the payment in hundredths of the typed value, so a top-up of 20 becomes
        // 2000. A top-up has no ticket (empty UniqueId); amountId is null when no wallet charge
        // value has that amount, including before wallet info has loaded.
        val paymentData = CreatePaymentBody(
            uniqueId = "",
            ticketType = -1,
            ticketTypeId = -1,
            ticketCount = 1,
            paymentCityConfigId = paymentCityConfigId,
            paymentCityMethodId = paymentCityMethodId,
            paymentMethodId = paymentMethodId,
            paymentMethodType = paymentMethodType,
            blikData = userTypedBlikData,
            amountId = possibleValues.find { it.amount == topUpValue * 100 }?.chargeValueId,
            countryPrefix = "",
            targetProfileId = customPassengerId,
        )

        // totalAmount uses the same hundredths scaling as the body, so 20 becomes 2000; merchantId
        // falls back to an empty string when the method has no externalPosId.
        val paymentRequest = PaymentRequest(
            paymentMethodType = paymentMethodType,
            purchaseOrderData = paymentData,
            totalAmount = topUpValue * 100,
            ticketDescriptionForGp = context.getString(R.string.wallet_add_founds) + " - tickets.example",
            merchantId = selectedPayMethodItem?.payMethod?.externalPosId ?: ""
        )

        processPayment(
            activity, paymentRequest
        )
    }

    private fun processPayment(
        activity: Activity, paymentRequest: PaymentRequest
    ) {
        // Each emitted result overwrites _paymentState, so observers see only the latest;
        // collection runs in viewModelScope and ends when the ViewModel is cleared.
        viewModelScope.launch {
            processPaymentUseCase(activity, paymentRequest, true)
                .collect { result ->
                    println("ZBN WALLET payment result: $result")
                    _paymentState.value = result
                }
        }
    }

    /**
     * Drops the BLIK code and the chosen method, both here and in the UI state, so the next
     * attempt needs a fresh selection; paymentState is left as it is.
     */
    fun showError(errorMessage: String) {
        viewModelScope.launch {
            userTypedBlikData = null
            selectedPayMethodItem = null
            _uiState.update { state ->
                state.copy(
                    error = errorMessage, userSelectedPaymentMethod = null
                )
            }
        }
    }

    /**
     * Unlike showError, this keeps the selected method and clears only the error text and the
     * typed BLIK code.
     */
    fun clearError(): Job {
        return viewModelScope.launch {
            userTypedBlikData = null
            _uiState.update { state ->
                state.copy(
                    error = null,
                )
            }
        }
    }

    /**
     * Runs synchronously and leaves uiState alone; clearing _paymentState to null lets a later
     * result of the same value be observed as a change.
     */
    fun resetPaymentState() {
        userTypedBlikData = null
        _paymentState.value = null
    }
}
