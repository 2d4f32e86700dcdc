/*
 * Wraps the backend's payment and wallet calls in RxJava 1 observables: listing payment methods,
 * adding or removing cards, creating payments and polling order or top-up status. Each method gets
 * its request from ApiConnector.getInstance and logs any developer message to Crashlytics as a
 * non-fatal. It then turns the loosely typed responseData into a model class by writing it to JSON
 * with Gson and parsing it back. Payment creation passes through proceedResponse, which maps HTTP
 * codes and unsuccessful bodies to typed errors. Order polling repeats every five seconds until
 * the server says to stop. When an order completes, it either flags the ticket list or schedules
 * an exact alarm shortly before the first ticket expires.
 */
package lannovik.lannovik.repositories

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

import retrofit2.Response

import rx.Observable

import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentErrorThrowable
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppCrashlytics
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.broadcasts.LocalNotificationReceiver
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.exceptions.BadRequestThrowable
import lannovik.lannovik.exceptions.NoPaymentInfo
import lannovik.lannovik.exceptions.NotAcceptableThrowable
import lannovik.lannovik.exceptions.NotFoundThrowable
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.ApiResponse
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.TicketOrder
import lannovik.lannovik.model.TransactionHistory
import lannovik.lannovik.model.WalletInfo
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.model.payment.LublinQrCodeCheckResponse
import lannovik.lannovik.model.payment.StatusOrder
import lannovik.lannovik.model.payment.StatusOrderResponse
import lannovik.lannovik.model.payment.StatusOrderWalletResponse
import lannovik.lannovik.model.paymentsMethods.P24MobileVersion
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentMethods
import lannovik.lannovik.model.paymentsMethods.RemoveCardBody
import lannovik.lannovik.model.purchase.PurchaseOrder
import lannovik.lannovik.model.purchase.TicketPurchase
import lannovik.lannovik.model.purchase.WebSocketNegotiation
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.service.tickets.TicketListStateInteractor
import lannovik.lannovik.utils.payments.PaymentConfirmationStatus

/**
 * All members live in the companion object, and the class keeps no fields.
 */
@Suppress("UNCHECKED_CAST")
class NewPaymentRepository {

    companion object {

        /**
         * Calls ApiConnector directly, with no developer-message logging and no conversion.
         */
        fun negotiateWebsocketData(context: Context, webSocketToken: String): Observable<WebSocketNegotiation> {
            return ApiConnector.getInstance(context).negotiateWebsocketData(context, webSocketToken)
        }

        /**
         * A body with isSuccess not true emits null, not an error, so subscribers must handle a
         * null value.
         */
        fun getPaymentMethods(context: Context): Observable<PaymentMethods?> {
            return ApiConnector.getInstance(context).getPaymentMethods().flatMap {
                var response: PaymentMethods? = null
                if (it.isSuccess == true) {
                    response = convertToPaymentMethods(it)
                }

                // This runs whatever isSuccess was, so failed responses are reported as well.
                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }

                Observable.just(response)
            }
        }

