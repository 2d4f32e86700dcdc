/*
 * A singleton routes a purchase to PayU or Przelewy24 payment flows and reports each outcome
 * through the PaymentWrapperCallback given to init. init must run first, because it stores the
 * activity, the provider and the callback that every later call reads. pay picks a web-view flow,
 * a Google Pay flow or a plain continue, based on the order's payment type. Google Pay tokens
 * arrive by two routes: with PayU, getGooglePayToken checks readiness and requests a card, and
 * handleGooglePayToken reads the result later; with Przelewy24, a registrar lambda receives the
 * token. Both routes store the token in googlePayToken and pass it to the callback.
 */
package lannovik.lannovik.utils.payments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_core_android.events.PaymentAuthorization
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationListener
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus
import com.payu.android.front.sdk.payment_library_google_pay_module.model.Currency
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponseException
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService

import pl.welrilin.p24lib.google_pay.GooglePayActivity
import pl.welrilin.p24lib.google_pay.GooglePayParams
import pl.welrilin.p24lib.google_pay.GooglePayTransactionRegistrar
import pl.welrilin.p24lib.transfer.TransferActivity
import pl.welrilin.p24lib.transfer.express.ExpressParams

import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.activities.main.paymentSelector.utils.REQUEST_EXPRESS_CODE
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.model.purchase.PurchaseOrder

/**
 * The lint check is suppressed because this object keeps an Activity in a static field.
 */
@SuppressLint("StaticFieldLeak")
object PaymentWrapper : GooglePayTransactionRegistrar.GooglePayTransactionRegistrarCallback {

    /**
     * Created by enableGooglePlayIfPossible. Until then, requestGooglePayCardView does nothing and
     * handleGooglePayToken stores a token whose value is null.
     */
    private var googlePayService: GooglePayService? = null
    /**
     * Nullable; getProvider turns null into UNDEFINED, so every when over the provider sees a
     * non-null value.
     */
    private var paymentProvider: PaymentProvider? = PaymentProvider.UNDEFINED
    private lateinit var activity: Activity
    /**
     * Set by the Przelewy24 registrar lambda. onTransactionRegistered forwards to it, and does
     * nothing while it is null.
     */
    private var googlePayCallback: GooglePayTransactionRegistrar.GooglePayTransactionRegistrarCallback? =
        null

    /**
     * Holds the latest token from either route; each new token replaces it.
     */
    var googlePayToken: PayuAccessToken? = null

    private var callBack: PaymentWrapperCallback? = null

    /**
     * Stored by getGooglePayToken so requestGooglePayCardView can later read its externalPosId.
     */
    private var method: PaymentMethod? = null

    /**
     * Must run before any call that touches activity, because a lateinit property that was never
     * set throws when read. Calling it again replaces the activity, the provider and the callback.
     */
    fun init(
        activity: Activity,
        paymentProvider: PaymentProvider? = PaymentProvider.UNDEFINED,
        paymentWrapperCallback: PaymentWrapperCallback
    ) {
        this.activity = activity
        this.paymentProvider = paymentProvider
        callBack = paymentWrapperCallback
    }

    fun pay(purchaseOrder: PurchaseOrder, paymentDataResponse: PaymentDataResponse) {
        // Computed for every type, including the ones that never use it.
        val paymentAuthorizationType = getAuthorizationType(paymentDataResponse)

        // PAY_BY_LINK forces that authorization type; CARD uses the derived one; GOOGLE_PAY goes
        // through the Google Pay flow with Przelewy24 and uses the derived one otherwise; BLIK and
        // WALLET skip the provider flow. An unmatched value does nothing.
        when (purchaseOrder.paymentMethodType) {
            PaymentType.PAY_BY_LINK.type -> {
                payByWebView(paymentDataResponse, PaymentAuthorization.PAY_BY_LINK)
            }
            PaymentType.GOOGLE_PAY.type -> {
                if (getProvider() == PaymentProvider.PRZELEWY_24) payByGooglePay(paymentDataResponse)
                else payByWebView(paymentDataResponse, paymentAuthorizationType)
            }
            PaymentType.CARD.type -> {
                payByWebView(paymentDataResponse, paymentAuthorizationType)
            }
            PaymentType.BLIK.type, PaymentType.BLIK_ONE_CLICK.type -> {
                callBack?.continueTransaction()
            }
            PaymentType.WALLET.type -> {
                callBack?.continueTransaction()
            }
            PaymentType.UNDEFINED.type -> {
                callBack?.onShowDefaultError()
            }
        }
    }

