/*
 * Drives the ticket purchase screen. It loads the ticket type, shows the fields and price the city
 * needs, runs a countdown for choosing a payment method and validates the input. It then carries
 * the order through a possibility check, payment creation and status checks until the bought
 * tickets are stored. The view supplies input and context and receives all feedback;
 * PaymentWrapper runs the provider-specific payment with this presenter registered as its
 * callback. Network work runs on RxJava observables held in compositeSubscription, the countdown
 * lives in countDownSubscription, and single delayed checks run on scheduled executors. Shared
 * flags tie these paths together: isPaymentStarted stops the timer from expiring an order,
 * monitorForResult makes resume check the status again, and isTicketSaved lets tickets be stored
 * at most once.
 */
package lannovik.lannovik.fragments.ticketPayment

import lannovik.lannovik.aaaredesign.constants.PAYMENT_STATUS_UPDATE_EVENT
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.common.api.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponseException
import com.payu.android.front.sdk.payment_library_google_pay_module.service.ErrorStatus
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import pl.welrilin.p24lib.google_pay.GooglePayResult
import pl.welrilin.p24lib.transfer.TransferResult

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentErrorThrowable
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppCrashlitycs
import lannovik.lannovik.analitics.AppCrashlytics
import lannovik.lannovik.analitics.FirebaseEventType
import lannovik.lannovik.analitics.ResponseThrowable
import lannovik.lannovik.api.remoteConfig.PaymentInfoDialog
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.cache.TransactionCache
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.exceptions.BadRequestThrowable
import lannovik.lannovik.exceptions.NoConnectivityException
import lannovik.lannovik.exceptions.NotFoundThrowable
import lannovik.lannovik.exceptions.PaymentCanceledException
import lannovik.lannovik.exceptions.PaymentErrorException
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.ApiResponse
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.GZMVehicleCheckResponse
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.PurchaseTicketTime
import lannovik.lannovik.model.ReportProblemType
import lannovik.lannovik.model.TicketOrder
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.TransportType
import lannovik.lannovik.model.city.City
import lannovik.lannovik.model.city.CityPurchaseType
import lannovik.lannovik.model.city.OneTimeTicketSide
import lannovik.lannovik.model.mtCore.StopTicketPriceCheckBody
import lannovik.lannovik.model.mtCore.StopTicketReferenceData
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.model.payment.LublinQrCodeCheckResponse
import lannovik.lannovik.model.payment.StatusOrder
import lannovik.lannovik.model.payment.StatusOrderResponse
import lannovik.lannovik.model.paymentsMethods.BlikData
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.model.paymentsMethods.PaymentStatusNotification
import lannovik.lannovik.model.purchase.PurchaseOrder
import lannovik.lannovik.model.purchase.TicketPurchase
import lannovik.lannovik.model.purchase.TicketPurchaseResult
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.CurrencyUtil
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.utils.isMTCityType
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt.startSessionImmediately
import lannovik.lannovik.utils.extensions.AnalyticsTicketItem
import lannovik.lannovik.utils.extensions.convertMoneyToValue
import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.utils.extensions.isNotNullOrDefault
import lannovik.lannovik.utils.extensions.toAnalyticsItem
import lannovik.lannovik.utils.extensions.toEmailObject
import lannovik.lannovik.utils.payments.PaymentConfirmationStatus
import lannovik.lannovik.utils.payments.PaymentStatusNotificationManager
import lannovik.lannovik.utils.payments.PaymentStatusWebsocket
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.paymentLastStatusValue
import lannovik.lannovik.utils.payments.PaymentWrapper
import lannovik.lannovik.utils.payments.PaymentWrapperCallback
import lannovik.lannovik.utils.payments.WebsocketPaymentStatus
import lannovik.lannovik.widgets.ActiveTicketsWidget

/**
 * cityName and cityId default to the values CityRepository holds for the view's context when the
 * presenter is built. getTicketInfo's error path compares cityId with the current id to tell a
 * city switch from an inactive ticket. ticketsIds is passed unchanged into every TicketOrder and
 * PurchaseOrder.
 */
