/*
 * Declares the two sides of a wallet top-up screen: a Presenter that takes requests (recharge,
 * BLIK validation, Google Pay start, card listing and removal, lifecycle calls) and a View that
 * exposes its Context and Activity and takes display and result updates. Default argument values
 * are set here, and Kotlin forbids overriding implementations from redeclaring them.
 */
package lannovik.lannovik.fragments.electronicPurse

import android.app.Activity
import android.content.Context
import android.content.Intent
import pl.welrilin.p24lib.google_pay.GooglePayParams
import lannovik.lannovik.model.WalletInfo
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.utils.payments.WebsocketPaymentStatus

interface ElectronicPurseContract {

    interface Presenter {
        fun askForTopUp()

        /**
         * blikCode is the BLIK code, token the Google Pay token; a payment by another method leaves
         * them null.
         */
        fun rechargeWallet(
        paymentMethod: PaymentMethod,
        chargeValue: Int,
        blikCode: String?,
        token: String?,
        extra: String? = null
        )

        /**
         * The return type is nullable, so callers must handle a missing order id.
         */
        fun getPaymentOrderId(): String?
        /**
         * Unlike rechargeWallet, the charge value is nullable here, so implementations must handle a
         * call with no charge value.
         */
        fun startGooglePayPayment(value: String, merchantId: String, continueMethod: PaymentMethod?, continueChargeValueId: Int?)
        fun validateBlik(code: String)
        fun onResume()
        fun onDestroy()
        fun onStop()
        fun getUserCards()
        fun removeCard(card: Methods)
    }

    interface View {
        val fragmentContext: Context
        val fragmentActivity: Activity

        /**
         * show is a nullable Boolean defaulting to false, so implementations must handle null as
         * well as true and false.
         */
        fun showProgress(show: Boolean? = false)
        fun showErrorView()
        fun fillView(walletInfo: WalletInfo)
        fun showErrorToast(message: String)
        fun updateUserCards(methods: List<Methods>?)
        /**
         * Both parameters accept null, and title is null when omitted.
         */
        fun showOrderError(order: String?, title: String? = null)
        fun showPaymentOverlay()
        fun updateOverlayText(text: String)
        fun startTransactionActivity(intent: Intent)
        fun registerGooglePayTransaction(transactionId: String)
        /**
         * success may be null, and a call that passes only a status leaves error false.
         */
        fun transactionCompleted(success: WebsocketPaymentStatus?, error: Boolean? = false)
        fun blikValid()
        fun startGooglePayActivity(googlePayParams: GooglePayParams)
    }
}