    private fun getProvider(): PaymentProvider {
        return paymentProvider ?: PaymentProvider.UNDEFINED
    }

    private fun payByWebView(response: PaymentDataResponse, author: PaymentAuthorization) {
        // apply returns the non-null response, so the elvis fallback runs only when continueUrl is
        // null or empty. For example, with continueUrl "" and continueToken "abc", the fallback
        // runs with "abc".
        response.takeIf { !response.continueUrl.isNullOrEmpty() }?.apply {
            when (getProvider()) {
                PaymentProvider.PAY_U -> {

                    // PayU opens continueUrl as the payment link and returns to returnUrl; without
                    // a purchaseOrderId it shows the default error.
                    response.purchaseOrderId?.let {
                        WebPaymentService.pay(
                            activity,
                            AuthorizationDetails.Builder().withOrderId(it)
                                .withAuthorizationType(author)
                                .withLink(continueUrl).withContinueUrl(returnUrl)
                                .build()
                        )
                    } ?: callBack?.onShowDefaultError()
                }
                PaymentProvider.PRZELEWY_24 -> {
                    val expressParams: ExpressParams =
                        ExpressParams.create(response.continueUrl + response.continueToken)
                    val intent: Intent =
                        TransferActivity.getIntentForExpress(activity, expressParams)
                    // The request code travels as an intent extra, and the callback receives the
                    // intent to start.
                    intent.putExtra("requestCode", REQUEST_EXPRESS_CODE)
                    callBack?.onRunActivityWithIntent(intent)
                }
                PaymentProvider.UNDEFINED -> {
                    callBack?.continueTransaction()
                }
            }
        } ?: response.continueToken.run {
            // With a non-empty continueToken, PayU uses the token itself as the link; an empty or
            // null token continues the transaction.
            if (!isNullOrEmpty()) {
                when (getProvider()) {
                    PaymentProvider.PAY_U -> {
                        response.purchaseOrderId?.let {
                            WebPaymentService.pay(
                                activity,
                                AuthorizationDetails.Builder().withOrderId(it)
                                    .withAuthorizationType(author)
                                    .withLink(response.continueToken).withContinueUrl(response.returnUrl)
                                    .build()
                            )
                        } ?: callBack?.onShowDefaultError()

                    }
                    PaymentProvider.PRZELEWY_24, PaymentProvider.UNDEFINED -> {
                    }
                }
            } else callBack?.continueTransaction()
        }
    }

    /**
     * pay calls this only when the provider is Przelewy24.
     */
    private fun payByGooglePay(response: PaymentDataResponse) {
        when (getProvider()) {
            PaymentProvider.PAY_U -> {
                callBack?.continueTransaction()
            }
            PaymentProvider.PRZELEWY_24 -> {
                // The token is registered with the stored registrar callback before the
                // transaction continues.
                onTransactionRegistered(response.continueToken)
                callBack?.continueTransaction()
            }
            else -> {
            }
        }
    }