class TicketPaymentPresenter(
    val view: TicketPaymentContract.View,
    val cityName: String? = CityRepository.getCityName(view.viewContext()),
    val cityId: Int? = CityRepository.getCityId(view.viewContext()),
    val ticketCount: Int? = 1,
    val ticketsIds: List<String> = ArrayList()
) : TicketPaymentContract.Presenter, PaymentWrapperCallback {
    /**
     * Ticket being bought. getTicketInfo fills it and later resumes reuse it, so the lookup by id
     * runs only while this is still null.
     */
    private var ticketType: TicketType? = null
    private var originalTicketType: TicketType? = null

    /**
     * Results of the stop-based price check in calculatePrice. apiPrice is set to -1 at the start
     * of each check, so getPrice reports -1 while the stops switch is on, useApiPrice is set and
     * the stop price is still pending or missing.
     */
    private var apiPrice: Int? = null
    private var apiTicketType: TicketType? = null
    private var apiTicketId: Int? = null
    private var apiDescription: String? = null

    /**
     * Read once, lazily. If the view has no context on first access, the null result is cached for
     * the presenter's lifetime, because lazy stores a null value too.
     */
    private val cityConfig: CityConfig? by lazy {
        view.viewContext()?.let { CityConfig.getInstance(it) }
    }

    private var city: City? = null

    /**
     * Ticket count used in orders, prices and analytics. init sets it from ticketCount, the plus
     * and minus buttons keep it between 1 and the city maximum, and setDataFromBundle may restore
     * it.
     */
    private var numberOfTickets = 0
    private var isSideNumberRequired = false
    private var isLineNumberRequired = false


    /**
     * compositeSubscription holds network work and is recreated whenever it has been unsubscribed;
     * pause unsubscribes it, which cancels any request in flight. countDownSubscription holds only
     * the once-a-second payment timer.
     */
    private var compositeSubscription: CompositeSubscription? = null
    private var countDownSubscription: CompositeSubscription? = null
    private var paymentTimerSubscription: Subscription? = null

    /**
     * True from the moment an order check or payment begins, and stopRunningTimer also sets it.
     * While it is true, timer completion does not expire the order, and isEnoughFounds can only
     * lower it.
     */
    private var isPaymentStarted: Boolean = false
    private var isViewItemLogged = false

    private var purchaseTicketTime: PurchaseTicketTime? = null

    /**
     * Set once the payment status is being watched. resume checks the status again while it is
     * true, and only onPaymentSettledSuccess clears it.
     */
    private var monitorForResult = false
    /**
     * Holds this descriptive text until onCheckOrderSuccess or a createPayment response stores a
     * real order id here. Error dialogs and the transaction cache receive whatever it holds at
     * that moment.
     */
    private var ticketPaymentOrderId: String? =
        "ticketPaymentOrderId is null, error from checkOrder() method"
    /**
     * Expiration sent with every status check. createPayment fills it from the response, or with
     * now plus 180 seconds when the response has none.
     */
    private var ticketOrderExpirationDate = ""
    private var paymentsStatusNotifications: List<PaymentStatusNotification>? = emptyList()
    private var paymentStatusNotificationManager: PaymentStatusNotificationManager? = null
    /**
     * Google Pay order held by createOrder until a token arrives. updateGooglePayToken and
     * proceedGooglePayResult attach the token as nativeData and then submit the order.
     */
    private var continueTransactionOrder: PurchaseOrder? = null
    private var googlePayToken: PayuAccessToken? = null
    private var googlePayService: GooglePayService? = null
    private var infoDialog: PaymentInfoDialog? = null
    /**
     * Result of the order possibility check. Its expiration date arms the order-expired error in
     * startPaymentSettledSubscription.
     */
    private var purchasedTicketResult: TicketPurchase? = null
    private var ticketPaymentResponse: PaymentDataResponse? = null
    private var noOverlayMessage: String? = null
    /**
     * checkExecutor is the single status check 5 seconds after monitoring starts; a final status
     * or destroy cancels it. orderExpirationExecutor shows the order-expired error, and destroy
     * cancels it.
     */
    private var checkExecutor: ScheduledFuture<*>? = null
    private var orderExpirationExecutor: ScheduledFuture<*>? = null
    private var checkIfPaymentSettled: Subscription? = null
    /**
     * Stops the same tickets being stored twice. A websocket COMPLETED event, the 5-second check
     * and resume can each run checkIfPayment. Once the flag is set, later status errors are
     * ignored as well.
     */
    private var isTicketSaved = false
    private var lastStatus: PaymentConfirmationStatus? = null

    /**
     * Set when a stop price check answers, or when its inputs are incomplete. With the stops
     * switch on, it makes getPrice, getAnalyticsItem and getTicketDescription use the API ticket
     * values.
     */
    var useApiPrice = false
    /**
     * Records whether the side number came from a QR scan. createOrder sends it as
     * isQrCodeScanned; it stays null until one of the QR check methods runs.
     */
    private var isLublinSideNumberEnterTypeFromQr: Boolean? = null
    /**
     * Stop reference that calculatePrice builds only while the stops switch is on. Orders include
     * it only while the switch is on.
     */
    internal var stopTicketReferenceData: StopTicketReferenceData? = null

    /**
     * Stored vehicle check response. checkGZM reloads it from UserCache, and createOrder sends it
     * as katowiceData.
     */
    var katowiceStoredData: GZMVehicleCheckResponse? = null

    init {
        // A null or -1 count means one ticket, so null or -1 gives 1 and 3 gives 3. Any other
        // value, including 0, is taken as it is.
        this.numberOfTickets = if (this.ticketCount == null || this.ticketCount == -1) {
            1
        } else {
            this.ticketCount
        }
        // Checked once at construction, so the view learns that no private key is stored before
        // any order can be made.
        if (!UserRepository.isPrivateKeySaved(view.viewContext())) {
            view.onNoPrivateKey()
        }
    }

    companion object {
        /**
         * Fallback order lifetime: when createPayment returns no expiration, the order expires 180
         * seconds from now.
         */
        private const val THREE_MINUTES_IN_SECONDS = 180

        private const val FIVE_SECONDS = 5L

        /**
         * Used only when the view has no context to read the payment_failed string resource.
         */
        private const val POLISH_DEFAULT_ERROR_MSG =
            "Wystąpił błąd podczas realizacji płatności. Proszę spróbować ponownie."
        private const val ENGLISH_DEFAULT_ERROR_MSG = "Sorry, payment failed. Please try again."
    }

    /**
     * Hides the payment timer, then 5 seconds later on the main thread refreshes the payment
     * methods, hides the progress bar, clears the started flag and cancels network work. A new
     * PurchaseTicketTime is built from the previous API and selection times, using 0 when there
     * were none. The timer restarts only when the API time is positive: an API time of 120
     * restarts it, while 0 leaves it stopped.
     */
    override fun hidePRogressBarAfterSeconds() {
        view.hidePaymentTimer()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            view.getPaymentSelector()?.refreshMethodWithSelected()
            view.hideProgressBarPayment()
            isPaymentStarted = false
            compositeSubscription?.clear()

            purchaseTicketTime = PurchaseTicketTime(
                purchaseTicketTime?.getPurchaseTimeFromApi() ?: 0,
                purchaseTicketTime?.getPurchaseTimeForSelectPayment() ?: 0
            )

            if (purchaseTicketTime != null && (purchaseTicketTime?.getPurchaseTimeFromApi()
                    ?: 0) > 0
            ) {
                purchaseTicketTime?.isPaymentSelected = true
                purchaseTicketTime?.setStartTime()
                startPurchaseTimer()
            }
        }, 5000)
    }

    /**
     * Prefers the payment_failed resource. Without a context it picks the Polish or English text
     * according to isPolishLanguage.
     */
    private fun getDefaultErrorMessage(): String {
        return view.viewContext()?.getString(R.string.payment_failed) ?: if (isPolishLanguage()) {
            POLISH_DEFAULT_ERROR_MSG
        } else {
            ENGLISH_DEFAULT_ERROR_MSG
        }
    }

    private fun showDefaultError() {
        val defaultErrorMessage = view.viewContext()?.getString(R.string.payment_failed)
        if (defaultErrorMessage != null) {
            view.showOrderError(defaultErrorMessage, ticketPaymentOrderId)
        } else {
            view.showOrderError(getDefaultErrorMessage(), ticketPaymentOrderId)
        }
    }

    /**
     * Provider of the selector the view shows, or null when there is no selector. createOrder
     * hands it to PaymentWrapper.init.
     */
    private fun getCurrentPaymentProvider(): PaymentProvider? {
        val paymentSelector = view.getPaymentSelector()
        return paymentSelector?.paymentProvider()
    }

    /**
     * Runs on every resume. It reloads the ticket or reuses the cached one, with a null id sent as
     * -1, and refreshes remote config. While a payment result is still being monitored it checks
     * the order status again, because pause cancelled any check in flight.
     */
    override fun resume(ticketId: Int?) {
        getTicketInfo(ticketId ?: -1)
        getRemoteConfig()

        if (monitorForResult) {
            checkIfPayment(false)
        }
    }

    /**
     * Unsubscribes all network work, including a status check in flight; resume starts the status
     * check again if one is still needed.
     */
    override fun pause() {
        clearCompositeSubscription()
    }

    /**
     * Cancels both scheduled tasks so neither runs after the screen is gone. In a KATOWICE city,
     * when the ticket's bus QR scan behavior starts the session immediately, the stored temporary
     * vehicle data is cleared too.
     */
    override fun destroy() {
        orderExpirationExecutor?.cancel(true)
        if (checkExecutor != null) checkExecutor?.cancel(true)

        ticketType?.takeIf {
            getCity()?.let { city ->
                enumToCityType(city.cityType) == CityType.KATOWICE && startSessionImmediately(
                    it.getBusQrCodeScanBehavior()
                )
            }
                ?: false
        }?.apply {
            UserCache.getInstance().resetKatowiceTempData(view.viewContext())
        }
    }

    /**
     * Uses the field when it is set, otherwise the cached city for the current context.
     */
    private fun getCity(): City? {
        return city ?: CityCache.getInstance().getCity(view.viewContext())
    }

    private fun getPhoneNumber(): String {
        return UserCache.getInstance().getPhone(view.viewContext())
    }

    /**
     * Acts only on a composite that is still live. Unsubscribing cancels all its members, and
     * later callers recreate the composite when they find it unsubscribed.
     */
    private fun clearCompositeSubscription() {
        compositeSubscription?.takeIf { !it.isUnsubscribed }?.apply {
            unsubscribe()
            clear()
        }
    }

    /**
     * Sets an 8-hour minimum fetch interval (28,800 seconds) and defaults from
     * R.xml.remote_config_defaults, then fetches and activates. The listener runs on completion
     * whether or not the fetch succeeded. It parses the "operator_change" JSON string into
     * infoDialog, so getPaymentInfoDialog returns null until then.
     */
    private fun getRemoteConfig() {
        val cacheExpiration = TimeUnit.HOURS.toSeconds(8)
        FirebaseRemoteConfig.getInstance()
            .setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
                    cacheExpiration
                ).build()
            )
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(R.xml.remote_config_defaults)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener {
                val paymentInfoConfig =
                    FirebaseRemoteConfig.getInstance().getString("operator_change")
                val gson = GsonBuilder().create()
                infoDialog = gson.fromJson(
                    paymentInfoConfig,
                    object : TypeToken<PaymentInfoDialog>() {}.type
                )
            }
    }

    override fun getPaymentInfoDialog(): PaymentInfoDialog? {
        return infoDialog
    }

    /**
     * Refreshes every placed ActiveTicketsWidget instance after a purchase; nothing is refreshed
     * when the view has no context.
     */
    private fun setUpActiveTicketWidgetIfCan() {
        try {
            val context = view.viewContext() ?: return
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val activeTicketsWidget = ComponentName(
                context, ActiveTicketsWidget::class.java
            )
            val allWidgetsIds = appWidgetManager.getAppWidgetIds(activeTicketsWidget)
            for (widgetId in allWidgetsIds) {
                ActiveTicketsWidget().updateActiveTicketWidget(context, appWidgetManager, widgetId)
            }
        } catch (e: NullPointerException){

        }
    }

    /**
     * Maps the web payment outcome. SUCCESS starts status monitoring; a null result, a null
     * status, PAYMENT_ERROR or SSL_VALIDATION_ERROR report a payment error; CANCEL_PAYMENT reports
     * a cancellation. Any other status does nothing.
     */
    override fun handleWebPaymentServiceResult(details: PaymentDetails?) {
        if (details == null) {
            onCreateOrderError(PaymentErrorException(view.viewContext()))
        } else {
            details.let {
                when (it.getWebPaymentStatus()) {
                    WebPaymentStatus.SUCCESS -> onCreateOrderSuccess(null)
                    WebPaymentStatus.PAYMENT_ERROR, WebPaymentStatus.SSL_VALIDATION_ERROR, null -> onCreateOrderError(
                        PaymentErrorException(view.viewContext())
                    )
                    WebPaymentStatus.CANCEL_PAYMENT -> onCreateOrderError(
                        PaymentCanceledException(
                            view.viewContext()
                        )
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * Both methods hand the provider's intent to the view, which starts it.
     */
    override fun onRunActivityWithIntent(transactionActivityIntent: Intent) {
        view.startTransactionActivity(transactionActivityIntent)
    }

    override fun onRunGooglePayActivity(googleIntent: Intent) {
        view.startTransactionActivity(googleIntent)
    }

    /**
     * A successful transfer starts status monitoring exactly like a web SUCCESS. A failure shows
     * the payment error message with the current order id.
     */
    override fun proceedWebResponse(result: TransferResult) {
        if (result.isSuccess) {
            onCreateOrderSuccess(null)
        } else {
            view.showOrderError(
                PaymentErrorException(view.viewContext()).message ?: getDefaultErrorMessage(),
                ticketPaymentOrderId
            )
        }
    }

    /**
     * On success, resubmits the Google Pay order held by createOrder with the last stored token.
     * Nothing happens when there is no token or no held order.
     */
    override fun proceedGooglePayResult(result: GooglePayResult) {
        if (result.isError) {
            showDefaultError()
        } else {
            googlePayToken?.let {
                continueTransactionOrder?.nativeData = it
                continueTransactionOrder?.run { orderTicketWithPurchaseOrder(this) }
            }
        }
    }

    override fun onShowDefaultError() {
        showDefaultError()
    }

    /**
     * Starts watching the order's status in the same way as a successful web payment.
     */
    override fun continueTransaction() {
        onCreateOrderSuccess(null)
    }

    /**
     * Stores the token. If createOrder is holding a Google Pay order, the token is attached as
     * nativeData and the order is submitted.
     */
    override fun updateGooglePayToken(token: PayuAccessToken) {
        this.googlePayToken = token
        token?.let {
            continueTransactionOrder?.nativeData = it
            continueTransactionOrder?.run { orderTicketWithPurchaseOrder(this) }
        }
    }

    /**
     * Put values from state bundle
     *
     * @param savedInstanceState view bundle with state saved
     */
    override fun setDataFromBundle(savedInstanceState: Bundle) {
        // Restores only the ticket count and the order id. A restored id lets error dialogs and
        // resumed status checks refer to the same order.
        if (savedInstanceState.containsKey(Constants.NUMBER_OF_TICKETS)) {
            numberOfTickets = savedInstanceState.getInt(Constants.NUMBER_OF_TICKETS)
        }
        if (savedInstanceState.containsKey(Constants.PAYMENT_EXT_ORDER_ID)) {
            ticketPaymentOrderId = savedInstanceState.getString(Constants.PAYMENT_EXT_ORDER_ID)
        }

    }

    /**
     * Save values to state bundle
     *
     * @param outState view bundle with state saved
     */
    override fun putDataToOutState(
        outState: Bundle,
        lineNumber: String,
        sideNumber: String,
        transportType: String,
        nameAndSurname: String,
        paymentMethodSelected: Boolean
    ) {
        // Writes the form fields and the selection flag; setDataFromBundle reads back only the
        // count and the order id.
        outState.putInt(Constants.NUMBER_OF_TICKETS, numberOfTickets)
        outState.putString(Constants.LINE_NUMBER, lineNumber)
        outState.putString(Constants.SIDE_NUMBER, sideNumber)
        outState.putString(Constants.TRANSPORT_TYPE, transportType)
        outState.putString(Constants.NAME_AND_SURNAME, nameAndSurname)
        outState.putBoolean("payment_method_selected", paymentMethodSelected)

        // A null or empty id is not saved, so a restore keeps the initial value.
        if (!ticketPaymentOrderId.isNullOrEmpty()) {
            outState.putString(Constants.PAYMENT_EXT_ORDER_ID, ticketPaymentOrderId)
        }
    }

    /**
     * Reloads the stored vehicle check response and runs checkForTicket with empty line, side and
     * transport values. In a GZM city, isValidData checks only the name and the payment method, so
     * those empty fields do not block the order.
     */
    override fun checkGZM(code: QrCodeBody) {
        katowiceStoredData = UserCache.getInstance().getKatowiceResponse(view.viewContext())
        checkForTicket("", "", "", view.getNameAndSurname(), katowiceStoredData)
    }

    /**
     * Entry point for paying. It builds a TicketOrder from the form and logs payment info with the
     * selected method name, or "undefined" when none is selected. It then validates the order and
     * asks the server whether the purchase is possible. A positive answer goes on to
     * onCheckOrderSuccess; without a ticket type only the default error is shown.
     */
    override fun checkForTicket(
        lineNumber: String,
        sideNumber: String,
        transportType: String,
        nameAndSurname: String,
        response: GZMVehicleCheckResponse?
    ) {
        // With the stops switch on and a stop price loaded, the API ticket id is ordered;
        // otherwise the ticket type's own id is used. For example, apiTicketId 42 gives 42 with
        // the switch on, and ticketType.getId() with the switch off.
        ticketType?.let { ticketType ->
            val ticketId = apiTicketId.takeIf { view.isStopsSwitchOn() && it != null }
                ?: ticketType.getId()

            val purchaseOrder = TicketOrder(
                ticketType,
                ticketId,
                sideNumber,
                lineNumber,
                transportType,
                nameAndSurname,
                ticketCount ?: 0,
                response,
                view.isStopsSwitchOn().let {
                    if (it) {
                        stopTicketReferenceData
                    } else {
                        null
                    }
                },
                ticketsIds,
                UserCache.getInstance().getPhonePrefixCountryName(view.viewContext()).getCountryPrefixViaCountryName()
            )

            getAnalyticsItem()?.let { analyticsTicketItem ->
                Analytics.logPaymentInfo(
                    analyticsTicketItem,
                    view.getPaymentSelector()?.selectedMethod?.name
                        ?: "undefined"
                )
            }

            // Invalid data stops here; the validators have already shown their field errors.
            if (isValidData(purchaseOrder)) {
                // Hides the countdown and marks the payment as started, so the timer cannot expire
                // the order while the check runs.
                stopRunningTimer()

                // Recreated after pause or any earlier unsubscribe. Adding to an unsubscribed
                // CompositeSubscription unsubscribes the new request at once.
                if (compositeSubscription?.isUnsubscribed != false) compositeSubscription =
                    CompositeSubscription()

                isPaymentStarted = true
                // retry(2) resubscribes up to two more times on error, so onError sees only the
                // third failure.
                compositeSubscription?.add(
                    NewPaymentRepository.checkPaymentPossible(
                        view.viewContext()!!,
                        purchaseOrder
                    )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(object : DefaultObserver<BaseModel>() {
                            override fun onNext(baseModel: BaseModel) {
                                super.onNext(baseModel)
                                if (baseModel.isSuccess == true) {
                                    onCheckOrderSuccess(
                                        NewPaymentRepository.convertToTicketPurchase(
                                            baseModel
                                        )
                                    )
                                } else {
                                    view.showOrderError(
                                        baseModel.message ?: getDefaultErrorMessage(),
                                        "",
                                        true
                                    )
                                }
                            }

                            // Clears the started flag before reporting, so a later timer
                            // completion can expire the order again. The failure is also sent to
                            // crash reporting with the user's phone number.
                            override fun onError(throwable: Throwable) {
                                isPaymentStarted = false
                                onCreateOrderError(throwable)

                                FirebaseCrashlytics.getInstance().recordException(
                                    PaymentExceptions(
                                        throwable,
                                        PaymentExceptions.PaymentExceptionMessages.CHECK_TICKET_ORDER_ERROR,
                                        getPhoneNumber()
                                    )
                                )
                            }
                        })
                )
            }
        } ?: view.showOrderError(getDefaultErrorMessage())
    }

    /**
     * Runs the same possibility check, but for one ticket with no vehicle or stop data. On success
     * it asks the view for a BLIK code instead of ordering.
     */
    override fun checkForTicketAndShowBlik() {
        if (compositeSubscription?.isUnsubscribed != false) {
            compositeSubscription = CompositeSubscription()
        }

        this.ticketType?.let {
            val purchaseOrder = TicketOrder(
                it,
                it.getId(),
                view.getSideNumberEditText(),
                view.getLineNumber(),
                view.getTransportType(),
                view.getNameAndSurname(),
                1,
                null,
                null,
                ticketsIds,
                UserCache.getInstance().getPhonePrefixCountryName(view.viewContext()).getCountryPrefixViaCountryName()
            )
            // Clears the started flag and restarts the countdown while the check runs.
            returnToCountPurchaseTime()
            compositeSubscription?.add(
                NewPaymentRepository.checkPaymentPossible(view.viewContext()!!, purchaseOrder)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(2)
                    .subscribe(object : DefaultObserver<BaseModel>() {
                        override fun onNext(baseModel: BaseModel) {
                            super.onNext(baseModel)
                            if (baseModel.isSuccess == true) {
                                view.showBlikCodeDialog()
                            } else {
                                view.showOrderError(
                                    baseModel.message ?: getDefaultErrorMessage(),
                                    "",
                                    true
                                )
                            }
                        }

                        override fun onError(throwable: Throwable) {

                        }
                    })
            )
        }
    }

    /**
     * Stores the external order id and the check result, then restarts the countdown. A future
     * ticket shows its valid-from date in non-manual cities and is ordered at once in manual ones.
     * A current ticket shows the active-ticket notice unless that notice is hidden or the city is
     * manual. Otherwise it shows the stop-ticket notice when the stops switch is on, or orders
     * immediately.
     */
    private fun onCheckOrderSuccess(purchasedTicketResult: TicketPurchase) {
        this.ticketPaymentOrderId = purchasedTicketResult.getPayUExtOrderId()
        this.purchasedTicketResult = purchasedTicketResult
        isPaymentStarted = false
        returnToCountPurchaseTime()
        if (purchasedTicketResult.isFutureTicket() && view.viewContext() != null) {
            if (CityCache.getInstance().getCity(view.viewContext())
                    .cityPurchaseType != CityPurchaseType.MANUAL
            ) {
                view.showWeekendTicketMessage(
                    "${view.viewContext()
                        ?.getString(R.string.this_ticket_is_valid_from)} ${
                        DateTimeUtil.getExpirationDate(
                            purchasedTicketResult.getValidFrom()
                        )
                    }"
                )
            } else {
                createOrder()
            }
        } else {
            if (!PaymentRepository.isPaymentActiveTicketInfoHidden(view.viewContext()) && (view.viewContext()
                    ?.let { CityConfig.getInstance(it).city?.getCityPurchaseType() }) != CityPurchaseType.MANUAL
            ) {
                view.showTicketActiveMessage()
            } else if (view.isStopsSwitchOn()) {
                view.showStopTicketMessageInfo()
            } else {
                createOrder()
            }
        }
    }

    /**
     * Hides the overlay and picks a message. NotFound and BadRequest messages go through
     * getTicketOrderErrors. Connectivity, cancellation and payment exceptions show their own
     * message, or unexpected_error when the message is null. Any other error offers the view an
     * action dialog, but only when a context exists.
     */
    override fun onCreateOrderError(throwable: Throwable) {
        view.hideOverlay()
        if (throwable is NotFoundThrowable || throwable is BadRequestThrowable) {
            val strings =
                PaymentRepository.getTicketOrderErrors(throwable.message, view.viewContext())
            val ticketOrderError = strings.toString()
            view.showOrderError(ticketOrderError, ticketPaymentOrderId)
        } else if (throwable is NoConnectivityException) {
            view.showOrderError(
                throwable.let { throwable.message }
                    ?: view.viewContext()?.getString(R.string.unexpected_error).toString()
                , ticketPaymentOrderId
            )
        } else if (throwable is PaymentCanceledException) {
            view.let {
                it.showOrderError(
                    throwable.let { it.message }
                        ?: view.viewContext()?.getString(R.string.unexpected_error).toString(),
                    ticketPaymentOrderId
                )
            }
        } else if (throwable is PaymentErrorException) {
            view.showOrderError(
                throwable.let { it.message }
                    ?: view.viewContext()?.getString(R.string.unexpected_error).toString(),
                ticketPaymentOrderId
            )
        } else {
            view.viewContext()?.getString(R.string.unexpected_error)?.let {
                view.showMakeOrderErrorWithAction(it)
            }
        }
    }

    /**
     * Builds a PurchaseOrder from the selected method and the form fields, then dispatches by
     * method type. Google Pay fetches a token and holds the order until it arrives, BLIK adds the
     * entered code, and the other known types submit directly. Undefined, -1 or null types show
     * the default error.
     */
    override fun createOrder() {
        view.showProgressBarPayment()
        view.hidePaymentTimer()
        val profileId = UserCache.getInstance().userProfileId(view.viewContext())
        isPaymentStarted = true

        // Every value below comes from the selector's selected method, so nothing is ordered
        // without a selector.
        if (view.getPaymentSelector() == null) {
            return
        }

        val selectedPaymentMethod = view.getPaymentSelector()?.selectedMethod
        val paymentCityConfigInfoId = selectedPaymentMethod?.paymentCityConfigId
        val paymentMethodId = selectedPaymentMethod?.paymentMethodId
        val paymentMethodType = selectedPaymentMethod?.paymentMethodType
        val paymentCityPaymentMethodId = selectedPaymentMethod?.paymentCityMethodId
        // The same choice as in checkForTicket, except that with the switch on the API id is used
        // even when it is null.
        val ticketTypeId =
            if (view.isStopsSwitchOn()) apiTicketId else ticketType?.getId()

        val sideNumber: String = view.getSideNumberEditText()
        val nameAndSurname: String = view.getNameAndSurname()
        val transportType: String? = view.getTransportType()
        val lineNumber: String? = view.getLineNumber()
        val storedKatowiceResponse: GZMVehicleCheckResponse? = katowiceStoredData

        // A stored profile id of -1 means no profile and is sent as null. Stop reference data is
        // sent only while the stops switch is on.
        val purchaseOrder = PurchaseOrder(
            paymentCityConfigInfoId,
            paymentMethodId,
            paymentMethodType,
            paymentCityPaymentMethodId,
            ticketTypeId,
            numberOfTickets,
            katowiceData = storedKatowiceResponse,
            sideNumber = sideNumber,
            lineNumber = lineNumber,
            nameAndSurname = nameAndSurname,
            transportType = transportType,
            stopTicketReferenceData = view.isStopsSwitchOn().let {
                if (it) {
                    stopTicketReferenceData
                } else {
                    null
                }
            },
            companyId = selectedPaymentMethod?.companyId,
            isQrCodeScanned = isLublinSideNumberEnterTypeFromQr,
            countryPrefix = UserCache.getInstance().getPhonePrefixCountryName(view.viewContext()).getCountryPrefixViaCountryName(),
            userProfileDataId = if (profileId != -1) profileId else null,
            ticketsIds = ticketsIds
        )

        // Registers the current activity, the provider and this presenter as callback before any
        // PaymentWrapper call below.
        PaymentWrapper.init(view.getViewActivity(), getCurrentPaymentProvider(), this)

        when (paymentMethodType) {
            PaymentType.GOOGLE_PAY.type -> {
                continueTransactionOrder = purchaseOrder

                val currentTicketType = ticketType
                if (ticketCount != null && currentTicketType != null) {
                    // selectedPaymentMethod cannot be null here, since its type matched
                    // GOOGLE_PAY. The token is requested for numberOfTickets; ticketCount is only
                    // checked for null.
                    PaymentWrapper.getGooglePayToken(
                        currentTicketType,
                        numberOfTickets,
                        selectedPaymentMethod!!.extraParam1,
                        null,
                        selectedPaymentMethod
                    )
                } else {
                    showDefaultError()
                }

            }
            PaymentType.BLIK.type -> {
                purchaseOrder.blikData = BlikData(view.getPaymentSelector()?.getBlikCode())
                orderTicketWithPurchaseOrder(purchaseOrder)
            }
            PaymentType.BLIK_ONE_CLICK.type,
            PaymentType.PAY_BY_LINK.type,
            PaymentType.CARD.type,
            PaymentType.WALLET.type,
            PaymentType.COMPANY_PAYMENT.type,
            PaymentType.COMPANY_PAYMENT_NO_LIMIT.type -> {
                orderTicketWithPurchaseOrder(purchaseOrder)
            }
            PaymentType.UNDEFINED.type, -1, null -> {
                view.showOrderError(getDefaultErrorMessage(), ticketPaymentOrderId)
            }
        }
    }

    /**
     * Sends the payment request after logging add-to-cart and view-cart. A response stores the
     * order id, expiration and status notifications. The payment is then either treated as
     * completed at once, or the status websocket is connected and the provider payment starts from
     * its connect callback.
     */
    private fun orderTicketWithPurchaseOrder(purchaseOrder: PurchaseOrder) {
        if (compositeSubscription?.isUnsubscribed != false) {
            compositeSubscription = CompositeSubscription()
        }

        // Without a context no request is sent and no feedback is shown.
        view.viewContext()?.also {
            getAnalyticsItem()?.let { analyticsTicketItem ->
                Analytics.logAddToCart(analyticsTicketItem)
                Analytics.logViewCart(analyticsTicketItem)
            }
            compositeSubscription?.add(
                NewPaymentRepository.createPayment(
                    it,
                    purchaseOrder
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<PaymentDataResponse>() {
                        override fun onNext(paymentDataResponse: PaymentDataResponse?) {
                            super.onNext(paymentDataResponse)
                            getAnalyticsItem()?.let { analyticsTicketItem ->
                                Analytics.logBeginCheckout(analyticsTicketItem)
                            }
                            if (paymentDataResponse != null) {

                                ticketPaymentOrderId = paymentDataResponse.purchaseOrderId
                                // A missing expiration becomes now plus 180 seconds, formatted for
                                // the API.
                                ticketOrderExpirationDate =
                                    paymentDataResponse.orderExpirationDate
                                        ?: DateTimeUtil.getStringDateToSendToApi(
                                            DateTime.now().plusSeconds(
                                                THREE_MINUTES_IN_SECONDS
                                            )
                                        )
                                paymentsStatusNotifications = paymentDataResponse.paymentStatusNotifications
                                // Each notification in the response changes the processing text
                                // through the view, scheduled on the view's lifecycle scope.
                                paymentStatusNotificationManager = PaymentStatusNotificationManager()
                                paymentStatusNotificationManager?.schedulePaymentStatusNotifications(paymentDataResponse.paymentStatusNotifications,view.lifecycleScope()){ card ->
                                    view.changeProcessingValue(card)
                                }

                                // Immediate completion skips starting the websocket and goes
                                // straight to status monitoring.
                                if (paymentDataResponse.isCompletedImmediately == true) {
                                    startPaymentSettledSubscription(true)
                                } else {
                                    view.viewContext()?.let { context ->
                                        PaymentStatusWebsocket.connect(
                                            context,
                                            paymentDataResponse.webSocketToken.orEmpty()
                                        ) {
                                            PaymentWrapper.pay(purchaseOrder, paymentDataResponse)
                                        }
                                    } ?: { PaymentWrapper.pay(purchaseOrder, paymentDataResponse) } // not invoked without a view context
                                }
                            } else {
                                showDefaultError()
                            }
                        }

                        override fun onError(throwable: Throwable?) {
                            super.onError(throwable)
                            // Without a message, the default error is shown and isPaymentStarted
                            // keeps its value. With a message, the flag is cleared and the message
                            // is shown.
                            if (throwable?.message.isNullOrEmpty()) {
                                showDefaultError()
                            } else {
                                isPaymentStarted = false
                                view.showOrderError(
                                    throwable?.message ?: getDefaultErrorMessage(),
                                    ticketPaymentOrderId
                                )
                            }
                        }
                    })
            )
        }
    }

    /**
     * Called with no purchase object after a successful web payment, transfer or continued
     * transaction. With no order id it reports unexpected_error; otherwise it starts monitoring
     * the order.
     */
    private fun onCreateOrderSuccess(purchase: TicketPurchase?) {
        view.showProcessingOverlay()
        view.hidePaymentTimer()
        if (ticketPaymentOrderId.isNullOrEmpty()) {
            view.viewContext()?.getString(R.string.unexpected_error)?.let {
                view.showOrderError(
                    it,
                    purchase?.getPayUExtOrderId()
                )
            }
        } else {
            startPaymentSettledSubscription(false)
        }
    }

    /**
     * Watches an order's final status through three channels: websocket status events, a single
     * check 5 seconds later, and resume while monitorForResult is set. The websocket is started
     * only when the payment was not completed from a notification. A failure to start it is
     * caught, so the delayed check still runs.
     */
    private fun startPaymentSettledSubscription(isCompletedFromNotification: Boolean) {
        if(!isCompletedFromNotification){
            try {
                PaymentStatusWebsocket.start()
            } catch (t: Throwable) {

            }
        }



        (view.getViewActivity()).runOnUiThread{
            view.viewContext()?.getString(R.string.payment_processing)?.let {
                view.changeProcessingValue(it)
            }
        }

        // Stops the countdown and marks the payment as started, so the timer cannot expire an
        // order that is already being settled.
        stopRunningTimer()
        view.showProcessingOverlay()
        monitorForResult = true

        // Records the order with its ticket name and expiration in TransactionCache; settlement
        // success and settlement error both remove it again.
        ticketPaymentOrderId?.let { orderId ->
            view.viewContext()?.let { context ->
                TransactionCache().insertTransactionId(
                    orderId,
                    ticketType?.getName() ?: "",
                    ticketOrderExpirationDate
                        ?: DateTimeUtil.getStringDateToSendToApi(DateTime.now().plusSeconds(30)),
                    context
                )
            }
        }

        // When the checked order has an expiration, schedules the default error for that moment on
        // a single-thread executor. shutdown stops new submissions but still lets the already
        // scheduled task run.
        if (purchasedTicketResult?.getExpirationDate() != null) {
            val expirationExecutor = Executors.newSingleThreadScheduledExecutor()
            orderExpirationExecutor = expirationExecutor.schedule(
                Runnable {
                    view.showOrderError(
                        getDefaultErrorMessage(),
                        purchasedTicketResult?.getPayUExtOrderId()
                    )
                },
                DateTimeUtil.getTimeSecondsBetweenNowAndDate(
                    DateTimeUtil.getDateFromStringUTC(purchasedTicketResult?.getExpirationDate())
                ).toLong(),
                TimeUnit.SECONDS
            )
            expirationExecutor.shutdown()
        }

        // Each status event updates the processing text from its code, using -1 when the code is
        // missing. A COMPLETED code triggers a status check marked as coming from a notification.
        PaymentStatusWebsocket.onEvent(
            PAYMENT_STATUS_UPDATE_EVENT,
            { status: WebsocketPaymentStatus? ->
                (view.getViewActivity()).runOnUiThread {
                    view.changeProcessingValue(
                        view.getViewActivity().getString((status?.status ?: -1).paymentLastStatusValue()))
                }
                if (status?.status == PaymentConfirmationStatus.COMPLETED.status) {
                    checkIfPayment(true)
                }
            },
            WebsocketPaymentStatus::class.java
        )
        // Delayed check 5 seconds later, marked as not coming from a notification; it is cancelled
        // if a final status arrives first.
        checkExecutor = Executors.newSingleThreadScheduledExecutor()
            .schedule(
                Runnable { checkIfPayment(false) },
                5,
                TimeUnit.SECONDS
            )
    }

    /**
     * Asks the server for the order status with the order id, the expiration and whether a
     * notification triggered the check. When the response says checking can stop, the tickets are
     * saved once, the pending check is cancelled, the order is settled and the websocket is
     * disconnected. When the response asks to keep checking, this observer only updates the
     * processing text.
     */
    private fun checkIfPayment(isCompletedFromNotification: Boolean) {
        if (compositeSubscription?.isUnsubscribed != true) {
            compositeSubscription = CompositeSubscription()
        }

        monitorForResult = true

        // Falls back to the application context, so the check still runs without the view's
        // context.
        val context = view.viewContext() ?: view.getViewActivity().applicationContext


        // A null order id is sent as an empty string.
        val statusOrder = StatusOrder(
            purchaseOrderId = ticketPaymentOrderId ?: "",
            orderExpirationDate = ticketOrderExpirationDate ?: DateTimeUtil.getStringDateToSendToApi(
                DateTime.now().plusSeconds(THREE_MINUTES_IN_SECONDS)
            ),
            isFromNotification = isCompletedFromNotification
        )

        checkIfPaymentSettled = NewPaymentRepository.checkOrderStatus(
            context,
            statusOrder
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<StatusOrderResponse>() {
                override fun onNext(status: StatusOrderResponse) {
                    super.onNext(status)

                    // Shows translatedStatus, or message when the translation is empty.
                    view.getViewActivity().runOnUiThread {
                        view.changeProcessingValue(
                            status.translatedStatus
                                .ifEmpty { status.message }
                        )
                    }

                    status.let {
                        if (!it.shouldContinueChecking) {
                            view.viewContext()?.apply {
                                // The flag is set before the insert, so a second final response
                                // skips it.
                                if (!isTicketSaved) {
                                    isTicketSaved = true
                                    TicketsRepository.insertPurchasedTickets(
                                        this,
                                        it.tickets,
                                        it.hasActivationTickets,
                                        it.ticketForActivation
                                    )
                                }
                            }
                            // Cancels the pending 5-second check unless it has already run.
                            checkExecutor?.run {
                                if (!isDone) {
                                    checkExecutor?.cancel(true)
                                }
                            }

                            onPaymentSettledSuccess(it)
                            PaymentStatusWebsocket.disconnect()
                        }
                    }
                }

                // Errors that arrive after the tickets are saved are ignored. Otherwise a null
                // throwable is replaced with a descriptive one, and stop-ticket purchases log
                // extra detail. The failure is recorded with a websocket or polling label,
                // depending on what triggered the check.
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    if(!isTicketSaved) {
                        val thr =
                            throwable ?: PaymentErrorThrowable("Error while checking order status")

                        if (view.isStopsSwitchOn()) {
                            logMTPurchaseWithStopsError(thr)
                        }
                        Analytics.logPaymentError(null)
                        onPaymentSettledError(thr)

                        FirebaseCrashlytics.getInstance().recordException(
                            PaymentExceptions(
                                thr,
                                if (isCompletedFromNotification) PaymentExceptions.PaymentExceptionMessages.WEBSOCKET_CHECK_PAYMENT_SETTLED_EXCEPTION else PaymentExceptions.PaymentExceptionMessages.CHECK_PAYMENT_SETTLED_EXCEPTION,
                                getPhoneNumber()
                            )
                        )
                    }
                }
            })

        // Added to the composite so that pause cancels the check; checkIfPaymentSettled keeps a
        // handle so settlement can remove it.
        compositeSubscription?.add(checkIfPaymentSettled)
    }

    /**
     * Sends stop-ticket failures to crash logging with the request, the stop reference (or a note
     * that it is null) and the error text. For a ResponseThrowable the error body text is read,
     * and if that read throws IOException the text stays "unexpected error". Other errors use a
     * generic request label and their own message.
     */
    private fun logMTPurchaseWithStopsError(e: Throwable) {
        var purchaseError = "unexpected error"
        val stopTicketReferenceDataString = "stop ticket reference == null"

        if (e is ResponseThrowable) {
            try {
                purchaseError = e.errorResponse!!.errorBody()!!.string()
            } catch (ignored: IOException) {
            }

            view.viewContext()?.let {
                AppCrashlytics.logStopTicketPurchaseError(
                    it,
                    e.errorResponse?.raw()?.request?.toString() ?: "uknown request",
                    stopTicketReferenceData?.toString() ?: stopTicketReferenceDataString,
                    purchaseError
                )
            }
        } else {
            view.viewContext()?.let {
                AppCrashlytics.logStopTicketPurchaseError(
                    it,
                    "purchase request",
                    stopTicketReferenceData?.toString() ?: stopTicketReferenceDataString,
                    e.message ?: purchaseError
                )
            }
        }
    }

    /**
     * Closes out a final status. It stops monitoring, drops the transaction record, refreshes
     * widgets, clears lastStatus and resets the session of any stored city lock. Afterwards the
     * websocket is disconnected and the BUY_DATE push topic is saved, whether or not the status
     * was COMPLETED.
     */
    private fun onPaymentSettledSuccess(response: StatusOrderResponse) {
        // Removing it from the composite also unsubscribes it.
        compositeSubscription?.remove(checkIfPaymentSettled)
        monitorForResult = false

        // Read now, so the observer receives the returning-user state as it was when the order
        // settled.
        val isUserIsNotReturning: Boolean =
            !UserCache.getInstance().isUserTypeReturning(view.viewContext())
        ticketPaymentOrderId?.let { orderId ->
            view.viewContext()?.let { context ->
                TransactionCache().removeTransactionId(orderId, context)
            }
        }

        setUpActiveTicketWidgetIfCan()
        lastStatus = null
        // A stored city lock has its session reset and is saved back.
        CityRepository.getCityLock(view.viewContext())?.apply {
            resetSession()
            CityRepository.saveCityLock(view.viewContext(), this)
        }

        // Only a COMPLETED status logs the purchase and hands the response to
        // OnPaymentSettledSuccessObserver. Any other final status shows its message only while a payment
        // is flagged as started.
        if (response.statusCode == PaymentConfirmationStatus.COMPLETED.status) {
            // Logs the purchase with the stop-priced ticket when the stop price is in use with the
            // switch on, otherwise with the base ticket, counted by numberOfTickets.
            if (useApiPrice && view.isStopsSwitchOn()) {
                apiTicketType?.let {
                    Analytics.logPurchase(
                        it.toAnalyticsItem(numberOfTickets),
                        ticketPaymentOrderId ?: ""
                    )
                }
            } else {
                ticketType?.let {
                    Analytics.logPurchase(
                        it.toAnalyticsItem(numberOfTickets),
                        ticketPaymentOrderId ?: ""
                    )
                }
            }
            Analytics.paymentSuccessEvent()
            getAnalyticsItem()?.let { analyticsTicketItem ->
                Analytics.logPurchase(
                    analyticsTicketItem,
                    ticketPaymentOrderId ?: ""
                )
            }
            Analytics.logSinglePurchased()
            if (view.isStopsSwitchOn() && stopTicketReferenceData != null) {
                Analytics.paymentWithStopTicketSelected()
            }
            // Stops the countdown so it cannot expire the finished order.
            stopRunningTimer()
            if (compositeSubscription?.isUnsubscribed != false) {
                compositeSubscription = CompositeSubscription()
            }

            // Hands the settled response, this presenter and the city to
            // OnPaymentSettledSuccessObserver. Subscribing on a new thread and observing on main
            // delivers it on the main thread.
            val city = getCity()
            compositeSubscription?.add(
                Observable
                    .just(response)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(
                        OnPaymentSettledSuccessObserver(
                            isUserIsNotReturning,
                            this,
                            response,
                            city
                        )
                    )
            )

        } else if (isPaymentStarted) {
            // Clearing the flag afterwards means a second final response for the same order shows
            // no second dialog.
            Analytics.logPaymentError(response.errorCode)
            view.showOrderError(
                response.message,
                ticketPaymentOrderId
            )
            isPaymentStarted = false
        }

        PaymentStatusWebsocket.disconnect()
        saveNewBuyTopic(TopicType.BUY_DATE, {})
    }

    /**
     * Persists whether the active-ticket notice is hidden; onCheckOrderSuccess reads this before
     * ordering.
     */
    override fun setWhetherShouldHideMessage(shouldHide: Boolean) {
        PaymentRepository.setPaymentActiveTicketInfoHidden(view.viewContext(), shouldHide)
    }

    override fun doNotShowStopTicketsInfoAgain() {
        PaymentRepository.setDoNotShowStopTicketsInfoAgain(view.viewContext())
    }

    /**
     * Restarts the countdown after a Google Pay error, then maps the intent through
     * googlePayService. When no service is set, it returns an internal-error status.
     */
    override fun handleGooglePayErrorStatus(data: Intent): ErrorStatus {
        returnToCountPurchaseTime()
        return googlePayService?.handleGooglePayErrorStatus(data)
            ?: ErrorStatus.fromGooglePayStatus(Status.RESULT_INTERNAL_ERROR)
    }

    /**
     * True when the list is null, empty or holds more than one ticket: 0 tickets give true, 1
     * gives false, 3 give true.
     */
    private fun areManyTickets(result: TicketPurchaseResult): Boolean {
        return result.getVariousTickets().isNullOrEmpty() || result.getVariousTickets().size != 1
    }

    /**
     * Same rule for a status response's tickets: the purchase counts as many unless exactly one
     * ticket is present.
     */
    internal fun areManyTickets(response: StatusOrderResponse): Boolean {
        return response.tickets.isNullOrEmpty() || response.tickets.size != 1
    }

    /**
     * Drops the transaction record and shows payment_failed for any error except a connectivity
     * error. It then stops the status check and the websocket. monitorForResult stays set, so the
     * next resume checks the status again.
     */
    private fun onPaymentSettledError(throwable: Throwable) {
        ticketPaymentOrderId?.let { orderId ->
            view.viewContext()?.let { context ->
                TransactionCache().removeTransactionId(orderId, context)
            }
        }

        if (compositeSubscription?.isUnsubscribed != false) {
            compositeSubscription = CompositeSubscription()
        }

        // A connectivity failure shows nothing, leaving the order to the check on the next resume.
        if (throwable !is NoConnectivityException) {
            reactOnPaymentSettledError()
        }

        compositeSubscription?.remove(checkIfPaymentSettled)
        PaymentStatusWebsocket.disconnect()
    }

    private fun reactOnPaymentSettledError() {
        PaymentStatusWebsocket.disconnect()
        view.viewContext()?.getString(R.string.payment_failed)?.let {
            view.showOrderError(
                it,
                ticketPaymentOrderId
            )
        }
    }

    /**
     * Passes the Google Pay result to PaymentWrapper to extract the token. A token parse failure
     * is recorded for crash reports and not rethrown, so the held order is not submitted.
     */
    override fun handleGooglePayResultData(intent: Intent?) {
        intent?.let {
            try {
                PaymentWrapper.handleGooglePayToken(it)
            } catch (e: GooglePayTokenResponseException) {
                FirebaseCrashlytics.getInstance().recordException(
                    PaymentExceptions(
                        e,
                        PaymentExceptions.PaymentExceptionMessages.GOOGLE_PLAY_RESULT_DATA_ERROR,
                        getPhoneNumber()
                    )
                )
            }
        }
    }

    /**
     * Check if data is valid
     *
     * @return true - validation was successful, false - otherwise
     */
    private fun isValidData(purchaseOrder: TicketOrder): Boolean {
        // Manual cities need only a chosen payment method and a positive price. Other cities check
        // their fields with short-circuiting &&, so only the first failing field shows its error.
        // GZM cities check only the name and validatePaymentMethod.
        var validationSuccess = true
        if (city?.cityPurchaseType == CityPurchaseType.MANUAL) {
            if (!view.isPaymentMethodChosen()) {
                validationSuccess = false
            }

            if (getPrice() <= 0) {
                validationSuccess = false
            }
        } else {

            validationSuccess = if (view.viewContext()?.let { CityConfig.getInstance(it).isGZM } == true) {
                validateNameAndSurname(purchaseOrder) && validatePaymentMethod()
            } else {
                validateTicketLineNumber(purchaseOrder) && validateTicketSideNumber(purchaseOrder) &&
                        validateTransportTypeName(purchaseOrder) && validateNameAndSurname(purchaseOrder) && view.isPaymentMethodChosen()
            }

            // A price of zero or below fails in every branch, for example the -1 that getPrice
            // returns while a stop price is pending or missing.
            if (getPrice() <= 0) {
                validationSuccess = false
            }
        }

        return validationSuccess
    }


    /**
     * Compares price times ticket count with the balance converted by convertMoneyToValue. A price
     * of 350 and 2 tickets give 700: a converted balance of 650 is too little, while 700 is
     * enough. An empty balance or a missing ticket type gives false, and a shortfall also stops
     * the countdown.
     */
    override fun isEnoughFounds(walletBalance: String): Boolean {
        var isFundsEnough = false

        if (walletBalance.isNotEmpty() && ticketType != null) {
            if ((getPrice() * numberOfTickets) > walletBalance.convertMoneyToValue()) {
                stopRunningTimer()
                isFundsEnough = false
            } else if ((getPrice() * numberOfTickets) <= walletBalance.convertMoneyToValue()) {
                isFundsEnough = true
            }
        }
        // Can only lower a flag that is already set. With too little money a started payment is
        // marked not started; a sufficient balance leaves the flag unchanged.
        if (isPaymentStarted) isPaymentStarted = isFundsEnough

        return isFundsEnough
    }

    /**
     * In GZM cities the line, side and transport checks always pass. Otherwise each check shows or
     * hides its field error based on the order's own validity flag.
     */
    private fun validateTicketLineNumber(purchaseOrder: TicketOrder): Boolean {
        if (view.viewContext()?.let { CityConfig.getInstance(it).isGZM } == true) return true
        return if (purchaseOrder.isTicketLineNumberValid) {
            view.hideNoLineNumberError()
            true
        } else {
            view.showNoLineNumberError()
            false
        }
    }

    private fun validateTicketSideNumber(purchaseOrder: TicketOrder): Boolean {
        if (view.viewContext()?.let { CityConfig.getInstance(it).isGZM } == true) return true
        return if (purchaseOrder.isTicketSideNumberValid) {
            view.hideNoSideNumberError()
            true
        } else {
            view.showNoSideNumberError()
            false
        }
    }

    private fun validateTransportTypeName(purchaseOrder: TicketOrder): Boolean {
        if (view.viewContext()?.let { CityConfig.getInstance(it).isGZM } == true) return true
        return if (purchaseOrder.isTransportTypeNameValid) {
            view.hideNoTransportTypeError()
            true
        } else {
            view.showNoTransportTypeError()
            false
        }
    }

    private fun validateNameAndSurname(purchaseOrder: TicketOrder): Boolean {
        return if (purchaseOrder.isNameAndSurnameValid) {
            view.hideNameAndSurnameError()
            true
        } else {
            view.showNameAndSurnameError()
            false
        }
    }

    /**
     * Reuses the cached ticket type, or loads it by id, then fills the screen. PurchaseTicketTime
     * is created only once, from the first ticket with a positive payment validity time. Errors
     * distinguish a changed city, where cityId is missing or differs from the current id, from a
     * ticket that is no longer active.
     */
    private fun getTicketInfo(ticketId: Int) {
        if (compositeSubscription?.isUnsubscribed != false) {
            compositeSubscription = CompositeSubscription()
        }

        compositeSubscription?.add(
            Observable.just(ticketType)
                .switchMap { ticket: TicketType? ->
                    if (ticket == null) {
                        return@switchMap CityRepository.getTicketType(view.viewContext(), ticketId)
                    } else {
                        return@switchMap Observable.just(ticket)
                    }
                }
                .map { ticket: TicketType ->
                    if (purchaseTicketTime == null && ticket.getPaymentVaildityTime() > 0) {
                        purchaseTicketTime = PurchaseTicketTime(
                            ticket.getPaymentVaildityTime(),
                            ticket.getTimeForChoosePaymentMethod()
                        )
                    }
                    ticket
                }
                .subscribe(object : DefaultObserver<TicketType>() {
                    override fun onNext(ticket: TicketType) {
                        ticketType = ticket
                        // The view-item event is logged once per presenter, not on every resume.
                        if (!isViewItemLogged && ticketType != null) {
                            Analytics.logViewItem(ticketType!!.toAnalyticsItem(null))
                            isViewItemLogged = true
                        }
                        setTicketTypeValues()
                    }

                    override fun onError(e: Throwable?) {
                        val currentId = CityRepository.getCityId(view.viewContext())
                        if (cityId == null || cityId != currentId) {
                            view.viewContext()
                                ?.getString(R.string.no_ticket_in_city, cityName)
                                ?.let { view.noTicketType(it, true) }
                        } else {
                            view.viewContext()?.getString(R.string.not_active_ticket)
                                ?.let { view.noTicketType(it, false) }
                        }
                    }
                })
        )
    }

    /**
     * Starts at 1, so only the first payment method change marks the payment as selected for the
     * timer. disableTimeChange raises the counter, so changes after it leave the timer alone.
     */
    private var numberOfPaymentMethodChangeListener = 1
    override fun updatePurchaseTimer() {
        if (numberOfPaymentMethodChangeListener <= 1) {
            purchaseTicketTime?.isPaymentSelected = true
            numberOfPaymentMethodChangeListener++
        }
    }

    override fun disableTimeChange() {
        numberOfPaymentMethodChangeListener++
    }

    /**
     * Besides hiding and cancelling the countdown, marks a payment as started. Timer completion is
     * then ignored until returnToCountPurchaseTime or an error path clears the flag.
     */
    override fun stopRunningTimer() {
        view.hidePaymentTimer()
        isPaymentStarted = true
        countDownSubscription?.unsubscribe()

        if (countDownSubscription != null) {
            countDownSubscription = null
        }
    }

    /**
     * Acts only while the fragment is visible. A timer that is not running gets a new start time
     * and the current payment method choice. A running timer restarts from now only when
     * shouldReset is set. startPurchaseTimer then attaches the ticking subscription if none is
     * live.
     */
    override fun handlePurchaseTicketTimer(shouldReset: Boolean) {
        if (view.isFragmentVisible())
            purchaseTicketTime?.let { time ->
                if (!time.isTimerRunning) {
                    time.setStartTime()
                    time.isPaymentSelected = view.isPaymentMethodChosen()
                } else if (shouldReset) {
                    // Removing it from the composite unsubscribes it, so startPurchaseTimer builds
                    // a new one.
                    countDownSubscription?.remove(paymentTimerSubscription)
                    time.setStartTime()
                }

                startPurchaseTimer()
            }
    }

    /**
     * Clears the started flag before restarting, so the restarted countdown can expire the order
     * again.
     */
    override fun returnToCountPurchaseTime() {
        isPaymentStarted = false
        startPurchaseTimer()
    }

    /**
     * Runs the once-a-second countdown, only for non-manual cities. The stream ends when the time
     * left drops to 0 or below. Completion expires the order only when no payment has started.
     */
    private fun startPurchaseTimer() {
        if (countDownSubscription == null || compositeSubscription?.isUnsubscribed == true) {
            countDownSubscription = CompositeSubscription()
        }
        if (purchaseTicketTime != null && CityCache.getInstance().getCity(view.viewContext())
                .cityPurchaseType != CityPurchaseType.MANUAL
        ) {
            // KATOWICE cities count from the QR scan instead. The configured completion time, or
            // 60 when missing, is reduced by the seconds DateTimeUtil reports since the stored
            // scan time, or since now when none is stored. With 60 and 20 seconds reported, both
            // timer values become 40.
            if (CityCache.getInstance().getCity(view.viewContext()) != null && enumToCityType(
                    CityCache.getInstance().getCity(view.viewContext()).cityType
                ) == CityType.KATOWICE
            ) {
                val timeToCompletePayment =
                    view.viewContext()?.let { CityConfig.getInstance(it).city?.timeForCompletePaymentAfterQrScan }
                        ?: 60
                val katowiceTicketScanTime =
                    UserCache.getInstance().getKatowiceQrCodeScanTime(view.viewContext())

                val result = timeToCompletePayment - DateTimeUtil.getTimeSecondsBetweenNowAndDate(
                    DateTime.parse(
                        if (katowiceTicketScanTime.isNullOrEmpty()) {
                            DateTimeUtil.getNowDateInUTC()
                        } else katowiceTicketScanTime
                    )
                )

                purchaseTicketTime = PurchaseTicketTime(result, result)
                purchaseTicketTime?.isPaymentSelected = true
            }

            // Creates the ticking stream only when none is live, so repeated calls never run two
            // countdowns at once.
            if (paymentTimerSubscription == null || paymentTimerSubscription?.isUnsubscribed == true) {
                purchaseTicketTime?.isPaymentSelected = view.isPaymentMethodChosen()

                view.showTimer(true)

                // calculateTimeLeft is read from the purchaseTicketTime field on each tick, so
                // replacing that object changes the count from the next tick on.
                paymentTimerSubscription =
                    Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map { purchaseTicketTime!!.calculateTimeLeft() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeWhile { time -> time > 0 }
                        .subscribe(object : DefaultObserver<Int>() {
                            override fun onNext(time: Int) {
                                super.onNext(time)

                                view.updatePayActionTimeLeft(time.toLong(), purchaseTicketTime!!.getPurchaseTime())
                                Log.e("TEST", time.toString())
                            }

                            override fun onError(e: Throwable?) {

                            }

                            override fun onCompleted() {
                                if (!isPaymentStarted) {
                                    handlePurchaseTimerCompleted()
                                }
                                super.onCompleted()
                            }
                        })
            }
            countDownSubscription?.add(paymentTimerSubscription)
        }
    }

    /**
     * With city locking enabled, a simple-timer city first gets two warnings with the payment
     * timeout dialog: blockedTimes goes from 0 to 1, then from 1 to 2. From blockedTimes 2, or
     * without a lock or the simple timer flow, setCityLock saves 2, or 9 in KATOWICE. Cities
     * without locking get onOrderTimeout.
     */
    private fun handlePurchaseTimerCompleted() {
        if (isCityLockWhenExceedTimeToStartOrder()) {
            val cityLock = CityRepository.getCityLock(view.viewContext())
            if (cityLock != null && cityLock.blockedTimes < 2 && cityConfig != null && cityConfig!!.isSimpleTimerFlow) {
                cityLock.incrementBlockedTimes()
                CityRepository.saveCityLock(view.viewContext(), cityLock)

                view.viewContext()?.resources?.getString(R.string.order_timeout_title)?.let {
                    view.viewContext()?.let { context ->
                        view.onCityLock(
                            it, context.resources.getString(R.string.payment_timeout)
                        )
                    }
                }
                return
            }

            var cityLockTimes = 2
            view.viewContext()?.let { context ->
                CityCache.getInstance().getCity(context)?.let { city ->
                    if (enumToCityType(city.cityType) == CityType.KATOWICE) {
                        cityLockTimes = 9
                    }
                }
            }
            setCityLock(cityLockTimes)
            view.viewContext()?.resources?.getString(R.string.order_timeout_title)?.let {
                view.viewContext()?.let { context ->
                    view.onCityLock(
                        it, context.resources.getString(R.string.order_timeout_message_for_dialog)
                    )
                }
            }
        } else {
            view.onOrderTimeout()
        }
    }

    /**
     * False when the view has no context.
     */
    override fun isCityPaymentTimerVisible(): Boolean {
        return view.viewContext()?.let {
            CityRepository.isCityPaymentTimerVisible(it)
        } == true
    }

    private fun isCityLockWhenExceedTimeToStartOrder(): Boolean {
        return view.viewContext()?.let {
            CityRepository.isCityLockWhenExceedTimeToStartOrder(
                view.viewContext()
            )
        } == true
    }

    /**
     * In non-manual, non-GZM cities, shows the line, side and transport inputs the ticket offers,
     * with pickers where required. The side number becomes required only when the ticket demands
     * it; the line number becomes required whenever it is shown. The name field depends only on
     * the ticket, and the count and unit price are shown last.
     */
    private fun setTicketTypeValues() {
        val ticketType = this.ticketType
        val isGZM = view.viewContext()?.let { CityConfig.getInstance(it).isGZM } == true
        ticketType?.let {
            if (CityCache.getInstance().getCity(view.viewContext())
                    .cityPurchaseType != CityPurchaseType.MANUAL
            ) {
                if (it.isLineNumberAvailable() && !isGZM) {
                    view.showLineNumberView()
                    isLineNumberRequired = true
                    if (it.isCityIsLinePickRequired()) {
                        view.showLinePicker()
                    }
                }

                if (it.isSideNumberAvailable() && !isGZM) {
                    isSideNumberRequired = it.isSideNumberRequired()
                    if (CityCache.getInstance() != null && CityCache.getInstance()
                            .getCity(view.viewContext()) != null
                        && CityCache.getInstance().getCity(view.viewContext()).isSidePickRequired
                    ) {
                        view.showSideNumberViewWithPicker()
                    } else {
                        view.showSideNumberView()
                    }
                }

                if (it.isTransportTypeAvailable() && !isGZM) {
                    view.showTransportTypeView()
                    view.showTransportTypePicker()
                }
            }

            if (it.isNameAndSurnameAvailable()) {
                view.showNameAndSurnameView()
            }

            showNumberOfTickets()
            view.setVisuals(it, "${CurrencyUtil.getReadableFormatFromPenny(getPrice())} x ", null)
        }
    }

    override fun isTicketHaveNumericLine(): Boolean {
        return ticketType?.isCityIsLineNumericOnly() ?: false
    }

    /**
     * True only when the ticket both restricts side numbers to digits and offers a side number at
     * all.
     */
    override fun isSideNumberNumericOnly(): Boolean {
        return ticketType?.isCitySideNumberNumericOnly()?.takeIf { it }?.let {
            ticketType?.isSideNumberAvailable() ?: false
        } ?: false
    }

    /**
     * Falls back to 10 characters without a ticket type.
     */
    override fun getLineInputLength(): Int {
        return ticketType?.getCityMaxLineLength() ?: 10
    }

    override fun getLineList(): List<LineItem> {
        return ticketType?.getLineList() ?: emptyList()
    }

    /**
     * @return list of side numbers to pick
     */
    override fun getSideNumberList(): List<LineItem> {
        // Builds picker items from the names in the cached city's side list, using an empty name
        // for null. The list is empty when there is no cached city or no side list.
        val sideNumberList: MutableList<LineItem> = ArrayList()
        if (CityCache.getInstance() != null && CityCache.getInstance()
                .getCity(view.viewContext()) != null
        ) {
            val apiSideNumbersList = CityCache.getInstance()
                .getCity(view.viewContext())
                .oneTimeTicketSideList
            val isApiSideListAvailable: Boolean =
                apiSideNumbersList != null && !apiSideNumbersList.isEmpty()
            if (isApiSideListAvailable) {
                CityCache.getInstance()
                    .getCity(view.viewContext())
                    .oneTimeTicketSideList
                    ?.map { sideName: OneTimeTicketSide ->
                        sideNumberList.add(
                            LineItem(
                                sideName.name.orEmpty(),
                                "",
                                0
                            )
                        )
                    }
            }
        }
        return sideNumberList
    }

    /**
     * One picker item per transport type of the ticket; the list is empty without a ticket type.
     */
    override fun getTransportTypeList(): List<LineItem> {
        val transportTypeList: MutableList<LineItem> = ArrayList()
        ticketType?.getTransportTypesList()?.map { transportTypeName: TransportType ->
            transportTypeList.add(
                LineItem(
                    transportTypeName.transportTypeName.orEmpty(),
                    "",
                    0
                )
            )
        }
        return transportTypeList
    }

    /**
     * Capped at the city's maximum per purchase: with a maximum of 5, the count stops at 5 and the
     * plus button is disabled there.
     */
    override fun increaseNumberOfTickets() {
        ticketType?.let {
            if (numberOfTickets < it.getCityMaxTicketInSinglePurchase()) {
                numberOfTickets++
            }
            showNumberOfTickets()
        }
    }

    /**
     * Never goes below 1, and the minus button is enabled only above 1.
     */
    override fun decreaseNumberOfTickets() {
        if (numberOfTickets != 1) {
            numberOfTickets--
        }
        showNumberOfTickets()
    }

    /**
     * The total is numberOfTickets times getPrice: 3 tickets at 350 format 1050 pennies.
     */
    private fun showNumberOfTickets() {
        if (ticketType != null) {
            view.setNumberOfTickets(
                numberOfTickets.toString(),
                (CurrencyUtil.getReadableFormatFromPenny(numberOfTickets * getPrice())).toString()
            )
        }
        view.enableMinusButton(numberOfTickets > 1)
        ticketType?.getCityMaxTicketInSinglePurchase()?.let {
            // The plus button is disabled only at exactly the maximum.
            view.enablePlusButton(numberOfTickets != it)
        }
    }

    /**
     * Validate line number
     *
     * @param lineNumber line number to check
     * @return true if entered line number is valid, otherwise false
     */
    override fun isLineNumberValid(lineNumber: String): Boolean {
        return if (lineNumber.isEmpty()) {
            view.showNoLineNumberError()
            false
        } else {
            view.hideNoLineNumberError()
            true
        }
    }

    /**
     * Validate side number
     *
     * @param sideNumber side number to check
     * @param sideNumberConfiguration config
     * @return true if is enterend side number is valid, otherwise false
     */
    override fun isSideNumberValid(
        sideNumber: String,
        sideNumberConfiguration: SideNumberConfiguration?
    ): Boolean {
        // Needs a non-empty value at least minLength characters long: with minLength 3, "12" fails
        // and "123" passes. Without a configuration, any non-empty value passes.
        return if (sideNumber.isEmpty() || !(sideNumber.length >= sideNumberConfiguration?.minLength ?: 0)) {
            view.showNoSideNumberError()
            false
        } else {
            view.hideNoSideNumberError()
            true
        }
    }

    /**
     * Validate ticket transport type
     *
     * @param transportType transport type to pick
     * @return true if transport type is picked, false otherwise
     */
    override fun isTransportTypeValid(transportType: String): Boolean {
        return if (transportType.isEmpty()) {
            view.showNoTransportTypeError()
            false
        } else {
            view.hideNoTransportTypeError()
            true
        }
    }

    override fun isNameAndSurnameValid(nameAndSurname: String): Boolean {
        return if (nameAndSurname.isEmpty()) {
            view.showNameAndSurnameError()
            false
        } else {
            view.hideNameAndSurnameError()
            true
        }
    }

    /**
     * Validate if payment method was chosen
     *
     * @return true if payment method is chosen, false otherwise
     */
    override fun validatePaymentMethod(): Boolean {
        // The hint shown depends on availability and shouldShowPaymentMethods, but the result
        // depends only on isMethodSelected. A selected but unavailable method shows the method
        // list and still returns true.
        if (view.getPaymentSelector()?.isMethodSelected() == true && view.getPaymentSelector()
                ?.isMethodAvailable() == true
        ) {
            view.hideNoPaymentMethodError()
        } else {
            if (view.getPaymentSelector()?.shouldShowPaymentMethods == true) {
                view.showPaymentMethodsToSelect()
            } else {
                if (view.getPaymentSelector()?.isMethodSelected() == true && view.getPaymentSelector()
                        ?.isMethodAvailable() == false
                ) {
                    view.showPaymentMethodsToSelect()
                } else {
                    view.hideNoPaymentMethodError()
                }
            }
        }
        return view.getPaymentSelector()?.let { it.isMethodSelected() } == true
    }

    /**
     * BLIK needs an entered code, while BLIK one-click and any other defined type pass. UNDEFINED
     * fails, and no selected method returns false without touching the error view. Both BLIK types
     * are logged to analytics.
     */
    override fun validateBlikPaymentMethod(): Boolean {
        val selectedPaymentMethod = view.getPaymentSelector()?.selectedMethod
        if (selectedPaymentMethod != null) {
            val paymentMethodType = selectedPaymentMethod.paymentMethodType

            if (paymentMethodType == PaymentType.BLIK.type) {
                paymentMethodType?.let { logUserBlikType(it) }
                if (view.getPaymentSelector()?.isBlikCodeProvided() == true) {
                    view.hideNoPaymentMethodError()
                    return true
                } else {
                    view.showNoPaymentMethodError()
                }
            } else if (paymentMethodType == PaymentType.BLIK_ONE_CLICK.type) {
                paymentMethodType?.let { logUserBlikType(it) }
                view.hideNoPaymentMethodError()
                return true
            } else if (paymentMethodType == PaymentType.UNDEFINED.type) {
                view.showNoPaymentMethodError()
                return false
            } else {
                view.hideNoPaymentMethodError()
                return true
            }
        }
        return false
    }

    /**
     * BLIK maps to the new-code event; every other type maps to the saved-code event.
     */
    private fun logUserBlikType(paymentMethodType: Int) {
        val blikType =
            if (paymentMethodType == PaymentType.BLIK.type) FirebaseEventType.BLIK_NEW_CODE else FirebaseEventType.BLIK_SAVED_USED
        val blikBundle = android.os.Bundle().apply {
            putString(
                FirebaseEventType.blikPaymentType,
                blikType
            )
        }
        Analytics.blikPaymentMethod(blikBundle)
    }

    /**
     * Clears the temporary vehicle data before saving the lock value.
     */
    private fun setCityLock(cityLockTimes: Int) {
        UserCache.getInstance().resetKatowiceTempData(view.viewContext())
        CityRepository.saveCityLock(view.viewContext(), cityLockTimes)
    }

    override fun clearHubConnection() {
        PaymentStatusWebsocket.disconnect()
    }

    /**
     * Reflects isPaymentStarted, which stopRunningTimer also sets, so it is true during order
     * checks as well as payments.
     */
    override fun isPaymentProcessing(): Boolean {
        return isPaymentStarted
    }

    /**
     * For example, 2 tickets at 350 give 700.0.
     */
    override fun transactionValue(): Double {
        return (numberOfTickets * getPrice()).toDouble()
    }

    override fun getKatowiceData(): GZMVehicleCheckResponse? {
        return katowiceStoredData
    }

    override fun isLineNumberRequired() = isLineNumberRequired

    override fun isSideNumberRequired() = isSideNumberRequired

    /**
     * Checks the stop-based price for a trip. With valid stops, line and trip, the API is asked,
     * with two retries. Its ticket, price, id and description become the stop-priced values, and
     * the stop reference is built when the switch is on. With incomplete input the API price stays
     * -1 but useApiPrice is set, so with the switch on getPrice returns -1 and updatePrices shows
     * the price error.
     */
    override fun calculatePrice(
        startStopId: Int,
        endStopId: Int,
        lineCode: String,
        tripId: String?
    ) {
        // Reset first, so a failed or pending check leaves no earlier price behind.
        apiPrice = -1

        if (startStopId.isNotNullOrDefault(-1) && endStopId.isNotNullOrDefault(
                -1
            ) && lineCode.isNotEmpty() && !tripId.isNullOrEmpty()
        ) {
            if (compositeSubscription?.isUnsubscribed != false) {
                compositeSubscription = CompositeSubscription()
            }

            compositeSubscription?.apply {
                view.viewContext()?.apply {
                    if (startStopId == -1 || endStopId == -1 || tripId.isNullOrEmpty()) {
                        showDefaultError()
                        return
                    }

                    ticketType?.let {
                        val priceCheckBody = StopTicketPriceCheckBody(
                            startStopId.toString(),
                            endStopId.toString(),
                            tripId,
                            it.getId()
                        )

                        add(lannovik.lannovik.repositories.TicketsRepository.checkStopTicketPrice(this, priceCheckBody)
                            .retry(2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : DefaultObserver<TicketType>() {
                                // Failures are only logged, with city and phone when a context
                                // exists. apiPrice stays -1, so while useApiPrice is set the price
                                // fails validation.
                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    view.viewContext()?.let { context ->
                                        "Error calculating price: ${e?.message ?: "unexpected"}".let { msg ->
                                            AppCrashlitycs.logErrorWithCityAndPhone(
                                                msg,
                                                CityConfig.getInstance(context).cityName,
                                                UserCache.getInstance().getPhone(context)
                                            )
                                        }
                                    } ?: AppCrashlitycs.logErrorWithCity(
                                        e?.message ?: "Error calculating price",
                                        "Rybnik"
                                    )
                                }

                                override fun onNext(t: TicketType?) {
                                    super.onNext(t)
                                    apiTicketType = t
                                    apiPrice = t?.getPrice()
                                    apiTicketId = t?.getId()
                                    apiDescription = t?.getDescription()
                                    useApiPrice = true
                                    t?.toAnalyticsItem(null)?.let {
                                        Analytics.logViewItem(
                                            it
                                        )
                                    }

                                    stopTicketReferenceData = if (view.isStopsSwitchOn()) {
                                        StopTicketReferenceData(
                                            startStopId.toString(),
                                            view.fromStartStopName(),
                                            endStopId.toString(),
                                            view.toStopName(),
                                            tripId,
                                            lineCode
                                        )
                                    } else {
                                        null
                                    }
                                    updatePrices(startStopId, endStopId, lineCode, tripId)
                                }
                            }))
                    }
                }
            }
        } else {
            useApiPrice = true
            updatePrices(startStopId, endStopId, lineCode, tripId)
        }
    }

    /**
     * With a positive price, shows the unit price and description; otherwise asks the view to show
     * the price error, passing a flag computed from the inputs. The count and total are refreshed
     * either way. onPriceUpdate always fires, even without a ticket type.
     */
    override fun updatePrices(
        startStopId: Int?,
        endStopId: Int?,
        lineCode: String?,
        tripId: String?
    ) {
        ticketType?.let {
            if (getPrice() > 0) {
                view.setVisuals(
                    it,
                    "${CurrencyUtil.getReadableFormatFromPenny(getPrice())} x ",
                    getTicketDescription()
                )
            } else {
                view.showPriceError(
                    !startStopId.isNotNullOrDefault(-1) && endStopId.isNotNullOrDefault(
                        -1
                    ) && !lineCode.isNullOrEmpty() && !tripId.isNullOrEmpty()
                )
            }

            view.setNumberOfTickets(
                numberOfTickets.toString(),
                (CurrencyUtil.getReadableFormatFromPenny(numberOfTickets * getPrice())).toString()
            )
        }

        view.onPriceUpdate()
    }

    /**
     * Picks the unit price in pennies. It uses the base ticket price when the stop price is not in
     * use or the switch is off, otherwise apiPrice, then the API ticket's price, and -1 for
     * anything missing. With useApiPrice false the result is the ticket's price, such as 400; in
     * use with apiPrice 320 it is 320; with no ticket type it is -1.
     */
    private fun getPrice() = when {
        !useApiPrice || !view.isStopsSwitchOn() -> ticketType?.getPrice() ?: -1
        apiPrice != null -> apiPrice
        else -> apiTicketType?.getPrice()
    } ?: -1

    /**
     * The API description is used only when the stop price is in use, the switch is on and a
     * description came back.
     */
    private fun getTicketDescription(): String {
        return when {
            !useApiPrice || !view.isStopsSwitchOn() || apiDescription == null -> {
                ticketType?.getDescription().orEmpty()
            }
            else -> apiDescription!!
        }
    }

    override fun selectedCityConfig(): CityConfig? {
        return cityConfig
    }

    /**
     * Stop tickets need a city that passes isMTCityType and a ticket that allows a stop-based
     * price.
     */
    override fun isStopTicketAvailable(): Boolean {
        return isMTCityType(cityConfig?.city?.getCityType()) &&
                (ticketType?.isReducePriceByStopPossible() ?: false)
    }

    /**
     * Returns false only when stop tickets are possible, the switch is on and no stop reference
     * has been built.
     */
    override fun isStopDataReferenceCorrect(): Boolean {
        return !isStopTicketAvailable() || !view.isStopsSwitchOn() || stopTicketReferenceData != null
    }

    /**
     * Sends the report as a STOP_TICKET_REPORT email with the user's phone number appended. An
     * empty list or a missing email object shows the failure message without sending. Completion
     * shows success, and any error shows failure.
     */
    override fun reportProblem(list: List<Any>) {

        if (list.isEmpty()) {
            view.showMessage(R.string.report_send_fail)
        } else {
            view.showProcessingOverlay(true)

            if (compositeSubscription?.isUnsubscribed != false) {
                compositeSubscription = CompositeSubscription()
            }

            val emailObj =
                list.toEmailObject(
                    ReportProblemType.STOP_TICKET_REPORT
                )

            emailObj?.apply {
                compositeSubscription?.add(
                    UserRepository.reportError(view.viewContext(),
                        emailTitle,
                        "${emailContent}. User:${getPhoneNumber()}",
                        null
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DefaultObserver<Void?>() {
                            override fun onError(throwable: Throwable?) {
                                super.onError(throwable)
                                this@TicketPaymentPresenter.view.showMessage(R.string.report_send_fail)
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                this@TicketPaymentPresenter.view.showMessage(R.string.report_send_success)
                            }
                        })
                )
            } ?: view.showMessage(R.string.report_send_fail)


        }
    }

    /**
     * Uses the API ticket when the stop price is in use with the switch on, otherwise the base
     * ticket, counted by numberOfTickets. Returns null when that ticket is missing.
     */
    private fun getAnalyticsItem(): AnalyticsTicketItem? {
        return when {
            useApiPrice && view.isStopsSwitchOn() -> {
                apiTicketType?.toAnalyticsItem(numberOfTickets)
            }

            else -> {
                ticketType?.toAnalyticsItem(numberOfTickets)
            }
        }
    }

    /**
     * Without a context the callback runs at once; with one, it runs when updateBuyStatusTag
     * completes.
     */
    override fun saveNewBuyTopic(newTopic: TopicType, callback: () -> Unit) {
        view.viewContext()?.apply {
            PushTagsRepository.updateBuyStatusTag(this, newTopic) {
                callback.invoke()
            }
        } ?: run { callback.invoke() }
    }

    /**
     * A QR scan sends the code, with newlines removed, for a server check. A valid, available code
     * fills the side number; a valid but unavailable code shows an order error. An invalid code
     * shows an error dialog, and an unsuccessful response shows an order error. Typed input
     * becomes the side number directly.
     */
    override fun checkLublinQrCode(qrCode: String, fromQrType: Boolean) {
        // Remembered for createOrder, which sends it as isQrCodeScanned.
        isLublinSideNumberEnterTypeFromQr = fromQrType

        if (fromQrType) {
            if (compositeSubscription?.isUnsubscribed != false) {
                compositeSubscription = CompositeSubscription()
            }

            val context = view.viewContext()
            val compSubs = compositeSubscription
            if (context != null && compositeSubscription != null) {
                compSubs!!.add(
                    NewPaymentRepository.checkLublinQrCode(
                        context,
                        QrCodeBody(qrCode.replace("\n", ""))
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object :
                            DefaultObserver<ApiResponse<LublinQrCodeCheckResponse>>() {
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                view.hideOverlay()
                            }

                            override fun onNext(response: ApiResponse<LublinQrCodeCheckResponse>) {
                                super.onNext(response)
                                if (response.isSuccess && response.data != null) {
                                    if (response.data!!.isQrCodeValid) {
                                        if (response.data!!
                                                .isAvailable == false
                                        ) {
                                            view.showOrderError(response.message ?: getDefaultErrorMessage())
                                        } else {
                                            view.setSideNumber(
                                                response.data!!
                                                    .sideNumber ?: ""
                                            )
                                            view.hideOverlay()
                                        }
                                    } else if (!response.data!!.isQrCodeValid) {
                                        view.showErrorDialog(
                                            response.message ?: getDefaultErrorMessage()
                                        )
                                        view.hideOverlay()
                                    }
                                } else {
                                    view.showOrderError(response.message ?: getDefaultErrorMessage())
                                    view.hideOverlay()
                                }
                            }
                        })
                )
            } else {
                showDefaultError()
            }
        } else {
            view.setSideNumber(qrCode)
        }
    }

    /**
     * Unlike the Lublin check, the code becomes the side number with no server check; the QR flag
     * is still recorded for the order.
     */
    override fun checkPoznanQrCode(qrCode: String, fromQrType: Boolean) {
        isLublinSideNumberEnterTypeFromQr = fromQrType
        view.setSideNumber(qrCode)
    }

    /**
     * Returns false in every case, leaving back-key handling to the caller.
     */
    override fun handleBackKey(): Boolean {
        return false
    }

}
