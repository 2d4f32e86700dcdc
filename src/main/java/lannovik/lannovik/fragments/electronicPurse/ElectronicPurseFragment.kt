/*
 * Shows the wallet balance, lets the user pick a top-up amount from a slider of allowed charge
 * values, and runs the chosen payment through a checkout screen and then a PayU, Przelewy24 or
 * Google Pay flow. The presenter loads wallet data and calls fillView, which sets
 * selectedValueToCharge. The add-funds button opens CheckoutActivity, and its result, handled in
 * onActivityResult, stores the PaymentMethod in methods and starts a recharge, a BLIK dialog or
 * Google Pay. Later results from payment activities come back through onActivityResult and are
 * dispatched by the provider of that stored method. While a payment runs, an overlay is shown and
 * a coroutine polls the presenter until presenter.isPaymentResultReceived turns true;
 * transactionCompleted and showOrderError close it and show the outcome dialog.
 */
package lannovik.lannovik.fragments.electronicPurse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponseException
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import pl.welrilin.p24lib.c.a
import pl.welrilin.p24lib.google_pay.GooglePayActivity
import pl.welrilin.p24lib.google_pay.GooglePayParams
import pl.welrilin.p24lib.google_pay.GooglePayResult
import pl.welrilin.p24lib.google_pay.GooglePayTransactionRegistrar
import pl.welrilin.p24lib.google_pay.GooglePayTransactionRegistrar.GooglePayTransactionRegistrarCallback
import pl.welrilin.p24lib.transfer.TransferResult
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.about.SettingsActivity
import lannovik.lannovik.activities.main.paymentSelector.CheckoutActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.databinding.FragmentElectronicPurseBinding
import lannovik.lannovik.interaction.listeners.InteractionListener.TransactionHistoryInteractionListener
import lannovik.lannovik.model.ChargeValue
import lannovik.lannovik.model.WalletInfo
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.utils.payments.PaymentConfirmationStatus
import lannovik.lannovik.utils.payments.PaymentWrapper
import lannovik.lannovik.utils.payments.WebsocketPaymentStatus
import lannovik.lannovik.views.AppDialog

/**
 * Serves as the View the presenter calls back into and as the Google Pay registrar callback, so
 * the token produced on the presenter side reaches the stored library callback.
 */
class ElectronicPurseFragment : Fragment(), ElectronicPurseContract.View, GooglePayTransactionRegistrarCallback {

    /**
     * Created in onCreate, so it is null before then; every use goes through a safe call.
     */
    internal var presenter: ElectronicPursePresenter? = null
    /**
     * Set from the host in onAttach, which throws if the host does not implement the interface.
     */
    private var listener: TransactionHistoryInteractionListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the nullable getter makes every view
     * update a no-op outside that window.
     */
    private var _binding: FragmentElectronicPurseBinding? = null
    private val binding: FragmentElectronicPurseBinding?
        get() = _binding

    /**
     * Last wallet data passed to fillView, kept so onResume can redraw without waiting for the
     * presenter.
     */
    private var walletInfo: WalletInfo? = null

    /**
     * From the "top_up_wallet" argument. When true, the OK buttons of the success and error
     * dialogs report 9876 or 9875 to SettingsActivity.onTopUpResult, and the success dialog skips
     * the wallet reload.
     */
    private var isTopUpFromPaymentAction: Boolean? = false
    /**
     * Chosen charge value; its chargeValueId is sent to rechargeWallet, with -1 when that id is
     * null.
     */
    private var selectedValueToCharge: ChargeValue? = null
    private var successDialog: AppDialog? = null
    private var blikDialog: AppDialog? = null
    private var errorDialog: AppDialog? = null

    /**
     * Method picked in checkout. It also selects the provider branch for every later activity
     * result, so it must be set before a payment activity returns.
     */
    private var methods: PaymentMethod? = null
    /**
     * Copied from the selection only on the Google Pay path, because the registrar lambda reads it
     * later, when the Google Pay activity registers the transaction.
     */
    private var chargeValueId: Int? = null

