package lannovik.lannovik.fragments.ticketPayment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.widget.ArrayAdapter
import android.widget.EditText
import pl.welrilin.p24lib.c.a
import pl.welrilin.p24lib.google_pay.GooglePayResult
import pl.welrilin.p24lib.transfer.TransferResult
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.utils.extensions.decompress
import lannovik.lannovik.utils.extensions.findTripByStops
import lannovik.lannovik.utils.extensions.findTripIdByStops
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.extensions.sortStopsList
import lannovik.lannovik.views.PaymentSelectorView
import lannovik.lannovik.views.TimerProgressBar

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {

    private lateinit var presenter: TicketPaymentContract.Presenter
    private var customPaymentWidget: PaymentSelectorView? = null
    private lateinit var startStop: EditText
    private lateinit var endStop: EditText
    private var paymentTimerProgressBar: TimerProgressBar? = null
    private var purchaseDetailsContainer: ConstraintLayout? = null
    private lateinit var mtLineListData: List<MTLine>
    private var startStopId: Int? = null
    private var endStopId: Int? = null
    private var cityConfig: CityConfig? = null
    private lateinit var lineDropDownSeletor: AppCompatAutoCompleteTextView

    companion object {
        /**
         * Handles the result of an activity started from the ticket payment screen: payment
         * results, stop selection, payment method changes and scanned QR codes.
         */
        private fun handleTicketPaymentResult(callerFragment: TicketPaymentFragment, result: ActivityResult) {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val _paymentMethodDivToHide =
                        callerFragment.getPaymentSelector()?.getSelectedMethod()?.paymentMethodType
                    // The currently selected method decides how the result is parsed: Google Pay
                    // results are read as GooglePayResult, and every other case, including no
                    // selection, is read as TransferResult.
                    if (_paymentMethodDivToHide != PaymentType.GOOGLE_PAY.type) {
                        val webTransferResult =
                            a.parseResult(result.data) as TransferResult?
                        callerFragment.presenter.proceedWebResponse(
                            webTransferResult!!,
                        )
                    } else {
                        val paymentResult =
                            a.parseResult(result.data) as GooglePayResult
                        callerFragment.presenter.proceedGooglePayResult(
                            paymentResult,
                        )
                    }
                }
                9875 -> {
                    callerFragment.showOrderErrorDialog(
                        callerFragment.getString(R.string.payment_failed,),
                        cancelable = false,
                    )
                }
                9876 -> {
                    // The timer is hidden and its animation reset before the progress bar is
                    // shown. The presenter then hides the progress bar after a delay.
                    callerFragment.hidePaymentTimer()
                    callerFragment.paymentTimerProgressBar?.resetAnimation()
                    callerFragment.showProgressBarPayment()
                    callerFragment.presenter.hidePRogressBarAfterSeconds()
                }
                // Cancelled results and 9800 are ignored without any change.
                Activity.RESULT_CANCELED -> {}
                9800 -> {}
                // A start or end stop was selected
                9801 -> {
                    if (result.data?.getBooleanExtra("is_end_stop_selected", false) == false) {
                        // True when the returned start id differs from the stored one. Re-picking
                        // the same start stop therefore changes nothing.
                        val startStopAlreadySelected = (callerFragment.startStopId != result.data?.getIntExtra("start_stop_id", -1))
                        val newStartSelected = result.data?.getIntExtra("start_stop_id", -1) != -1
                        // Only a start id that is both different and valid (not the -1 default for
                        // a missing extra) replaces the current selection.
                        if (startStopAlreadySelected && newStartSelected) {
                            callerFragment.startStop.setText(result.data?.getStringExtra("start_stop_name"))

                            callerFragment.startStopId =
                                result.data?.getIntExtra("start_stop_id", -1)
                            // The end stop can only be picked once a valid start stop id is known.
                            callerFragment.endStop.isEnabled =
                                result.data?.getIntExtra("start_stop_id", -1) != -1
                            callerFragment.purchaseDetailsContainer?.isVisible(false)

                            // A new start stop invalidates the end stop and the line. Both are
                            // cleared, and the line selector stays disabled until an end stop is
                            // chosen again.
                            callerFragment.endStopId = null
                            callerFragment.endStop.setText(R.string.select_end_stop_hint)
                            callerFragment.lineDropDownSeletor.setText(R.string.select_line_hint)
                            callerFragment.lineDropDownSeletor.editableText.clear()
                            callerFragment.lineDropDownSeletor.isEnabled = false
                        }
                    } else if (result.data != null) {
                        callerFragment.lineDropDownSeletor.let {
                            // Purchase details are hidden only when an earlier end stop is
                            // replaced by a different one. A first pick or the same pick keeps
                            // them.
                            if (callerFragment.endStopId != null) {
                                if (callerFragment.endStopId != result.data?.getIntExtra(
                                        "start_stop_id",
                                        -1
                                    )
                                ) {
                                    callerFragment.purchaseDetailsContainer?.isVisible(false)
                                }
                            }
                            // The end stop's name and id come from the same start_stop_* extras
                            // used for the start stop.
                            callerFragment.endStop.setText(result.data?.getStringExtra("start_stop_name"))
                            callerFragment.endStopId =
                                result.data?.getIntExtra("start_stop_id", -1)
                            // The line selector is enabled only if a start stop was chosen, which
                            // is what enables the end stop field, and the end stop id is valid.
                            it.isEnabled = (callerFragment.endStop.isEnabled &&
                                result.data?.getIntExtra("start_stop_id", -1) != -1)
                            val stringListData = result.data?.getStringExtra("line_list")
                            // A missing or empty line_list skips the whole line setup. The adapter
                            // and line data from the previous selection stay in place.
                            if (result.data?.getStringExtra("line_list") != null && stringListData?.isEmpty() != true) {
                                val gson = Gson()
                                val mtLineList: List<MTLine> =
                                    gson.fromJson(
                                        result.data?.getStringExtra("line_list")?.decompress(),
                                        object : TypeToken<List<MTLine>>() {}.type,
                                    )
                                callerFragment.mtLineListData = mtLineList
                                // Several MTLine entries can share a lineId, so each id is listed
                                // once. For example, entries for A, A and B give the list [A, B],
                                // which has two items and shows the dropdown.
                                val lineIdList = mtLineList.map { mtLine -> mtLine.lineId }.distinct()
                                val stopsAdapter = ArrayAdapter(
                                    callerFragment.requireContext(),
                                    R.layout.item_adapter_stops,
                                    lineIdList.sortStopsList(),
                                )
                                it.setAdapter(stopsAdapter)
                                // With several lines the user must choose one. With exactly one
                                // line it is filled in and priced at once. With none, only the
                                // line icon is shown and there is no dropdown arrow.
                                if (stopsAdapter.count > 1) {
                                    it.setHint(R.string.select_line_hint)
                                    it.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            callerFragment.requireContext(),
                                            R.drawable.ic_line_icon_selector,
                                        ),
                                        null,
                                        ContextCompat.getDrawable(
                                            callerFragment.requireContext(),
                                            R.drawable.ic_dropdown_black,
                                        ),
                                        null,
                                    )
                                    callerFragment.updateLineDropdownListener(true)
                                } else if (stopsAdapter.count == 1) {
                                    // getItem can return null, so "" is used instead.
                                    val lineId = (stopsAdapter.getItem(0) ?: "") as String
                                    it.setText((lineId))
                                    callerFragment.updateLineDropdownListener(false)
                                    it.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            callerFragment.requireContext(),
                                            R.drawable.ic_line_icon_selector,
                                        ),
                                        null,
                                        null,
                                        null,
                                    )
                                    callerFragment.showPriceCalculatingProgress(true)
                                    val lineIdChoosed = callerFragment.mtLineListData.firstOrNull {
                                        it.lineId == lineId
                                    }?.trip?.let { trip ->
                                        findTripIdByStops(
                                            trip,
                                            callerFragment.startStop.text.toString(),
                                            callerFragment.endStop.text.toString(),
                                        )
                                    }
                                    // first{} throws if nothing matches. A match is expected
                                    // because the selector text was just set to a lineId taken
                                    // from this same list.
                                    val tripInfo = callerFragment.mtLineListData.first {
                                        it.lineId == callerFragment.lineDropDownSeletor.text.toString()
                                    }.trip?.let { tripData ->
                                        findTripByStops(
                                            tripData,
                                            callerFragment.startStop.text.toString(),
                                            callerFragment.endStop.text.toString(),
                                        )
                                    }
                                    // first{} throws if the trip has stops but none is named like
                                    // the start stop.
                                    val startTripStop = tripInfo?.stops?.first {
                                        it.stopName == callerFragment.startStop.text.toString()
                                    }
                                    // The end stop must come after the start stop on the trip
                                    val endTripStopId = tripInfo?.stops?.last {
                                        it.stopName == callerFragment.endStop.text.toString() &&
                                            it.stopSequence > (startTripStop?.stopSequence ?: 999)
                                    }?.stopId

                                    // -1 is sent for any stop id that could not be resolved from
                                    // the trip.
                                    callerFragment.presenter.calculatePrice(
                                        startTripStop?.stopId?.toInt() ?: -1,
                                        endTripStopId?.toInt() ?: -1,
                                        callerFragment.lineDropDownSeletor.text.toString(),
                                        lineIdChoosed,
                                    )
                                } else {
                                    it.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            callerFragment.requireContext(),
                                            R.drawable.ic_line_icon_selector,
                                        ),
                                        null,
                                        null,
                                        null,
                                    )
                                }
                            }
                        }
                    }
                }
                Constants.GET_FIRST_MET_QR_CODE_RESULT -> {
                    // The city comes from the cached cityConfig, or otherwise from
                    // CityConfig.getInstance. If no view context is available, the handler returns
                    // without doing anything.
                    val isLubliniaSelected =
                        (if (callerFragment.cityConfig != null) {
                            enumToCityType(callerFragment.cityConfig?.city?.cityType) == CityType.LUBLIN
                        } else {
                            enumToCityType(
                                CityConfig.getInstance(
                                    callerFragment.viewContext() ?: return,
                                ).city?.cityType,
                            ) == CityType.LUBLIN
                        })
                    val isPoznanSelected = (if (callerFragment.cityConfig != null) {
                        enumToCityType(callerFragment.cityConfig?.city?.cityType) == CityType.POZNAN
                    } else {
                        enumToCityType(
                            CityConfig.getInstance(
                                callerFragment.viewContext() ?: return,
                            ).city?.cityType,
                        ) == CityType.POZNAN
                    })
                    // Only Lublin and Poznan codes are checked, and Lublin is tested first. For
                    // any other city the scan result is dropped.
                    if (isLubliniaSelected) {
                        val isQRCodeOpen = result.data?.getBooleanExtra("lublin_is_qr_code_scanned", false) ?: false
                        // The processing overlay is shown only when the extra reports that a
                        // Lublin QR code was scanned.
                        if (isQRCodeOpen) {
                            callerFragment.showProcessingOverlay(true)
                        }
                        callerFragment.presenter.checkLublinQrCode(
                            result.data?.getStringExtra("qr_code_result").orEmpty(),
                            isQRCodeOpen,
                        )
                    } else if (isPoznanSelected) {
                        val isQRCodeOpen = result.data?.getBooleanExtra("poznan_is_qr_code_scanned", false) ?: false
                        callerFragment.presenter.checkPoznanQrCode(
                            result.data?.getStringExtra("qr_code_result").orEmpty(),
                            isQRCodeOpen,
                        )
                    }
                }
                // A payment method was picked
                1000 -> {
                    val paymentMethod =
                        result.data?.getSerializableExtra("payment_method_result")
                    // A missing extra leaves the current payment method unchanged.
                    if (paymentMethod != null) {
                        callerFragment.customPaymentWidget?.setPaymentMethod(paymentMethod)
                    }
                }
                // The payment methods need to be reloaded
                1002 -> {
                    callerFragment.customPaymentWidget?.refreshView()
                }
            }
        }
    }
}
