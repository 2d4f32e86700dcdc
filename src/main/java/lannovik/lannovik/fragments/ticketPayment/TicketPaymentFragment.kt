/*
 * Drives the single-ticket checkout screen. The fragment shows the chosen ticket type and collects
 * the line, side number, transport type, name and optional start-to-end stop data. Validation,
 * pricing, the purchase timer and order creation go to a TicketPaymentContract.Presenter that
 * onCreate builds from the fragment arguments. The presenter calls back through the View methods
 * here to show prices, errors, dialogs and timer ticks, and the payment widget reports through the
 * PaymentSelectorListener methods. Results from the stop picker, the QR scanner, checkout and
 * payment screens all return through one launcher. Its companion handler switches on the result
 * code and writes into the fragment's stop ids, line list and payment widget, so it must run on
 * the same instance that owns those views.
 */
package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty1
import rx.subjects.PublishSubject
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.databinding.FragmentPaymentBinding
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.aaaredesign.utils.extensions.toObjectsList
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView
import lannovik.lannovik.views.TimerProgressBar
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.about.SettingsActivity
import lannovik.lannovik.activities.main.base.MainApplicationAppBarActivity
import lannovik.lannovik.activities.main.paymentSelector.CheckoutActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.exceptions.PaymentCanceledException
import lannovik.lannovik.exceptions.PaymentErrorException
import lannovik.lannovik.fragments.FragmentUIHelper
import lannovik.lannovik.fragments.dialogFragments.selectData.SelectDataDialog
import lannovik.lannovik.fragments.payment.linesearch.DialogSearchCodes
import lannovik.lannovik.fragments.payment.linesearch.LineSearchFragment
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity
import lannovik.lannovik.fragments.ticketPayment.selectStops.SelectStopsActivity
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.ReportProblemItemKt
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.utils.AlphaNumericInputFilter
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.utils.extensions.checkIfFragmentAttached
import lannovik.lannovik.utils.extensions.decompress
import lannovik.lannovik.utils.extensions.findTripByStops
import lannovik.lannovik.utils.extensions.findTripIdByStops
import lannovik.lannovik.utils.extensions.hide
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.extensions.showBottomSheetDialog
import lannovik.lannovik.utils.extensions.sortStopsList
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.isUkrainianLanguage
import lannovik.lannovik.utils.payments.PaymentStatusWebsocket
import lannovik.lannovik.utils.ui.DrawableUtils
import pl.welrilin.p24lib.c.a
import pl.welrilin.p24lib.google_pay.GooglePayResult
import pl.welrilin.p24lib.transfer.TransferResult

/**
 * Acts both as the presenter's View and as the payment widget's listener. Widget callbacks such as
 * onClickEvent, onMethodResponse and onMethodRefreshed arrive here, next to the presenter calls,
 * and are turned into presenter calls or screen launches.
 */
