/*
 * Defines the calls between the checkout payment-method screen and its presenter.
 */
package lannovik.lannovik.activities.main.paymentSelector

import android.content.Context

import lannovik.lannovik.model.paymentsMethods.Methods

interface CheckoutContract {
    interface View {
        fun updateData(list : List<Methods>)
        fun checkoutContext(): Context
        fun showProgressOverlay(show : Boolean)
        fun showError(message: String?)
        fun cardRemoved()
    }

    interface Presenter {
        fun getPaymentsMethods(isAfterCardRemoved : Boolean?,isRefresh: Boolean? , isRechargeWallet : Boolean?)
        fun stop()
        /**
         * isRechargeWallet defaults to false, so callers that omit it remove from and reload the
         * regular payment methods.
         */
        fun removeCard(card : Methods, isRechargeWallet: Boolean? = false)
    }
}
