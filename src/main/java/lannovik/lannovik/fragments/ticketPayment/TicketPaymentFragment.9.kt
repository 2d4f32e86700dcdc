package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.CheckoutActivity
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.ui.DrawableUtils
import lannovik.lannovik.views.PaymentSelectorView
import lannovik.lannovik.views.TimerProgressBar

/**
 * Screen where the user picks a payment method, fills in the ride details and buys a ticket. The
 * presenter drives it through TicketPaymentContract.View, and the payment selector widget reports
 * back through PaymentSelectorListener.
 */
class TicketPaymentFragment : Fragment(), TicketPaymentContract.View, PaymentSelectorView.PaymentSelectorListener {
    private lateinit var presenter: TicketPaymentContract.Presenter
    private var customPaymentWidget: PaymentSelectorView? = null
    private lateinit var paymentInteractionListener: InteractionListener.PaymentInteractionListener
    private lateinit var ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent>
    private var sideNumberConfiguration: SideNumberConfiguration? = null
    private var paymentTimerProgressBar: TimerProgressBar? = null
    private lateinit var appbarView: View
    private lateinit var toolbarPaymentCounter: TextView
    private var shouldStartBuyAfterSetMethod = false

    private fun initHeaderView() {
        appbarView = paymentInteractionListener.inflateViewAboveNotificationLabel(R.string.buy_ticket,
                R.color.colorPrimary, R.color.colorPrimaryDark, R.layout.ticket_toolbar)
        toolbarPaymentCounter = paymentInteractionListener.paymentCounterTextView
        paymentTimerProgressBar = paymentInteractionListener.paymentTimerProgressBar
    }

    override fun setVisuals(ticketType: TicketType, ticketPrice: String, ticketDescription: String?) {
        setHeader(ticketType.name, ticketType.discountType, ticketType.ptaName)

        binding.paymentDescriptionTextView.text = ticketDescription ?: ticketType.description
        binding.retailPriceTextView.text = ticketPrice

        // A city limit of 1 (or less) per purchase hides the plus, minus and second info views, so
        // the quantity cannot be changed.
        val isQuantityAllowed = ticketType.cityMaxTicketInSinglePurchase > 1
        binding.plusButton.isVisible(isQuantityAllowed)
        binding.minusButton.isVisible(isQuantityAllowed)
        binding.paymentSecondInfo.isVisible(isQuantityAllowed)

        binding.stopSelectorCheckInclude.root.isVisible(presenter.isStopTicketAvailable())
    }

    private fun setHeader(headerMainLabel: String, ticketType: String, ptaName: String) = with(appbarView) {
        findViewById<TextView>(R.id.header_title).text = headerMainLabel
        findViewById<TextView>(R.id.header_discount).text = ticketType
        findViewById<TextView>(R.id.header_pta_name).text = ptaName
    }