    fun getGooglePayToken(ticketType: TicketType, quantity: Int, ticketId: String?, finalPrice: Int? = null, method: PaymentMethod) {
        // finalPrice wins when given; otherwise the price is the ticket price times quantity, or 0
        // if the ticket has no price. For example, price 1500 with quantity 2 gives 3000, while
        // finalPrice 2000 gives 2000.
        val price: Int = finalPrice ?: (ticketType.price?.times(quantity) ?: 0)
        this.method = method
        when (getProvider()) {
            PaymentProvider.PAY_U -> {
                enableGooglePlayIfPossible(price)
            }
            PaymentProvider.PRZELEWY_24 -> {
                when {
                    // The Przelewy24 flow needs a numeric ticketId: toInt throws
                    // NumberFormatException on other text, and a null id shows the default error.
                    ticketId != null -> {
                        val intent = GooglePayActivity.getStartIntent(
                            activity, GooglePayParams.create(
                                ticketId.toInt(),
                                price,
                                Currency.PLN.toString()
                            ).setSandbox(false)
                                .setShippingAddressRequired(false),
                            getGooglePayTrnRegistrar()
                        )
                        // The registrar passed inside this intent later receives the transaction
                        // token through getGooglePayTrnRegistrar.
                        callBack?.onRunGooglePayActivity(intent)
                    }
                    else -> callBack?.onShowDefaultError()
                }
            }
            else -> {
            }
        }
    }

    private fun createGooglePayCart(price: Int): Cart? {
        return Cart.Builder().withTotalPrice(price).withCurrency(Currency.PLN).build()
    }

    private fun enableGooglePlayIfPossible(price: Int) {
        // The service is stored before the readiness check finishes. Only SUCCESS goes on to
        // request a card; other statuses and exceptions reach no callback.
        googlePayService = GooglePayService(activity).apply {
            isReadyToPay(
                object : GooglePayVerificationListener {
                    override fun onVerificationCompleted(googlePayVerificationStatus: GooglePayVerificationStatus) {
                        when (googlePayVerificationStatus) {
                            GooglePayVerificationStatus.SUCCESS -> {
                                requestGooglePayCardView(price)
                            }
                            else -> {
                            }
                        }
                    }

                    override fun onException(e: Exception) {
                    }
                }
            )
        }
    }

    /**
     * The cart is always in PLN. A missing method or externalPosId becomes an empty string, and
     * the phone comes from UserCache.
     */
    internal fun requestGooglePayCardView(price: Int) {
        val cart = createGooglePayCart(price)
        cart?.let {
            googlePayService?.requestGooglePayCard(
                it,
                method?.externalPosId ?: "",
                UserCache.getInstance().getPhone(activity.applicationContext)
            )
        }
    }

    /**
     * If handleGooglePayResultData throws, the exception propagates, and googlePayToken and the
     * callback are left untouched.
     */
    @Throws(GooglePayTokenResponseException::class)
    fun handleGooglePayToken(intent: Intent) {
        val response = googlePayService?.handleGooglePayResultData(intent)
        val payuToken = PayuAccessToken().apply {
            token = response?.googlePayToken
        }
        googlePayToken = payuToken
        callBack?.updateGooglePayToken(payuToken)
    }

    private fun getGooglePayTrnRegistrar() =
        GooglePayTransactionRegistrar { transactionToken, googlePayTrnCallback ->
            googlePayCallback = googlePayTrnCallback
            // The library's callback is saved before the token is processed, so a later
            // onTransactionRegistered can reach it. A null transactionToken throws a
            // NullPointerException here.
            prepareGooglePayToken(transactionToken!!)
        }

    private fun prepareGooglePayToken(token: String) {
        val payuToken = PayuAccessToken().apply {
            this.token = token
        }
        googlePayToken = payuToken
        callBack?.updateGooglePayToken(payuToken)
    }

    /**
     * Implements the registrar callback interface by forwarding to the callback saved from the
     * library.
     */
    override fun onTransactionRegistered(token: String?) {
        googlePayCallback?.onTransactionRegistered(token)
    }

    fun onTransactionRegisterCanceled() {
        callBack?.onShowDefaultError()
    }

    /**
     * The 3DS flag takes precedence over CVV: both true gives _3DS, only CVV true gives CVV, and
     * neither flag gives _3DS.
     */
    private fun getAuthorizationType(paymentDataResponse: PaymentDataResponse): PaymentAuthorization {
        return when {
            paymentDataResponse.is3DsRequired == true -> PaymentAuthorization._3DS
            paymentDataResponse.isCvvRequired == true -> PaymentAuthorization.CVV
            else -> PaymentAuthorization._3DS
        }
    }


}