    /**
     * Minimum the wallet must reach. 0.0, the default, turns off the slider floor in fillView.
     */
    private var minTopUpValue: Double? = null

    /**
     * True from showPaymentOverlay until showOrderSuccess or hidePaymentOverlay; read by
     * transactionCompleted and by Google Pay token handling.
     */
    var isPaymentProcessing: Boolean = false

    var paymentOverlayJob: Job? = null
    /**
     * Holds the coroutine that polls the payment status; cancelled in hidePaymentOverlay and
     * onDestroy.
     */
    private var checkerJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean already returns false for a missing key; the elvis only covers a null
        // arguments bundle.
        isTopUpFromPaymentAction = arguments?.getBoolean("top_up_wallet") ?: false
        minTopUpValue = arguments?.getDouble("top_up_min_value") ?: 0.0
        presenter = ElectronicPursePresenter(this)
        // onAttach runs before onCreate, so listener is already set here.
        if (isTopUpFromPaymentAction == true) {
            listener?.hideBottomBar()
        }
        // Starts the first wallet load through the presenter.
        presenter?.onResume()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
            AppScreensNames.WALLET.screenName, ElectronicPurseFragment::class.java.simpleName
        )
        // Stays visible until a presenter callback hides it when nothing is cached.
        showProgress(true)
        // Cached wallet info, if any, is redrawn at once and the progress shown above is hidden
        // again.
        walletInfo?.let {
            fillView(it)
            showProgress(false)
        }
        (activity as? SettingsActivity)?.hideBottomBar()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both onAttach overloads run this check, so listener is set whichever one the platform
        // calls.
        checkListenerImplementation(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        checkListenerImplementation(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        checkerJob?.cancel()
        presenter?.onDestroy()
    }


    private fun checkListenerImplementation(context: Context) {
        if (context is TransactionHistoryInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement TransactionHistoryInteractionListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation must come first because prepareView and setListeners work through the binding.
        _binding = FragmentElectronicPurseBinding.inflate(inflater, container, false)
        prepareView()
        setListeners()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Falls back to requireContext, which throws when the fragment is detached.
     */
    override val fragmentContext: Context get() = context ?: requireContext()

    /**
     * Callback handed over by the Google Pay library through the registrar;
     * onTransactionRegistered forwards the token to it.
     */
    private var googlePayCallback: GooglePayTransactionRegistrarCallback? = null

    private fun prepareView() {
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    private fun setListeners() {
        binding?.transactionHistory?.setOnClickListener {
            listener?.goToTransactionHistory()
        }
        binding?.askForTopUp?.setOnClickListener {
            presenter?.askForTopUp()
        }
        binding?.addFoundsButton?.setOnClickListener {
            val intent = Intent(context, CheckoutActivity::class.java).apply {
                // Tells CheckoutActivity to offer the wallet payment methods.
                putExtra("is_wallet_methods", true)
            }
            // Request code 3000 routes the checkout result into the first branch of
            // onActivityResult.
            this.startActivityForResult(intent, 3000)
        }
    }

    override val fragmentActivity: FragmentActivity get() = requireActivity()

    fun refreshView() {
        val paymentOverlay = binding?.paymentOverlayInfo
        // The progress bar is hidden only while the payment overlay is up; the wallet is reloaded
        // in every case.
        if (paymentOverlay?.getVisibility() == View.VISIBLE) {
            binding?.progress?.visibility = View.GONE
            if (isTopUpFromPaymentAction == true) {
            }
        }
        presenter?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any returned data shows the progress bar before dispatch; each branch below is
        // responsible for hiding it again.
        data?.let {
            showProgress(true)
        }
        when (requestCode) {
            3000 -> {
                // Only result code 1000 carries a chosen method; any other code leaves the screen
                // as it is.
                if (resultCode == 1000) {
                    methods = data?.getSerializableExtra("payment_method_result") as? PaymentMethod
                    var paymentMethod = methods?.paymentMethodType
                    // Progress is hidden for Google Pay because its own activity takes over; other
                    // methods keep it until the overlay or dialog replaces it.
                    showProgress(paymentMethod != PaymentType.GOOGLE_PAY.type)
                    when (paymentMethod) {
                        PaymentType.BLIK.type -> {
                            showBlikFields()
                        }

                        PaymentType.PAY_BY_LINK.type,
                        PaymentType.CARD.type,
                        PaymentType.BLIK_ONE_CLICK.type,
                            -> {
                            // A recharge needs a selected charge value; without one the error
                            // dialog is shown and nothing is sent.
                            selectedValueToCharge?.let {
                                showPaymentOverlay()
                                val presenter = presenter
                                if (presenter != null) {
                                    presenter.rechargeWallet(
                                        methods!!, it.chargeValueId ?: -1, null, null, ""
                                    )
                                } else {
                                    showOrderError(getString(R.string.unexpected_error))
                                }
                            } ?: run {
                                showOrderError(getString(R.string.unexpected_error))
                            }
                        }

                        PaymentType.GOOGLE_PAY.type -> {
                            // Saved for the registrar lambda, which runs only after
                            // GooglePayActivity starts.
                            chargeValueId = selectedValueToCharge?.chargeValueId
                            // The amount is sent as text, with an empty string when nothing is
                            // selected; a missing extraParam1 becomes "undefined".
                            presenter?.startGooglePayPayment(
                                selectedValueToCharge?.amount?.toString() ?: "",
                                methods!!.extraParam1 ?: "undefined",
                                methods!!,
                                selectedValueToCharge?.chargeValueId,
                            )
                        }

                        else -> {

                        }
                    }
                }
            }

            else -> {
                // Every other request code, such as 1100 or 2004 from the launch methods below, or
                // 1236, is dispatched by the provider of the method chosen earlier. A null
                // provider only hides the progress bar.
                val paymentProvider = methods?.getProviderNameType()
                when (paymentProvider) {
                    null -> {
                        showProgress(false)
                    }

                    PaymentProvider.PAY_U -> {
                        // Result code 501 is accepted along with RESULT_OK. Other codes only hide
                        // the progress bar, and missing data shows the unexpected-error dialog.
                        if (resultCode == Activity.RESULT_OK || resultCode == 501) {
                            if (data != null) {
                                when {
                                    // Request code 1236 is handled as a Google Pay token response;
                                    // all others are read as PayU web payment results.
                                    requestCode != 1236 -> {
                                        val webPaymentResult = WebPaymentService.extractPaymentResult(data)
                                        when (webPaymentResult?.webPaymentStatus) {
                                            // Success only clears progress; the overlay and
                                            // polling stay until transactionCompleted reports the
                                            // final status.
                                            WebPaymentStatus.SUCCESS -> {
                                                showOrderSuccess()
                                            }

                                            WebPaymentStatus.PAYMENT_ERROR, WebPaymentStatus.SSL_VALIDATION_ERROR -> {
                                                hidePaymentOverlay()
                                                showOrderError(getString(R.string.payment_failed))
                                            }

                                            WebPaymentStatus.CANCEL_PAYMENT -> {
                                                hidePaymentOverlay()
                                                showOrderError(getString(R.string.payment_canceled))
                                            }

                                            null -> {
                                                hidePaymentOverlay()
                                                showOrderError(getString(R.string.payment_failed))
                                            }

                                            else -> {
                                            }
                                        }
                                    }

                                    else -> {
                                        try {
                                            // The token is handled only when no payment is marked
                                            // as processing. A GooglePayTokenResponseException is
                                            // recorded to Crashlytics rather than shown to the
                                            // user.
                                            if (!isPaymentProcessing) {
                                                PaymentWrapper.handleGooglePayToken(data)
                                            }
                                        } catch (googlePayTokenResponseException: GooglePayTokenResponseException) {
                                            FirebaseCrashlytics.getInstance()
                                                .recordException(googlePayTokenResponseException)
                                        }
                                    }
                                }
                            } else {
                                showOrderError(getString(R.string.unexpected_error))
                            }

                        } else {
                            showProgress(false)
                        }
                    }

                    PaymentProvider.PRZELEWY_24 -> {
                        when (resultCode) {
                            Activity.RESULT_OK -> {

                                val paymentMethod = methods?.paymentMethodType
                                // Welrilin results are parsed as GooglePayResult for Google Pay
                                // and as TransferResult otherwise. A null TransferResult shows
                                // nothing.
                                if (paymentMethod == PaymentType.GOOGLE_PAY.type) {
                                    val result = a.parseResult<GooglePayResult>(data)
                                    if (result.isError) {
                                        showOrderError(getString(R.string.payment_failed))
                                    } else {
                                        showOrderSuccess()
                                    }
                                } else {
                                    val result: TransferResult? =
                                        a.parseResult<TransferResult>(data)
                                    result?.let {
                                        if (it.isSuccess == true) {
                                            showOrderSuccess()
                                        } else {
                                            showOrderError(getString(R.string.unexpected_error))
                                        }
                                    }
                                }
                            }

                            Activity.RESULT_CANCELED -> {
                                showOrderError(getString(R.string.payment_canceled))
                            }

                            else -> {
                                // For any other result code, only a card payment is treated as a
                                // success; other methods show nothing.
                                if (methods?.paymentMethodType == PaymentType.CARD.type) {
                                    showOrderSuccess()
                                }
                            }
                        }
                    }

                    else -> {
                        // Providers other than PayU and Przelewy24 show the unexpected-error
                        // dialog.
                        showOrderError(getString(R.string.unexpected_error))
                        showProgress(false)
                    }
                }
            }
        }
    }


    /**
     * Stores the data, draws the balance and sets up the slider over the allowed charge values,
     * sorted by amount.
     */
    override fun fillView(walletInfo: WalletInfo) {
        showContent()
        this.walletInfo = walletInfo
        binding?.walletBalance?.text = walletInfo.amountDisplayValue
        walletInfo.possibleValues?.let { chargeValues ->
            val possibleValues = chargeValues.sortedBy { it.amount }
            val valueSelector = binding?.valueSlider
            if (possibleValues.isNotEmpty()) {
                var maxChargeValue: ChargeValue? = null
                minTopUpValue?.let { value ->
                    if (value > 0.0) {
                        // Worked case: wallet amount 500, minimum 2000 and charge amounts 1000,
                        // 2000 and 5000 give diff = |5 - 20| = 15. That is not above 5000 / 100,
                        // so the first value with amount / 100.0 >= 15 is taken, which is 2000. A
                        // diff above the largest value takes the last one.
                        val diff =
                            abs((walletInfo.amount?.toDouble() ?: 0.0) / 100.0 - value / 100.0)
                        maxChargeValue =
                            if (abs(diff) > possibleValues.maxBy { it.amount }.amount / 100) {
                                possibleValues.last()
                            } else {
                                possibleValues.first { it.amount / 100.0 >= abs(diff) }
                            }
                        // maxChargeValue is the slider floor used below; it stays null when the
                        // minimum is 0, so the slider is then unrestricted.
                        selectedValueToCharge = maxChargeValue
                    }
                }
                binding?.minValue?.text = possibleValues.first().amountDisplayValue
                binding?.maxValue?.text = possibleValues.last().amountDisplayValue
                // The slider moves over list indices 0 to size - 1 in steps of 1, so its value is
                // always an index into possibleValues.
                valueSelector?.valueFrom = 0F
                valueSelector?.valueTo = (possibleValues.size - 1).toFloat()
                valueSelector?.value =
                    selectedValueToCharge?.let { possibleValues.indexOf(it).toFloat() } ?: 0F
                valueSelector?.stepSize = 1F
                binding?.valueToCharge?.text =
                    (selectedValueToCharge ?: possibleValues.first()).amountDisplayValue
                // Defaults to the smallest value so a recharge always has an amount once charge
                // values are known.
                selectedValueToCharge = selectedValueToCharge ?: possibleValues.first()
                binding?.addFoundsButton?.text =
                    getString(
                        R.string.found_to_add,
                        (selectedValueToCharge ?: possibleValues.first()).amountDisplayValue
                    )
                // fillView runs again on each reload, so old listeners are cleared to keep only
                // one.
                valueSelector?.clearOnChangeListeners()
                valueSelector?.addOnChangeListener { slider, value, fromUser ->
                    // The slider cannot go below the value needed to reach the minimum top-up
                    maxChargeValue?.let {
                        // With the floor at 2000 (index 1 in the example above), dragging to index
                        // 0 finds 1000 below 2000, snaps back to index 1 and leaves the selection
                        // unchanged.
                        if (it.amount > possibleValues[value.toInt()].amount) {
                            slider.value = possibleValues.indexOf(it).toFloat()
                            return@addOnChangeListener
                        }
                    }
                    // Programmatic changes (fromUser false) keep the current selection; user drags
                    // take the value at the new index. The slider is then set back to the index of
                    // that selection.
                    selectedValueToCharge =
                        selectedValueToCharge?.takeIf { !fromUser } ?: possibleValues[value.toInt()]
                    binding?.valueToCharge?.text =
                        (selectedValueToCharge ?: possibleValues[value.toInt()]).amountDisplayValue
                    binding?.addFoundsButton?.text =
                        getString(
                            R.string.found_to_add,
                            (selectedValueToCharge ?: possibleValues[value.toInt()]).amountDisplayValue
                        )
                    selectedValueToCharge?.let {
                        slider.value = possibleValues.indexOf(it).toFloat()
                    }
                }
                if (selectedValueToCharge == null) {
                    selectedValueToCharge = possibleValues.first()
                }
            }
        }
    }

    /**
     * Text sent while the overlay is hidden is dropped.
     */
    override fun updateOverlayText(newValue: String) {
        val paymentOverlay = binding?.paymentOverlayInfo
        if (paymentOverlay?.getVisibility() == View.VISIBLE) {
            val processingLabel : TextView? = paymentOverlay.findViewById(R.id.payment_processing_label)
            processingLabel?.text = newValue
        }
    }

    /**
     * Clears the result flag so the polling loop runs, and hides the spinner in favour of the
     * overlay.
     */
    override fun showPaymentOverlay() {
        presenter?.isPaymentResultReceived = false
        showProgress(false)
        // Polling starts only when the overlay was hidden, so a second call while it is visible
        // does not start another loop.
        if (binding?.paymentOverlayInfo?.visibility == View.GONE) {
            CoroutineScope(Dispatchers.Main).launch {
                checkerJob?.let {
                    if (it.isCancelled || !it.isActive) {
                        checkerJob = coroutineContext.job
                    }
                } ?: kotlin.run {
                    checkerJob = coroutineContext.job
                }
                // Poll the payment status every 5 seconds until a result arrives
                checkerJob = launch {
                    // The loop ends when the presenter sets isPaymentResultReceived, or when
                    // checkerJob is cancelled in hidePaymentOverlay or onDestroy.
                    while (presenter?.isPaymentResultReceived == false) {
                        presenter?.checkPaymentStatus()
                        delay(5000)
                    }
                }
            }
        }
        // The overlay is shown after the visibility check, so that check sees the state from
        // before this call.
        binding?.paymentOverlayInfo?.visibility = View.VISIBLE
        isPaymentProcessing = true
    }

    /**
     * The dialog cannot be cancelled and has a text field. OK passes the entered code to
     * presenter.validateBlik, and cancel shows the canceled-payment error.
     */
    private fun showBlikFields() {
        val builder = AppDialog.Builder(
            activity
        ).setTitle(getString(R.string.blik_code_hint))
            .setMessage(getString(R.string.blik_code_desc)).setCancelable(false).create()
        blikDialog = builder
        blikDialog?.setPositiveButton(R.string.ok) {
            run {
                presenter?.validateBlik(blikDialog?.getEdittextText() ?: "")
            }
        }
        blikDialog?.setNegativeButton(R.string.cancel) {
            run {
                showOrderError(getString(R.string.payment_canceled))
                blikDialog?.dismiss()
            }
        }
        blikDialog?.setEdittextButtonVisible()
        blikDialog?.show()
    }

    override fun blikValid() {
        // Acts only while the BLIK dialog is still open, because the code is read from its text
        // field, which happens before the dismiss below.
        if (blikDialog?.isShowing == true) {
            methods?.let { method ->
                selectedValueToCharge?.let {
                    showPaymentOverlay()
                    presenter?.rechargeWallet(
                        method, it.chargeValueId ?: -1, blikDialog?.getEdittextText(), null, null
                    )
                }
            }
            // This only clears progress and the processing flag; the overlay's poller keeps
            // running until transactionCompleted.
            showOrderSuccess()
            blikDialog?.dismiss()
        }
    }

    /**
     * Leaves the overlay and dialogs in place; the final outcome is shown by transactionCompleted.
     */
    private fun showOrderSuccess() {
        showProgress(false)
        paymentOverlayJob?.cancel()
        isPaymentProcessing = false
    }

    override fun transactionCompleted(status: WebsocketPaymentStatus?, isCompleted: Boolean?) {
        // UI work is posted to the main thread, so this callback can be invoked from any thread.
        activity?.runOnUiThread {
            showProgress(false)
            hidePaymentOverlay()
            binding?.paymentOverlayInfo?.let {
                val processingLabel: TextView? = it.findViewById(R.id.payment_processing_label)
                processingLabel?.text = getString(R.string.payment_processing)
            }
            // hidePaymentOverlay only queues a coroutine on Dispatchers.Main, so
            // isPaymentProcessing still holds its earlier value when it is read here. A null
            // status with isCompleted counts as an error only while a payment was in progress.
            if (status?.status == PaymentConfirmationStatus.REJECTED.status
                || status?.status == PaymentConfirmationStatus.CANCELED.status
                || (status == null && isCompleted == true && isPaymentProcessing)
            ) {
                Log.e("WalletFragment", "transaction completed with error: ${status?.status}")
                // Only CANCELED gets a message; REJECTED and the null-status case show the error
                // dialog with an empty message.
                showOrderError(
                    if (status?.status == PaymentConfirmationStatus.CANCELED.status)
                        getString(R.string.payment_canceled) else "",
                    ""
                )
            } else if (status?.status == PaymentConfirmationStatus.COMPLETED.status) {
                showOrderSuccessDialog(true)
            } else if (isCompleted == true) {
                showOrderSuccessDialog(false)
            }
        }
        presenter?.isPaymentResultReceived = false
    }

    /**
     * Hides the overlay and shows one dialog at a time, with the success or processing text chosen
     * by successfully. It also stops the payment status subscription.
     */
    private fun showOrderSuccessDialog(successfully: Boolean? = false) {
        binding?.paymentOverlayInfo?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        if (successDialog?.isShowing != true) {
            val builder = AppDialog.Builder(
                activity
            ).setMessage(
                if (successfully == true) R.string.payment_success_message else R.string.payment_processing_message
            ).setTitle(
                if (successfully == true) R.string.payment_success_title else R.string.payment_processing_title
            ).setCancelable(false).create()
            successDialog = builder
            successDialog?.setPositiveButton(R.string.ok) {
                run {
                    successDialog?.dismiss()
                    // In top-up mode the result goes to SettingsActivity with 9876; otherwise the
                    // wallet is reloaded so the new balance appears.
                    if (isTopUpFromPaymentAction == true) {
                        (activity as? SettingsActivity)?.onTopUpResult(9876)
                    } else {
                        presenter?.onResume()
                    }
                }
            }
            successDialog?.show()
            showProgress(false)
            presenter?.unsubscribePaymentStatus()
        }
    }

    override fun showErrorToast(message: String){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }


    private fun hidePaymentOverlay() {
        // Overlay state is reset on the main dispatcher. checkerJob is set to null so the next
        // showPaymentOverlay starts a new poller.
        CoroutineScope(Dispatchers.Main).launch {
            paymentOverlayJob?.cancel()
            coroutineContext.cancelChildren()
            binding?.paymentOverlayInfo?.visibility = View.GONE
            isPaymentProcessing = false
            checkerJob?.cancel()
            checkerJob = null
        }
    }

    /**
     * Reuses the error dialog while it is still showing and dismisses any success dialog, so the
     * error is what stays on screen. It also stops the payment status subscription.
     */
    override fun showOrderError(errorMessage: String?, details: String?) {
        showProgress(false)
        hidePaymentOverlay()
        if (errorDialog?.isShowing != true) {
            val builder =
                AppDialog.Builder(activity).setMessage(errorMessage ?: "")
                    .setTitle(getString(R.string.payment_unsuccessful)).create()
            errorDialog = builder
            errorDialog?.setPositiveButton(R.string.ok) {
                run {
                    // In top-up mode the OK button reports 9875 to SettingsActivity before
                    // dismissing.
                    if (isTopUpFromPaymentAction == true) {
                        (activity as? SettingsActivity)?.onTopUpResult(9875)
                    }
                    errorDialog?.dismiss()
                }
            }
        }
        if (successDialog?.isShowing == true) {
            successDialog?.dismiss()
        }
        errorDialog?.show()
        presenter?.unsubscribePaymentStatus()
    }

    override fun startTransactionActivity(transactionActivityIntent: Intent) {
        // Intents carrying GOOGLE_PAY_REQUEST_CODE use request code 2004, all others 1100; both
        // return through the provider branch of onActivityResult.
        if (transactionActivityIntent.hasExtra("GOOGLE_PAY_REQUEST_CODE")) {
            startActivityForResult(transactionActivityIntent, 2004)
        } else {
            startActivityForResult(transactionActivityIntent, 1100)
        }
    }

    override fun showErrorView() {
        // Switches to the error container only while the view exists.
        binding?.let {
            showContent(true)
        }
    }

    /**
     * Null is treated as hide.
     */
    override fun showProgress(show: Boolean?) {
        if (show == true) {
            binding?.progress?.visibility = View.VISIBLE
        } else {
            binding?.progress?.visibility = View.GONE
        }
    }

    override fun updateUserCards(methods: List<Methods>?) {}

    /**
     * Shows exactly one of the wallet and error containers.
     */
    private fun showContent(showError: Boolean = false) {
        if (showError) {
            binding?.errorContainer?.visibility = View.VISIBLE
            binding?.walletInfoContainer?.visibility = View.GONE
        } else {
            binding?.walletInfoContainer?.visibility = View.VISIBLE
            binding?.errorContainer?.visibility = View.GONE
        }
    }

    /**
     * The registrar passed in links the Google Pay activity back to this fragment's recharge call.
     */
    override fun startGooglePayActivity(params: GooglePayParams) {
        val intent = GooglePayActivity.getStartIntent(
            context,
            params,
            getGooglePayTrnRegistrar()
        )
        startActivityForResult(intent, 2004)
    }

    /**
     * When invoked, it starts the recharge with the Google Pay params, but only if both methods
     * and chargeValueId are set. It keeps the library callback so the token can later be sent
     * through onTransactionRegistered.
     */
    private fun getGooglePayTrnRegistrar(): GooglePayTransactionRegistrar =
        GooglePayTransactionRegistrar { params, callback ->
            methods?.let { method ->
                chargeValueId?.let { chargeId ->
                    presenter?.rechargeWallet(method, chargeId, null, params, null)
                }
            }
            googlePayCallback = callback
        }

    /**
     * Entry point for the token produced on the presenter side; it is forwarded to the stored
     * library callback.
     */
    override fun registerGooglePayTransaction(token: String) {
        onTransactionRegistered(token)
    }

    override fun onTransactionRegistered(token: String?) {
        googlePayCallback?.onTransactionRegistered(token)
    }

    fun onTransactionRegisterCanceled() {
    }

    /**
     * Reads the overlay's visibility, not the isPaymentProcessing field.
     */
    fun isPayementProcessing(): Boolean {
        return binding?.paymentOverlayInfo?.visibility == View.VISIBLE
    }

    companion object {
        /**
         * The argument keys must match those read in onCreate.
         */
        fun newInstance(topUpWallet: Boolean, minTopUpValue: Double): ElectronicPurseFragment {
            return ElectronicPurseFragment().apply {
                val args = Bundle()
                args.putBoolean("top_up_wallet", topUpWallet)
                args.putDouble("top_up_min_value", minTopUpValue)
                arguments = args
            }
        }
    }
}
