package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import rx.subjects.PublishSubject
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.CheckoutActivity
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.utils.extensions.findTripByStops
import lannovik.lannovik.utils.extensions.findTripIdByStops
import lannovik.lannovik.utils.extensions.hide
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView
import lannovik.lannovik.views.TimerProgressBar

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {

    private lateinit var endStop: EditText
    private var endStopId: Int? = null
    private lateinit var lineDropDownSeletor: AppCompatAutoCompleteTextView
    private var localErrorDialog: AppDialog? = null
    private var messageDialog: AppDialog? = null
    private lateinit var mtLineListData: List<MTLine>
    private var paymentTimerProgressBar: TimerProgressBar? = null
    private lateinit var presenter: TicketPaymentContract.Presenter
    private var priceCalculatingProgress: ProgressBar? = null
    private var priceErrorDialog: AppDialog? = null
    private var sideNumberConfiguration: SideNumberConfiguration? = null
    private lateinit var startStop: EditText
    private var startStopId: Int? = null
    private var stopTicketSwitch: SwitchCompat? = null
    private lateinit var toolbarPaymentCounter: TextView
    private var stopTicketsFilletCorrectly: PublishSubject<Boolean> = PublishSubject.create()

    override fun showPaymentMethodsToSelect() {
        var isLineNumberValid = true
        var isSideNumberValid = true

        // A field hidden with GONE counts as valid. An INVISIBLE field is still validated.
        if (binding.lineNumberInclude.root.visibility != View.GONE) {
            isLineNumberValid =
                presenter.isLineNumberValid(binding.lineNumberInclude.lineNumberEditText.text.toString())
        }
        if (binding.sideNumberInclude.root.visibility != View.GONE) {
            isSideNumberValid =
                presenter.isSideNumberValid(
                    binding.sideNumberInclude.lineNumberEditText.text.toString(),
                    sideNumberConfiguration
                )
        }

        if (isSideNumberValid && isLineNumberValid) {
            val paymentSelectorIntent = Intent(context, CheckoutActivity::class.java)
            paymentSelectorIntent.putExtra("show_and_select_method", true)
            paymentSelectorIntent.putExtra("transaction_value", presenter.transactionValue())
            // The checkout result comes back under request code 1001.
            startActivityForResult(paymentSelectorIntent, 1001)
        }
    }

    override fun onUserMethodGetting() {
        // The buy button is not re-enabled here.
        binding.buyButton.isEnabled = false
    }

    override fun onStartPayment() {
    }

    private fun isStopTicketDataCorrect(): Boolean {
        // A null or -1 id both mean no stop has been resolved.
        return if (startStopId == null
            || startStopId == -1
            || endStopId == null
            || endStopId == -1
        ) {
            false
        } else if (lineDropDownSeletor.text.isNullOrEmpty() ||
            lineDropDownSeletor.text.toString() == getString(R.string.select_line_hint)
        ) {
            false
        } else
            stopTicketSwitch?.isChecked == true
    }

    override fun onPriceUpdate() {
        showPriceCalculatingProgress(false)

        // Emits on every price update, so subscribers always get the current validity.
        stopTicketsFilletCorrectly.onNext(
            isStopTicketDataCorrect()
        )
    }

    override fun isStopsSwitchOn(): Boolean {
        return stopTicketSwitch?.isChecked ?: false
    }

    private fun updateLineDropdownListener(enable: Boolean) {
        if (enable) {
            lineDropDownSeletor.setOnClickListener {
                lineDropDownSeletor.showDropDown()
            }
        } else {
            lineDropDownSeletor.setOnClickListener(null)
        }
    }

    private fun showPriceCalculatingProgress(show: Boolean) {
        // The enabled states below are read back from the bar's visibility, so this must run
        // first.
        priceCalculatingProgress?.isVisible(show)
        // When priceCalculatingProgress is null its visibility compares unequal to GONE, so both
        // stop fields and the line selector end up disabled.
        startStop.isEnabled = priceCalculatingProgress?.visibility == View.GONE
        endStop.isEnabled = priceCalculatingProgress?.visibility == View.GONE
        lineDropDownSeletor.isClickable = priceCalculatingProgress?.visibility == View.GONE
    }

    /**
     * The order is the start stop, then the end stop.
     */
    override fun getMTStopNames(): List<String> = listOf(startStop.text.toString(), endStop.text.toString())

    override fun fromStartStopName(): String {
        return binding.startStop.text.toString()
    }

    override fun toStopName(): String {
        return binding.endStop.text.toString()
    }

    override fun showMessage(messageRes: Int) {
        hideOverlay()

        binding.reportView.hide()
        // The dialog is built only on the first call. While messageDialog is set, later calls only
        // hide the overlay and report view.
        if (messageDialog == null) {
            messageDialog = AppDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(messageRes)
                .create()
                .also { dialog ->
                    dialog.setPositiveButton(R.string.confirm) { dialog.dismiss() }
                    dialog.setMessage(messageRes)
                    dialog.show()
                }
        }
    }

    override fun showPriceError(canUseRepeat: Boolean) {
        // The dialog is built once. Its buttons keep the canUseRepeat value from the first call,
        // and later calls only re-show it.
        if (priceErrorDialog == null) {
            priceErrorDialog = AppDialog.Builder(activity)
                .setCancelable(true)
                .showFullWidth()
                .setMessage(R.string.stop_calculating_error)
                .create()
                .also { dialog ->
                    dialog.setPositiveButton(R.string.confirm) {
                        // Confirming the error marks the stop ticket data as not filled correctly.
                        stopTicketsFilletCorrectly.onNext(false)
                        dialog.dismiss()
                    }
                    if (canUseRepeat) {
                        // Recalculates the price for the currently selected line and stops
                        dialog.setNegativeButton(R.string.retry) {
                            // Dismissed before recalculating, so a later error can show the same
                            // dialog again.
                            priceErrorDialog?.dismiss()

                            // tripId comes from the first line with this id and may be null. The
                            // loop below resolves the stops from the same line.
                            val selectedLine =
                                mtLineListData.firstOrNull { it.lineId == lineDropDownSeletor.text.toString() }
                            val tripId =
                                selectedLine?.trip?.findTripIdByStops(
                                    startStop.text.toString(),
                                    endStop.text.toString()
                                )
                            for (line in mtLineListData) {
                                if (line.lineId == lineDropDownSeletor.text.toString()) {
                                    val trip =
                                        line.trip.findTripByStops(
                                            startStop.text.toString(),
                                            endStop.text.toString()
                                        )
                                    val fromStop =
                                        trip?.stops?.first { stop -> stop.stopName == startStop.text.toString() }
                                    presenter.calculatePrice(
                                        fromStop?.stopId?.toInt() ?: -1,
                                        trip?.stops?.last { stop ->
                                            stop.stopName == endStop.text.toString()
                                                    && (fromStop?.stopSequence ?: 999) < stop.stopSequence
                                        }?.stopId?.toInt() ?: -1,
                                        lineDropDownSeletor.text.toString(),
                                        tripId
                                    )
                                    // Only the first matching line triggers a recalculation.
                                    return@setNegativeButton
                                }
                            }
                            // Reached only when no entry in mtLineListData has a lineId equal to
                            // the selector text.
                            throw NoSuchElementException("Collection contains no element matching the predicate.")
                        }
                    }
                }
            priceErrorDialog?.show()
        } else {
            priceErrorDialog?.show()
        }
    }

    override fun setSideNumber(sideNumber: String) {
        binding.sideNumberInclude.lineNumberEditText.setText(sideNumber)
    }

    override fun showErrorDialog(message: String) {
        showLocalErrorDialog(message)
    }

    override fun showTimer(show: Boolean) {
        toolbarPaymentCounter.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showLocalErrorDialog(message: String) {
        hideOverlay()

        // A reused dialog keeps its confirm handler and only gets the new message.
        if (localErrorDialog == null) {
            localErrorDialog = AppDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(message)
                .create()
                .also { dialog ->
                    dialog.setPositiveButton(R.string.confirm) {
                        dialog.dismiss()
                        // Confirming restarts the purchase timer and its animation, then hides the
                        // payment progress.
                        paymentTimerProgressBar?.resetAnimation()
                        presenter.handlePurchaseTicketTimer(true)
                        hideProgressBarPayment()
                    }
                    dialog.show()
                }
        } else {
            localErrorDialog?.setMessage(message)
            localErrorDialog?.show()
        }
    }

    override fun lifecycleScope(): CoroutineScope {
        return this.lifecycleScope
    }

    override fun getFragment(): Fragment {
        return this
    }

    companion object {
        /**
         * Every variant stores the ticket type under "ticket_type_id". Only the extra keys differ.
         */
        @JvmStatic
        fun newInstance(ticketTypeId: Int): TicketPaymentFragment {
            val payment = TicketPaymentFragment()
            val bundle = Bundle()
            bundle.putInt("ticket_type_id", ticketTypeId)
            payment.arguments = bundle
            return payment
        }

        @JvmStatic
        fun newInstance(ticketTypeId: Int, cityName: String, cityId: Int): TicketPaymentFragment {
            val payment = TicketPaymentFragment()
            val bundle = Bundle()
            bundle.putInt("ticket_type_id", ticketTypeId)
            bundle.putString("city_name", cityName)
            bundle.putInt("city_id", cityId)
            payment.arguments = bundle
            return payment
        }

        @JvmStatic
        fun newInstance(
            ticketTypeId: Int,
            ticketCustomCount: Int,
            ticketsIdsList: ArrayList<String>
        ): TicketPaymentFragment {

            return TicketPaymentFragment().apply {
                arguments = Bundle().apply {
                    putInt("ticket_type_id", ticketTypeId)
                    putInt("ticket_custom_count", ticketCustomCount)
                    putStringArrayList("tickets_ids_list", ticketsIdsList)
                }
            }
        }
    }
}