        /**
         * Same flow as getPaymentMethods, against the wallet endpoint.
         */
        fun getWalletPaymentMethods(context: Context): Observable<PaymentMethods?> {
            return ApiConnector.getInstance(context).getWalletPaymentMethods().flatMap {
                var response: PaymentMethods? = null
                if (it.isSuccess == true) {
                    response = convertToPaymentMethods(it)
                }

                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }

                Observable.just(response)
            }
        }

        /**
         * Flattens the top-level items into one list: a plain item adds its payMethod and a
         * directory item adds all its methods. It then emits the method flagged isCurrent, or
         * NoPaymentInfo when nothing is usable.
         */
        fun getSelectedPaymentMethod(context: Context): Observable<PaymentMethod> {
            return ApiConnector.getInstance(context).getPaymentMethods().flatMap {
                var paymentMethods: PaymentMethods? = null

                if (it.isSuccess == true) {
                    val jsonString = Gson().toJson(it.responseData)
                    paymentMethods = Gson().fromJson(jsonString, PaymentMethods::class.java)
                }

                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }

                val paymentMethodsList = mutableListOf<PaymentMethod>()

                paymentMethods?.methodsList?.forEach {
                    if (!it.isDirectory) {
                        it.payMethod?.let { payMethod -> paymentMethodsList.add(payMethod) }
                    } else {
                        it.directory?.methods?.let { methods -> paymentMethodsList.addAll(methods) }
                    }
                }
                // No payment available when every item has an inactive payMethod and a directory without active methods
                val isPaymentUnavailable = paymentMethods?.methodsList?.all { methodItem ->
                    val hasActivePayMethod = methodItem.payMethod?.isActive == true
                    // An item without a directory gives null here, and null == true is false. So
                    // one such item makes the all check false, even if its payMethod is inactive.
                    val hasNoActiveDirectoryMethod = methodItem.directory?.methods?.none { it.isActive == true } == true
                    !hasActivePayMethod && hasNoActiveDirectoryMethod
                } == true

                // all on an empty methodsList is true, so an empty list ends in NoPaymentInfo. A
                // null list gives null == true, which is false, so it falls through to first on an
                // empty list.
                if (isPaymentUnavailable) {
                    Observable.error(NoPaymentInfo())
                } else{
                    // If no flattened method has isCurrent true, first throws
                    // NoSuchElementException, and flatMap turns that into onError.
                    Observable.just(paymentMethodsList.first { method -> method.isCurrent == true })
                }
            }
        }

        /**
         * Flattens the list the same way as getSelectedPaymentMethod, but picks by paymentMethodId
         * and ignores whether the method is active or current.
         */
        fun getSelectedRefreshedPaymentMethod(context: Context, paymentMethodId: String): Observable<PaymentMethod> {
            return ApiConnector.getInstance(context).getPaymentMethods().flatMap {
                var paymentMethods: PaymentMethods? = null

                if (it.isSuccess == true) {
                    val jsonString = Gson().toJson(it.responseData)
                    paymentMethods = Gson().fromJson(jsonString, PaymentMethods::class.java)
                }

                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }

                val paymentMethodsList = mutableListOf<PaymentMethod>()

                // Without a methods list the stream fails with NoPaymentInfo
                paymentMethods?.methodsList?.let { methodsList ->
                    methodsList.forEach {
                        if (!it.isDirectory) {
                            it.payMethod?.let { payMethod -> paymentMethodsList.add(payMethod) }
                        } else {
                            it.directory?.methods?.let { methods -> paymentMethodsList.addAll(methods) }
                        }
                    }

                    // An id that matches nothing makes first throw, so the stream ends with
                    // NoSuchElementException rather than NoPaymentInfo.
                    Observable.just(paymentMethodsList.first { method -> method.paymentMethodId == paymentMethodId })
                } ?: Observable.error<PaymentMethod>(NoPaymentInfo())
            }
        }

        /**
         * Searches only the top-level payMethod entries of the wallet list, not directory
         * contents, for the ADD_CARD type.
         */
        fun getCardPosId(context: Context): Observable<String> {
            return ApiConnector.getInstance(context).getWalletPaymentMethods().flatMap {
                var paymentMethods: PaymentMethods? = null
                if (it.isSuccess == true) {
                    val jsonString = Gson().toJson(it.responseData)
                    paymentMethods = Gson().fromJson(jsonString, PaymentMethods::class.java)
                }

                it.developerMessage?.let { message ->
                    logDeveloperMessage(message, context)
                }

                // Emits null when the response failed, or when the match has no payMethod or no
                // externalPosId. A present list with no ADD_CARD entry makes first throw instead.
                Observable.just(paymentMethods?.methodsList?.first { method -> method.payMethod?.paymentMethodType == PaymentType.ADD_CARD.type }?.payMethod?.externalPosId)
            }
        }

        /**
         * providerName defaults to "UNDEFINED" and token to an empty value when the caller gives
         * none.
         */
        fun addNewCard(context: Context, token: String = "", providerName: String? = "UNDEFINED",
                       cityPaymentConfigId: Int? = null, isWalletCharge: Boolean): Observable<PaymentDataResponse?> {
            // cityPaymentConfigId stays null unless given, and isWalletCharge goes to the API call
            // rather than into this body.
            val mobileVersion = P24MobileVersion(
                    providerName = providerName,
                    token = token,
                    cityPaymentConfig = cityPaymentConfigId,
            )

            return ApiConnector.getInstance(context).addNewCard(mobileVersion, isWalletCharge).flatMap {
                it.developerMessage?.let { message ->
                    logDeveloperMessage(message, context)
                }

                // A failed response emits null here, not an error.
                var paymentDataResponse: PaymentDataResponse? = null
                if (it.isSuccess == true) {
                    val responseJson = Gson().toJson(it.responseData)

                    paymentDataResponse = Gson().fromJson(responseJson, PaymentDataResponse::class.java)
                }
                Observable.just(paymentDataResponse)
            }
        }

        /**
         * Emits the model unchanged after logging, so the caller has to interpret isSuccess.
         */
        fun removeCard(context: Context, card: RemoveCardBody): Observable<BaseModel?> {
            return ApiConnector.getInstance(context).removeCard(card).flatMap {
                it?.developerMessage?.let { message ->
                    logDeveloperMessage(message, context)
                }

                Observable.just(it)
            }
        }

        /**
         * Creates the payment, logs bodies that report failure, then maps the response through
         * proceedResponse and converts the result to PaymentDataResponse.
         */
        fun createPayment(context: Context, purchaseOrder: PurchaseOrder): Observable<PaymentDataResponse> {
            return ApiConnector.getInstance(context).createPayment(purchaseOrder)
                    .flatMap {
                        // Logging happens only for an HTTP-successful response whose body has
                        // isSuccess false. The text falls back from developerMessage to message to
                        // a fixed string.
                        val model = it.body() as BaseModel?
                        if (it.isSuccessful && model != null) {
                            if (model.isSuccess == false) {
                                AppCrashlytics.logCreatePaymentError(
                                        context,
                                        purchaseOrder.toString(),
                                        it.body().toString(),
                                        model.developerMessage ?: model.message ?: "Unexpected payment create error"
                                )
                            }
                        }

                        // The outcome comes from proceedResponse alone; the logging above does not
                        // change what is emitted.
                        proceedResponse(it)
                    }
                    .flatMap {
                        // Reached only when proceedResponse emitted responseData, which the Gson
                        // round trip turns into PaymentDataResponse.
                        Observable.just(convertToPaymentDataResponse(it))
                    }
        }

        /**
         * Calls ApiConnector directly, with no logging or conversion.
         */
        fun checkPaymentPossible(context: Context, ticketOrder: TicketOrder): Observable<BaseModel> {
            return ApiConnector.getInstance(context).checkOrderPossible(ticketOrder)
        }

        fun checkOrderStatus(context: Context, statusOrder: StatusOrder): Observable<StatusOrderResponse> {
            // Counts the repeats. The deferred lambda captures it, so each resubscription reads
            // the current value.
            var calledTime = 0

            // defer builds a fresh request for each subscription, so the copied flags follow
            // calledTime. Subscriptions 1 to 6 see 0 to 5 and send false; the 7th and later see 6
            // or more and send true.
            var observable = Observable.defer {
                ApiConnector.getInstance(context).checkOrderStatus(
                        statusOrder.copy(
                                isFromNotification = calledTime > 5,
                                forceDbCheck = calledTime > 5
                        )
                ).distinctUntilChanged().flatMap {
                    val model = it.data as StatusOrderResponse
                    // Only a finished, completed order that has tickets touches the ticket list.
                    // tickets is non-empty in this branch, so first() has an element.
                    if (!model.shouldContinueChecking &&
                            model.statusCode == PaymentConfirmationStatus.COMPLETED.status &&
                            model.tickets.isNotEmpty()) {
                        // Activation tickets only flag the list. Otherwise an expiry alarm is set
                        // for the first ticket and the list is flagged without sending.
                        if (model.hasActivationTickets && model.ticketForActivation != null) {
                            TicketListStateInteractor.getInstance().setShouldChangeList()
                        } else {
                            createExpirationNotification(context, model.tickets.first())
                            TicketListStateInteractor.getInstance().setShouldChangeListWithoutSend()
                        }
                    }
                    Observable.just(model)
                }
            }

            // Polling is set up for ordinary calls and for forced DB checks. A call from a
            // notification without forceDbCheck is not repeated.
            if (!statusOrder.isFromNotification || statusOrder.forceDbCheck) {
                // Each time the previous request completes, calledTime goes up by one and a
                // five-second timer runs before the next subscription.
                observable = observable.repeatWhen { obs ->
                    obs.flatMap { _ ->
                        calledTime++
                        Observable.timer(5, TimeUnit.SECONDS)
                    }
                }
            }

            // takeUntil passes on the first response with shouldContinueChecking false, then
            // unsubscribes, which also ends the repeat loop.
            return observable.takeUntil { !it.shouldContinueChecking }
        }

        /**
         * Same proceedResponse and conversion path as createPayment, but without logging failed
         * bodies.
         */
        fun createWalletPayment(context: Context, purchaseOrder: PurchaseOrder): Observable<PaymentDataResponse> {
            return ApiConnector.getInstance(context).createWalletPayment(purchaseOrder)
                    .flatMap {
                        proceedResponse(it)
                    }
                    .flatMap {
                        Observable.just(convertToPaymentDataResponse(it))
                    }
        }

        /**
         * A missing responseData emits null. isSuccess is not checked here.
         */
        fun getWalletInfo(context: Context): Observable<WalletInfo?> {
            return ApiConnector.getInstance(context).getWalletInfo().flatMap {
                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }
                val walletInfo = it.responseData?.let { response -> convertToWalletInfo(response) }
                Observable.just(walletInfo)
            }
        }

        /**
         * Converts responseData to a list of transactions, or emits null when there is no data.
         */
        fun getUserTransactions(context: Context): Observable<List<TransactionHistory>?> {
            return ApiConnector.getInstance(context).getUserTransactions().flatMap {
                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }
                val transactions = it.responseData?.let { data -> convertToTransactionHistory(data) }
                Observable.just(transactions)
            }
        }

        fun getWalletTopUpStatus(context: Context, purchaseOrderId: String): Observable<StatusOrderWalletResponse?> {
            return ApiConnector.getInstance(context).getWalletTopUpStatus(purchaseOrderId).flatMap {
                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }
                val statusOrderWalletResponse = it.responseData?.let { data -> convertToStatusOrderWalletResponse(data) }
                // The analytics error is logged only for completed top-ups that ended canceled or
                // rejected. Pending or successful statuses are emitted without it.
                if (statusOrderWalletResponse != null && statusOrderWalletResponse.isCompleted) {
                    if (statusOrderWalletResponse.paymentStatus == PaymentConfirmationStatus.CANCELED.status ||
                        statusOrderWalletResponse.paymentStatus == PaymentConfirmationStatus.REJECTED.status) {
                        Analytics.logPaymentError(statusOrderWalletResponse.errorCode)
                    }
                }

                Observable.just(statusOrderWalletResponse)
            }
        }

        /**
         * Logs the developer message and passes the whole ApiResponse through unchanged.
         */
        fun checkLublinQrCode(context: Context, code: QrCodeBody): Observable<ApiResponse<LublinQrCodeCheckResponse>> {
            return ApiConnector.getInstance(context).checkLublinQrCode(code).flatMap {
                it.developerMessage?.let { message -> logDeveloperMessage(message, context) }
                Observable.just(it)
            }
        }

        /**
         * Turns a raw Retrofit response into either its responseData or a typed error, depending
         * on the HTTP code and the body's isSuccess flag.
         */
        private fun proceedResponse(response: Response<*>): Observable<*> {
            return try {
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // A 200 is cast to BaseModel, and isSuccess true emits responseData as the
                        // single item.
                        val model = response.body() as BaseModel
                        if (model.isSuccess == true) {
                            Observable.just(model.responseData)
                        } else {
                            // A null or empty message becomes an empty string in
                            // PaymentErrorThrowable.
                            if (model.message.isNullOrEmpty()) {
                                Observable.error(PaymentErrorThrowable(""))
                            } else {
                                Observable.error(PaymentErrorThrowable(model.message))
                            }
                        }

                    }
                    // Both 400 and 404 read the error body text into their typed throwables.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        val errorBody = response.errorBody()!!
                        Observable.error(errorBody.string()?.let { body ->
                            BadRequestThrowable(body)
                        })
                    }
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorBody = response.errorBody()!!
                        Observable.error(errorBody.string()?.let { body ->
                            NotFoundThrowable(body)
                        })
                    }
                    HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                        // A 406 also sends 1 on the DefaultRxBusResult bus before failing, so that
                        // bus's subscribers get it as well as the error.
                        DefaultRxBusResult.getInstance().send(1)
                        Observable.error(NotAcceptableThrowable())
                    }
                    else -> {
                        // Any other status fails with a bare Throwable that carries no detail.
                        Observable.error(Throwable())
                    }
                }
            } catch (e: IOException) {
                // Reading the error body can throw IOException, which becomes the same bare
                // Throwable.
                Observable.error<Any>(Throwable())
            }
        }

        /**
         * Records the message as a non-fatal Crashlytics exception, together with the phone number
         * from UserCache.
         */
        private fun logDeveloperMessage(message: String, context: Context) {
            val userPhone = UserCache.getInstance().getPhone(context)
            FirebaseCrashlytics.getInstance().recordException(PaymentExceptions(message, userPhone))
        }

        /**
         * responseData has no concrete type, so it is written back to JSON and parsed into the
         * target class. The other converters use the same round trip.
         */
        private fun convertToPaymentDataResponse(it: Any?): PaymentDataResponse {
            val responseJson = Gson().toJson(it)
            return Gson().fromJson(responseJson, PaymentDataResponse::class.java)
        }

        private fun convertToPaymentMethods(it: BaseModel): PaymentMethods {
            val responseJson = Gson().toJson(it.responseData)
            return Gson().fromJson(responseJson, PaymentMethods::class.java)
        }

        private fun convertToWalletInfo(it: Any?): WalletInfo {
            val responseJson = Gson().toJson(it)
            return Gson().fromJson(responseJson, WalletInfo::class.java)
        }

        private fun convertToTransactionHistory(it: Any?): List<TransactionHistory> {
            val responseJson = Gson().toJson(it)
            // TypeToken keeps the List element type, which a plain class literal would lose to
            // erasure.
            val listType = object : TypeToken<List<TransactionHistory>>() {}.type
            val listTransactionHistory = Gson().fromJson<List<TransactionHistory>>(responseJson, listType)
            // Copies the parsed items into a new mutable list.
            val result: MutableList<TransactionHistory> = mutableListOf()
            listTransactionHistory.forEach {
                result.add(it)
            }
            return result
        }

        /**
         * Public, unlike the other converters, and it takes the whole BaseModel rather than its
         * responseData.
         */
        fun convertToTicketPurchase(responseData: BaseModel): TicketPurchase {
            val responseJson = Gson().toJson(responseData.responseData)
            return Gson().fromJson(responseJson, TicketPurchase::class.java)
        }

        private fun convertToStatusOrderWalletResponse(data: Any): StatusOrderWalletResponse {
            val responseJson = Gson().toJson(data)
            return Gson().fromJson(responseJson, StatusOrderWalletResponse::class.java)
        }

        private fun tryParseVersion(): Int {
            var version = 1

            try {
                version = "6".toInt()
            } catch (e: Exception) {
            }
            return version
        }

        /**
         * A null ticket schedules nothing.
         */
        private fun createExpirationNotification(context: Context, ticket: VariousTicket?) {
            ticket?.let {
                // From API 31, exact alarms need permission. When canScheduleExactAlarms is false,
                // the alarm is skipped without any error.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
                    alarmManager?.let { manager ->
                        if (manager.canScheduleExactAlarms()) {
                            scheduleNotification(context, it)
                        }
                    }
                } else {
                    // Earlier versions schedule without that check.
                    scheduleNotification(context, it)
                }
            }
        }

        private fun scheduleNotification(context: Context, ticket: VariousTicket) {
            val intent = Intent(context, LocalNotificationReceiver::class.java)
            // Hashing the ticket id gives the same request code for the same ticket. With
            // FLAG_UPDATE_CURRENT, a repeat call updates that PendingIntent, and the alarm set
            // with it replaces the earlier one.
            val requestCode = ticket.oneTimeTicket.id.hashCode()
            // Current milliseconds truncated to Int, so the id changes between calls but can be
            // negative.
            val notificationId = System.currentTimeMillis().toInt()
            intent.action = "lannovik.lannovik.broadcasts.LocalNotificationReceiver"
            intent.putExtra("ticket_name", ticket.ticketName)
            intent.putExtra("ticket_id", ticket.oneTimeTicket.id)
            intent.putExtra("ticket_notification_id", notificationId)

            // From Android 12, a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing match.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
            // (90 + 90) * 1000 is 180,000 ms, so the alarm fires three minutes before expiry. For
            // example, an expiration at 1,000,000 ms gives 820,000 ms.
            val t1: Long = ticket.expirationDateTime.millis - (90 + 90) * 1000

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall-clock time and wakes the device, and the AllowWhileIdle variant
            // still fires in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t1, pendingIntent)
        }
    }
}
