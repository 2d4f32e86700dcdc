package lannovik.lannovik.aaaredesign.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.PaymentStandInActivity
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A quick-transfer ticket payment through the web payment screen: paid, cancelled, failed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessPaymentUseCaseTest {
    @get:Rule
    val data = DataLayer()
    private val phone = "500600730"
    private val warsaw = 19
    private lateinit var useCase: ProcessPaymentUseCase
    private lateinit var request: PaymentRequest
    /**
     * Lazy, so the host activity is built only when a test first touches it, after the rule is in
     * place. setup() takes it all the way to resumed, so it can start activities for a result.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun logInAndPickASingleTicket() = runBlocking {
        data.logIn(phone)
        // The cities must be fetched before checkForCityData can load Warsaw's ticket types into
        // Room, which the next lines read.
        data.cities.getCities(forceApiCall = true).result()
        data.cities.checkForCityData(warsaw).result()
        // The !! fails setup if the city has no stored tickets, and first throws if type 1901 is
        // missing.
        val type = data.db.ticketsDao().getAllTicketsForCity(warsaw)!!.first { it.ticketId == 1901L }
        // Only entries carrying a payMethod are kept; the one with id "pbl" matches the
        // PAY_BY_LINK type used in the request below.
        val method = (data.purchases.getPurchasePaymentMethods(false, warsaw).result() as Resource.Success).data
            .mapNotNull { it.payMethod }.first { it.paymentMethodId == "pbl" }
        request = PaymentRequest(PaymentType.PAY_BY_LINK.type, CreatePaymentBody(
            uniqueId = type.uniqueTicketId, ticketType = type.ticketType, ticketTypeId = type.ticketId.toInt(), ticketCount = 1,
            paymentCityConfigId = method.paymentCityConfigId, paymentCityMethodId = method.paymentCityMethodId,
            paymentMethodId = method.paymentMethodId, paymentMethodType = method.paymentMethodType, countryPrefix = "48",
        ))
        useCase = ProcessPaymentUseCase(data.context, data.appDataStore, data.purchases,
            PaymentStatusManager(data.context, PaymentStatusWebsocket(data.context, data.appDataStore, data.purchases)))
    }

    /** Starts the payment; returns once the order is created and the web payment screen is open. */
    private suspend fun CoroutineScope.pay(): ReceiveChannel<PaymentResult> = produce { useCase(activity, request).collect { send(it) } }
        .also { results -> withTimeout(20_000) { while ((results.receive() as? PaymentResult.StatusUpdate)?.status != PaymentConfirmationStatus.CREATED) Unit } }

    /** What the (stand-in) web payment screen opened by the payment answers. */
    private fun webAnswer(status: WebPaymentStatus): Intent {
        WebPaymentService.nextResult = status
        // The use case must have started the web payment screen for a result; if nothing was
        // started this is null and the next line fails.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WebPaymentService.REQUEST_CODE, started.requestCode)
        return shadowOf(Robolectric.buildActivity(PaymentStandInActivity::class.java, started.intent).create().get()).resultIntent
    }

    /** The first result that ends the payment: its error, or the completed status with the bought ticket. */
    private suspend fun ReceiveChannel<PaymentResult>.outcome() = withTimeout(30_000) {
        var r = receive()
        // Status updates other than COMPLETED are skipped. If no Error or COMPLETED status comes
        // within 30 s, withTimeout throws and the test fails.
        while (r !is PaymentResult.Error && (r as? PaymentResult.StatusUpdate)?.status != PaymentConfirmationStatus.COMPLETED) r = receive()
        r
    }

    @Test
    fun aPaidWebPaymentEndsCompletedWithItsTicket() = runBlocking {
        // pay() returns only after CREATED, so the order exists on the backend before it is marked
        // paid.
        val results = pay()
        // Only the check that the screen was started matters here; completion comes from the
        // backend's paid status through the status follow-up.
        webAnswer(WebPaymentStatus.SUCCESS)
        data.backend.markPaid(data.backend.lastOrderId(phone))
        val completed = results.outcome() as PaymentResult.StatusUpdate
        // Type 1901 is the ticket picked in setup, so the completed status carries that order's
        // ticket.
        assertEquals(1901, completed.responseWithTicket!!.boughtSingleTicketsToActivation!!.ticketTypeId)
        // The producer is a child of runBlocking; cancelling it lets the test return instead of
        // waiting on the still-open flow.
        coroutineContext.cancelChildren()
    }

    @Test
    fun aCancelledWebPaymentIsReportedAsCancelledAndTheOrderEndsInAnError() = runBlocking {
        val results = pay()
        // handlePaymentError is called directly with the screen's reply; first() takes its first
        // emission.
        val cancelled = useCase.handlePaymentError(webAnswer(WebPaymentStatus.CANCEL_PAYMENT)).first()
        assertEquals(PaymentResult.Error(PaymentError.ApiError(data.context.getString(R.string.payment_canceled))), cancelled)
        // Once the backend cancels the order, the still-running status follow-up must end in an
        // Error as well.
        data.backend.cancelOrder(data.backend.lastOrderId(phone))
        assertEquals(true, results.outcome() is PaymentResult.Error)
        coroutineContext.cancelChildren()
    }

    @Test
    fun aFailedWebPaymentIsReportedAsAnError() = runBlocking {
        pay()
        val failed = useCase.handlePaymentError(webAnswer(WebPaymentStatus.PAYMENT_ERROR)).first()
        // A failed payment maps to the generic unknown-error message, unlike the cancel case's
        // payment_canceled text.
        assertEquals(PaymentResult.Error(PaymentError.ApiError(data.context.getString(AppError.UNKNOW_ERROR.messageId))), failed)
        coroutineContext.cancelChildren()
    }

    @Test
    fun anOrderThatCannotBeCreatedOpensNoPaymentScreenAndEndsInAnError() = runBlocking {
        // Offline, order creation fails before any request is made.
        data.online(false)
        // pay() is not used because it waits for a CREATED status that never comes here.
        val results = produce { useCase(activity, request).collect { send(it) } }
        assertTrue(results.outcome() is PaymentResult.Error)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        coroutineContext.cancelChildren()
    }
}
