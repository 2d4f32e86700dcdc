/*
 * Loads the user's transactions through the payment repository and passes the list, or an error,
 * back to its view. All work is tracked in one CompositeSubscription. onStop clears and
 * unsubscribes it, and getUserTransactions replaces it before loading again.
 */
package lannovik.lannovik.fragments.electronicPurse.transactionHistory

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.model.TransactionHistory
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver

class TransactionHistoryPresenter(val view: TransactionHistoryContract.View) : TransactionHistoryContract.Presenter {
    private var compositeSubscription: CompositeSubscription? = CompositeSubscription()

    override fun getUserTransactions() {
        // In RxJava, an unsubscribed CompositeSubscription unsubscribes anything added to it at
        // once. After onStop a fresh one is needed, or the new load would be cancelled
        // immediately.
        if (compositeSubscription == null || compositeSubscription != null && (compositeSubscription as CompositeSubscription).isUnsubscribed)
            compositeSubscription = CompositeSubscription()

        view.showProgress(true)
        compositeSubscription?.add(
                NewPaymentRepository
                        .getUserTransactions(view.getFragmentContext())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DefaultObserver<List<TransactionHistory>>() {
                            override fun onNext(transactionHistoryList: List<TransactionHistory>) {
                                super.onNext(transactionHistoryList)
                                view.updateUserTransactions(transactionHistoryList)
                            }

                            override fun onError(throwable: Throwable?) {
                                super.onError(throwable)
                                view.showError()
                            }

                        })
        )
    }

    /**
     * This does nothing, so coming back to the screen does not reload the list.
     */
    override fun onResume() {
    }

    override fun onStop() {
        if (compositeSubscription != null || compositeSubscription != null && compositeSubscription?.isUnsubscribed == false) {
            compositeSubscription?.clear()
            compositeSubscription?.unsubscribe()
        }
    }

}