class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {
    /**
     * Non-null view of _binding. The !! operator throws NullPointerException if this is read
     * before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentPaymentBinding? = null
    private lateinit var appbarView: View
    private var blikDialog: AppDialog? = null
    private var chargeWalletDialog: AppDialog? = null
    private var companyPaymentErrorDialog: AppDialog? = null
    private var customPaymentWidget: PaymentSelectorView? = null
    private lateinit var endStop: EditText
    /**
     * Id of the chosen end stop. It stays null until the stop handler stores one, and it becomes
     * -1 when the returned intent lacks the start_stop_id extra. isStopTicketDataCorrect treats
     * null and -1 alike as "not chosen".
     */
    private var endStopId: Int? = null
    private var errorSnackbarWithAction: Snackbar? = null
    private var isPaymentSuccessed: Boolean = false
    private lateinit var lineDropDownSeletor: AppCompatAutoCompleteTextView
    private var localErrorDialog: AppDialog? = null
    private var messageDialog: AppDialog? = null
    /**
     * Lines returned with an end stop selection, decoded from the compressed line_list extra. It
     * is lateinit and is assigned only in the START_SELECTED branch of handleTicketPaymentResult.
     * The line dropdown and the price recalculation paths read it, so they depend on an end stop
     * result having arrived first.
     */
    private lateinit var mtLineListData: List<MTLine>
    private var noTicketTypeDialog: AppDialog? = null
    private lateinit var paymentInteractionListener: InteractionListener.PaymentInteractionListener
    private var paymentTimerProgressBar: TimerProgressBar? = null
    private lateinit var presenter: TicketPaymentContract.Presenter
    private var priceCalculatingProgress: ProgressBar? = null
    private var priceErrorDialog: AppDialog? = null
    private lateinit var processingOverlay: View
    private var purchaseDetailsContainer: ConstraintLayout? = null
    /**
     * Set to true once a method comes back for request code 1001. It is reset to false when
     * onClickEvent opens checkout to change the method.
     */
    private var shouldStartBuyAfterSetMethod: Boolean = false
    /**
     * Remote side number rules for the current city, or null when no entry matches. When set, it
     * supplies the side field's maximum length, is passed to isSideNumberValid and decides the
     * wording of the side number error.
     */
    private var sideNumberConfiguration: SideNumberConfiguration? = null
    private lateinit var startStop: EditText
    /**
     * Id of the chosen start stop, with the same null and -1 conventions as endStopId. The end
     * stop field stays disabled until this holds a real id.
     */
    private var startStopId: Int? = null
    private var stopTicketDialogInfo: AppDialog? = null
    private var stopTicketSelector: View? = null
    private var stopTicketSwitch: SwitchCompat? = null
    private var stopTicketsDetailsContainer: LinearLayoutCompat? = null
    private var ticketActiveInfo: AppDialog? = null
    private lateinit var toolbarPaymentCounter: TextView
    /**
     * Read by showSideNumberView and by the QR result branch. Whenever it is null, both fall back
     * to CityConfig.getInstance on viewContext().
     */
    private var cityConfig = context?.let { CityConfig.getInstance(it) }
    /**
     * Carries whether the stop-ticket data is complete. The onResume subscription shows
     * purchaseDetailsContainer only for true, and only while no price error dialog is showing. It
     * emits true when the stop switch is turned off, false while a new line's price is being
     * calculated, false from the price error confirm button, and isStopTicketDataCorrect() after
     * each price update.
     */
    private var stopTicketsFilletCorrectly: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Shared launcher for the stop picker, the QR scanner, checkout and payment transactions. It
     * is registered in a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. Every result goes to handleTicketPaymentResult, which
     * picks its branch by result code, not by which screen was launched.
     */
    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult -> handleTicketPaymentResult(this, result) }

    /**
     * Used only for the wallet top-up screen. RESULT_OK retries the whole buyTicket check chain.
     * Any other result, including cancel, just restarts the purchase-time countdown through
     * returnToCountPurchaseTime.
     */
    private val topUpWalletActivityResultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    buyTicket()
                } else {
                    presenter.returnToCountPurchaseTime()
                }
            })

    /**
     * Picks a presenter constructor from the arguments. With both city_name and city_id present,
     * the presenter gets the city and the ticket count. Otherwise it gets the count and the
     * tickets_ids_list, which becomes empty when absent. The count defaults to 1 without
     * ticket_custom_count. For example, newInstance(ticketTypeId) alone sets arguments without
     * city keys, so it takes the second constructor with count 1 and no ids. With null arguments
     * only the view is passed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            arguments?.let { args ->
                presenter = if(args.containsKey("city_name") && args.containsKey("city_id")) {
                    TicketPaymentPresenter(
                        this,
                        args.getString("city_name"),
                        args.getInt("city_id"),
                        if(args.containsKey("ticket_custom_count")) args.getInt("ticket_custom_count") else 1
                    )
                } else {
                    TicketPaymentPresenter(
                        view = this,
                        ticketCount = if(args.containsKey("ticket_custom_count")) args.getInt("ticket_custom_count") else 1,
                        ticketsIds = args.getStringArrayList("tickets_ids_list")?.toList() ?: emptyList()
                    )
                }
            }
        } else {
            presenter = TicketPaymentPresenter(this)
        }

        // Picks the remote side number field settings that match the current city
        viewContext()?.let {
            // The remote JSON string is turned into a list of SideNumberConfiguration. The first
            // entry whose cityId equals the current CityConfig cityId is kept. A null list or no
            // matching city leaves sideNumberConfiguration null, which disables the length filter
            // and the exact-length error text.
            val fieldConfigurations =
                FirebaseRemoteConfig.getInstance().getString("side_number_field_configuration").toObjectsList<SideNumberConfiguration>(
                    object : TypeToken<List<SideNumberConfiguration>>() {}.type
                )?.find { item -> item.cityId == CityConfig.getInstance(it).cityId }
            sideNumberConfiguration = fieldConfigurations
        }
    }

    // Going back is not allowed while the processing overlay is shown.
    fun checkIfCanGoBack(): Boolean {
        // With no view yet, or no overlay in the layout, back is allowed. Only a VISIBLE overlay
        // blocks it, so INVISIBLE and GONE both allow going back.
        val overlay = view?.findViewById<View>(R.id.processing_overlay)
        return overlay == null || overlay.visibility != View.VISIBLE
    }

    /**
     * True only when the stop selector row is VISIBLE and its switch is on. A switch left on
     * inside a hidden row counts as off here, unlike isStopsSwitchOn, which ignores visibility.
     */
    override fun isStopTicketChecked(): Boolean =
        binding.stopSelectorCheckInclude.root.visibility == View.VISIBLE &&
                binding.stopSelectorCheckInclude.turnOnSwitcher.isChecked

    /**
     * Hands the four field texts and the method-chosen flag to the presenter's putDataToOutState,
     * and only when the fragment is attached. onViewCreated later reads the texts back by the
     * Constants keys after setDataFromBundle. When a field is missing, the fallback call saves
     * empty strings and false. A missing name include alone saves an empty name while the other
     * three keep their text.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        checkIfFragmentAttached {
            binding.apply {
                if (lineNumberInclude.lineNumberEditText != null &&
                    sideNumberInclude.lineNumberEditText != null &&
                    transportTypeInclude != null
                ) {
                    presenter.putDataToOutState(
                        outState,
                        "${lineNumberInclude.lineNumberEditText.text}",
                        "${sideNumberInclude.lineNumberEditText.text}",
                        "${transportTypeInclude.lineNumberEditText.text}",
                        if (nameAndSurnameInclude != null) {
                            "${nameAndSurnameInclude.lineNumberEditText.text}"
                        } else {
                            ""
                        },
                        isPaymentMethodChosen()
                    )
                } else {
                    presenter.putDataToOutState(outState, "", "", "", "", false)
                }
            }
        }
    }

    /**
     * Both onAttach overloads check that the host implements PaymentInteractionListener and keep
     * it in the lateinit paymentInteractionListener. A host without it fails here with a
     * RuntimeException instead of failing later on the first navigation call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        checkListenerImplementation(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        checkListenerImplementation(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources when the fragment itself is destroyed, not only
        // when its view is.
        presenter.destroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. processingOverlay and customPaymentWidget are assigned before
     * initializeComponents, because initPayAndBuyButton calls showProgressBarPayment, which hides
     * the widget. The saved-state block runs after initialisation, so restored field texts replace
     * anything set while the views were being prepared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processingOverlay = binding.processingOverlay.overlay
        customPaymentWidget = binding.paymentWidgetTwo
        customPaymentWidget?.setListener(this)
        initializeComponents()

        // Restores the presenter's own state first, then each field whose Constants key is
        // present. Keys that are absent leave the field untouched.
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

        // stopTicketSelector and stopTicketsDetailsContainer both point to the same
        // stopsSelectorContainer view.
        stopTicketsDetailsContainer = binding.stopsSelectorContainer

        purchaseDetailsContainer = binding.purchaseDetailsContainer

        // Turning the switch on shows the stop details and hides the purchase details; turning it
        // off reverses that. Switching off reprices the ordinary ticket and emits true so the
        // details can return. Switching on recalculates the price only when both stop ids and a
        // real line are already chosen; otherwise the details stay hidden until the user completes
        // the stops.
        stopTicketSwitch?.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                Analytics.onStopTicketToggled()
            }
            stopTicketsDetailsContainer?.isVisible(isChecked)
            purchaseDetailsContainer?.isVisible(!isChecked)

            if (!isChecked) {
                presenter.updatePrices()
                stopTicketsFilletCorrectly.onNext(true)
            } else if (isChecked && isStopTicketDataCorrect()) {
                showPriceCalculatingProgress(true)
                // The trip id uses find, which yields null for an unknown line. The trip itself
                // uses first, which needs a line whose id equals the dropdown text, a condition
                // isStopTicketDataCorrect has already partly checked by rejecting empty and hint
                // text.
                val line = mtLineListData.find { it.lineId == lineDropDownSeletor.text.toString() }
                val trip = line?.trip.let {
                    if (line != null && it != null) {
                        it.findTripIdByStops(startStop.text.toString(), endStop.text.toString())
                    } else null
                }
                val selectedLineRjp = mtLineListData.first { it.lineId == lineDropDownSeletor.text.toString() }.trip
                    ?.findTripByStops(startStop.text.toString(), endStop.text.toString())

                // Takes the first stop whose name matches the start field. Worked example: trip
                // stops A(1), B(2), A(3), C(4), B(5) with start A and end B give start A at
                // sequence 1. The end is the last B with a sequence above 1, which is B at 5.
                // Without a start match the bound becomes 999, so only stops numbered above 999
                // qualify.
                val startStopId = selectedLineRjp?.stops?.first { it.stopName == startStop.text.toString() }
                // Last stop with the end stop's name that comes after the start stop
                val endStopId = selectedLineRjp?.stops?.last {
                    it.stopName == endStop.text.toString()
                            && (startStopId?.stopSequence?: 999) < it.stopSequence
                }?.stopId

                // Missing stop ids are sent as -1. The trip id may be null when no matching trip
                // is found.
                presenter.calculatePrice(startStopId?.stopId?.toInt()?: -1, endStopId?.toInt()?: -1, lineDropDownSeletor.text.toString(), trip)
            }
        }

        startStop = binding.startStop
        // Opens the stop picker with no extras. The START_SELECTED branch of the result handler
        // treats a result whose is_end_stop_selected is false as a new start stop.
        startStop.setOnClickListener {
            ticketPaymentActivityResultLauncher.launch(
                    Intent(
                            context,
                            SelectStopsActivity::class.java
                    )
            )
        }

        endStop = binding.endStop
        // On a fresh view both ids are null, so the end stop starts disabled until a start id
        // other than -1 arrives.
        endStop.isEnabled = startStopId != null && startStopId != -1
        // Passes the current start id (-1 when none) and its text so the picker can offer end
        // stops after it. The answer comes back with is_end_stop_selected set.
        endStop.setOnClickListener {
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
        // The line dropdown is usable only after a valid end stop exists and the end field itself
        // is enabled.
        lineDropDownSeletor.isEnabled = endStop.isEnabled && (endStopId != null && endStopId != -1)

        updateLineDropdownListener(true)
        // Any line pick with complete stop data first emits false, hiding the purchase details
        // while the price loads. onPriceUpdate later emits the real completeness, and
        // showPriceError handles a failure.
        lineDropDownSeletor.setOnItemClickListener { _, _, _, _ ->
            //Price needs to be recalculated every time line is changed
            if (isStopTicketDataCorrect() && startStopId != null && endStopId != null) {
                showPriceCalculatingProgress(true)
                stopTicketsFilletCorrectly.onNext(false)

                val line = mtLineListData.find { it.lineId == lineDropDownSeletor.text.toString() }
                val routeTripId = line?.trip.let {
                    if (line != null && it != null) {
                        it.findTripIdByStops(startStop.text.toString(),
                                endStop.text.toString()
                        )
                    } else null
                }

                val selectedLineRjp = mtLineListData.first { it.lineId == lineDropDownSeletor.text.toString() }.trip
                    ?.findTripByStops(startStop.text.toString(), endStop.text.toString())

                val startStopId = selectedLineRjp?.stops?.first { it.stopName == startStop.text.toString() }
                // Last stop with the end stop's name that comes after the start stop
                val endStopId = selectedLineRjp?.stops?.last {
                    it.stopName == endStop.text.toString()
                            && (startStopId?.stopSequence?: 999) < it.stopSequence
                }?.stopId

                presenter.calculatePrice(startStopId?.stopId?.toInt()?: -1, endStopId?.toInt()?: -1, lineDropDownSeletor.text.toString(), routeTripId)

            }
        }

        priceCalculatingProgress = binding.progressBarCalculating

        // Opens the report bottom sheet with the stop-ticket report items. Sent data goes to
        // presenter.reportProblem, and closing the sheet hides reportView.
        binding.reportError.setOnClickListener {
            binding.reportView.showBottomSheetDialog(
                    getString(R.string.report_problem_label_text),
                    ReportProblemItemKt.getRybnikStopTicketReport(),
                    getString(R.string.report_text),
                    true,
                    onClose = { binding.reportView.hide() },
                    onReportSend = { data -> presenter.reportProblem(data) }
            )
        }
        
    }

    override fun onResume() {
        super.onResume()
        AppScreensNames.CHECKOUT_SINGLE_TICKETS.getScreenName()
            .let { Analytics.logScreenName(it, TicketPaymentFragment::class.java.simpleName) }

        // Bundle.getInt returns 0 when ticket_type_id is missing, so a fragment with arguments but
        // no type id resumes with 0. With null arguments the presenter receives null.
        presenter.resume(arguments?.getInt("ticket_type_id"))
        if (shouldStartBuyAfterSetMethod) {
            customPaymentWidget?.isBlikCodeAuthorizationCodeNeeded
        }

        val selectedMethod = customPaymentWidget?.selectedMethod ?: false
        if (selectedMethod == PaymentType.BLIK) {
            showBlikTypeCodeDialog()
        }

        // Only disables the button. Re-enabling happens in onMethodResponse, which recomputes the
        // flag from the widget's availability.
        if (customPaymentWidget?.isPaymentUnavailable == true) {
            binding.buyButton.isEnabled = false
        }

        // Each emission updates the purchase details visibility. A true emission is ignored
        // visually while a price error dialog is showing.
        stopTicketsFilletCorrectly.subscribe {
            purchaseDetailsContainer?.isVisible(
                it && (priceErrorDialog == null || priceErrorDialog?.isShowing == false)
            )
        }
    }

    override fun onPause() {
        super.onPause()

        // The retry snackbar is dismissed before the presenter pauses, so its action cannot fire
        // buyTicket from a paused screen.
        errorSnackbarWithAction?.let {
            FragmentUIHelper.dismissSnackbar(it)
        }
        presenter.pause()
    }

    override fun onDetach() {
        // Detaching closes the shared PaymentStatusWebsocket and stops the presenter's running
        // timer before the fragment loses its host.
        PaymentStatusWebsocket.disconnect()
        presenter.stopRunningTimer()
        super.onDetach()

    }

    /**
     * Returns the attached context when there is one. requireContext throws IllegalStateException
     * when detached, which switches to the activity's application context; that is null too when
     * no activity is present.
     */
    override fun viewContext(): Context? {
        return try {
            context ?: requireContext()
        } catch (e: IllegalStateException) {
            activity?.applicationContext
        }
    }

    /**
     * Prefers the parent of an activity embedded in another activity. Otherwise it uses
     * requireActivity, which throws when the fragment is detached.
     */
    override fun getViewActivity(): Activity {
        return activity?.parent ?: requireActivity()
    }

    /**
     * Fails attachment with a RuntimeException naming the context when the host lacks the
     * interface. Otherwise it stores the host for all later navigation and header calls.
     */
    private fun checkListenerImplementation(context: Context) {
        if (context !is InteractionListener.PaymentInteractionListener)
            throw RuntimeException("$context must implement PaymentInteractionListener")
        else
            paymentInteractionListener = context
    }

    /**
     * Runs through activity.runOnUiThread, so nothing happens when the activity is null. The
     * payment progress bar is hidden, then the overlay is shown and focused. withCancel makes the
     * processing label INVISIBLE, which keeps its space, and the too-long label always starts
     * invisible. Collapsing the app bar casts the activity to MainApplicationAppBarActivity, so
     * any other host type throws ClassCastException.
     */
    override fun showProcessingOverlay(withCancel: Boolean) {
        activity?.runOnUiThread {
            if (binding.progressBarPayment?.visibility == View.VISIBLE) {
                binding.progressBarPayment.visibility = View.GONE
            }

            processingOverlay.visibility = View.VISIBLE
            processingOverlay.requestFocus()

            if (withCancel) {
                binding.processingOverlay.paymentProcessingLabel.visibility = View.INVISIBLE
            } else {
                binding.processingOverlay.paymentProcessingLabel.visibility = View.VISIBLE
            }
            processingOverlay.findViewById<View>(R.id.too_long_payment_processing_label).visibility =
                View.INVISIBLE

            if (activity != null) {
                val collapseAppBar = (activity as MainApplicationAppBarActivity)
                collapseAppBar.collapseAppBar()
            }
        }
    }

    /**
     * Updates the overlay's status text only while the fragment is attached.
     */
    override fun changeProcessingValue(statusMessage: String) {
        checkIfFragmentAttached {
            binding.processingOverlay?.paymentProcessingLabel?.text = statusMessage
        }
    }

    /**
     * Adds a requestCode extra of 2004 and sends the intent through the shared launcher. The
     * result is still routed by result code in handleTicketPaymentResult, not by this extra.
     */
    override fun startTransactionActivity(actionIntent: Intent) {
        ticketPaymentActivityResultLauncher.launch(
            actionIntent.putExtra(
                "requestCode",
                2004
            )
        )
    }

    /**
     * Receives results from startActivityForResult and from dialogs that use this fragment as
     * their target: 1001 is the code used by showPaymentMethodsToSelect, and the DialogSearchCodes
     * cases match the target codes set in the pickers. Results of the registered launchers go to
     * their own callbacks instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            // The flag is set even when no method comes back. When a method does come back, BLIK
            // first asks for the code. Any other method buys at once through buyTicket(true),
            // which skips validatePaymentMethod because a method has just been set.
            1001 -> {
                shouldStartBuyAfterSetMethod = true
                if (data?.getSerializableExtra("payment_method_result") != null) {
                    val value =
                        data.getSerializableExtra("payment_method_result")
                    value?.let {
                        customPaymentWidget?.setPaymentMethod(it)
                    }
                    if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.BLIK.type) {
                        showBlikTypeCodeDialog()
                    } else {
                        buyTicket(true)
                    }
                }
            }
            501 -> data?.let {
                // Passes the payment result extracted by WebPaymentService to the presenter.
                presenter.handleWebPaymentServiceResult(WebPaymentService.extractPaymentResult(it))
            }
            1236 -> data?.let {
                // Passes the result code and data on to the Google Pay result switch.
                handleGooglePayServiceResultCode(resultCode, it)
            }
            DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code -> data?.let { handleListSearch(it) }
            DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code -> data?.let {
                handleTransportType(
                    it
                )
            }
            DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code -> data?.let {
                handleSelectableSideNumber(
                    it
                )
            }
        }
        //if cancel
        if (resultCode == Activity.RESULT_CANCELED && customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.GOOGLE_PAY.type) {
            // Checked after the switch and for every request code. Any cancelled result while
            // Google Pay is the selected method is reported to the presenter as a cancelled
            // payment.
            presenter.onCreateOrderError(PaymentCanceledException(context))
        }
    }

    /**
     * RESULT_OK passes the data to the presenter. RESULT_CANCELED reports a cancelled payment.
     * Result code 1 reports a payment error and then hands the data over for the error status. Any
     * other code is ignored.
     */
    private fun handleGooglePayServiceResultCode(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> presenter.handleGooglePayResultData(data)
            Activity.RESULT_CANCELED -> {
                presenter.onCreateOrderError(PaymentCanceledException(context))
            }

            // error result of the Google Pay request
            1 -> {
                presenter.onCreateOrderError(PaymentErrorException(context))
                presenter.handleGooglePayErrorStatus(data)
            }
        }
    }

    override fun onNoPrivateKey() {
        // Forwards the missing private key case to the host.
        paymentInteractionListener.onNoPrivateKey()
    }

    override fun showLineNumberView() {
        // The label is built with the default text color plus ticket_invalid_status_bar, using the
        // label length minus one as the split index. It is null when no context is available.
        binding.lineNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.lineNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                    R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(getString(R.string.line_number_required),
            getString(R.string.line_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(binding.lineNumberInclude.numberOfLineLabel, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })
        binding.lineNumberInclude.root.visibility = View.VISIBLE
        // The isTicketHaveNumericLine flag picks the keyboard. Text lines also get the
        // alphanumeric filter and the presenter's maximum length; numeric lines keep whatever
        // filters the field already has.
        binding.lineNumberInclude.lineNumberEditText.inputType = if (presenter.isTicketHaveNumericLine()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        if (!presenter.isTicketHaveNumericLine()) {
            binding.lineNumberInclude.lineNumberEditText.filters = arrayOf<InputFilter>(AlphaNumericInputFilter(), InputFilter.LengthFilter(presenter.getLineInputLength()))
        }

        // Fires on both gaining and losing focus. The purchase timer is handled each time, except
        // when a side number is required and that field is still empty.
        binding.lineNumberInclude.lineNumberEditText.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if(presenter.isSideNumberRequired()) {
                if (!presenter.isSideNumberRequired() || binding.sideNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return@setOnFocusChangeListener
            }
            presenter.handlePurchaseTicketTimer()
        }
    }

    override fun showTransportTypeView() {
        // Same two-color label as the line number, without an input type or focus rule.
        binding.transportTypeInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.transportTypeInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.transport_type),
            getString(R.string.transport_type).length - 1,
                    defaultColor,
                    carnationPink)
        }
        binding.transportTypeInclude.root.visibility = View.VISIBLE
    }

    override fun showNameAndSurnameView() {
        binding.nameAndSurnameInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.nameAndSurnameInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                    R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.name_and_surname),
                getString(R.string.name_and_surname).length - 1,
                    defaultColor,
                    carnationPink)
        }
        binding.nameAndSurnameInclude.root.visibility = View.VISIBLE
        // The empty array removes every filter, so the name field has no length or character limit
        // here.
        binding.nameAndSurnameInclude.lineNumberEditText.filters = arrayOf<InputFilter>()
        binding.nameAndSurnameInclude.infoMessage.apply {
            visibility = View.VISIBLE
            text = getString(R.string.name_and_surname_warning)
        }
    }

    /**
     * Makes the line field tap-only. Each tap opens LineSearchFragment with the presenter's line
     * list and this fragment as target under LIST_SEARCH_REQUEST_CODE, which onActivityResult
     * routes to handleListSearch.
     */
    override fun showLinePicker() {
            binding.lineNumberInclude.lineNumberEditText.isFocusable = false
            binding.lineNumberInclude.lineNumberEditText.hint = getText(R.string.fulselect)
            binding.lineNumberInclude.lineNumberEditText.setOnClickListener {
                val listSearchFragment = LineSearchFragment()
                listSearchFragment.setType(Constants.PICKER_LINE_NUMBER_TYPE)
                listSearchFragment.setPresenter(presenter.getLineList().toMutableList())
                listSearchFragment.setTargetFragment(this, DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code)
                listSearchFragment.show(parentFragmentManager, "fragmentDialog")
            }
    }

    /**
     * Same tap-only picker for transport types. Its target code routes the choice to
     * handleTransportType.
     */
    override fun showTransportTypePicker() {
        binding.transportTypeInclude.lineNumberEditText.apply {
            isFocusable = false
            hint = getText(R.string.fulselect)
            setOnClickListener {
                val listSearchFragment = LineSearchFragment()
                listSearchFragment.setType(Constants.PICKER_TRANSPORT_TYPE)
                listSearchFragment.setPresenter(presenter.getTransportTypeList().toMutableList())
                listSearchFragment.setTargetFragment(
                    this@TicketPaymentFragment,
                    DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code
                )
                listSearchFragment.show(parentFragmentManager, "fragmentDialog")
            }
        }
    }

    /**
     * Sets the chosen line, then handles the timer unless a side number is required and still
     * empty. Example: with the side number required and the side field blank, picking a line only
     * fills the field; once both are filled, the next pick starts the timer handling.
     */
    private fun handleListSearch(stringExtras: Intent) {
        binding.lineNumberInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.LINE_NUMBER))
        if(presenter.isSideNumberRequired()) {
            if (!presenter.isSideNumberRequired() || binding.sideNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return
        }
        presenter.handlePurchaseTicketTimer()
    }

    /**
     * Only fills the transport type field; the timer is not affected.
     */
    private fun handleTransportType(stringExtras: Intent) {
        binding.transportTypeInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.TRANSPORT_TYPE))
    }

    /**
     * Mirror of handleListSearch with the roles swapped: the timer waits for a required line
     * number before starting.
     */
    private fun handleSelectableSideNumber(stringExtras: Intent) {
        binding.sideNumberInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.SIDE_NUMBER))
        if(presenter.isLineNumberRequired()) {
            if (!presenter.isLineNumberRequired() || binding.lineNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return
        }
        presenter.handlePurchaseTicketTimer()
    }

    /**
     * Sets up the side number field. The input type comes from isSideNumberNumericOnly, the
     * maximum length from the remote configuration, and focus changes use the mirrored timer rule.
     * In Lublin the field and the scan button open the QR scanner only when the remote flag
     * is_lublin_qr_enabled is true. In Poznan they always do. In other cities the field stays
     * typed and the scan button visibility is untouched.
     */
    override fun showSideNumberView() {
        val sideNumberEditText = binding.sideNumberInclude.lineNumberEditText
        binding.sideNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.sideNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.side_number_required),
                getString(R.string.side_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(sideNumberEditText, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })


        // Both city checks read the same source: cityConfig when set, otherwise a CityConfig from
        // viewContext(). Without any context the type is null, so neither Lublin nor Poznan
        // matches.
        val lublinConfig = cityConfig
        val cityType = if (lublinConfig != null) enumToCityType(lublinConfig.city?.cityType) else viewContext()?.let {
            return@let enumToCityType(CityConfig.getInstance(it).city?.cityType)
        }
        val isLublin = (cityType == CityType.LUBLIN)

        val poznanConfig = cityConfig
        val cityPoznanType = if (poznanConfig != null) enumToCityType(poznanConfig.city?.cityType) else viewContext()?.let {
            return@let enumToCityType(CityConfig.getInstance(it).city?.cityType)
        }
        val isPoznan = (cityPoznanType == CityType.POZNAN)

        binding.sideNumberInclude.root.visibility = View.VISIBLE

        sideNumberEditText.inputType = if (presenter.isSideNumberNumericOnly()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

        sideNumberConfiguration?.let {
            // Replaces any earlier filters on the side field with a single length limit.
            sideNumberEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it.maxLength))
        }

        binding.sideNumberInclude.lineNumberEditText.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if(presenter.isLineNumberRequired()) {
                if (!presenter.isLineNumberRequired() || binding.lineNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return@setOnFocusChangeListener
            }
            presenter.handlePurchaseTicketTimer()
        }

        when (isLublin) {

            true -> {
                val isLublinQrEnabled =  FirebaseRemoteConfig.getInstance().getBoolean("is_lublin_qr_enabled")
                binding.sideNumberInclude.scanQrButton.isVisible(isLublinQrEnabled)
                if (isLublinQrEnabled){
                    sideNumberEditText.apply {
                        isFocusable = false
                        setOnClickListener {
                            lublinAndPoznanSideNumbeClickBehavior()
                        }
                    }
                    binding.sideNumberInclude.scanQrButton.setOnClickListener{
                        lublinAndPoznanSideNumbeClickBehavior()
                    }
                }
            }
            else -> {
                when (isPoznan) {

                    true -> {
                        binding.sideNumberInclude.scanQrButton.isVisible(true)
                        sideNumberEditText.apply {
                            isFocusable = false
                            setOnClickListener {
                                lublinAndPoznanSideNumbeClickBehavior()
                            }
                        }
                        binding.sideNumberInclude.scanQrButton.setOnClickListener{
                            lublinAndPoznanSideNumbeClickBehavior()
                        }
                    }
                    else -> {}
                }
            }
        }
}

    /**
     * Starts ScannerActivity through the shared launcher with get_first_qr_met and the presenter's
     * city id, or -1 without a config. The answer comes back through the
     * GET_FIRST_MET_QR_CODE_RESULT branch of the result handler.
     */
    private fun lublinAndPoznanSideNumbeClickBehavior() {
        val intent = Intent(viewContext(), ScannerActivity::class.java).apply {
            putExtra("get_first_qr_met", true)
            val cityId = presenter.selectedCityConfig()?.cityId ?: -1
            putExtra("ticket_city_id", cityId)
        }
        ticketPaymentActivityResultLauncher.launch(intent)
    }

    /**
     * Picker variant of the side field. The SelectDataDialog's onItemSelected calls
     * handleSelectableSideNumber directly with a new Intent holding the name, so chosen values
     * follow the same timer rule as the other pickers. The target fragment code is set as well.
     */
    override fun showSideNumberViewWithPicker() {
        val sideNumberEditText = binding.sideNumberInclude.lineNumberEditText
        sideNumberEditText.hint = getText(R.string.fulselect)
        binding.sideNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.sideNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.side_number_required),
                getString(R.string.side_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(sideNumberEditText, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })

        binding.sideNumberInclude.root.visibility = View.VISIBLE

        sideNumberEditText.apply {
            isFocusable = false
            setOnClickListener {
                val selectDataDialog = SelectDataDialog().apply {
                    setListData(presenter.getSideNumberList())
                    onItemSelected = {
                        handleSelectableSideNumber(Intent().putExtra(Constants.SIDE_NUMBER, it.name))
                        dismiss()
                    }
                }
                selectDataDialog.setTargetFragment(this@TicketPaymentFragment, DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code)
                selectDataDialog.show(parentFragmentManager, "fragmentDialog")
            }
        }
    }

    /**
     * Shows at most one dialog at a time, guarded by noTicketTypeDialog. The dialog cannot be
     * cancelled, so confirming is the only way out. Confirming clears the field first, so a later
     * call can show a new dialog, then tells the host that no ticket could be bought, passing
     * onlyOneTicketForRegulation.
     */
    override fun noTicketType(errorMessage: String, onlyOneTicketForRegulation: Boolean) {
        if (noTicketTypeDialog == null) {
            val activity = this@TicketPaymentFragment.activity as MainApplicationAppBarActivity?
            activity?.collapseAppBar()
            val dialog = AppDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(errorMessage)
                    .create()

            dialog.setPositiveButton(R.string.confirm) {
                dialog.dismiss()
                noTicketTypeDialog = null
                paymentInteractionListener.noTicketToBuyFound(onlyOneTicketForRegulation)
            }
            dialog.show()
            noTicketTypeDialog = dialog
        }
    }

    private fun initializeComponents() {
        // The payment-method cleaning flag is set to false before the buttons and widget are
        // prepared.
        PaymentRepository.setCleaningPaymentMethodsNecessary(viewContext(), false)
        initPayAndBuyButton()
        initPriceAndRetailViews()
        initHeaderView()
        setRulesLabel()
    }

    /**
     * Starts with the progress bar shown, the widget hidden and the button disabled.
     * onMethodResponse later hides the progress and enables the button unless the widget reports
     * payment as unavailable.
     */
    private fun initPayAndBuyButton() {
        showProgressBarPayment()
        binding.buyButton.setText(R.string.buy_and_pay)
        binding.buyButton.isEnabled = false

        // Every tap locks the button for three seconds through enablePayButton. With BLIK
        // selected, only the field checks run here and the presenter decides whether to show the
        // code dialog. Other methods go through the full buyTicket chain.
        binding.buyButton.setOnClickListener {
            Analytics.buyAndPayButtonTappedEvent()
            enablePayButton()
            val isBlikSelected = (customPaymentWidget?.selectedMethod?.paymentMethodType ?: false) == PaymentType.BLIK.type
            if (isBlikSelected) {
                if (preValidation()) {
                    presenter.checkForTicketAndShowBlik()
                }
            } else {
                buyTicket()
            }
        }
    }

    // Disables the buy button for three seconds
    private fun enablePayButton() {
        // Runs in the view lifecycle scope, so the re-enable after 3000 ms is cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.buyButton.isEnabled = false
            delay(3000)
            binding.buyButton.isEnabled = true
        }
    }

    private fun showUpdateMessage() {
        val paymentInfoDialog = presenter.getPaymentInfoDialog()

        val updateAppDialog = AppDialog.Builder(activity)
                .setTitle(when {
                    isPolishLanguage() -> paymentInfoDialog?.title
                    isUkrainianLanguage() -> paymentInfoDialog?.titleUa
                    else -> paymentInfoDialog?.titleEn
                })
                .setMessage(when {
                    isPolishLanguage() -> paymentInfoDialog?.message
                    isUkrainianLanguage() -> paymentInfoDialog?.messageUa
                    else -> paymentInfoDialog?.messageEn
                })
                .setCancelable(false)
                .create()

        updateAppDialog.setPositiveButton(R.string.ok) {
            if (paymentInfoDialog != null && paymentInfoDialog.isPurchaseEnabled) {
                updateAppDialog.dismiss()
                buyTicket()
            } else {
                updateAppDialog.dismiss()
                activity?.finish()
            }
        }
        updateAppDialog.show()
    }

    private fun showErrorAndLogException() {
        FirebaseCrashlytics.getInstance().recordException(
                PaymentExceptions(PaymentExceptions.PaymentExceptionMessages.PAYU_WIDGET_NULL_EXCEPTION,
                        UserCache.getInstance().getPhone(viewContext()))
        )
        setLockIfNeed(true)
        showOrderError(getString(R.string.unexpected_error))
    }

    // Checks that every visible input field holds a valid value
    private fun preValidation(): Boolean {

        // A field counts unless its include is GONE, so an INVISIBLE field is still validated. All
        // four checks run before the results are combined, so each presenter validator is called
        // even after an earlier one has failed.
        val isLineNumberValid = if (binding.lineNumberInclude.root.visibility != View.GONE) {
            presenter.isLineNumberValid(binding.lineNumberInclude.lineNumberEditText.text.toString())
        } else {
            true
        }

        val isSideNumberValid = if (binding.sideNumberInclude.root.visibility != View.GONE) {
            presenter.isSideNumberValid(binding.sideNumberInclude.lineNumberEditText.text.toString(), sideNumberConfiguration)
        } else {
            true
        }


        val isTransportTypeValid = if (binding.transportTypeInclude.root.visibility != View.GONE) {
            presenter.isTransportTypeValid(binding.transportTypeInclude.lineNumberEditText.text.toString())
        } else {
            true
        }

        val isNameAndSurnameValid = if (binding.nameAndSurnameInclude.root.visibility != View.GONE) {
            // findViewById on a view also checks the view itself, so this reads the same EditText
            // when its id is line_number_edit_text.
            presenter.isNameAndSurnameValid((binding.nameAndSurnameInclude.lineNumberEditText.findViewById<EditText>(R.id.line_number_edit_text)).text.toString())
        } else {
            true
        }

        return isLineNumberValid && isSideNumberValid && isTransportTypeValid && isNameAndSurnameValid
    }

    /**
     * Checks everything before ordering: the visible fields, the payment method (skipped when
     * isBlikPayment is true), the BLIK method and the stop data. Wallet funds are checked against
     * extraParam1 and company funds against extraParam2 of the selected method, using an empty
     * string when absent. When funds suffice but another check fails, this method shows nothing
     * itself. When funds fall short, a dialog appears only for an active method, and the wallet
     * shortfall takes precedence.
     */
    private fun buyTicket(isBlikPayment: Boolean? = false) {
        val isPreValidated = preValidation()
        val isPaymentMethodValid = if (isBlikPayment == true) {
            true
        } else {
            presenter.validatePaymentMethod()
        }
        val isBlikPaymentMethodValid = presenter.validateBlikPaymentMethod()
        var hasEnougWalletFunds = true
        if (customPaymentWidget?.selectedMethod?.paymentMethodType != null) {
            if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.WALLET.type) {
                hasEnougWalletFunds = presenter.isEnoughFounds(customPaymentWidget?.selectedMethod?.extraParam1
                        ?: "")
            }
        }
        var hasEnoughCompanyFounds = true
        if (customPaymentWidget?.selectedMethod?.paymentMethodType != null) {
            if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT.type) {
                hasEnoughCompanyFounds = presenter.isEnoughFounds(customPaymentWidget?.selectedMethod?.extraParam2
                        ?: "")
            }
        }

        val isStopDataReferenceCorrect = presenter.isStopDataReferenceCorrect()

        if (hasEnougWalletFunds && hasEnoughCompanyFounds) {
            if (isPreValidated && isPaymentMethodValid && isBlikPaymentMethodValid && isStopDataReferenceCorrect) {
                // Dismisses any BLIK dialog only after every check has passed, so a failed attempt
                // leaves the code dialog on screen.
                blikDialog?.dismiss()

                // GZM cities check the Katowice side number stored in UserCache, wrapped in
                // QrCodeBody. Other cities send the four field texts and a null extra argument to
                // checkForTicket.
                if (presenter.selectedCityConfig()?.isGZM == true) {
                    val alertSideNumber = QrCodeBody(UserCache.getInstance().getKatowiceSideNumber(context))
                    presenter.checkGZM(alertSideNumber)
                } else {
                    presenter.checkForTicket(binding.lineNumberInclude.lineNumberEditText.text.toString(),
                            binding.sideNumberInclude.lineNumberEditText.text.toString(),
                            binding.transportTypeInclude.lineNumberEditText.text.toString(),
                            binding.nameAndSurnameInclude.lineNumberEditText.text.toString(),
                            null)
                }

            }
        } else {
            if (customPaymentWidget?.selectedMethod?.isActive == true) {
                if (hasEnougWalletFunds.not()) {
                    showTopUpWalletDialog()
                } else if (hasEnoughCompanyFounds.not()) {
                    showEnoughCompanyFounds()
                }
            }
        }
    }

    /**
     * Presenter entry point for the same BLIK code dialog used after method selection.
     */
    override fun showBlikCodeDialog() {
        showBlikTypeCodeDialog()
    }

    /**
     * A new dialog is built only when none exists or the old one is hidden. The payment widget is
     * hidden while the dialog is up. OK stores the typed code in the widget and retries buyTicket.
     * Cancel dismisses the dialog and shows the widget again.
     */
    private fun showBlikTypeCodeDialog() {
        if (blikDialog == null || blikDialog != null && !blikDialog!!.isShowing) {
            customPaymentWidget?.visibility = View.GONE
            blikDialog = AppDialog.Builder(activity)
                    .setTitle(this.getString(R.string.blik_code_hint))
                    .setMessage(this.getString(R.string.blik_code_desc))
                    .setCancelable(false)
                    .create()
            blikDialog?.setPositiveButton(R.string.ok) { view ->
                customPaymentWidget?.setBlikCode(blikDialog?.getEdittextText() ?: "")
                buyTicket()
            }
            blikDialog?.setNegativeButton(R.string.cancel) { view ->
                blikDialog?.dismiss()
                customPaymentWidget?.visibility = View.VISIBLE
            }
            blikDialog?.setEdittextButtonVisible()
            blikDialog?.show()
        }
    }

    /**
     * Built once and reused on later shortfalls. OK stops the timer and opens SettingsActivity in
     * top-up mode with the transaction value as the minimum, whose result goes to
     * topUpWalletActivityResultLauncher. Cancel resumes counting the purchase time.
     */
    private fun showTopUpWalletDialog() {
        if (chargeWalletDialog == null) {
            chargeWalletDialog = AppDialog.Builder(requireActivity())
                    .setMessage(R.string.payment_not_enought_founds_desc)
                    .setTitle(R.string.payment_not_enought_founds_title)
                    .setCancelable(false)
                    .create()
            chargeWalletDialog?.setPositiveButton(R.string.ok) { view ->
                presenter.stopRunningTimer()
                chargeWalletDialog?.dismiss()
                topUpWalletActivityResultLauncher.launch(
                        Intent(context, SettingsActivity::class.java)
                                .putExtra("top_up_wallet", true)
                                .putExtra("top_up_min_value", presenter.transactionValue())
                )
            }
            chargeWalletDialog?.setNegativeButton(R.string.cancel) { view ->
                chargeWalletDialog?.dismiss()
                presenter.returnToCountPurchaseTime()
            }
        }
        chargeWalletDialog?.show()
    }

    /**
     * Built once and reused. Its only button dismisses it and resumes the purchase-time countdown,
     * because a company account cannot be topped up from here.
     */
    private fun showEnoughCompanyFounds() {
        if (companyPaymentErrorDialog == null) {
            companyPaymentErrorDialog = AppDialog.Builder(requireActivity())
                    .setMessage(R.string.payment_company_not_enoght_founds_desc)
                    .setTitle(R.string.payment_company_not_enoght_founds_title)
                    .setCancelable(false)
                    .create()
            companyPaymentErrorDialog?.setPositiveButton(R.string.ok) { view ->
                companyPaymentErrorDialog?.dismiss()
                presenter.returnToCountPurchaseTime()
            }
        }
        companyPaymentErrorDialog?.show()
    }

    /**
     * Clears the temporary Katowice data only when a context exists, then sends the user to their
     * ticket list.
     */
    override fun paymentSuccessManyTickets() {
        isPaymentSuccessed = true
        if (getContext() != null) UserCache.getInstance().resetKatowiceTempData(getContext())
        paymentInteractionListener.goFromPaymentToMyTickets()
    }

    /**
     * Clears the temporary Katowice data without checking the context, then opens the details of
     * the ticket with the given id.
     */
    override fun paymentSuccessOneTicket(id: String) {
        isPaymentSuccessed = true
        UserCache.getInstance().resetKatowiceTempData(getContext())
        paymentInteractionListener.goFromPaymentToDetails(id)
    }

    /**
     * The button is made INVISIBLE rather than GONE, so the layout keeps its place while the
     * progress bar shows.
     */
    override fun showProgressBarPayment() {
        binding.progressBarPayment.visibility = View.VISIBLE
        binding.buyButton.visibility = View.INVISIBLE
        getPaymentSelector()?.visibility = View.INVISIBLE
    }

    override fun hideProgressBarPayment() {
        if (binding.progressBarPayment != null)
            binding.progressBarPayment.visibility = View.GONE
        if (binding.buyButton != null)
            binding.buyButton.visibility = View.VISIBLE
        getPaymentSelector()?.visibility = View.VISIBLE
    }

    /**
     * Acts only in Katowice: it clears the temporary data and saves a city lock. With
     * saveTicketLockDate true, the lock value is 10, and it is saved only when the city is not in
     * the simple timer flow. With false or null, the lock value is 9. For example, onOrderTimeout
     * uses the default false, and showOrderErrorDialog passes true.
     */
    private fun setLockIfNeed(saveTicketLockDate: Boolean? = false) {
        val city = CityCache.getInstance().getCity(getContext())
        if (city != null && enumToCityType(city.cityType) == CityType.KATOWICE) {
            UserCache.getInstance().resetKatowiceTempData(getContext())
            if (saveTicketLockDate == true) {
                if (!CityConfig.getInstance(requireContext()).isSimpleTimerFlow)
                    CityRepository.saveCityLock(getContext(), 10)
            } else {
                CityRepository.saveCityLock(getContext(), 9)
            }
        }
    }

    /**
     * A null or empty message is replaced by the generic unexpected_error text before the dialog
     * logic runs.
     */
    override fun showOrderError(message: String, errorCode: String?, fallbackEnabled: Boolean?) {
        if (StringUtil.isNullOrEmpty(message)) {
            val errorMessage = getString(R.string.unexpected_error)
            showOrderErrorDialog(errorMessage, errorCode, fallbackEnabled)
        } else {
            showOrderErrorDialog(message, errorCode, fallbackEnabled)
        }
    }

    /**
     * With BLIK outside GZM, the user stays here with a local error dialog whose confirm button
     * restarts the timer. Every other case sets the Katowice lock, clears the hub connection and
     * saves the TRY_BUY_DATE topic. The host's onPaymentError runs only in that save callback,
     * with fallbackEnabled defaulting to false.
     */
    private fun showOrderErrorDialog(errorMessage: String?, errorCode: String? = null, fallbackEnabled: Boolean?) {
        if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.BLIK.type
                && !CityConfig.getInstance(requireContext()).isGZM) {
            showLocalErrorDialog(errorMessage)
        } else {
            setLockIfNeed(true)
            presenter.clearHubConnection()
            presenter.saveNewBuyTopic(TopicType.TRY_BUY_DATE) {
                paymentInteractionListener.onPaymentError(errorMessage, errorCode, fallbackEnabled ?: false)
            }
        }
    }

    /**
     * Rebuilt only when no dialog is showing. Toggling the checkbox updates the presenter's hide
     * preference at once, even if the user then cancels. Confirm creates the order; Cancel hides
     * the progress bar and resumes the countdown.
     */
    override fun showTicketActiveMessage() {
        if (ticketActiveInfo == null || ticketActiveInfo != null && !ticketActiveInfo!!.isShowing) {
            ticketActiveInfo = AppDialog.Builder(activity)
                    .setMessage(this.getString(R.string.ticket_availability_message))
                    .setCheckboxVisibility()
                    .setCheckboxChangeListener { _, isChecked -> this.presenter.setWhetherShouldHideMessage(isChecked) }
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .create()
            ticketActiveInfo?.setPositiveButton(R.string.confirm) { view ->
                ticketActiveInfo?.dismiss()
                presenter.createOrder()
            }
            ticketActiveInfo?.setNegativeButton(R.string.cancel) { view ->
                ticketActiveInfo?.dismiss()
                hideProgressBarPayment()
                presenter.returnToCountPurchaseTime()
            }
            ticketActiveInfo?.show()
        }
    }

    /**
     * The "don't show again" choice is kept in a local flag and applied only when the user presses
     * OK, just before the order is created. Cancel only dismisses the dialog, leaving the progress
     * and timer as they were.
     */
    override fun showStopTicketMessageInfo() {
        if (stopTicketDialogInfo == null || stopTicketDialogInfo != null && !stopTicketDialogInfo!!.isShowing) {
            var hideDialogAgain = false
            stopTicketDialogInfo = AppDialog.Builder(activity)
                    .setMessage(this.getString(R.string.stops_selected_info))
                    .setCheckboxVisibility()
                    .setCheckboxChangeListener { _, isChecked -> hideDialogAgain = isChecked }
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .create()
            stopTicketDialogInfo?.setPositiveButton(R.string.ok) { view ->
                if (hideDialogAgain)
                    presenter.doNotShowStopTicketsInfoAgain()
                stopTicketDialogInfo?.dismiss()
                presenter.createOrder()
            }
            stopTicketDialogInfo?.setNegativeButton(R.string.cancel) { view ->
                stopTicketDialogInfo?.dismiss()
            }
            stopTicketDialogInfo?.show()
        }
    }

    /**
     * Builds a new dialog on every call, titled with the message. Confirm creates the order before
     * dismissing. Cancel hides the progress bar and resumes the countdown.
     */
    override fun showWeekendTicketMessage(message: String) {
        val ticketValidityInfo = AppDialog.Builder(activity)
                .setMessage(R.string.wanna_buy_now).setTitle(message).setCancelable(false).create()
        ticketValidityInfo.setPositiveButton(R.string.confirm) { view ->
            presenter.createOrder()
            ticketValidityInfo.dismiss()
        }
        ticketValidityInfo.setNegativeButton(R.string.cancel) { view ->
            ticketValidityInfo.dismiss()
            hideProgressBarPayment()
            presenter.returnToCountPurchaseTime()
        }
        ticketValidityInfo.show()
    }

    /**
     * The countdown resumes right away, whether or not the user taps Retry. Retry runs the full
     * buyTicket check chain again.
     */
    override fun showMakeOrderErrorWithAction(message: String) {
        errorSnackbarWithAction = Snackbar.make(binding.buyButton, message, Snackbar.LENGTH_LONG)
        errorSnackbarWithAction?.setAction(R.string.retry) { view -> buyTicket() }?.show()
        presenter.returnToCountPurchaseTime()
    }

    /**
     * Shakes the buy button and outlines the payment widget in red. hideNoPaymentMethodError
     * clears that outline by setting a null background.
     */
    override fun showNoPaymentMethodError() {
        val anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_error)
        binding.buyButton.startAnimation(anim)
        binding.payuWidgetBorder.setBackgroundResource(R.drawable.red_border)
    }

    override fun hideNoPaymentMethodError() {
        setBackgroundDependsOnAPI(R.id.payu_widget_border, null)
    }

    /**
     * The host inflates ticket_toolbar above its notification label and returns it. setHeader
     * looks up its title views, so setVisuals needs this to have run first. The counter and the
     * timer bar also come from the host, and the bar may be null.
     */
    private fun initHeaderView() {
        appbarView = paymentInteractionListener.inflateViewAboveNotificationLabel(R.string.buy_ticket,
                R.color.colorPrimary, R.color.colorPrimaryDark, R.layout.ticket_toolbar)
        toolbarPaymentCounter = paymentInteractionListener.paymentCounterTextView
        paymentTimerProgressBar = paymentInteractionListener.paymentTimerProgressBar
    }

    /**
     * Quantity controls appear only when the city allows more than one ticket per purchase: a
     * limit of 1 hides them and 2 shows them. A null description falls back to the ticket type's
     * own description. The stop row is shown only when the presenter says stop tickets are
     * available.
     */
    override fun setVisuals(ticketType: TicketType, ticketPrice: String, ticketDescription: String?) {
        setHeader(ticketType.name, ticketType.discountType, ticketType.ptaName)

        binding.paymentDescriptionTextView.text = ticketDescription ?: ticketType.description
        binding.retailPriceTextView.text = ticketPrice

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
        // HTML mode flags exist only from API 24 (N), so older devices use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.rulesTextView.text = Html.fromHtml(getString(R.string.payment_rules_accept_label), Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.rulesTextView.text = Html.fromHtml(getString(R.string.payment_rules_accept_label))
        }
        // Tapping the rules text opens the rules page with ACTION_VIEW.
        binding.rulesTextView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tickets.example/regulamin"))
            startActivity(intent)
        }
    }

    private fun initPriceAndRetailViews() {
        // Count changes go to the presenter. The screen itself is updated only through
        // setNumberOfTickets and the enable methods.
        binding.plusButton.setOnClickListener { presenter.increaseNumberOfTickets() }
        binding.minusButton.setOnClickListener { presenter.decreaseNumberOfTickets() }
    }

    override fun setNumberOfTickets(numberOfTickets: String, price: String) {
        // The count is inserted into the retail string resource. The total price text is shown as
        // it arrives.
        binding.numberOfTicketsTextView.text = getString(R.string.retail, numberOfTickets)
        binding.totalPriceTextView.text = price
    }

    /**
     * Enabled state and tint change together: red when enabled, gray when disabled. The plus
     * button uses colorAccent instead of red.
     */
    override fun enableMinusButton(enable: Boolean) = with(binding.minusButton) {
        isEnabled = enable
        DrawableUtils.setDrawableTintColor(viewContext(), drawable, if (enable) R.color.red else R.color.gray)
    }

    override fun enablePlusButton(enable: Boolean) = with(binding.plusButton) {
        isEnabled = enable
        DrawableUtils.setDrawableTintColor(viewContext(), drawable, if (enable) R.color.colorAccent else R.color.gray)
    }

    /**
     * False when there is no widget or no method is selected.
     */
    override fun isPaymentMethodChosen(): Boolean {
        return customPaymentWidget?.isMethodSelected() ?: false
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
        // Only the side number error asks for the length-aware message, and only when a remote
        // configuration exists.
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
     * Shakes the buy button, outlines the include in red and shows its line_number_error text. For
     * the side number with a configuration, equal minimum and maximum plus a non-empty field give
     * the exact-length message: with min and max 6 and "123" typed, it shows the length error with
     * 6. An empty field, or min differing from max, gives the required-field text. Other fields
     * keep the error text they already have.
     */
    private fun noSideLineNumberError(resourceId: Int, shouldCheckSideNumber: Boolean? = false) {
        binding.buyButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_error))
        setBackgroundDependsOnAPI(resourceId, viewContext()?.let { ContextCompat.getDrawable(it, R.drawable.red_border) })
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

    /**
     * Clears the red outline and hides the error text of the include with the given id.
     */
    private fun hideSideLineNumberError(resourceId: Int) {
        setBackgroundDependsOnAPI(resourceId, null)
        view?.findViewById<View>(resourceId)?.findViewById<View>(R.id.line_number_error)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Sets the background of the view found by id in the fragment view, or clears it when drawable
     * is null. Nothing happens when there is no view or no match.
     */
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

    /**
     * The presenter treats only a resumed fragment as visible.
     */
    override fun isFragmentVisible(): Boolean = isResumed

    /**
     * Ticks update the screen only when the city shows a timer, the processing overlay is not
     * visible and the payment progress bar is hidden; ticks arriving during processing are
     * dropped. The seconds go into the HTML timer label. The bar color is chosen from the
     * remaining and maximum time using three drawables, and the circle animates with the seconds
     * as an Int.
     */
    override fun updatePayActionTimeLeft(timeInSeconds: Long, maxTime: Int) {
        val progressBarVisible: Boolean = binding.progressBarPayment?.visibility == View.VISIBLE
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

            paymentTimerProgressBar?.setCircleProgressBarAnimation(timeInSeconds.toInt(), maxTime)
        }
    }

    private fun showTimerAnimation() {
        paymentTimerProgressBar?.run {
            if (!isShown) show()
        }
    }

    override fun hidePaymentTimer() {
        if (presenter.isCityPaymentTimerVisible()) {
            // The counter is lateinit and set in initHeaderView, so the check keeps an early call
            // from throwing.
            if (this::toolbarPaymentCounter.isInitialized) {
                toolbarPaymentCounter.visibility = View.GONE
            }
            paymentTimerProgressBar?.hide()
        }
    }

    override fun onOrderTimeout() {
        // Uses the default false, so in Katowice a timeout saves lock value 9 before the host
        // handles the timeout.
        setLockIfNeed()
        paymentInteractionListener.onTimeout()
    }

    override fun hideOverlay() {
        // Looks the overlay up by id and hides it; nothing happens without a view.
        view?.findViewById<View>(R.id.processing_overlay)?.apply {
            visibility = View.GONE
        }
    }

    override fun getPaymentSelector(): PaymentSelectorView? {
        return customPaymentWidget
    }

    /**
     * Clears the auto-buy flag, then opens checkout with the current method and the transaction
     * value. Its answer comes back through the launcher: 1000 sets the method and 1002 refreshes
     * the widget.
     */
    override fun onClickEvent() {
        shouldStartBuyAfterSetMethod = false

        val intent = Intent(context, CheckoutActivity::class.java)
        intent.putExtra("selector_method", getPaymentSelector()?.selectedMethod)
        intent.putExtra("transaction_value", presenter.transactionValue())

        ticketPaymentActivityResultLauncher.launch(intent)
    }

    /**
     * The widget is shown only when a method is selected. The buy button is enabled unless payment
     * is unavailable, a missing widget counting as available. The progress bar is then hidden.
     */
    override fun onMethodResponse() {
        customPaymentWidget?.apply {
            visibility = when {
                getPaymentSelector()?.isMethodSelected() == true -> View.VISIBLE
                else -> View.GONE
            }
        }

        if (binding.buyButton != null) {
            binding.buyButton.isEnabled = (!(customPaymentWidget?.isPaymentUnavailable ?: false))
        }

        hideProgressBarPayment()

        // With a required line or side number the timer is not started in the simple timer flow
        if (presenter.isLineNumberRequired() || presenter.isSideNumberRequired()) {
            // Also requires a context and an added fragment. Without them, the timer stays off
            // when a line or side number is required.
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

    /**
     * Opens checkout in selection mode with request code 1001, whose answer onActivityResult
     * handles. Only the visible line and side fields must pass first; the transport type and name
     * are not checked here, unlike in preValidation.
     */
    override fun showPaymentMethodsToSelect() {
        var isLineNumberValid = true
        var isSideNumberValid = true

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
            startActivityForResult(paymentSelectorIntent, 1001)
        }
    }

    override fun onUserMethodGetting() {
        // Blocks buying while the widget fetches the user's methods; onMethodResponse re-enables
        // the button.
        binding.buyButton.isEnabled = false
    }

    override fun onStartPayment() {
    }

    /**
     * Complete only with both stop ids set and not -1, a line text that is neither empty nor the
     * select_line_hint string, and the switch on. Example: start 12, end 40 and line "7" with the
     * switch off gives false.
     */
    private fun isStopTicketDataCorrect(): Boolean {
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

    /**
     * Hides the price progress and emits whether the stop data is still complete. After a line
     * price with the switch on, this shows the purchase details again.
     */
    override fun onPriceUpdate() {
        showPriceCalculatingProgress(false)

        stopTicketsFilletCorrectly.onNext(
            isStopTicketDataCorrect()
        )
    }

    override fun isStopsSwitchOn(): Boolean {
        return stopTicketSwitch?.isChecked ?: false
    }

    /**
     * With more than one line, tapping opens the dropdown. With a single auto-selected line, the
     * listener is removed so taps do nothing.
     */
    private fun updateLineDropdownListener(enable: Boolean) {
        if (enable) {
            lineDropDownSeletor.setOnClickListener {
                lineDropDownSeletor.showDropDown()
            }
        } else {
            lineDropDownSeletor.setOnClickListener(null)
        }
    }

    /**
     * Enables the inputs only when the progress bar ends up GONE, read after isVisible applies. A
     * null progress bar compares as not GONE and leaves the inputs disabled. Hiding the progress
     * enables the end stop even without a start id.
     */
    private fun showPriceCalculatingProgress(show: Boolean) {
        priceCalculatingProgress?.isVisible(show)
        startStop.isEnabled = priceCalculatingProgress?.visibility == View.GONE
        endStop.isEnabled = priceCalculatingProgress?.visibility == View.GONE
        lineDropDownSeletor.isClickable = priceCalculatingProgress?.visibility == View.GONE
    }

    /**
     * Returns the raw start and end texts, in that order.
     */
    override fun getMTStopNames(): List<String> = listOf(startStop.text.toString(), endStop.text.toString())

    override fun fromStartStopName(): String {
        return binding.startStop.text.toString()
    }

    override fun toStopName(): String {
        return binding.endStop.text.toString()
    }

    /**
     * Hides the overlay and the report sheet first. The dialog is built and shown only while
     * messageDialog is null; later calls leave it as it is.
     */
    override fun showMessage(messageRes: Int) {
        hideOverlay()

        binding.reportView.hide()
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

    /**
     * Built once; later calls show the same dialog again. The canUseRepeat value of the first call
     * therefore decides whether Retry exists. The dialog can be cancelled. Confirm emits false, so
     * the purchase details stay hidden until the stops or line change.
     */
    override fun showPriceError(canUseRepeat: Boolean) {
        if (priceErrorDialog == null) {
            priceErrorDialog = AppDialog.Builder(activity)
                .setCancelable(true)
                .showFullWidth()
                .setMessage(R.string.stop_calculating_error)
                .create()
                .also { dialog ->
                    dialog.setPositiveButton(R.string.confirm) {
                        stopTicketsFilletCorrectly.onNext(false)
                        dialog.dismiss()
                    }
                    if (canUseRepeat) {
                        // Recalculates the price for the currently selected line and stops
                        dialog.setNegativeButton(R.string.retry) {
                            priceErrorDialog?.dismiss()

                            // Retry redoes the same price calculation as the line listener: trip
                            // id from the first matching line, then the start stop and the last
                            // later end stop. It returns after the first line whose id matches. If
                            // no line matches, it throws NoSuchElementException, as first would.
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
                                    return@setNegativeButton
                                }
                            }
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
        // Writes the value into the side field without running the picker's timer rule.
        binding.sideNumberInclude.lineNumberEditText.setText(sideNumber)
    }

    override fun showErrorDialog(message: String) {
        // Presenter errors use the reusable local dialog, whose confirm button restarts the timer.
        showLocalErrorDialog(message)
    }

    override fun showTimer(show: Boolean) {
        // Needs initHeaderView to have set the counter, since the field is lateinit.
        toolbarPaymentCounter.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hides the overlay first, then reuses a single dialog and replaces its message on later
     * calls. Confirm dismisses it, resets the timer animation, restarts the purchase timer with
     * true and hides the payment progress bar.
     */
    private fun showLocalErrorDialog(message: String?) {
        hideOverlay()

        if (localErrorDialog == null) {
            localErrorDialog = AppDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(message)
                .create()
                .also { dialog ->
                    dialog.setPositiveButton(R.string.confirm) {
                        dialog.dismiss()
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

    /**
     * Returns the fragment's lifecycleScope, not the view's, so coroutines started through it run
     * until the fragment itself is destroyed.
     */
    override fun lifecycleScope(): CoroutineScope {
        return this.lifecycleScope
    }

    override fun getFragment(): Fragment {
        return this
    }

    companion object {
        /**
         * Result code the handler reads as "a start or end stop was chosen".
         */
        const val START_SELECTED = 9801
        private val TAG: String = KProperty1::class.java.simpleName

        /**
         * Handles the result of an activity started from the ticket payment screen: payment
         * results, stop selection, payment method changes and scanned QR codes.
         */
        private fun handleTicketPaymentResult(callerFragment: TicketPaymentFragment, result: ActivityResult) {
            when (result.resultCode) {
                // Every RESULT_OK is read as a payment result, whichever screen sent it. With
                // Google Pay selected the data is cast to GooglePayResult; otherwise it is cast to
                // TransferResult, which must not be null because of the !! operator.
                Activity.RESULT_OK -> {
                    val _paymentMethodDivToHide =
                        callerFragment.getPaymentSelector()?.selectedMethod?.paymentMethodType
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
                // Shows the payment_failed text through the order error path with fallback off.
                // For BLIK outside GZM that is the local dialog; otherwise it is the host's error
                // flow.
                9875 -> {
                    callerFragment.showOrderErrorDialog(
                        callerFragment.getString(R.string.payment_failed,),
                        fallbackEnabled = false,
                    )
                }
                // Hides the timer, resets its animation and shows the payment progress bar. The
                // presenter then hides the progress bar again after a delay.
                9876 -> {
                    callerFragment.hidePaymentTimer()
                    callerFragment.paymentTimerProgressBar?.resetAnimation()
                    callerFragment.showProgressBarPayment()
                    callerFragment.presenter.hidePRogressBarAfterSeconds()
                }
                // Cancelled results and 9800 are ignored on purpose.
                Activity.RESULT_CANCELED -> {}
                9800 -> {}
                // A start or end stop was selected
                START_SELECTED -> {
                    // A start result resets the screen only when its id differs from the current
                    // one and is not -1. It stores the name and id, enables the end stop, hides
                    // the purchase details and clears the end id with the end hint text. Setting
                    // the line hint and then clearing the editable leaves the line field empty and
                    // disabled. Choosing the same start again changes nothing.
                    if (result.data?.getBooleanExtra("is_end_stop_selected", false) == false) {
                        val startStopChanged = (callerFragment.startStopId != result.data?.getIntExtra("start_stop_id", -1))
                        val newStartSelected = result.data?.getIntExtra("start_stop_id", -1) != -1
                        if (startStopChanged && newStartSelected) {
                            callerFragment.startStop.setText(result.data?.getStringExtra("start_stop_name"))

                            callerFragment.startStopId =
                                result.data?.getIntExtra("start_stop_id", -1)
                            callerFragment.endStop.isEnabled =
                                result.data?.getIntExtra("start_stop_id", -1) != -1
                            callerFragment.purchaseDetailsContainer?.isVisible(false)

                            callerFragment.endStopId = null
                            callerFragment.endStop.setText(R.string.select_end_stop_hint)
                            callerFragment.lineDropDownSeletor.setText(R.string.select_line_hint)
                            callerFragment.lineDropDownSeletor.editableText.clear()
                            callerFragment.lineDropDownSeletor.isEnabled = false
                        }
                    } else if (result.data != null) {
                        // End results hide the purchase details only when an earlier end id
                        // differs from the new one. The new name and id are always stored. The
                        // dropdown becomes usable only if the end field is enabled and the id is
                        // not -1.
                        callerFragment.lineDropDownSeletor.let {
                            if (callerFragment.endStopId != null) {
                                if (callerFragment.endStopId != result.data?.getIntExtra(
                                        "start_stop_id",
                                        -1
                                    )
                                ) {
                                    callerFragment.purchaseDetailsContainer?.isVisible(false)
                                }
                            }
                            callerFragment.endStop.setText(result.data?.getStringExtra("start_stop_name"))
                            callerFragment.endStopId =
                                result.data?.getIntExtra("start_stop_id", -1)
                            it.isEnabled = (callerFragment.endStop.isEnabled &&
                                result.data?.getIntExtra("start_stop_id", -1) != -1)
                            // The line list is decompressed and parsed by Gson into MTLine
                            // objects. The distinct ids are ordered by sortStopsList for the
                            // adapter. Example: ids 12, 12, 7 give two entries. A missing or empty
                            // extra keeps the previous list and adapter.
                            val stringListData = result.data?.getStringExtra("line_list")
                            if (result.data?.getStringExtra("line_list") != null && stringListData?.isEmpty() != true) {
                                val gson = Gson()
                                val mtLineList: List<MTLine> =
                                    gson.fromJson(
                                        result.data?.getStringExtra("line_list")?.decompress(),
                                        object : TypeToken<List<MTLine>>() {}.type,
                                    )
                                callerFragment.mtLineListData = mtLineList
                                val lineIdList = mtLineList.map { mtLine -> mtLine.lineId }.distinct()
                                val stopsAdapter = ArrayAdapter(
                                    callerFragment.requireContext(),
                                    R.layout.item_adapter_stops,
                                    lineIdList.sortStopsList(),
                                )
                                it.setAdapter(stopsAdapter)
                                // Two or more lines mean the user picks one from the dropdown,
                                // with a hint and dropdown icon. Exactly one line is filled in,
                                // made tap-free and priced at once. No lines leave only the line
                                // icon, with the listener and hint as they were.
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
                                        trip.findTripIdByStops(callerFragment.startStop.text.toString(),
                                            callerFragment.endStop.text.toString(),
                                        )
                                    }
                                    // Reads the dropdown text that was just set to lineId, so this
                                    // finds the same single line.
                                    val tripInfo = callerFragment.mtLineListData.first {
                                        it.lineId == callerFragment.lineDropDownSeletor.text.toString()
                                    }.trip?.let { tripData ->
                                        tripData.findTripByStops(callerFragment.startStop.text.toString(),
                                            callerFragment.endStop.text.toString(),
                                        )
                                    }
                                    val startTripStop = tripInfo?.stops?.first {
                                        it.stopName == callerFragment.startStop.text.toString()
                                    }
                                    // The end stop must come after the start stop on the trip
                                    val endTripStopId = tripInfo?.stops?.last {
                                        it.stopName == callerFragment.endStop.text.toString() &&
                                            it.stopSequence > (startTripStop?.stopSequence ?: 999)
                                    }?.stopId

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
                    // When cityConfig is null and no context exists, the return leaves the whole
                    // handler and the scanned code is dropped.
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
                    if (isLubliniaSelected) {
                        // Lublin shows the overlay, in its cancel-label variant, only when the
                        // scan flag is true. The code text, or an empty string when absent, and
                        // the flag go to checkLublinQrCode. Poznan passes the same pair without
                        // any overlay.
                        val isQRCodeOpen = result.data?.getBooleanExtra("lublin_is_qr_code_scanned", false) ?: false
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
                    // A non-null method replaces the widget's selection. Nothing else runs, so no
                    // purchase starts from this code.
                    val paymentMethod =
                        result.data?.getSerializableExtra("payment_method_result")
                    if (paymentMethod != null) {
                        callerFragment.customPaymentWidget?.setPaymentMethod(paymentMethod)
                    }
                }
                // The payment methods need to be reloaded
                1002 -> {
                    // Reloads the widget's methods; onMethodRefreshed then hides the payment
                    // progress.
                    callerFragment.customPaymentWidget?.refreshView()
                }
            }
        }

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
