/*
 * Loads the payment methods shown at checkout and removes saved cards, reloading the list after a
 * successful removal so the view sees the updated set. Both requests run on a new thread and
 * report to the view on the main thread, with their subscriptions kept in one
 * CompositeSubscription. stop() cancels and drops that composite, so each request rebuilds it
 * through reInitComposite() before use.
 */
package lannovik.lannovik.activities.main.paymentSelector

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentMethods
import lannovik.lannovik.model.paymentsMethods.toRemoveCardBody
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver

class CheckoutPresenter(private val view : CheckoutContract.View) : CheckoutContract.Presenter {

    /**
     * Null before the first request and after stop().
     */
    private var compositeSubscription: CompositeSubscription? = null

    override fun stop() {
        compositeSubscription?.unsubscribe()
        compositeSubscription = null
    }

    override fun getPaymentsMethods(isAfterCardRemoved: Boolean?,isRefresh: Boolean?, isRechargeWallet: Boolean?) {
        compositeSubscription = reInitComposite()
        view.showProgressOverlay(true)
        // Only an explicit true selects the wallet methods; false or null load the regular payment
        // methods.
        val repository = if (isRechargeWallet == true) NewPaymentRepository.getWalletPaymentMethods(view.checkoutContext()) else NewPaymentRepository.getPaymentMethods(view.checkoutContext())
        // Declared before subscribe so onCompleted can refer to the subscription that subscribe
        // returns.
        var loadSubscription: Subscription? = null
        loadSubscription =
                repository
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<PaymentMethods>() {
                    override fun onNext(methods: PaymentMethods?) {
                        super.onNext(methods)
                        val list : MutableList<Methods> = ArrayList()
                        methods?.methodsList?.let {
                            list.addAll(it)
                        }
                        // A null response or a null methodsList leaves the view's list untouched.
                        methods?.methodsList?.let { view.updateData(it) }
                        // cardRemoved() fires only on the reload started by removeCard(), after
                        // the new list has been passed to the view.
                        isAfterCardRemoved?.let { if (it) view.cardRemoved() }

                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        // Each successful load ends by dropping only its own subscription from
                        // the composite.
                        loadSubscription?.let { compositeSubscription?.remove(it) }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.showError(view.checkoutContext().getString(R.string.unexpected_error))
                    }
                })
        // Registered in the composite so stop() can cancel a load still in flight.
        loadSubscription?.let { compositeSubscription?.add(it) }
    }

    // Reuses the current subscription while it is still active, otherwise creates a new one
    private fun reInitComposite(): CompositeSubscription {
        return if (compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed))
            CompositeSubscription()
        else compositeSubscription ?: CompositeSubscription()
    }

    override fun removeCard(card: Methods, isRechargeWallet: Boolean?) {
        view.showProgressOverlay(true)
        // Needed because stop() leaves the composite null.
        compositeSubscription = reInitComposite()
        // If the card cannot be turned into a removal body, no request is sent and the
        // card_removed_error message is shown instead; the progress overlay has already been shown
        // by then.
        card.toRemoveCardBody()?.let { removeCardBody->
            compositeSubscription?.add(
                    NewPaymentRepository.removeCard(view.checkoutContext(),removeCardBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<BaseModel>() {
                        override fun onNext(response: BaseModel) {
                            super.onNext(response)
                            // A null isSuccess counts as failure and shows the server message.
                            if (response.isSuccess == true){
                                // On success the list is reloaded as a non-refresh load with
                                // isAfterCardRemoved true, from the same wallet or regular method
                                // set the card came from.
                                getPaymentsMethods(true, false, isRechargeWallet)
                            }else{
                                view.showError(response.message)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            view.showError(e?.message)
                        }

                    })
            )
        }?: view.showError(view.checkoutContext().getString(R.string.card_removed_error))
    }
}
