/*
 * Declares the calls between the transaction history screen and its presenter: the presenter loads
 * transactions, and the view receives them or shows progress and errors.
 */
package lannovik.lannovik.fragments.electronicPurse.transactionHistory

import android.content.Context

import lannovik.lannovik.model.TransactionHistory

interface TransactionHistoryContract {
  interface View {
    fun getFragmentContext(): Context
    fun updateUserTransactions(transactionHistory: List<TransactionHistory>)
    fun showProgress(isVisible: Boolean? = false)
    fun showError(needNoticeDialog : Boolean? = false, needHideEP: Boolean? = false)
  }

  interface Presenter {
    fun onResume()
    fun getUserTransactions()
    fun onStop()
  }
}
