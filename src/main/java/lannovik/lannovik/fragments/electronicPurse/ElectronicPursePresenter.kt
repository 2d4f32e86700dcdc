/*
 * Drives the electronic wallet screen: it loads the wallet balance, lists and removes saved cards,
 * and tops up the wallet through PaymentWrapper with the PayU provider. A top-up goes through
 * rechargeWallet, which creates the order on the server, connects the status websocket, registers
 * status handling in continueTransaction and then hands the order to PaymentWrapper.pay. Google
 * Pay first stores the chosen method and amount in startGooglePayPayment, and the token arriving
 * in updateGooglePayToken then re-enters rechargeWallet. The websocket listener, the expiry timer
 * and the checkPaymentStatus poll can each end a payment, and all three share
 * isPaymentResultReceived and paymentTopUpResponse so that a result is reported once.
 */
package lannovik.lannovik.fragments.electronicPurse

import lannovik.lannovik.aaaredesign.constants.PAYMENT_STATUS_UPDATE_EVENT
import android.content.Intent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.WalletInfo
import lannovik.lannovik.model.payment.StatusOrderWalletResponse
import lannovik.lannovik.model.paymentsMethods.BlikData
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentMethods
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.model.paymentsMethods.toRemoveCardBody
import lannovik.lannovik.model.purchase.PurchaseOrder
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.payments.PaymentConfirmationStatus
import lannovik.lannovik.utils.payments.PaymentStatusWebsocket
import lannovik.lannovik.utils.payments.PaymentWrapper
import lannovik.lannovik.utils.payments.PaymentWrapperCallback
import lannovik.lannovik.utils.payments.WebsocketPaymentStatus
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.paymentLastStatusValue

class ElectronicPursePresenter(val view: ElectronicPurseContract.View) : ElectronicPurseContract.Presenter, PaymentWrapperCallback {

  /**
   * Nullable because onStop unsubscribes it; each request method replaces it with a fresh instance
   * when it is null or unsubscribed.
   */
  private var compositeSubscription: CompositeSubscription? = CompositeSubscription()
  /**
   * Kept apart from compositeSubscription so that onStop does not cancel status polling; only
   * unsubscribePaymentStatus ends it.
   */
  private var paymentCheckerSubscription: CompositeSubscription = CompositeSubscription()
  /**
   * Reset to false when continueTransaction starts and set to true by the websocket COMPLETED
   * event or by a finished poll result; the expiry task reports a timeout only while it is still
   * false.
   */
  var isPaymentResultReceived = false
  private var paymentOrder: String? = null
  private var paymentTopUpResponse: PaymentDataResponse? = null
  /**
   * Holds the pending expiry task; continueTransaction schedules a new one only when this is null
   * or already done.
   */
  private var orderExpirationExecutor: ScheduledFuture<*>? = null
  private var continueTransactionOrder: PurchaseOrder? = null
  private var continueMethod: PaymentMethod? = null
  /**
   * Stays -1 when startGooglePayPayment receives a null amount id.
   */
  private var continueChargeValueId = -1
  private var googlePayToken: PayuAccessToken? = null


  override fun onResume() {
    getWalletInfo()
  }

  override fun onStop() {
    // Clears and unsubscribes the shared subscription, so later requests must build a new one.
    if (compositeSubscription != null || !compositeSubscription!!.isUnsubscribed) {
      compositeSubscription?.clear()
      compositeSubscription?.unsubscribe()
    }
  }