    private fun setRulesLabel() {
        // FROM_HTML_MODE_COMPACT needs API 24 (N). Older devices fall back to the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.rulesTextView.text = Html.fromHtml(getString(R.string.payment_rules_accept_label), Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.rulesTextView.text = Html.fromHtml(getString(R.string.payment_rules_accept_label))
        }
        binding.rulesTextView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tickets.example/regulamin"))
            startActivity(intent)
        }
    }

    private fun initPriceAndRetailViews() {
        binding.plusButton.setOnClickListener { presenter.increaseNumberOfTickets() }
        binding.minusButton.setOnClickListener { presenter.decreaseNumberOfTickets() }
    }

    override fun setNumberOfTickets(numberOfTickets: String, price: String) {
        binding.numberOfTicketsTextView.text = getString(R.string.retail, numberOfTickets)
        binding.totalPriceTextView.text = price
    }

    override fun enableMinusButton(enable: Boolean) = with(binding.minusButton) {
        isEnabled = enable
        DrawableUtils.setDrawableTintColor(viewContext(), drawable, if (enable) R.color.red else R.color.gray)
    }

    override fun enablePlusButton(enable: Boolean) = with(binding.plusButton) {
        isEnabled = enable
        DrawableUtils.setDrawableTintColor(viewContext(), drawable, if (enable) R.color.colorAccent else R.color.gray)
    }

    override fun isPaymentMethodChosen(): Boolean {
        // With no widget attached, no method counts as chosen.
        return customPaymentWidget?.isMethodSelected ?: false
    }

    override fun getLineNumber(): String {
        return binding.lineNumberInclude.lineNumberEditText.text.toString()
    }

    override fun getTransportType(): String {
        return binding.transportTypeInclude.lineNumberEditText.text.toString()
    }

    override fun getNameAndSurname(): String {
        return binding.nameAndSurnameInclude.lineNumberEditText.text.toString()
    }

    override fun getSideNumberEditText(): String {
        return binding.sideNumberInclude.lineNumberEditText.text.toString()
    }

    override fun showNoLineNumberError() {
        noSideLineNumberError(R.id.line_number_include)
    }

    override fun showNoSideNumberError() {
        // The flag is true only once a side number configuration is present, so the error text can
        // be tailored to it.
        noSideLineNumberError(R.id.side_number_include, sideNumberConfiguration != null)
    }

    override fun hideNoLineNumberError() {
        hideSideLineNumberError(R.id.line_number_include)
    }

    override fun hideNoSideNumberError() {
        hideSideLineNumberError(R.id.side_number_include)
    }

    override fun showNoTransportTypeError() {
        noSideLineNumberError(R.id.transport_type_include)
    }

    override fun showNameAndSurnameError() {
        noSideLineNumberError(R.id.name_and_surname_include)
    }

    override fun hideNameAndSurnameError() {
        hideSideLineNumberError(R.id.name_and_surname_include)
    }

    override fun hideNoTransportTypeError() {
        hideSideLineNumberError(R.id.transport_type_include)
    }

    /**
     * All fields share this: shake the buy button, draw a red border on the include, and show its
     * error label. Only an explicit true for shouldCheckSideNumber rewrites the label text. Null
     * or false keeps the layout's text.
     */
    private fun noSideLineNumberError(resourceId: Int, shouldCheckSideNumber: Boolean? = false) {
        binding.buyButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_error))
        setBackgroundDependsOnAPI(resourceId, viewContext()?.let { ContextCompat.getDrawable(it, R.drawable.red_border) })
        // Every include reuses the same inner layout, so the error view is looked up inside the
        // include's root to pick the right field.
        val errorText = view?.findViewById<View>(resourceId)?.findViewById<TextView>(R.id.line_number_error)
        errorText?.visibility = View.VISIBLE
        if (shouldCheckSideNumber == true) {
            sideNumberConfiguration?.let { sideNumberConfig ->
                if (sideNumberConfig.minLength == sideNumberConfig.maxLength && !binding.sideNumberInclude.lineNumberEditText.text.isNullOrEmpty()) {
                    errorText?.text = getString(R.string.field_incorrect_number_lenght_error, "${sideNumberConfig.minLength}")
                } else {
                    errorText?.text = getString(R.string.field_required_error)
                }
            }
        }
    }

    private fun hideSideLineNumberError(resourceId: Int) {
        // A null background removes the red border set by noSideLineNumberError.
        setBackgroundDependsOnAPI(resourceId, null)
        view?.findViewById<View>(resourceId)?.findViewById<View>(R.id.line_number_error)?.apply {
            visibility = View.GONE
        }
    }

    private fun setBackgroundDependsOnAPI(resourceId: Int, drawable: Drawable?) {
        view?.findViewById<View>(resourceId)?.apply {
            background = drawable
        }
    }

    override fun goToMainViewOnPinError(title: String) {
        paymentInteractionListener.goToMainViewOnPinError(title)
    }

    override fun onCityLock(title: String, message: String) {
        paymentInteractionListener.onCityLock(title, message)
    }

    override fun isFragmentVisible(): Boolean = isResumed

    override fun updatePayActionTimeLeft(timeInSeconds: Long, maxTime: Int) {
        val progressBarVisible: Boolean = binding.progressBarPayment?.visibility == View.VISIBLE
        // The countdown is updated only when the city enables it and neither the processing
        // overlay nor the payment progress bar is showing.
        if (presenter.isCityPaymentTimerVisible() && binding.processingOverlay.root.visibility != View.VISIBLE && !progressBarVisible) {
            showTimerAnimation()
            val counterText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.payment_timer_label, timeInSeconds), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(getString(R.string.payment_timer_label, timeInSeconds))
            }
            toolbarPaymentCounter.text = counterText
            paymentTimerProgressBar?.changeColor(timeInSeconds, maxTime, R.drawable.start_circle_progressbar_color,
                    R.drawable.middle_circle_progressbar_color, R.drawable.end_circle_progressbar_color)

            toolbarPaymentCounter.visibility = View.VISIBLE

            // The seconds value is narrowed to Int for the progress animation.
            paymentTimerProgressBar?.setCircleProgressBarAnimation(timeInSeconds.toInt(), maxTime)
        }
    }

    private fun showTimerAnimation() {
        paymentTimerProgressBar?.run {
            // This runs on every tick, so show() is called only when the bar is not already shown.
            if (!isShown) show()
        }
    }

    override fun hidePaymentTimer() {
        if (presenter.isCityPaymentTimerVisible()) {
            // This can run before initHeaderView has assigned the counter. Reading an unassigned
            // lateinit property would throw.
            if (this::toolbarPaymentCounter.isInitialized) {
                toolbarPaymentCounter.visibility = View.GONE
            }
            paymentTimerProgressBar?.hide()
        }
    }

    override fun onOrderTimeout() {
        setLockIfNeed()
        paymentInteractionListener.onTimeout()
    }

    override fun hideOverlay() {
        view?.findViewById<View>(R.id.processing_overlay)?.apply {
            visibility = View.GONE
        }
    }

    override fun getPaymentSelector(): PaymentSelectorView? {
        return customPaymentWidget
    }


    override fun onClickEvent() {
        // The pending-buy flag is cleared before the checkout screen opens.
        shouldStartBuyAfterSetMethod = false

        val intent = Intent(context, CheckoutActivity::class.java)
        // Extras are read by key on the receiving side, so these key strings must stay in step
        // with CheckoutActivity.
        intent.putExtra("selector_method", getPaymentSelector()?.selectedMethod)
        intent.putExtra("transaction_value", presenter.transactionValue())

        ticketPaymentActivityResultLauncher.launch(intent)
    }

    override fun onMethodResponse() {
        customPaymentWidget?.apply {
            // The selector stays visible only after a method has been selected.
            visibility = when {
                getPaymentSelector()?.isMethodSelected == true -> View.VISIBLE
                else -> View.GONE
            }
        }

        if (binding.buyButton != null) {
            // If there is no widget, the buy button stays enabled. It is disabled only when the
            // widget reports payment as unavailable.
            binding.buyButton.isEnabled = (!(customPaymentWidget?.isPaymentUnavailable ?: false))
        }

        hideProgressBarPayment()

        // With a required line or side number the timer is not started in the simple timer flow
        if (presenter.isLineNumberRequired() || presenter.isSideNumberRequired()) {
            // The null check and isAdded come before the non-null assertion on viewContext().
            if (viewContext() != null && isAdded && !CityConfig.getInstance(viewContext()!!).isSimpleTimerFlow) {
                presenter.handlePurchaseTicketTimer()
            }
        } else {
            presenter.handlePurchaseTicketTimer()
        }
    }

    override fun onMethodRefreshed() {
        hideProgressBarPayment()
    }

}
