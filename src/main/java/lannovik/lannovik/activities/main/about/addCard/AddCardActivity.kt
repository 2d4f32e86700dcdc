/*
 * Hosts a payment SDK's card-entry form and turns a saved card into a completed card payment,
 * reporting the outcome in a dialog. A tap on the save button checks the card and gets a POS id,
 * either from the intent or fetched once and cached. The tokenizer then calls
 * NewCardCallback.onSuccess, which registers the card through NewPaymentRepository and passes the
 * response to PaymentWrapper.pay. The result comes back through continueTransaction,
 * onShowDefaultError or onActivityResult, and each of these ends in showCardAddedDialog. The
 * network calls share one compositeSubscription, and setupListeners and setupTranslations expect
 * bindViews to have already assigned the lateinit views.
 */
package lannovik.lannovik.activities.main.about.addCard

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.payu.android.front.sdk.payment_add_card_module.service.InternalCardServiceTokenizer
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardCallback
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardService
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import com.payu.android.front.sdk.payment_library_core.translation.TranslationKey
import com.payu.android.front.sdk.payment_library_core_android.base.BaseMenuActivity
import com.payu.android.front.sdk.payment_library_core_android.conditions_view.PayUTermView
import com.payu.android.front.sdk.payment_library_core_android.styles.ButtonStyle
import com.payu.android.front.sdk.payment_library_core_android.styles.model.LibraryStyleInfo
import com.payu.android.front.sdk.payment_library_core_android.styles.providers.LibraryStyleProvider
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.card.CreateAndSelectCardView
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.card.CreateAndSelectCardViewPresenter
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.cache.SharedPreferencesManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.model.purchase.PurchaseOrder
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.AppUIUtil
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.payments.PaymentWrapper
import lannovik.lannovik.utils.payments.PaymentWrapperCallback
import lannovik.lannovik.views.AppDialog

/**
 * Acts as the SDK's card view, so the tokenizer can drive it, and as the PaymentWrapper callback
 * that receives the payment outcome.
 */
class AddCardActivity : BaseMenuActivity(), CreateAndSelectCardView, PaymentWrapperCallback {

    companion object {
        /**
         * Fallback provider sent to addNewCard when the intent carries no "card_provider" extra or
         * an empty one.
         */
        private const val PROVIDER_NAME = "PayU"
    }

    /**
     * Card tokenizer made by NewCardService.newInstance and cast to the internal type. All card
     * submissions go through it, and its results arrive in the callback built in setupListeners.
     */
    private lateinit var instance: InternalCardServiceTokenizer
    private lateinit var view: NewCardView
    private lateinit var buttonSaveWithAgreement: Button
    private lateinit var textToolbarTitle: TextView
    private lateinit var contentContainer: ViewGroup
    private lateinit var toolbar: Toolbar
    private var progressDialog: AlertDialog? = null
    private lateinit var libraryStyleInfo: LibraryStyleInfo
    private var presenter: CreateAndSelectCardViewPresenter? = null
    /**
     * The PayU default here is overwritten in onCreate by getStringExtra, which may set null, so
     * the fallback is applied again at submit time.
     */
    private var providerName: String? = PROVIDER_NAME
    /**
     * After onCreate this holds -1 when the extra is absent, and -1 is turned into null before it
     * is sent.
     */
    private var cityPaymentConfigId: Int? = null
    private var isWalletCharge: Boolean = false
    /**
     * Set from the intent, or stored after the first successful getCardPosId, so later taps skip
     * the fetch.
     */
    private var externalPosId: String? = null

    /**
     * A var so getPosIdAndAddCard can swap in a fresh instance after this one has been
     * unsubscribed.
     */
    private var compositeSubscription = CompositeSubscription()

    override fun provideToolbar(): Toolbar {
        return toolbar
    }

