package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import rx.subjects.PublishSubject
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.fragments.ticketPayment.selectStops.SelectStopsActivity
import lannovik.lannovik.model.rybnikStopTicketReport
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.extensions.findTripByStops
import lannovik.lannovik.utils.extensions.findTripIdByStops
import lannovik.lannovik.utils.extensions.hide
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.extensions.showBottomSheetDialog
import lannovik.lannovik.views.PaymentSelectorView

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View, PaymentSelectorView.PaymentSelectorListener {

    private lateinit var presenter: TicketPaymentContract.Presenter

    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var mtLineListData: List<MTLine>

    private var stopTicketsFilletCorrectly: PublishSubject<Boolean> = PublishSubject.create()

    private lateinit var lineDropDownSeletor: AppCompatAutoCompleteTextView
        
    private lateinit var startStop: EditText
    private var startStopId: Int? = null
        
    private lateinit var endStop: EditText
    private var endStopId: Int? = null
        
    private var stopTicketsDetailsContainer: LinearLayoutCompat? = null
        
    private var stopTicketSelector: View? = null
    private var stopTicketSwitch: SwitchCompat? = null
        
    private var purchaseDetailsContainer: ConstraintLayout? = null
    private var priceCalculatingProgress: ProgressBar? = null
        
    private var customPaymentWidget: PaymentSelectorView? = null
    private var processingOverlay: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processingOverlay = binding.processingOverlay.overlay
        customPaymentWidget = binding.paymentWidgetTwo
        customPaymentWidget?.setListener(this)
        initializeComponents()

        savedInstanceState?.let {
            presenter.setDataFromBundle(it)
            if (it.containsKey(Constants.LINE_NUMBER))
                binding.lineNumberInclude.lineNumberEditText.setText(it.getString(Constants.LINE_NUMBER))
            if (it.containsKey(Constants.SIDE_NUMBER))
                binding.sideNumberInclude.lineNumberEditText.setText(it.getString(Constants.SIDE_NUMBER))
            if (it.containsKey(Constants.TRANSPORT_TYPE))
                binding.transportTypeInclude.lineNumberEditText.setText(it.getString(Constants.TRANSPORT_TYPE))
            if (it.containsKey(Constants.NAME_AND_SURNAME))
                binding.nameAndSurnameInclude.lineNumberEditText.setText(it.getString(Constants.NAME_AND_SURNAME))
        }

        stopTicketSelector = binding.stopsSelectorContainer
        stopTicketSwitch = binding.stopSelectorCheckInclude.turnOnSwitcher

        stopTicketsDetailsContainer = binding.stopsSelectorContainer

        purchaseDetailsContainer = binding.purchaseDetailsContainer

        // Stop-ticket details and the regular purchase details are shown alternately, never both
        // at once.
        stopTicketSwitch?.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                Analytics.onStopTicketToggled()
            }
            stopTicketsDetailsContainer?.isVisible(isChecked)
            purchaseDetailsContainer?.isVisible(!isChecked)

            // Turning the switch off goes back to the normal prices and marks the form as
            // complete, since no stops are needed.
            if (!isChecked) {
                presenter.updatePrices()
                stopTicketsFilletCorrectly.onNext(true)
            } else if (isChecked && isStopTicketDataCorrect()) {
                showPriceCalculatingProgress(true)
                val line = mtLineListData.find { it.lineId == lineDropDownSeletor.text.toString() }
                // let runs on a nullable trip, so both line and trip are null-checked inside
                // before a trip id is looked up.
                val trip = line?.trip.let {
                    if (line != null && it != null) {
                        findTripIdByStops(it, startStop.text.toString(), endStop.text.toString())
                    } else null
                }
                // Unlike find above, first throws if no line has the typed id, so this relies on
                // the dropdown text matching a loaded line.
                val selectedLineRjp = mtLineListData.first { it.lineId == lineDropDownSeletor.text.toString() }.trip
                    ?.findTripByStops(startStop.text.toString(), endStop.text.toString())

                // This local shadows the startStopId field and holds the stop itself. first throws
                // unless the trip has a stop with the start stop's name.
                val startStopId = selectedLineRjp?.stops?.first { it.stopName == startStop.text.toString() }
                // Last stop with the end stop's name that comes after the start stop
                val endStopId = selectedLineRjp?.stops?.last {
                    // With no start stop, the fallback sequence of 999 only lets end stops with a
                    // higher sequence match.
                    it.stopName == endStop.text.toString()
                            && (startStopId?.stopSequence?: 999) < it.stopSequence
                }?.stopId

                // -1 is passed for any stop id that could not be resolved.
                presenter.calculatePrice(startStopId?.stopId?.toInt()?: -1, endStopId?.toInt()?: -1, lineDropDownSeletor.text.toString(), trip)
            }
        }

        startStop = binding.startStop
        startStop.setOnClickListener {
            ticketPaymentActivityResultLauncher.launch(
                    Intent(
                            context,
                            SelectStopsActivity::class.java
                    )
            )
        }

        endStop = binding.endStop
        // -1 also means no start stop, so the end stop can only be picked after a start stop is
        // chosen.
        endStop.isEnabled = startStopId != null && startStopId != -1
        endStop.setOnClickListener {
            // The picker gets the start stop's id and name, with -1 when none is set.
            ticketPaymentActivityResultLauncher.launch(
                    Intent(
                            context,
                            SelectStopsActivity::class.java
                    )
                            .putExtra("start_stop_id", startStopId ?: -1)
                            .putExtra("start_stop_name", startStop.text.toString())
            )
        }

        lineDropDownSeletor = binding.lineStop
        // The line can only be chosen once both stops are set.
        lineDropDownSeletor.isEnabled = endStop.isEnabled && (endStopId != null && endStopId != -1)

        updateLineDropdownListener(true)
        lineDropDownSeletor.setOnItemClickListener { _, _, _, _ ->
            //Price needs to be recalculated every time line is changed
            if (isStopTicketDataCorrect() && startStopId != null && endStopId != null) {
                showPriceCalculatingProgress(true)
                // The flag stays false while the price for the new line is being recalculated.
                stopTicketsFilletCorrectly.onNext(false)

                val line = mtLineListData.find { it.lineId == lineDropDownSeletor.text.toString() }
                val routeTripId = line?.trip.let {
                    if (line != null && it != null) {
                        findTripIdByStops(
                                it,
                                startStop.text.toString(),
                                endStop.text.toString()
                        )
                    } else null
                }

                val selectedLineRjp = mtLineListData.first { it.lineId == lineDropDownSeletor.text.toString() }.trip
                    ?.findTripByStops(startStop.text.toString(), endStop.text.toString())

                // Same lookup as in the switch listener: the first stop matching the start name,
                // and the last later stop matching the end name.
                val startStopId = selectedLineRjp?.stops?.first { it.stopName == startStop.text.toString() }
                // Last stop with the end stop's name that comes after the start stop
                val endStopId = selectedLineRjp?.stops?.last {
                    it.stopName == endStop.text.toString()
                            && (startStopId?.stopSequence?: 999) < it.stopSequence
                }?.stopId

                // routeTripId is null when the line or its trip is missing.
                presenter.calculatePrice(startStopId?.stopId?.toInt()?: -1, endStopId?.toInt()?: -1, lineDropDownSeletor.text.toString(), routeTripId)

            }
        }

        priceCalculatingProgress = binding.progressBarCalculating

        binding.reportError.setOnClickListener {
            binding.reportView.showBottomSheetDialog(
                    getString(R.string.report_problem_label_text),
                    rybnikStopTicketReport,
                    getString(R.string.report_text),
                    true,
                    onClose = { binding.reportView.hide() },
                    onReportSend = { data -> this.handleReportResults(this, data) }
            )
        }
        
    }
}
