/*
 * Shows the user's currently selected payment method in a custom FrameLayout and, for BLIK,
 * collects a six-character authorization code. The selected method is fetched from
 * NewPaymentRepository on a new thread and delivered on the main thread to setupView, or a caller
 * supplies one through setPaymentMethod. Both paths store selectedMethod and then drive every
 * visibility, colour and enablement flag from it. The fetch starts in init, so load and refresh
 * results reach the caller through paymentSelectorListener only if setListener has been called
 * before they arrive.
 */
package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.exceptions.NoPaymentInfo
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.extensions.isVisible

class PaymentSelectorView
@JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var methodImage: ImageView? = null
    private var methodName: TextView? = null
    private var methodDesc: TextView? = null
    private var  blikCodeField: EditText? = null
    private var  blikCodeDesc: TextView? = null
    private var selectorView: ConstraintLayout? = null
    private var paymentNotAvailable: TextView? = null
    // Set to true only when the initial load fails with NoPaymentInfo, and nothing in this class
    // sets it back to false.
    var isPaymentUnavailable = false
        private set

    var selectedMethod: PaymentMethod? = null
        private set

    // Recomputed on every setupView or setPaymentMethod call as whether the method's type equals
    // the BLIK type, and read by showBlikFields.
    var isBlikCodeAuthorizationCodeNeeded = false
        private set


    val isGooglePay = false

    private var paymentSelectorListener: PaymentSelectorListener? = null

    // Property initializers run in declaration order before init, while selectedMethod is still
    // null, so this starts as true and does not follow later selections unless it is reassigned.
    var shouldShowPaymentMethodsView = !isMethodSelected()

    val shouldShowPaymentMethods: Boolean
        get() = shouldShowPaymentMethodsView


    // findViews must run first because every view field is null until then; the selector stays
    // hidden until a method arrives.
    init {
        val view = inflate(context, R.layout.view_payment_selector, this)
        findViews(view)
        setSelectorShown(false)
        getPaymentsMethod()
        setListeners()
    }

    fun setListener(listener: PaymentSelectorListener) {
        this.paymentSelectorListener = listener
    }

    private fun findViews(root: View) {
        methodImage = root.findViewById(R.id.selected_method_image)
        methodName = root.findViewById(R.id.selected_method_name)
        methodName?.visibility = View.GONE
        methodDesc = root.findViewById(R.id.selected_method_desc)
        blikCodeField = root.findViewById(R.id.blik_code_field)
        blikCodeDesc = root.findViewById(R.id.blik_desc)
        selectorView = root.findViewById(R.id.container)
        paymentNotAvailable = root.findViewById(R.id.payment_not_available)
    }

    private fun setListeners() {
        this.setOnClickListener {
            paymentSelectorListener?.onClickEvent()
        }
    }

    // When the fields are shown they are enabled only if the method is BLIK and isActive is
    // exactly true; an inactive BLIK method leaves them visible but disabled at alpha 0.3.
    private fun showBlikFields() {
        if (isBlikCodeAuthorizationCodeNeeded) {
            blikCodeField?.visibility = View.VISIBLE
            blikCodeDesc?.visibility = View.VISIBLE
            val isMethodOfBlik = selectedMethod?.paymentMethodType == PaymentType.BLIK.type
            val isMethodActive = selectedMethod?.isActive == true
            val shallEnableBlikFields = isMethodOfBlik && isMethodActive
            blikCodeField?.isEnabled = shallEnableBlikFields
            blikCodeField?.alpha = if (shallEnableBlikFields) 1F else 0.3F
            blikCodeDesc?.alpha = if (shallEnableBlikFields) 1F else 0.3F
        } else {
            blikCodeDesc?.visibility = View.GONE
            blikCodeField?.visibility = View.GONE
        }

    }


    fun isBlikMethodWithCodeNeeded(): Boolean = isBlikCodeAuthorizationCodeNeeded


    // Falls back to an empty string when the field or its text is null, which isBlikCodeProvided
    // treats as "no code".
    fun getBlikCode() = blikCodeField?.text?.toString() ?: ""

    private var blikCode = ""

    // Writes straight into the input field, so getBlikCode reads this value back.
    fun setBlikCode(blikCode: String) {
        blikCodeField?.setText(blikCode)
    }


    fun refreshView() {
        getPaymentsMethod()
    }


    // With a method already selected, the whole view is hidden while that method is re-fetched by
    // id, and refreshSelectedMethod makes it visible again on both success and error.
    fun refreshMethodWithSelected() {
        when (selectedMethod) {
            null -> getPaymentsMethod()
            else -> {
                this.visibility = View.GONE
                refreshSelectedMethod()
            }
        }
    }


    fun isMethodSelected() = selectedMethod != null

    fun isMethodAvailable() = selectedMethod?.isActive == true

    // Returns true for any non-BLIK method or when nothing is selected. For BLIK, an empty code
    // shows the default error, and a code whose trimmed length is not 6 shows the format error: "
    // 123456 " passes, "12345" fails.
    fun isBlikCodeProvided(): Boolean {
        var isCodeProvided = true
        val isBlik = selectedMethod?.paymentMethodType == PaymentType.BLIK.type

        if (isBlik) {
            val blikCode = getBlikCode()
            when {
                blikCode.isEmpty() -> {
                    isCodeProvided = false
                    showBlikError()
                }
                blikCode.trim().length != 6 -> {
                    isCodeProvided = false
                    showBlikError(R.string.blik_correct_type_error)
                }
            }
        }

        return isCodeProvided
    }

    // Falls back to UNDEFINED when no method is selected.
    fun paymentProvider(): PaymentProvider = selectedMethod?.getProviderNameType() ?: PaymentProvider.UNDEFINED

    fun paymentNotSelected() {
        selectorView?.visibility = View.GONE
    }


    // The snackbar is anchored to blikCodeDesc, so nothing appears if that view was not found. It
    // is indefinite and stays until OK is tapped; a null errorRes selects the "not typed" message.
    private fun showBlikError(errorRes: Int? = null) {
        val snackbar = blikCodeDesc?.let {
            Snackbar.make(
                    it,
                    errorRes?.let {
                        context.getString(it)
                    } ?: context.getString(R.string.blik_not_type_error),
                    Snackbar.LENGTH_INDEFINITE
            )
        }
        snackbar?.setAction(R.string.ok) {
            snackbar.dismiss()
        }
        snackbar?.show()
    }


    internal fun setSelectorShown(visible: Boolean) {
        selectorView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // The warning and red name appear only when the method is current and isActive is explicitly
    // false; a null isActive counts as available.
    private fun showPaymentNotAvailableIfShould() {
        if (selectedMethod?.isCurrent == true && selectedMethod?.isActive == false) {
            paymentNotAvailable?.visibility = View.VISIBLE
            methodName?.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else {
            paymentNotAvailable?.visibility = View.GONE
            methodName?.setTextColor(ContextCompat.getColor(context, R.color.black_main))
        }

    }


    // Each call builds its own CompositeSubscription and releases it in onCompleted. The
    // subscription is not stored, so calling refreshView again starts a parallel request, and the
    // last response to arrive wins.
    private fun getPaymentsMethod() {
        val subscription = CompositeSubscription()
        subscription.add(NewPaymentRepository.getSelectedPaymentMethod(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<PaymentMethod>() {
                    override fun onCompleted() {
                        super.onCompleted()
                        if (!subscription.isUnsubscribed) {
                            subscription.unsubscribe()
                            subscription.clear()
                        }
                    }

                    override fun onNext(paymentMethods: PaymentMethod) {
                        super.onNext(paymentMethods)
                        selectedMethod = paymentMethods
                        setupView(paymentMethods)
                        paymentSelectorListener?.onMethodResponse()
                    }

                    // Any error clears the selection and hides the selector. The listener is still
                    // notified, so callers distinguish failure through isMethodSelected and
                    // isPaymentUnavailable.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (e is NoPaymentInfo) {
                            this@PaymentSelectorView.isPaymentUnavailable = true
                        }
                        selectedMethod = null
                        setSelectorShown(false)
                        paymentSelectorListener?.onMethodResponse()
                    }
                }))
    }

    private fun refreshSelectedMethod() {
        val subscription = CompositeSubscription()
        subscription.add(NewPaymentRepository.getSelectedRefreshedPaymentMethod(context, selectedMethod?.paymentMethodId
                ?: "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<PaymentMethod>() {
                    override fun onCompleted() {
                        super.onCompleted()
                        if (!subscription.isUnsubscribed) {
                            subscription.unsubscribe()
                            subscription.clear()
                        }
                    }

                    override fun onNext(paymentMethods: PaymentMethod) {
                        super.onNext(paymentMethods)
                        setupView(paymentMethods)
                        this@PaymentSelectorView.visibility = View.VISIBLE
                        paymentSelectorListener?.onMethodRefreshed()
                    }

                    // On error the selection is cleared and the selector hidden, but the outer
                    // view is shown again because refreshMethodWithSelected hid it.
                    // onMethodRefreshed is not called on this path.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        selectedMethod = null
                        setSelectorShown(false)
                        this@PaymentSelectorView.visibility = View.VISIBLE
                    }
                }))
    }

    // Shared by both fetch paths. Name line breaks stored as the two characters backslash and n
    // are turned into real newlines, and the description row appears only when extraParam1 is
    // non-null.
    internal fun setupView(selectedMethod: PaymentMethod) {
        this.selectedMethod = selectedMethod
        methodName?.text = selectedMethod.name?.replace("\\n", "\n")
        if (selectedMethod.extraParam1 != null) {
            methodDesc?.isVisible(true)
            methodDesc?.text = getDescriptionBaseOnType(selectedMethod)
        } else {
            methodDesc?.isVisible(false)
        }
        showMethodImageIfCan(selectedMethod)
        if (methodImage?.visibility == View.GONE) {
            methodImage?.let {
                Glide.with(context)
                        .load(selectedMethod.paymentLogoUrl)
                        .placeholder(R.drawable.ic_payment_method_placeholder)
                        .into(it)
            }

            methodImage?.visibility = View.VISIBLE
        }
        showPaymentNotAvailableIfShould()
        setSelectorShown(true)
        // Computed after the selector is shown and before showBlikFields, which reads the flag to
        // decide field visibility.
        isBlikCodeAuthorizationCodeNeeded = selectedMethod.paymentMethodType == PaymentType.BLIK.type
        showBlikFields()
        methodName?.visibility = View.VISIBLE
    }

    // Glide loads the logo asynchronously, showing the placeholder until the image arrives or if
    // it fails.
    private fun showMethodImageIfCan(method: PaymentMethod) {
        methodImage?.let {
            Glide.with(context)
                    .load(method.paymentLogoUrl)
                    .placeholder(R.drawable.ic_payment_method_placeholder)
                    .into(it)
            it.visibility = View.VISIBLE
        }
    }

    // The argument is cast unchecked, so anything other than a PaymentMethod throws
    // ClassCastException. Unlike setupView, the second Glide call dereferences methodImage with
    // !!, so this requires findViews to have found the image view.
    fun setPaymentMethod(method: Any, fromResume: Boolean? = false) {
        val method = method as PaymentMethod
        selectedMethod = method

        methodName?.text = method.name?.replace("\\n", "\n")

        if (method.extraParam1 != null) {
            methodDesc?.isVisible(true)
            methodDesc?.text = getDescriptionBaseOnType(method)
        } else {
            methodDesc?.isVisible(false)

        }

        showMethodImageIfCan(method)

        Glide.with(context)
                .load(method.paymentLogoUrl)
                .placeholder(R.drawable.ic_payment_method_placeholder)
                .into(methodImage!!)
        methodImage?.visibility = View.VISIBLE
        showPaymentNotAvailableIfShould()
        setSelectorShown(true)
        isBlikCodeAuthorizationCodeNeeded = method.paymentMethodType == PaymentType.BLIK.type
        showBlikFields()
        methodName?.visibility = View.VISIBLE

    }

    // Picks a string resource by type and formats extraParam1 into it, for example a CARD method
    // yields card_validy filled with extraParam1. A null method maps to the empty key, and that or
    // any other type produces an empty description.
    private fun getDescriptionBaseOnType(method: PaymentMethod?): String {
        return when (method?.paymentMethodType ?: "") {
            PaymentType.CARD.type ->
                context.getString(R.string.card_validy, method?.extraParam1)
            PaymentType.WALLET.type -> {
                context.getString(R.string.wallent_balance_with_currency, method?.extraParam1)
            }
            PaymentType.COMPANY_PAYMENT.type ->
                context.getString(R.string.company_found_left, method?.extraParam1)
            else -> ""
        }
    }

    // Of these callbacks, this view itself invokes only onMethodResponse (after an initial load,
    // whether it succeeds or fails), onMethodRefreshed (after a successful refresh) and
    // onClickEvent (on a tap).
    interface PaymentSelectorListener {
        fun onMethodResponse()
        fun onStartPayment()
        fun onMethodRefreshed()
        fun onClickEvent()
        fun onUserMethodGetting()
    }
}
