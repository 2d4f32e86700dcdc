/*
 * Wraps each payment-related PaymentService call in a cold Flow of Resource values, with
 * Resource.Loading emitted first and then whatever toResultFlow yields for that call. Most methods
 * use a flow builder that forwards toResultFlow with emitAll and shifts the work to
 * Dispatchers.IO. Some methods also catch exceptions and emit them as a Resource.Error.
 * checkOrderStatus also refreshes the stored tickets through ticketsRepositoryImpl once a payment
 * has settled as paid. The QR code and promotion checks use callbackFlow and stay open after their
 * result until the collector cancels. The unchecked-cast suppression is there for the cast of the
 * payment methods collector in getPurchasePaymentMethods.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import lannovik.lannovik.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.services.PaymentService
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.repository.PurchasesRepository
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.aaaredesign.api.toResultFlow
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.LublinQrCodeCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo
import lannovik.lannovik.aaaredesign.payments.WebSocketNegotiation
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus

class PurchasesRepositoryImpl(
    private val context: Context,
    internal val paymentService: PaymentService,
    private val appDataStore: AppDataStore,
    internal val ticketsRepositoryImpl: TicketsRepositoryImpl,
    private val authenticationKeysProvider: AuthenticationKeysProvider,
    private val lannovikCrashlytics: LannovikCrashlytics
) : PurchasesRepository {

    /**
     * Loading comes from the outer flow. The inner flow then runs emitPaymentMethods on IO, and
     * its values go to a PurchasesPaymentMethodsCollector built around this outer collector, so
     * what reaches the caller is whatever that collector re-emits. The cast to
     * FlowCollector<Resource<Any?>> is unchecked. An exception thrown by the inner flow or by that
     * collector ends in the catch below.
     */
    override suspend fun getPurchasePaymentMethods(paymentsForWallet: Boolean, customCityId: Int?): Flow<Resource<List<PayMethodItem>>> = flow {
        emit(Resource.Loading)
        try {
            // Wallet top-ups ask for the wallet methods, ticket purchases for customCityId's methods;
            // the collector passes on the bare methods list.
            flow {
                emitPaymentMethods(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java),
                    paymentsForWallet, this@PurchasesRepositoryImpl, customCityId)
            }.flowOn(Dispatchers.IO).collect(PurchasesPaymentMethodsCollector(this) as FlowCollector<Resource<Any?>>)
        } catch (e: Exception) {
            // e.message can be null, and the string template then writes the word null after the
            // prefix.
            emit(Resource.Error("Nieoczekiwany błąd: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The caller sees this Loading first, then every value toResultFlow produces, in order. The
     * logErrorType choice affects only how failures are reported; it does not change the values
     * emitted.
     */
    override suspend fun createPayment(createPaymentBody: CreatePaymentBody, walletTopUpPayment: Boolean): Flow<Resource<BaseResponse<CreatePaymentMobileResponse>>> = flow {
        emit(Resource.Loading)
        try {
            // Wallet top-ups and ticket payments are logged under separate error types, so their
            // failures can be told apart in Crashlytics; top-ups have their own endpoint.
            emitAll(toResultFlow(logErrorType = if (walletTopUpPayment) LogErrorType.WALLET else LogErrorType.PAYMENT, lannovikCrashlytics = lannovikCrashlytics, context = context) {
                if (walletTopUpPayment) paymentService.createWalletPayment(createPaymentBody)
                else paymentService.createPayment(createPaymentBody = createPaymentBody)
            }.flowOn(
                    Dispatchers.IO))
        } catch (e: Exception) {
            emit(Resource.Error("Nieoczekiwany błąd: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Passes each result on unchanged, but when a Success carries a paid status it first refreshes
     * the tickets in the data store. Collectors therefore get that Success only after the refresh
     * call has returned.
     */
    override suspend fun checkOrderStatus(checkPaymentStatusBody: CheckPaymentStatusBody): Flow<Resource<BaseResponse<CheckPaymentStatusResponse>>> = flow {
        emit(Resource.Loading)
        try {
            emitAll(toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
                paymentService.checkPaymentStatus(checkPaymentStatusBody)
            }.flowOn(Dispatchers.IO).map {
                when(it) {
                    Resource.Loading -> it
                    is Resource.Success -> {
                        // A status of COMPLETED or CONFIRMED triggers the refresh; any other
                        // status, or a null data, passes through with no refresh. If the refresh
                        // throws, the catch below replaces the success with the status-check error
                        // message.
                        if (it.data.isAuthorized()) ticketsRepositoryImpl.refreshTicketsInDataStore()
                        it
                    }
                    is Resource.Error -> it
                }
            })
        } catch (e: Exception) {
            emit(Resource.Error("Nieoczekiwany błąd sprawdzania statusu: ${e.message}"))
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Same shape as checkOrderStatus but with no status mapping, so a settled wallet top-up does
     * not touch the stored tickets.
     */
    override suspend fun checkWalletTopUpStatus(orderId: String): Flow<Resource<BaseResponse<CheckWalletResponseModel>>> = flow {
        emit(Resource.Loading)
        try {
            emitAll(toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
                paymentService.checkWalletTopUpStatus(orderId)
            }.flowOn(Dispatchers.IO))
        } catch (e: Exception) {
            emit(Resource.Error("Nieoczekiwany błąd sprawdzania statusu: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)



    // Settled as paid (completed or confirmed): the order's tickets exist on the server
    private fun BaseResponse<CheckPaymentStatusResponse>.isAuthorized() =
        data?.status == PaymentConfirmationStatus.COMPLETED.status || data?.status == PaymentConfirmationStatus.CONFIRMED.status

    /**
     * On an exception, the exception's own message is used if it has one. A null message falls
     * back to the localized text behind AppError.UNKNOW_ERROR.
     */
    override suspend fun getWalletInfo(): Flow<Resource<BaseResponse<UserWalletInfo>>> = flow {
        emit(Resource.Loading)
        try {
            emitAll(toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
                paymentService.getWalletInfo()
            }.flowOn(Dispatchers.IO))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: context.getString(AppError.UNKNOW_ERROR.messageId)))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Identical to getWalletInfo except that the wallet is looked up by the given phone number.
     */
    override suspend fun getConnectedUserWalletInfo(phoneNumber: String): Flow<Resource<BaseResponse<UserWalletInfo>>> = flow {
        emit(Resource.Loading)
        try {
            emitAll(toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
                paymentService.getConnectedUserWalletInfo(phoneNumber)
            }.flowOn(Dispatchers.IO))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: context.getString(AppError.UNKNOW_ERROR.messageId)))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * There is no try block here, so an exception thrown while building or collecting the flow
     * reaches the collector instead of becoming a Resource.Error. Failures are logged under
     * PAYMENT_CARDS.
     */
    override suspend fun addNewPaymentCard(addCardBody: AddCardBody): Flow<Resource<BaseResponse<CreatePaymentMobileResponse>>> = flow {
        emit(Resource.Loading)
        emitAll(toResultFlow(logErrorType = LogErrorType.PAYMENT_CARDS, lannovikCrashlytics = lannovikCrashlytics, context = context) {
            paymentService.addNewPaymentCard(addCardBody)
        }.flowOn(Dispatchers.IO))
    }.flowOn(Dispatchers.IO)

    /**
     * Like addNewPaymentCard there is no catch, and errors use the default logErrorType of
     * toResultFlow.
     */
    override suspend fun removePaymentCard(removeCardBody: RemoveCardBody): Flow<Resource<BaseResponse<Boolean>>> = flow {
        emit(Resource.Loading)
        emitAll(toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
            paymentService.removeCard(removeCardBody)
        }.flowOn(Dispatchers.IO))
    }.flowOn(Dispatchers.IO)

    /**
     * Each value from toResultFlow is pushed into the channel with trySend. awaitClose then
     * suspends, so this flow does not complete after the result arrives. It ends only when the
     * collector cancels or the channel is closed.
     */
    override suspend fun checkGZMQrCode(qrCodebody: QrCodeBody): Flow<Resource<GZMVehicleCheckResponse>> = callbackFlow {
        trySend(Resource.Loading)
        toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
            paymentService.checkGZMQrCode(qrCodebody)
        }.flowOn(Dispatchers.IO).collect { trySend(it) }
        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Unwraps the BaseResponse: only isSuccess == true gives Success(data), and that data may be
     * null. false or null gives an Error with the server message. For example, isSuccess = false
     * with message = null yields Resource.Error(""). Like the other callbackFlow methods, it stays
     * open after the result until cancelled.
     */
    override suspend fun checkPromotionAvailable(promotionCheckBody: PromotionCheckBody): Flow<Resource<CheckPromotionResponse?>> = callbackFlow {
        trySend(Resource.Loading)
        toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
            paymentService.checkUserPromotions(promotionCheckBody)
        }.map {
            when(it) {
                Resource.Loading -> Resource.Loading
                is Resource.Success -> if (it.data.isSuccess == true) Resource.Success(it.data.data) else Resource.Error(it.data.message ?: "")
                is Resource.Error -> it
            }
        }.flowOn(Dispatchers.IO).collect { trySend(it) }
        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Same channel pattern as checkGZMQrCode, but the whole BaseResponse is forwarded without
     * unwrapping.
     */
    override suspend fun checkLublinQrCode(qrCodeBody: QrCodeBody): Flow<Resource<BaseResponse<LublinQrCodeCheckResponse>>> = callbackFlow {
        trySend(Resource.Loading)
        toResultFlow(lannovikCrashlytics = lannovikCrashlytics, context = context) {
            paymentService.checkLublinQrCode(qrCode = qrCodeBody)
        }.flowOn(Dispatchers.IO).collect { trySend(it) }
        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * The stored user phone is read before the request, inside the try, so a failure while reading
     * it also becomes the error message. A non-null customUrl replaces the address built from
     * BuildConfig. The caller passes a bare token: for example, authorization "abc" is sent as
     * "Bearer abc", with the phone as xToken.
     */
    override suspend fun negotiateWebsocketData(authorization: String, customUrl: String?): Flow<Resource<WebSocketNegotiation>> = flow {
        emit(Resource.Loading)
        try {
            val phone = appDataStore.userPhone()
            val url = customUrl ?: BuildConfig.backendUrl("https://realtime.example/api/negotiate")
            emitAll(toResultFlow(logErrorType = LogErrorType.BASE, lannovikCrashlytics = lannovikCrashlytics, context = context) {
                paymentService.negotiateWebsocketData(
                    url = url,
                    accessToken = "Bearer $authorization",
                    xToken = phone
                )
            }.flowOn(Dispatchers.IO))
        } catch (e: Exception) {
            emit(Resource.Error("Nieoczekiwany błąd: ${e.message}"))
        }
    }.flowOn(Dispatchers.IO)
}
