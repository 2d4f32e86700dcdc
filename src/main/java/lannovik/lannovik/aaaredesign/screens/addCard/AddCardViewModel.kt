/*
 * Runs the add-card flow for a screen built on the PayU card SDK and reports progress through two
 * StateFlows. On creation it starts watching the current user's profile and keeps the email.
 * setupCardService must run first: it stores the card view, the city config id and the provider
 * name, then builds the SDK tokenizer with a callback. addCard checks the card, gets a posId
 * (passed in, or looked up from the payment methods) and asks the SDK to tokenize. On success the
 * token goes to the repository, then the card-adding payment flow runs and its results go to
 * paymentState; failures set uiState.errorMessage.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.payu.android.front.sdk.payment_add_card_module.service.CardServiceTokenizer
import com.payu.android.front.sdk.payment_add_card_module.service.Error
import com.payu.android.front.sdk.payment_add_card_module.service.InternalCardServiceTokenizer
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardCallback
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardService
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.AppExceptions
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase
import lannovik.lannovik.aaaredesign.payments.PaymentType

class AddCardViewModel(private val context: Context,
                       private val appDataStore: AppDataStore,
                       private val purchasesRepositoryImpl: PurchasesRepositoryImpl,
                       private val userRepo: UserRepositoryImpl,
                       private val processPaymentUseCase: ProcessPaymentUseCase,
                       private val lannovikCrashlytics: LannovikCrashlytics) : ViewModel() {

    /**
     * Null until setupCardService runs and after releaseCardService; addCard and
     * addCardWithAgreement are no-ops while it is null.
     */
    private var instance: InternalCardServiceTokenizer? = null
    /**
     * Set by setupCardService and overwritten by fetchPosIdAndAddCard. It is read only when
     * onSuccess builds AddCardBody, so the value held at callback time is the one sent.
     */
    private var paymentCityConfigId: Int? = null
    /**
     * Replaced by setupCardService before any card can be added, so this default is only seen if
     * the callback somehow fires earlier.
     */
    private var providerName: String = "providerName"
    private var cardOwner: String? = null
    private var cardNumber: String? = null
    private var cardValidity: String? = null
    private var cardCVV: String? = null
    private var newCardView: NewCardView? = null
    /**
     * Stays null until the profile flow first emits Success. A token that arrives before then is
     * sent with a null email.
     */
    private var userEmail: String? = null
    private val logger: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * isCardAdding drives the progress indicator; errorMessage holds the text of the last failure
     * until resetState clears it.
     */
    private val _uiState = MutableStateFlow(AddCardState())
    val uiState: StateFlow<AddCardState> = _uiState.asStateFlow()

    //proces płatności
    private val _paymentState = MutableStateFlow<PaymentResult?>(null)
    /**
     * Null means no payment result yet. Each emission from launchCardAdding replaces the previous
     * one.
     */
    val paymentState: StateFlow<PaymentResult?> = _paymentState.asStateFlow()

    init {
        viewModelScope.launch {
            val userId = appDataStore.getCurrentUserProfileId()
            // This collect runs for the whole life of viewModelScope, so later profile emissions
            // keep userEmail current.
            userRepo.getMainProfileDataDetails(userId).collect { result ->
                when (result) {
                    is Resource.Success<*> -> {
                        userEmail = (result.data as UserProfileEntity?)?.email
                    }
                    is Resource.Loading -> {

                    }
                    is Resource.Error -> {
                    }
                }
            }
        }
    }

    fun setupCardService(view: NewCardView, passedPaymentCityConfigId: Int?, passedProviderName: String, activity: Activity) {
        newCardView = view
        paymentCityConfigId = passedPaymentCityConfigId
        providerName = passedProviderName
        // The callback reads providerName, paymentCityConfigId and userEmail when the SDK calls
        // it, not when it is built. It also keeps activity, which launchCardAdding needs.
        val newCardService: CardServiceTokenizer = NewCardService.newInstance(view, context, object : NewCardCallback {
            override fun onSuccess(cardPaymentMethod: CardPaymentMethod) {
                viewModelScope.launch {
                    val addSnszRequest = AddCardBody(providerName = providerName, token = cardPaymentMethod.value, cityPaymentConfig = paymentCityConfigId, email = userEmail)

                    purchasesRepositoryImpl.addNewPaymentCard(addSnszRequest).collect { result ->
                        when (result) {
                            is Resource.Success<*> -> {

                                //dodanie nowego platnosci - rejestracja
                                processPaymentUseCase.launchCardAdding(activity, (result.data as BaseResponse<*>).data as CreatePaymentMobileResponse).collect { paymentResult ->
                                    println("ZBN payment result: $paymentResult")
                                    // collect suspends until the payment flow completes, so the
                                    // success log below runs only after the last payment result.
                                    _paymentState.value = paymentResult
                                }

                                logger.info("ZBN addNewCard: Dodano kartę: ${result.data}")
                            }
                            is Resource.Error -> {
                                logger.error("ZBN addNewCard: Nie dodano bo: ${result.message}")
                                lannovikCrashlytics.logCustomErrorWithKeys("Nie dodano karty: ${result.message}, ${result.cause}, ${result.cause?.message}",
                                    AppExceptions(AppExceptions.AppExceptionsMessages.ADD_CARD_THROW.message))
                                // Clearing isCardAdding here also lets releaseCardService drop the
                                // view again.
                                _uiState.update { it.copy(isCardAdding = false, errorMessage = result.message) }
                            }
                            is Resource.Loading -> {
                                // A Loading result keeps the progress flag on while the repository
                                // call is running.
                                _uiState.value = _uiState.value.copy(isCardAdding = true)
                            }
                        }
                    }
                }
            }

            override fun onError(error: Error?) {
                logger.error("ZBN addNewCard: Nie dodano bo: $error")
                lannovikCrashlytics.logCustomErrorWithKeys("Nie dodano karty - bład z PAYU: $error, ${error?.errorCode}, ${error?.toString()}",
                    AppExceptions(AppExceptions.AppExceptionsMessages.ADD_CARD_THROW.message))
                // The SDK error is logged in full, but the user sees only the generic
                // unknown-error text.
                _uiState.update { it.copy(isCardAdding = false, errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId)) }
            }
        })

        // The cast exposes shouldHidePayUTerms and addCardWithAgreement, which are used on this
        // internal type.
        instance = newCardService as InternalCardServiceTokenizer
        instance?.shouldHidePayUTerms(view.context.packageName)
    }

    /**
     * Lets go of the card view and the SDK service, which holds the activity, once the sheet that set
     * them is gone. While a card add is in flight they are kept; the next setupCardService replaces
     * them.
     */
    fun releaseCardService() {
        // The SDK callback still needs the service while a card add is running, so it is kept
        // until isCardAdding turns false.
        if (_uiState.value.isCardAdding) return
        newCardView = null
        instance = null
    }

    /**
     * There are three outcomes. Without a service nothing happens. An invalid card shows a toast
     * and changes no state. A valid card goes to addCardWithAgreement directly when posId is
     * given, or else to the payment-method lookup.
     */
    fun addCard(posId: String?) {
        instance?.let {
            if (it.isCardValid) {
                if (posId != null) {
                    addCardWithAgreement(posId)
                } else {
                    fetchPosIdAndAddCard()
                }
            } else {
                logger.error("ZBN addNewCard: Nie dodano bo: isCardValid == false")
                Toast.makeText(context, "Nieprawidłowe dane karty", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun fetchPosIdAndAddCard() = viewModelScope.launch {
        // The flag is set before the request so progress shows even if the repository emits no
        // Loading.
        _uiState.update { it.copy(isCardAdding = true) }
        purchasesRepositoryImpl.getPurchasePaymentMethods(true, null).collect { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // This picks the first entry that is not a directory and whose type matches
                    // ADD_CARD. For example, in [directory, BLIK, ADD_CARD with posId "p1"] it
                    // picks the third entry and continues with "p1".
                    val payMethod = (result.data as List<PayMethodItem>?).orEmpty().firstOrNull { m -> !m.isDirectory && m.payMethod?.paymentMethodType == PaymentType.ADD_CARD.type }
                    // This is assigned even when no method matched, which resets the config id to
                    // null.
                    paymentCityConfigId = payMethod?.payMethod?.paymentCityConfigId

                    // When no matching method or posId is found, the flag is cleared and the
                    // generic error is shown instead.
                    payMethod?.payMethod?.externalPosId?.let { fetchedPosId ->
                        addCardWithAgreement(fetchedPosId)
                    } ?: _uiState.update { it.copy(isCardAdding = false, errorMessage = context.getString(AppError.UNKNOW_ERROR.messageId)) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isCardAdding = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {
                    _uiState.update { it.copy(isCardAdding = true) }
                }
            }
        }
    }

    /**
     * Public callers may pass a known posId here. The progress flag set here is cleared only by
     * the SDK or repository callbacks.
     */
    fun addCardWithAgreement(posId: String) {
        logger.info("ZBN posid to: $posId")
        instance?.let {
            _uiState.update { it.copy(isCardAdding = true) }
            it.addCardWithAgreement(posId)
        }
    }

    /**
     * Both flows return to their idle values so the screen can start another attempt without an
     * old error or payment result.
     */
    fun resetState() = viewModelScope.launch {
        _uiState.update { it.copy(isCardAdding = false, errorMessage = null) }
        _paymentState.update { null }
    }
}