    override fun bindViews() {
        toolbar = findViewById(R.id.payu_toolbar)
        view = findViewById(R.id.new_card_view)
        buttonSaveWithAgreement = findViewById(R.id.save_with_agreement_button)
        textToolbarTitle = findViewById(R.id.title_payu_toolbar_textView)
        contentContainer = findViewById(R.id.create_and_select_card_content_container)
        val payuTerms = findViewById<PayUTermView>(R.id.payuTerms_view)
        val buttonScanner = findViewById<View>(R.id.card_scanner_container)
        // Only the save-with-agreement path is used, so the other button, the scanner and the
        // terms view are hidden.
        findViewById<Button>(R.id.save_without_agreement_button).visibility = View.GONE
        buttonScanner.visibility = View.GONE
        payuTerms.visibility = View.GONE

        contentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white_smoke))
        findViewById<ConstraintLayout>(R.id.main_view)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white_smoke))
    }


    override fun getLayoutResource(): Int {
        return R.layout.payu_activity_create_and_select_card
    }

    override fun hideLoading() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun setCardNumber(cardNumber: String) {
        view.cardNumberView.setCardNumber(cardNumber)
    }

    override fun setExpirationDate(month: Int, year: Int) {
        view.cardDateView.setExpirationDate(month, year)
    }

    /**
     * Each call builds a new non-cancelable dialog and overwrites the reference, so hideLoading
     * can dismiss only the most recent one.
     */
    override fun showLoading() {
        progressDialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setView(R.layout.loading_overlay_2)
            .create()
        progressDialog?.setContentView(R.layout.loading_overlay_2)
        progressDialog?.show()
    }

    override fun showSaveAndUse() {
        setupVisibilityAndStyle(true)
    }

    override fun hideSaveAndUse() {
        setupVisibilityAndStyle(false)
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * senderId is the POS id. The tokenizer reports back through NewCardCallback.
     */
    override fun addCardWithoutAgreement(senderId: String) {
        instance.addCardWithoutAgreement(senderId)
    }

    override fun addCardWithAgreement(senderId: String) {
        instance.addCardWithAgreement(senderId)
    }

    override fun closeWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onRunActivityWithIntent(transactionActivityIntent: Intent) {}

    override fun onRunGooglePayActivity(googleIntent: Intent) {}

    override fun updateGooglePayToken(token: PayuAccessToken) {}

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a progress dialog that is still showing before the activity's window goes
        // away.
        hideLoading()
        // Destroying drops any in-flight card or POS request.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    /**
     * Sets RESULT_OK each time the dispatcher is requested, so going back reports OK to the caller
     * even when no card was added.
     */
    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher {
        setResult(RESULT_OK)
        return super.getOnBackInvokedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryStyleInfo = LibraryStyleProvider.fromContext(this)

        // Listeners are attached before the extras are read, which works because the extras are
        // used only when the button is tapped.
        setupPresenter()
        setupListeners()
        setupTranslations()
        providerName = intent.getStringExtra("card_provider")
        // A default of -1 marks a missing config id, so the field is never null after this line.
        cityPaymentConfigId = intent.getIntExtra("city_payment_config_id", -1)
        isWalletCharge = intent.getBooleanExtra("is_wallet_view", false)
        externalPosId = intent.getStringExtra("external_pos_id")

        // Registers this activity as the PaymentWrapper callback, so the payment outcome reaches
        // continueTransaction or onShowDefaultError.
        PaymentWrapper.init(
            this, PaymentProvider.PAY_U,
            this
        )

        with(AppUIUtil) { applyEdgeToEdgeInsets(true) }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A failed payment shows the error dialog and keeps the user on the form.
     */
    override fun onShowDefaultError() {
        showCardAddedDialog(false)
    }

    /**
     * A completed payment shows the success dialog, and its OK button finishes the activity.
     */
    override fun continueTransaction() {
        showCardAddedDialog(true)
    }

    private fun setupPresenter() {
    }

    private fun setupTranslations() {
        buttonSaveWithAgreement.text = getString(R.string.add_card)
        textToolbarTitle.text = translation.translate(TranslationKey.NEW_CARD)
        buttonSaveWithAgreement.setBackgroundColor(
            ContextCompat.getColor(
                this@AddCardActivity,
                R.color.app_orange
            )
        )
    }

    /**
     * The primary button style is applied only when visible is true. The title and toolbar are
     * styled in both cases.
     */
    private fun setupVisibilityAndStyle(visible: Boolean) {
        if (visible) {
            ButtonStyle(libraryStyleInfo.textStyleButtonPrimary).applyTo(buttonSaveWithAgreement)
            createStyleFromInfo(libraryStyleInfo.textStyleButtonPrimary.textStyleInfo).applyTo(
                buttonSaveWithAgreement
            )
        }
        createStyleFromInfo(libraryStyleInfo.textStyleTitle).applyTo(textToolbarTitle)
        toolbar.setBackgroundColor(libraryStyleInfo.toolbarColor)
    }

    private fun setupListeners() {
        instance = NewCardService.newInstance(
            view, this,
            object : NewCardCallback {
                // Gets the tokenized card and registers result.value with the backend. For
                // example, a null or empty providerName becomes "PayU", and a config id of -1
                // becomes null while 12 stays 12.
                override fun onSuccess(result: CardPaymentMethod) {
                    compositeSubscription.add(
                        NewPaymentRepository.addNewCard(
                            applicationContext,
                            result.value,
                            providerName.takeIf { !(it.isNullOrEmpty()) } ?: PROVIDER_NAME,
                            cityPaymentConfigId.takeUnless { it == -1 },
                            isWalletCharge
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(object : DefaultObserver<PaymentDataResponse?>() {
                                override fun onNext(data: PaymentDataResponse?) {
                                    super.onNext(data)
                                    // A non-null response starts a card payment whose country
                                    // prefix comes from the cached phone country name. A null
                                    // response shows the failure dialog.
                                    data?.let {
                                        PaymentWrapper.pay(
                                            PurchaseOrder(
                                                paymentMethodType = PaymentType.CARD.type,
                                                countryPrefix = UserCache.getInstance().getPhonePrefixCountryName(this@AddCardActivity).getCountryPrefixViaCountryName()
                                            ),
                                            data
                                        )
                                    } ?: kotlin.run {
                                        showCardAddedDialog(false)
                                    }
                                }

                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    // showCardAddedDialog also hides the progress dialog, so no
                                    // separate hideLoading call is needed here.
                                    showCardAddedDialog(false)
                                }
                            })
                    )
                }

                // Tokenization failed, so the card is never sent to the backend.
                override fun onError(error: com.payu.android.front.sdk.payment_add_card_module.service.Error) {
                    hideLoading()
                    showCardAddedDialog(false)
                }
            }) as InternalCardServiceTokenizer

        // Passes the app's package name to the tokenizer so it can decide whether to hide the PayU
        // terms.
        instance.shouldHidePayUTerms(packageName)
        buttonSaveWithAgreement.setOnClickListener {
            // Loading is shown before validation. An invalid card only hides it again and stops,
            // with no dialog.
            showLoading()
            if (!instance.isCardValid) {
                hideLoading()
                return@setOnClickListener
            }

            // With no POS id yet, one is fetched first and then used to add the card. Otherwise
            // the stored id is used directly.
            if (externalPosId.isNullOrEmpty()) {
                getPosIdAndAddCard()
            } else {
                // The !! holds because isNullOrEmpty returned false just above.
                addCardWithAgreement(externalPosId!!)
            }

        }
    }

    private fun getPosIdAndAddCard() {
        // A CompositeSubscription that has been unsubscribed unsubscribes anything added to it
        // afterwards, so a new one is needed, for example once onDestroy has run.
        if (compositeSubscription.isUnsubscribed || compositeSubscription == null) {
            compositeSubscription = CompositeSubscription()
        }
        compositeSubscription.add(
            NewPaymentRepository.getCardPosId(applicationContext)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<String?>() {
                    override fun onNext(posId: String?) {
                        super.onNext(posId)
                        // A received id is cached and used at once. A null id shows the failure
                        // dialog on the UI thread.
                        if (posId != null) {
                            externalPosId = posId
                            addCardWithAgreement(posId)
                        } else {
                            runOnUiThread { showCardAddedDialog(false) }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Records the real error if there is one. For a null error it builds a
                        // PaymentExceptions with the cached phone, or "unspecifed phone" when none
                        // is stored.
                        FirebaseCrashlytics.getInstance().recordException(
                            e ?: PaymentExceptions(
                                "Error when getting POS for add card",
                                UserCache.getInstance()
                                    .getPhone(this@AddCardActivity) ?: "unspecifed phone"
                            )
                        )
                        runOnUiThread { showCardAddedDialog(false) }
                    }
                })
        )
    }

    /**
     * true means success. Its OK button marks payment methods for cleaning, resets the last
     * payment method to NOT_SELECTED_PAYMENT_METHOD and finishes with RESULT_OK. false only
     * dismisses the dialog, so the user can try again.
     */
    internal fun showCardAddedDialog(releaseActivity: Boolean) {
        hideLoading()
        val dialog = AppDialog.Builder(this)
            .setMessage(
                if (releaseActivity) {
                    getString(R.string.card_added_message)
                } else {
                    getString(R.string.add_card_error_message)
                }
            )
            .setTitle(
                if (releaseActivity) {
                    getString(R.string.card_added)
                } else {
                    getString(R.string.add_card_error)
                }
            )
            .setCancelable(false)
            .create()
        dialog.setPositiveButton(R.string.ok) {
            if (releaseActivity) {
                PaymentRepository.setCleaningPaymentMethodsNecessary(this, true)
                SharedPreferencesManager.setLastPaymentMethod(this, Constants.NOT_SELECTED_PAYMENT_METHOD)
                setResult(RESULT_OK)
                finish()
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK or 501 and non-null data are handled. Any other result code,
        // or null data, shows nothing.
        if ((resultCode == RESULT_OK || resultCode == 501) && data != null) {
            when (WebPaymentService.extractPaymentResult(data)?.webPaymentStatus) {
                WebPaymentStatus.SUCCESS -> {
                    showCardAddedDialog(true)
                }
                // Every status other than SUCCESS, and a missing status, counts as failure.
                WebPaymentStatus.SSL_VALIDATION_ERROR,
                WebPaymentStatus.CANCEL_PAYMENT,
                WebPaymentStatus.PAYMENT_ERROR,
                null,
                -> {
                    showCardAddedDialog(false)
                }
            }
        }
    }
}