  private fun getWalletInfo() {
    // The `!= false` test matches both a null and an unsubscribed container.
    if (compositeSubscription?.isUnsubscribed != false) {
      compositeSubscription = CompositeSubscription()
    }
    compositeSubscription?.add(NewPaymentRepository.getWalletInfo(view.fragmentContext)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : DefaultObserver<WalletInfo>() {
          override fun onNext(response: WalletInfo?) {
            super.onNext(response)
            // A null response leaves the progress indicator showing.
            response?.let {
              view.fillView(it)
              view.showProgress(false)
            }
          }

          override fun onError(e: Throwable?) {
            super.onError(e)
            view.showErrorView()
            view.showProgress(false)
          }
        })
    )
  }

  override fun askForTopUp() {
    // Opens a system chooser that shares a plain-text request for someone else to top up the
    // wallet.
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, view.fragmentContext.getString(R.string.ask_for_top_up_placeholder))
    intent.type = "text/plain"
    val shareIntent = Intent.createChooser(intent, null)
    view.fragmentContext.startActivity(shareIntent)
  }

  override fun getUserCards() {
    if (compositeSubscription?.isUnsubscribed != false) {
      compositeSubscription = CompositeSubscription()
    }
    compositeSubscription?.add(NewPaymentRepository.getPaymentMethods(view.fragmentContext)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : DefaultObserver<PaymentMethods>() {
          override fun onNext(response: PaymentMethods) {
            // Keeps only methods whose payMethod type equals the card type; a null methodsList
            // passes null to the view.
            val list = response.methodsList?.filterTo(ArrayList()) {
              it.payMethod?.paymentMethodType == PaymentType.CARD.type
            }
            view.updateUserCards(list)
          }

          // Overridden empty, so DefaultObserver's onCompleted is not called.
          override fun onCompleted() {

          }
          override fun onError(e: Throwable) {
            super.onError(e)
            view.showProgress(false)
            view.showOrderError(e.message)
          }
        })
    )
  }

  /**
   * value must hold an integer, since it is parsed with toInt before the token request; the actual
   * charge happens later in updateGooglePayToken.
   */
  override fun startGooglePayPayment(value: String, merchantId: String, continueMethod: PaymentMethod?, continueChargeValueId: Int?) {
    PaymentWrapper.init(view.fragmentActivity, PaymentProvider.PAY_U, this)
    // Captures the method and amount for the Google Pay callback; nativeData is filled in once the
    // token arrives.
    continueTransactionOrder = PurchaseOrder(paymentCityConfigId = continueMethod?.paymentCityConfigId,
      paymentMethod = continueMethod?.paymentMethodId,
      paymentMethodType = continueMethod?.paymentMethodType,
      paymentCityMethodId = continueMethod?.paymentCityMethodId,
      blikData = null,
      nativeData = null,
      amountId = continueChargeValueId,
      countryPrefix = UserCache.getInstance().getPhonePrefixCountryName(view.fragmentContext).getCountryPrefixViaCountryName())
    this.continueChargeValueId = continueChargeValueId ?: -1
    this.continueMethod = continueMethod
    PaymentWrapper.getGooglePayToken(TicketType(), -1, merchantId, value.toInt(),
        continueMethod ?: PaymentMethod())
  }

  override fun rechargeWallet(paymentMethod: PaymentMethod,
                              chargeValue: Int,
                              blikCode: String?,
                              token: String?,
                              extra: String?) {
    view.showPaymentOverlay()

    if (compositeSubscription?.isUnsubscribed != false) {
      compositeSubscription = CompositeSubscription()
    }

    // Stays an empty token unless a token string is passed, as in the Google Pay path.
    val payUToken = PayuAccessToken()
    token?.let { payUToken.token = it}

    val purchaseOrder = PurchaseOrder(
        paymentCityConfigId = paymentMethod.paymentCityConfigId,
        paymentMethod = paymentMethod.paymentMethodId,
        paymentMethodType = paymentMethod.paymentMethodType,
        paymentCityMethodId = paymentMethod.paymentCityMethodId,
        blikData = blikCode?.let { if (blikCode.isNotEmpty()) BlikData(blikCode) else null },
        nativeData = payUToken,
        amountId = chargeValue,
        countryPrefix = UserCache.getInstance().getPhonePrefixCountryName(view.fragmentContext).getCountryPrefixViaCountryName())

    // Re-registers this presenter as the PaymentWrapper callback before pay is called.
    PaymentWrapper.init(view.fragmentActivity, PaymentProvider.PAY_U, this)
    compositeSubscription?.add(NewPaymentRepository.createWalletPayment(view.fragmentContext, purchaseOrder)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : DefaultObserver<PaymentDataResponse>() {
          override fun onNext(response: PaymentDataResponse?) {
            super.onNext(response)
            response?.let {
              // The response, the order id and the status handling are only set up inside the
              // lambda given to connect; status handling is registered before PaymentWrapper.pay
              // starts the payment, and a null webSocketToken is passed as "".
              PaymentStatusWebsocket.connect(view.fragmentContext, it.webSocketToken ?: "") {
                paymentTopUpResponse = response
                paymentOrder = it.purchaseOrderId
                subscribeForPaymentStatus(it.purchaseOrderId)
                PaymentWrapper.pay(purchaseOrder, it)
              }
            } ?: view.showOrderError(null)
          }

          override fun onError(e: Throwable?) {
            super.onError(e)
            val errorString = e?.message
            // An empty message falls back to the error with paymentOrder, which is still null if
            // the failure came before the websocket lambda ran.
            if (errorString.isNullOrEmpty()) {
              view.showOrderError(null, paymentOrder)
            } else {
              view.showOrderError(e?.message)
            }

          }
        }))
  }

  override fun validateBlik(blikCode: String) {
    // The length check also covers the empty case and nothing checks for digits: "12345" is
    // rejected, while any text of 6 or more characters, such as "123456", is accepted.
    if (blikCode.isEmpty() || blikCode.length < 6) {
      view.showErrorToast(view.fragmentContext.getString(R.string.blik_correct_type_error))
    } else {
      view.blikValid()
    }
  }

  override fun removeCard(methods: Methods) {
    // A null body means the card could not be turned into a removal request, and the
    // card_removed_error message is shown without any network call.
    val removeBody = methods.toRemoveCardBody()
    removeBody?.let {
      if (compositeSubscription?.isUnsubscribed != false) {
        compositeSubscription = CompositeSubscription()
      }
      compositeSubscription?.add(NewPaymentRepository.removeCard(view.fragmentContext, removeBody)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : DefaultObserver<BaseModel>() {
            override fun onNext(response: BaseModel) {
              super.onNext(response)
              // On success the card list is fetched again so the view drops the removed card.
              if (response.isSuccess == true) {
                view.showProgress(true)
                getUserCards()
              } else {
                view.showOrderError(response.message)
              }
            }

            override fun onError(e: Throwable?) {
              super.onError(e)
              view.showOrderError(e?.message)
            }
          }))
    } ?: run {
      view.showOrderError(view.fragmentContext.getString(R.string.card_removed_error))
    }
  }

  override fun getPaymentOrderId(): String? {
    return paymentOrder
  }

  override fun onRunActivityWithIntent(transactionActivityIntent: Intent) {
    view.startTransactionActivity(transactionActivityIntent)
  }

  override fun onRunGooglePayActivity(googleIntent: Intent) {
    // Marks the intent so the view can tell a Google Pay launch from other transaction screens.
    googleIntent.putExtra("GOOGLE_PAY_REQUEST_CODE", true)
    view.startTransactionActivity(googleIntent)
  }

  override fun onShowDefaultError() {
    // Passes the current order id along with the generic failure text.
    view.showOrderError(view.fragmentContext.getString(R.string.payment_failed), paymentOrder)
  }

  private fun subscribeForPaymentStatus(purchaseOrderId: String?) {
    continueTransaction()
  }

  /**
   * Also called directly through the contract, so reconnecting restarts the websocket and clears
   * the result flag for the current order.
   */
  override fun continueTransaction() {
    PaymentStatusWebsocket.start()
    isPaymentResultReceived = false

    // Reports the transaction as timed out if no result arrives before the order expires
    if (paymentTopUpResponse?.orderExpirationDate != null && (orderExpirationExecutor == null || orderExpirationExecutor!!.isDone)) {
      // Converts the UTC expiry into seconds from now: an order expiring 90 seconds ahead fires
      // the task after 90 s, and a date already passed gives a non-positive delay, which the
      // executor runs at once.
      val orderExpirationDate = DateTimeUtil.getDateFromStringUTC(paymentTopUpResponse!!.orderExpirationDate)
      val orderExpirationTime = DateTimeUtil.getTimeSecondsBetweenNowAndDate(orderExpirationDate)
      val expirationExecutor = Executors.newSingleThreadScheduledExecutor()
      orderExpirationExecutor = expirationExecutor.schedule(Runnable {
        if (!isPaymentResultReceived) {
          // Runs on the executor thread and reports a timeout with a null status, then disconnects
          // the websocket.
          view.transactionCompleted(null, true)
          signOutFromWSock()
        }
      }, orderExpirationTime.toLong(), TimeUnit.SECONDS)
      // shutdown lets the already scheduled task still run, then frees the thread; it does not
      // cancel the timeout.
      expirationExecutor.shutdown()
    }

    // Every status event updates the overlay text on the UI thread, but only COMPLETED ends the
    // transaction; other statuses just change the displayed text.
    PaymentStatusWebsocket.onEvent(PAYMENT_STATUS_UPDATE_EVENT, { payload ->
      val paymentStatus = payload as WebsocketPaymentStatus
      view.fragmentActivity.runOnUiThread {
        view.updateOverlayText(view.fragmentActivity.getString(paymentStatus.status.paymentLastStatusValue()))
      }
      if (paymentStatus.status == PaymentConfirmationStatus.COMPLETED.status) {
        // Stops the timeout and marks the result so neither the timer nor the poller reports it
        // again; clearing paymentTopUpResponse also makes later checkPaymentStatus calls do
        // nothing.
        orderExpirationExecutor?.cancel(true)
        isPaymentResultReceived = true
        view.transactionCompleted(paymentStatus)
        paymentTopUpResponse = null
      }
    }, WebsocketPaymentStatus::class.java)
  }

  /**
   * Queries the top-up status once over REST for the current order, for example when the websocket
   * result has not arrived; without a stored order id nothing is requested.
   */
  fun checkPaymentStatus() {
    val purchaseOrderId = paymentTopUpResponse?.purchaseOrderId
    if (paymentCheckerSubscription.isUnsubscribed) {
      paymentCheckerSubscription = CompositeSubscription()
    }
    try {
      if (!purchaseOrderId.isNullOrEmpty()) {
        paymentCheckerSubscription.add(NewPaymentRepository.getWalletTopUpStatus(view.fragmentContext, purchaseOrderId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<StatusOrderWalletResponse>() {
              override fun onNext(response: StatusOrderWalletResponse) {
                super.onNext(response)
                // Acts only on finished orders that no other path has reported yet.
                if (response.isCompleted && !isPaymentResultReceived) {
                  when (response.paymentStatus) {
                    PaymentConfirmationStatus.COMPLETED.status -> {
                      isPaymentResultReceived = true
                      // Wraps the polled status in a WebsocketPaymentStatus with an empty first
                      // argument, so the view handles it like a websocket result, with false as
                      // the second argument.
                      view.transactionCompleted(WebsocketPaymentStatus("", response.paymentStatus), false)
                      paymentTopUpResponse = null
                      orderExpirationExecutor?.cancel(true)
                    }
                    PaymentConfirmationStatus.REJECTED.status,
                    PaymentConfirmationStatus.CANCELED.status -> {
                      Analytics.logPaymentError(response.errorCode)
                      // Uses the server message when present, otherwise the generic payment_failed
                      // text.
                      val failMessage = response.message ?: view.fragmentContext.getString(R.string.payment_failed)
                      view.showOrderError(failMessage)
                      isPaymentResultReceived = true
                      paymentTopUpResponse = null
                      orderExpirationExecutor?.cancel(true)
                    }
                    else -> {
                    }
                  }
                }
              }

              override fun onError(e: Throwable) {
                super.onError(e)
              }
            })
        )
      }
    } catch (e: IllegalStateException) {
    }
  }

  /**
   * Ends only the polling subscription; the shared compositeSubscription is left alone.
   */
  fun unsubscribePaymentStatus() {
    if (!paymentCheckerSubscription.isUnsubscribed) {
      paymentCheckerSubscription.unsubscribe()
      paymentCheckerSubscription.clear()
    }
  }


  private fun signOutFromWSock() {
    PaymentStatusWebsocket.disconnect()
  }

  /**
   * Called by PaymentWrapper with the Google Pay token; the wallet is charged only when
   * startGooglePayPayment has stored a method to continue with.
   */
  override fun updateGooglePayToken(token: PayuAccessToken) {
    googlePayToken = token
    if (token != null) {
      continueTransactionOrder?.nativeData = token
      if (continueTransactionOrder != null && continueMethod != null) {
        view.showPaymentOverlay()
        // The empty BLIK code yields no BlikData, and the token string becomes the order's
        // nativeData inside rechargeWallet.
        rechargeWallet(continueMethod!!, continueChargeValueId, "", token.token)
      }
    }
  }

  /**
   * Closes the status websocket when the screen is destroyed; the expiry timer and polling are not
   * touched here.
   */
  override fun onDestroy() {
    PaymentStatusWebsocket.disconnect()
  }
}
