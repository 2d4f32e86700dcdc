package lannovik.lannovik.aaaredesign.payments

import android.app.Activity
import com.payu.android.front.sdk.payment_library_webview_module.web.service.PaymentStandInActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessPaymentUseCaseTest {
    @get:Rule
    val data = DataLayer()

    // A transfer creates the order and opens the payment screen; the screen's cancelled result
    // is reported as cancelled, a result without details as the unknown error; once the payment
    // stand-in settles the order, the status polling reports it completed.
    @Test
    fun transferOpensThePaymentScreenAndItsResultIsRouted() = runBlocking {
        data.logInIn("500600730", 19)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val useCase = ProcessPaymentUseCase(data.context, data.appDataStore, data.purchases,
            PaymentStatusManager(data.context, PaymentStatusWebsocket(data.context, data.appDataStore, data.purchases)))
        val results = CopyOnWriteArrayList<PaymentResult>()
        val request = PaymentRequest(PaymentType.PAY_BY_LINK.type, data.order(19, 1901))
        val job = CoroutineScope(Dispatchers.IO).launch { useCase(activity, request).collect { results += it } }

        val started = withTimeout(20_000) { while (shadowOf(activity).peekNextStartedActivityForResult() == null) Thread.sleep(20); shadowOf(activity).nextStartedActivityForResult }
        assertEquals(PaymentStandInActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(PaymentStandInActivity::class.java, started.intent).setup().get()
        assertEquals(PaymentResult.Error(PaymentError.ApiError(data.context.getString(R.string.payment_canceled))),
            useCase.handlePaymentError(shadowOf(screen).resultIntent).first())
        assertEquals(PaymentResult.Error(PaymentError.ApiError(data.context.getString(AppError.UNKNOW_ERROR.messageId))),
            useCase.handlePaymentError(null).first())

        data.backend.markPaid(data.backend.lastOrderId("500600730"))
        withTimeout(30_000) { while (results.none { (it as? PaymentResult.StatusUpdate)?.status == PaymentConfirmationStatus.COMPLETED }) Thread.sleep(50) }
        job.cancel()
    }
}
