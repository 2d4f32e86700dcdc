/*
 * Shows the home ticket screen: a vertical list of purchased tickets, a horizontal row of
 * suggested tickets, and buttons for periodical tickets, activation or scanning, the full offer
 * and a home-screen widget. The fragment is the view for a HomeViewPresenter created in onCreate.
 * The presenter calls back through the contract methods to drive the loading state, the ticket
 * lists, the lock and timeout dialogs and the Katowice countdown. All navigation goes to the host
 * activity through the MainViewInteractionLister captured in onAttach. The recyclers and adapters
 * are built in onViewCreated, before onResume asks the presenter for data. The flag
 * isPurchaseTimeCounting is shared between updateKatowiceScannedButton and updateTicketLists, so a
 * list refresh does not overwrite a running countdown label.
 */
package lannovik.lannovik.fragments.tickets.homeView

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import lannovik.lannovik.R
import lannovik.lannovik.LannovikApplication
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.analitics.ConsentModeManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.fragments.FragmentUIHelper
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity
import lannovik.lannovik.fragments.tickets.TicketsContract
import lannovik.lannovik.fragments.tickets.adapters.HorizontalSpacingDecorator
import lannovik.lannovik.fragments.tickets.adapters.PurchasedAndSuggestedAdapter
import lannovik.lannovik.fragments.tickets.adapters.PurchasedAndSuggestedAdapter.PurchasedAndSuggestedTicketsAdapterInteraction
import lannovik.lannovik.fragments.tickets.adapters.PurchasedTicketsAdapter
import lannovik.lannovik.fragments.tickets.viewmodels.MainViewViewModel
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItemType
import lannovik.lannovik.interaction.listeners.InteractionListener.HomeViewInteractionListener
import lannovik.lannovik.interaction.listeners.InteractionListener.MainViewInteractionLister
import lannovik.lannovik.model.GZMVehicleCheckResponse
import lannovik.lannovik.model.city.City
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.utils.isMTCityType
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt.skipScanner
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt.startSessionImmediately
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.utils.extensions.areAnyToActivation
import lannovik.lannovik.utils.extensions.isOnlyOneTicketTypeToActivate
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.isUsingSupportLauncher
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.widgets.favouriteTickets.FavouriteTicketsWidget

class HomeViewFragment : Fragment(), HomeViewContract.View, HomeViewInteractionListener {

    /**
     * Full-screen error cover. showErrorOverlay makes it visible and updateTicketLists hides it
     * after every successful list update.
     */
    private var errorOverlay: View? = null
    /**
     * Loading cover. It is shown at each resume and on forced loads, and only stopLoading hides
     * it.
     */
    private var loadingListOverlay: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var periodicalTicketsButton: Button? = null
    private var activateTicketsButton: Button? = null
    private var purchasedTicketsRecycler: RecyclerView? = null
    private var suggestedTicketRecycler: RecyclerView? = null
    private var purchasedTicketsAdapter: PurchasedTicketsAdapter? = null
    private var suggestedTicketAdapter: PurchasedAndSuggestedAdapter? = null

    /**
     * Host activity callback, set in onAttach and cleared in onDetach. Every use goes through a
     * safe call, so after detach each navigation request is silently skipped.
     */
    private var mainViewInteractionLister: MainViewInteractionLister? = null
    private var presenter: TicketsContract.Presenter? = null
    private var allTicketsOfferButton: LinearLayoutCompat? = null
    private var suggestedTicketsSection: LinearLayoutCompat? = null
    private var addFavTicketsButton: ImageView? = null
    /**
     * Set from the "show_activation_timeout" argument in onCreate. It stays false when there are
     * no arguments or the key is absent.
     */
    private var isActivationTimeout: Boolean = false
    /**
     * True while updateKatowiceScannedButton last received a positive time. updateTicketLists
     * reads it to decide whether configureButtons may reset the activate button.
     */
    private var isPurchaseTimeCounting: Boolean = false
    private var isQrCodeScanTimeout = false

    /**
     * Both attach overloads require the host to implement MainViewInteractionLister and throw a
     * RuntimeException otherwise, so the fragment cannot run without a navigation target.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainViewInteractionLister) {
            mainViewInteractionLister = context
        } else {
            throw RuntimeException(context.toString() + " must implement MainViewInteractionLister")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is MainViewInteractionLister) {
            mainViewInteractionLister = activity
        } else {
            throw RuntimeException("$activity must implement MainViewInteractionLister")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mainViewInteractionLister = null
    }

    /**
     * The presenter is created here, once per fragment instance. The view callbacks therefore
     * exist before the first resume calls presenter.resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HomeViewPresenter(this)

        arguments?.getBoolean("show_activation_timeout")?.let { isActivationTimeout = it }
        // The presenter gets -1 only when the fragment was opened with the activation timeout flag
        // and a city lock is stored. Both conditions must hold.
        if (isActivationTimeout && CityCache.getInstance().getCityLock(requireContext()) != null) {
            presenter?.incrementEntryCounter(-1)
        }
    }

    /**
     * Inflates the layout and binds the view fields right away, so they are already set when
     * onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.fragment_main_view, container, false)

        initializeComponents(fragmentView)

        return fragmentView
    }

    /**
     * The adapters are attached here, before onResume lets the presenter push lists. Otherwise
     * updateTicketLists would find null adapters and drop the data. The consent check uses the
     * child fragment manager, so its dialog belongs to this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeComponents(view)
        setupTicketsRecyclerView()
        setupSwipeToRefreshLayoutListener()
        ConsentModeManager.getInstance(requireContext()).checkConsent(childFragmentManager, requireActivity())
    }

    /**
     * The loading cover is shown before presenter.resume, so old content stays hidden until the
     * presenter reports through stopLoading. Scanner button preparation, the notification badge
     * refresh and the tutorial check then run on every resume.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(AppScreensNames.HOME.screenName, HomeViewFragment::class.java.simpleName)

        showLoadingOverlay()
        presenter?.resume()
        setupScannerView()
        mainViewInteractionLister?.refreshUnreadNotifications()
        presenter?.checkTutorialRequired()
    }

    /**
     * The toolbar is set up on each start, so it is restored when returning from other screens
     * that changed it.
     */
    override fun onStart() {
        super.onStart()
        mainViewInteractionLister?.setupToolbarForFragment(R.string.main_view, R.color.colorPrimary,
                R.color.colorPrimaryDark, true, true, false, null)
    }

    /**
     * The presenter is paused first, then the swipe layout is handed to the shared helper so no
     * refresh state is carried past the pause.
     */
    override fun onPause() {
        super.onPause()
        presenter?.pause()
        FragmentUIHelper.flushSwipeToRefreshLayout(swipeRefreshLayout)
    }

    /**
     * Looks up every view from the given root and then wires the buttons. Running it again on the
     * same root binds the same views and replaces the click listeners.
     */
    private fun initializeComponents(fragmentView: View) {
        swipeRefreshLayout = fragmentView.findViewById(R.id.my_tickets_swipe_layout)
        loadingListOverlay = fragmentView.findViewById(R.id.loading_overlay)
        errorOverlay = fragmentView.findViewById(R.id.error_overlay)
        purchasedTicketsRecycler = fragmentView.findViewById(R.id.main_view_recycler_purchased_ticket)
        suggestedTicketRecycler = fragmentView.findViewById(R.id.main_view_recycler_suggested_tickets)
        suggestedTicketsSection = fragmentView.findViewById(R.id.suggestedTicketsSection)
        periodicalTicketsButton = fragmentView.findViewById(R.id.buy_periodical_ticket)
        activateTicketsButton = fragmentView.findViewById(R.id.activateTicket)
        allTicketsOfferButton = fragmentView.findViewById(R.id.see_more_tickets)
        addFavTicketsButton = fragmentView.findViewById(R.id.addAsWidget)

        configureButtons()
    }

    /**
     * Decides visibility, text, enabled state and click behaviour of each button from the current
     * city data. It runs at view setup and again after list updates and countdown end, so every
     * value it sets must be derived fresh each time.
     */
    private fun configureButtons() {
        val fragment = this@HomeViewFragment

        periodicalTicketsButton?.let {
            // All three must hold: a non-empty purchase URL, a cached city, and the city's
            // periodical flag. If any one is missing, the button is hidden.
            val isCityPeriodicalTicketAvailable: Boolean =
                    !CityCache.getInstance().getPurchaseTicketUrl(context).isNullOrEmpty()
                    && CityCache.getInstance().getCity(context) != null
                    && CityCache.getInstance().getCity(context).isCityPeriodicalAvailable

            it.visibility = if (isCityPeriodicalTicketAvailable) View.VISIBLE else View.GONE
            it.setOnClickListener { mainViewInteractionLister?.goToPeriodicalSide() }
        }

        activateTicketsButton?.let {
            val city: City? = CityCache.getInstance().getCity(context)
            // With no cached city, the activate button keeps its layout defaults and gets no click
            // listener.
            city?.let {
                // GZM configurations show the button whenever the city allows on-time activation
                // and the global QR button. Other configurations also need at least one ticket
                // waiting for activation.
                if (CityConfig.getInstance(context).isGZM) {
                    activateTicketsButton?.visibility = if (city.isCityOnTimeTicketActivationAllowed
                            && city.isGlobalQrScanButtonVisible) View.VISIBLE else View.GONE
                } else {
                    activateTicketsButton?.visibility = if (city.isCityOnTimeTicketActivationAllowed
                            && city.isGlobalQrScanButtonVisible
                            && areAnyToActivation(context)) View.VISIBLE else View.GONE
                }

                if (enumToCityType(city.cityType) == CityType.KATOWICE) {
                    activateTicketsButton?.text = getString(R.string.run_scanner)
                    // For Katowice activation button is available
                    // regardless of the status of time to pay for ticket
                    activateTicketsButton?.isEnabled = true
                } else {
                    activateTicketsButton?.text = getText(R.string.active_next_ticket)
                    activateTicketsButton?.isEnabled = true
                }

                // The city is captured when the listener is built. A click uses the city that was
                // cached at the last configureButtons call.
                activateTicketsButton?.setOnClickListener {
                    if (enumToCityType(city.cityType) == CityType.KATOWICE) {
                        // While a Katowice lock is active, the click only shows the timeout
                        // dialog. Otherwise the scanner opens with -1 in place of a specific
                        // ticket type.
                        if (CityCache.getInstance().getCityLock(fragment.context) != null && CityCache.getInstance().getCityLock(fragment.context).isLockActive) {
                            showQrCodeTimeout()
                            return@setOnClickListener
                        }
                        mainViewInteractionLister?.prepareKatowiceScanner(-1)
                    } else {
                        val isAnyToActivate = isOnlyOneTicketTypeToActivate(fragment.context)

                        // A single activatable ticket type goes straight on. If there are several
                        // copies (count > 1), the activation screen opens so the user can choose
                        // how many. For exactly one copy the scanner opens with a count of 1.
                        if (isAnyToActivate.first && isAnyToActivate.second != null) {
                            val activation = isAnyToActivate.second

                            if (activation!!.count > 1) {
                                mainViewInteractionLister?.goToActivationFragment(activation)
                            } else {
                                // Check if the configured city is of MT type
                                val city: City? = CityConfig.getInstance(context).city
                                val isMetropoliaTrojmiejska = isMTCityType(city?.cityType)

                                mainViewInteractionLister?.goToScanner(
                                        activation.ticketTypeId,
                                        1,
                                        isMTCityType(activation.cityType) || isMetropoliaTrojmiejska,
                                        activation.cityId,
                                        activation.fromStopId,
                                        activation.toStopId,
                                        activation.lineId
                                )
                            }
                        } else {
                            // Mixed or missing activations fall back to the general activation
                            // list.
                            mainViewInteractionLister?.goToActivateTickets()
                        }
                    }
                }
            }
        }

        allTicketsOfferButton?.let {
            it.setOnClickListener {
                Analytics.allTicketButtonTappedEvent()
                mainViewInteractionLister?.goToTicketFiltersSteps()
            }
        }

        addFavTicketsButton?.let {
            it.setOnClickListener { showFavTicketWidgetPicker() }
        }
    }

    /**
     * Routes a chosen ticket type to payment. Non-Katowice cities, or no cached city, go directly
     * to goToPayment. Katowice needs a scanned vehicle first, unless the ticket's QR behaviour
     * allows skipping the scan or starting the session at once.
     */
    override fun openDetailFragment(ticketTypeId: Int) {
        val city = CityCache.getInstance().getCity(context)

        if (city != null && enumToCityType(city.cityType) == CityType.KATOWICE) {
            val cityWithFilterTicketById = TicketsRepository.getCityWithFilterTicketById(context, ticketTypeId)
            val skipScan = cityWithFilterTicketById != null && skipScanner(cityWithFilterTicketById.busQrCodeScanBehavior)
            val startImmediately = cityWithFilterTicketById != null && startSessionImmediately(cityWithFilterTicketById.busQrCodeScanBehavior)

            // Since && binds tighter than ||, this reads as: a non-empty stored side number, OR
            // (skip or immediate behaviour AND a stored Katowice response). For example, with no
            // side number, startImmediately true and no saved response, the check fails and
            // control falls to the else branch.
            if ((UserCache.getInstance().getKatowiceSideNumber(context) != null
                    && !TextUtils.isEmpty(UserCache.getInstance().getKatowiceSideNumber(context)))
                    || (skipScan || startImmediately)
                    && UserCache.getInstance().getKatowiceResponse(context) != null) {
                mainViewInteractionLister?.goToPaymentForKatowice(ticketTypeId)
                return
            } else {
                // The ticket type is remembered before leaving, so the scanner or payment flow can
                // pick it up later.
                UserCache.getInstance().rememberTicketContext(context, ticketTypeId)
                if (startImmediately) {
                    prepareKatowiceDataAndGoToPayment(ticketTypeId)
                } else {
                    mainViewInteractionLister?.prepareKatowiceScanner(ticketTypeId)
                }
            }
        } else {
            mainViewInteractionLister?.goToPayment(ticketTypeId)
        }
    }

    /**
     * Builds a vehicle check response that holds only a creation time of now in UTC, plus a
     * scan-time marker. Katowice payment can then proceed as though a scan happened. Both are
     * saved before any dialog, so they persist even if the user never confirms.
     */
    private fun prepareKatowiceDataAndGoToPayment(ticketTypeId: Int) {
        val gzmVehicleCheckResponse = GZMVehicleCheckResponse()
        gzmVehicleCheckResponse.utcCreatedAt = DateTimeUtil.getNowDateInUTC()
        UserCache.getInstance().saveKatowiceResponse(context, gzmVehicleCheckResponse)
        UserCache.getInstance().saveKatowiceQrCodeScanTime(context, true)
        if (!PaymentRepository.isOneMinuteAfterScanInfoHidden(context)) {
            // The default time shown is 20 seconds. A positive city setting replaces it: 90 shows
            // 90, while 0 or a negative value keeps 20.
            var seconds = 20
            val city = CityConfig.getInstance(context).city
            if (city != null && city.timeForCompletePaymentAfterQrScan > 0) {
                seconds = city.timeForCompletePaymentAfterQrScan
            }
            val fragment = this@HomeViewFragment
            // The dialog cannot be cancelled, so payment opens only through the confirm button.
            // Ticking the checkbox saves the hidden flag at once, and later calls skip the dialog.
            val infoMessageDialog = AppDialog.Builder(activity)
                    .setTitle(getString(R.string.katowice_scan_message,
                            StringUtil.secondsToReadable(seconds, context)))
                    .setCheckboxVisibility()
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .setCheckboxChangeListener { _, state -> PaymentRepository.setOneMinuteAfterScanInfoHidden(fragment.context, state) }
                    .create()

            infoMessageDialog.setPositiveButton(R.string.confirm) {
                infoMessageDialog.dismiss()
                mainViewInteractionLister?.goToPayment(ticketTypeId)
            }
            infoMessageDialog.show()
        } else {
            mainViewInteractionLister?.goToPayment(ticketTypeId)
        }
    }

    /**
     * A pull to refresh always asks for a forced fetch. Nothing is set up if the swipe layout was
     * not found in the layout.
     */
    private fun setupSwipeToRefreshLayoutListener() {
        if (swipeRefreshLayout != null) {
            val fragment = this@HomeViewFragment
            swipeRefreshLayout!!.setOnRefreshListener {
                fragment.presenter?.fetchTicketsForced()
            }
        }

    }

    /**
     * A forced load covers the screen with the overlay. Any other load only shows the
     * pull-to-refresh spinner.
     */
    override fun startLoading(forced: Boolean) {
        if (forced) {
            showLoadingOverlay()
        } else {
            swipeRefreshLayout?.isRefreshing = true
        }
    }

    /**
     * Clears both loading indicators, whichever of them startLoading turned on.
     */
    override fun stopLoading() {
        hideLoadingOverlay()
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun showLoadingOverlay() {
        loadingListOverlay?.visibility = View.VISIBLE
    }

    private fun hideLoadingOverlay() {
        loadingListOverlay?.visibility = View.GONE
    }

    /**
     * The overlay is made focusable and given an opaque background, so it covers the lists. Its
     * text points the user to swipe, which triggers the forced fetch set up above.
     */
    override fun showErrorOverlay() {
        errorOverlay?.let {
            it.visibility = View.VISIBLE
            it.isFocusable = true
            it.setBackgroundResource(R.color.white_smoke)

            val errorTextView = it.findViewById<TextView>(R.id.no_data_text_view)
            errorTextView.text = getString(R.string.downloading_tickets_list_fail)

            val errorBoldTextView = it.findViewById<TextView>(R.id.no_data_text_view_bold)
            errorBoldTextView.text = getString(R.string.swipe_to_refresh)
        }
    }

    private fun hideErrorOverlay() {
        errorOverlay?.visibility = View.GONE
    }

    /**
     * Attached to the activity's content root. It does nothing when the fragment has no activity,
     * and a null message becomes an empty snackbar text. The retry action runs the same forced
     * fetch as a swipe.
     */
    override fun showErrorSnackbar(msg: String?) {
        activity?.let {
            val content = it.findViewById<View>(android.R.id.content)
            val fragment = this@HomeViewFragment
            Snackbar.make(content, msg ?: "", Snackbar.LENGTH_LONG)
                    .setAction(R.string.try_again) { fragment.presenter?.fetchTicketsForced() }
                    .show()
        }
    }

    override fun showBlockedTickets(isDeviceBlockedByStatus: Boolean) {
        mainViewInteractionLister?.showTicketsBlockedInfo(isDeviceBlockedByStatus)
    }

    /**
     * The dialog cannot be cancelled, and OK always continues to openDetailFragment for the given
     * id, so this is a warning only, not a block.
     */
    override fun showEntryLockPopUpWarning(ticketPaymentId: Int) {
        val dialog = AppDialog.Builder(activity)
                .setMessage(getString(R.string.entry_lock_warning))
                .setTitle(getString(R.string.entry_lock_title))
                .setCancelable(false)
                .create()

        val fragment = this@HomeViewFragment
        dialog.setPositiveButton(R.string.ok) {
            dialog.dismiss()
            fragment.openDetailFragment(ticketPaymentId)
        }
        dialog.show()
    }

    override fun showNoTicketView() {

    }

    /**
     * Always returns the application context. Calling it after the fragment leaves its activity
     * throws, because requireActivity requires an attached activity.
     */
    override fun getContext(): Context = requireActivity().applicationContext

    /**
     * Lock types 8 and 9 choose the order-timeout title and message; every other type gets the
     * entry-lock texts.
     */
    override fun showEntryLockPopUpLocActive(ticketTypeId: Int, isTimed: Boolean) {

        var isXlcCourier = false
        if (CityRepository.getCityLock(context).type == 8 || CityRepository.getCityLock(context).type == 9) {
            isXlcCourier = true
        } else {
            isXlcCourier = false
        }
        val lockAlertDialog = AppDialog.Builder(activity)
                .setMessage(getString(if (isXlcCourier) R.string.order_timeout_message_for_dialog else R.string.entry_lock_alert))
                .setTitle(getString(if (isXlcCourier) R.string.order_timeout_title else R.string.entry_lock_title))
                .setCancelable(false)
                .create()

        val self = this
        lockAlertDialog.setPositiveButton(R.string.ok) {
            lockAlertDialog.dismiss()
            // OK continues to the ticket only if a lock is stored and has become inactive by the
            // time of the tap. When no lock is stored, the dialog just closes.
            if (CityCache.getInstance().getCityLock(context) != null && !CityCache.getInstance().getCityLock(context).isLockActive) {
                self.openDetailFragment(ticketTypeId)
            }
        }

        lockAlertDialog.show()
    }

    /**
     * Lock types 8, 9 and 2 choose the order-timeout texts. Type 2 is the value that
     * updateKatowiceScannedButton saves when the countdown reaches zero. The dialog only informs
     * the user and leads nowhere.
     */
    override fun showQrCodeTimeout() {
        var isXlcCourier = false
        if (CityRepository.getCityLock(context).type == 8 ||
                CityRepository.getCityLock(context).type == 9 ||
                CityRepository.getCityLock(context).type == 2
        ) {
            isXlcCourier = true
        } else {
            isXlcCourier = false
        }
        val lockAlertDialog = AppDialog.Builder(activity)
                .setMessage(getString(if (isXlcCourier) R.string.order_timeout_message_for_dialog else R.string.entry_lock_alert))
                .setTitle(getString(if (isXlcCourier) R.string.order_timeout_title else R.string.entry_lock_title))
                .setCancelable(false)
                .create()

        lockAlertDialog.setPositiveButton(R.string.ok) { lockAlertDialog.dismiss() }

        lockAlertDialog.show()
    }

    /**
     * Splits the model's items into the two adapters, toggles the suggested section and widget
     * button, and then decides whether to rebuild the buttons. For Katowice this is held back
     * while a countdown is shown, so the timer label is not reset.
     */
    override fun updateTicketLists(mainViewModel: MainViewViewModel) {
        val suggestedTickets: ArrayList<TicketListItem> = ArrayList()
        // Only SUGGESTED_TICKET goes to the suggested row. TICKETS, NO_TICKETS, TO_ACTIVE and
        // TO_ACTIVATE_WITH_STOPS go to the purchased list.
        // Items of any other type appear in neither list.
        suggestedTickets.addAll(mainViewModel.tickets
                .filter { it.ticketListItemType == TicketListItemType.SUGGESTED_TICKET })

        val suggestedSectionCount = suggestedTickets.size

        showSuggestedSection(suggestedSectionCount > 0)

        // The widget shortcut needs a visible suggested section and a launcher the
        // isUsingSupportLauncher check accepts. An empty suggested list therefore hides it as
        // well.
        addFavTicketsButton?.let {
            val shouldShow = suggestedTicketsSection?.visibility == View.VISIBLE && context?.isUsingSupportLauncher() == true
            it.isVisible(shouldShow)
        }

        suggestedTicketAdapter?.updateItems(suggestedTickets)

        val purchasedTickets = mainViewModel.tickets
                ?.filter {
                    it.ticketListItemType == TicketListItemType.TICKETS
                            || it.ticketListItemType == TicketListItemType.TO_ACTIVE
                            || it.ticketListItemType == TicketListItemType.NO_TICKETS
                            || it.ticketListItemType == TicketListItemType.TO_ACTIVATE_WITH_STOPS
                }

        purchasedTicketsAdapter?.updateItems(purchasedTickets)

        val city = CityCache.getInstance().getCity(context)
        if (city != null && enumToCityType(city.cityType) == CityType.KATOWICE) {
            // No countdown, or a countdown with the activate button missing or hidden, means
            // nothing needs protecting, so the buttons are rebuilt.
            if (!isPurchaseTimeCounting ||
                    (isPurchaseTimeCounting
                            && (activateTicketsButton == null
                            || activateTicketsButton!!.visibility != View.VISIBLE))) {
                configureButtons()
                hideErrorOverlay()
                return
            }
            // A countdown on a button that still shows the "activate next ticket" text carries no
            // timer label, so it is also safe to rebuild.
            if (isPurchaseTimeCounting
                    && activateTicketsButton != null
                    && activateTicketsButton!!.visibility == View.VISIBLE
                    && activateTicketsButton?.text == getText(R.string.active_next_ticket)) {
                configureButtons()
                hideErrorOverlay()
                return
            }

        }

        // Reached only for Katowice during a countdown on a visible timer button. Rebuilding then
        // happens only if a lock is active or no scan time is stored. Example: a countdown runs,
        // no lock, a scan time is saved, so the disabled timer label stays.
        if (city == null || enumToCityType(city.cityType) != CityType.KATOWICE ||
                (CityCache.getInstance().getCityLock(context) != null && CityCache.getInstance().getCityLock(context).isLockActive) ||
                UserCache.getInstance().getKatowiceQrCodeScanTime(context) == null ||
                UserCache.getInstance().getKatowiceQrCodeScanTime(context) != null && TextUtils.isEmpty(UserCache.getInstance().getKatowiceQrCodeScanTime(context))) {
            configureButtons()
        }

        hideErrorOverlay()
    }

    private fun showSuggestedSection(isSuggestedSectionVisible: Boolean) {
        suggestedTicketsSection?.visibility = if (isSuggestedSectionVisible) View.VISIBLE else View.GONE
    }

    override fun showActivatePopUpLockActive() {

        val lockAlertDialog = AppDialog.Builder(activity)
                .setMessage(getString(R.string.scan_timeout_error_extended))
                .setTitle(getString(R.string.scan_timeout_title))
                .setCancelable(false)
                .create()

        lockAlertDialog.setPositiveButton(R.string.ok) { lockAlertDialog.dismiss() }

        lockAlertDialog.show()
    }

    override fun showTimeoutLockPopUpLocActive(ticketPaymentId: Int, isTimed: Boolean) {
        val lockAlertDialog = AppDialog.Builder(activity)
                .setMessage(getString(R.string.order_timeout_message_for_dialog))
                .setTitle(getString(R.string.order_timeout_title))
                .setCancelable(false)
                .create()

        val self = this
        lockAlertDialog.setPositiveButton(R.string.ok) {
            lockAlertDialog.dismiss()
            if (CityCache.getInstance().getCityLock(context) != null) {
                if (!CityCache.getInstance().getCityLock(context).isLockActive) {
                    self.openDetailFragment(ticketPaymentId)
                }
            } else {
                self.openDetailFragment(ticketPaymentId)
            }
        }

        lockAlertDialog.show()
    }

    private fun setupScannerView() {
        mainViewInteractionLister?.prepareScannerButton()
    }

    override fun updateBottomBadge() {
        mainViewInteractionLister?.updateBottomBadge()
    }

    /**
     * Each adapter gets its own listener object from getInteractionListener, with identical
     * behaviour. Purchased tickets scroll vertically. Suggested tickets scroll horizontally with
     * extra spacing between items.
     */
    private fun setupTicketsRecyclerView() {

        purchasedTicketsAdapter = PurchasedTicketsAdapter(context, true, false).apply {
            setPurchasedTicketsAdapterInteraction(getInteractionListener())
        }
        val purchasedTicketsLayoutManager = LinearLayoutManager(context)

        purchasedTicketsRecycler?.let {
            it.layoutManager = purchasedTicketsLayoutManager
            it.adapter = purchasedTicketsAdapter
        }

        suggestedTicketAdapter = PurchasedAndSuggestedAdapter(context, true, false).apply {
            setPurchasedAndSuggestedTicketsAdapterInteraction(getInteractionListener())
        }
        val suggestedTicketsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        suggestedTicketRecycler?.let {
            it.layoutManager = suggestedTicketsLayoutManager
            it.addItemDecoration(HorizontalSpacingDecorator())
            it.adapter = suggestedTicketAdapter
        }
    }

    private fun getInteractionListener(): PurchasedAndSuggestedTicketsAdapterInteraction {
        return object : PurchasedAndSuggestedTicketsAdapterInteraction {
            /**
             * Buying is handed to the presenter's entry counter only while a host is attached. The
             * presenter then decides between payment and a lock dialog.
             */
            override fun ticketToBuySelected(ticketTypeId: Int) {
                if (mainViewInteractionLister != null) {
                    presenter?.incrementEntryCounter(ticketTypeId)
                }
            }

            override fun onFooterButtonClick() {
                // Not used in home view
            }

            override fun onPeriodicalTicketClick() {
                // Not used in home view
            }

            override fun oneTimeTicketSelected(ticketNumber: String?) {
                mainViewInteractionLister?.goToTicketDetails(ticketNumber)
            }

            override fun onActivateTicket(activation: TicketActivation?) {
                mainViewInteractionLister?.goToActivationFragment(activation)
            }

            override fun communicationTicketSelected(ticketId: String?) {
                mainViewInteractionLister?.goToCommunicationTicketDetails(ticketId, false, false)

            }

            /**
             * Opens the scanner for MT activation. Ticket number and ticket id share the same
             * value, chosen by whether the ticket is one-time. The type id is sent only when it is
             * not -1. The communication flag is the inverse of the one-time flag.
             */
            override fun goToMtActivation(ticket: PurchasedTicketListItemViewModel) {
                val intent = Intent(context, ScannerActivity::class.java).apply {
                    if (!ticket.isOneTimeTicket) {
                        putExtra("ticket_number", ticket.id)
                    } else {
                        putExtra("ticket_id", ticket.id)
                    }

                    if (ticket.ticketIdIfExist != -1)
                        putExtra("ticket_type_id", ticket.ticketIdIfExist)
                    putExtra("ticket_city_id", ticket.cityId)
                    putExtra("is_communication_ticket", !ticket.isOneTimeTicket)
                    putExtra("show_activation_mt_system", true)
                    putExtra("is_activation_scanner", true)
                }

                startActivity(intent)
            }
        }
    }

    /**
     * Works only on API 26 and newer with a launcher that supports pinning. On older systems, or
     * when the system service is missing, nothing happens. The analytics event is logged before
     * the support check, so it is recorded even when pinning is unsupported.
     */
    private fun showFavTicketWidgetPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = ContextCompat.getSystemService(context, AppWidgetManager::class.java)

            if (mAppWidgetManager != null) {
                val myProvider = ComponentName(context, FavouriteTicketsWidget::class.java)

                Analytics.widgetFavouriteTicketsAddedFromHome()

                if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                    val intent = Intent(context, MainActivity::class.java)

                    // The callback intent reopens MainActivity. FLAG_IMMUTABLE is required for
                    // PendingIntents on newer Android versions, and FLAG_UPDATE_CURRENT reuses
                    // request code 0 with fresh extras.
                    val flag: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    val pendingIntent = PendingIntent.getActivity(context, 0, intent, flag)

                    try {
                        // requestPinAppWidget can throw IllegalStateException, for example when
                        // the app is not in the foreground. The user then sees a short error
                        // toast.
                        mAppWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)
                    } catch (e: IllegalStateException) {
                        Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Drives the Katowice countdown label. Null or non-positive time clears
     * isPurchaseTimeCounting. The button changes only if it is visible and a city is cached.
     * Positive time disables it (Katowice only) and shows the timer text. Exactly 0 re-enables it,
     * stores lock type 2 and rebuilds. A negative value changes nothing on the button.
     */
    override fun updateKatowiceScannedButton(time: Long?) {
        val city = CityCache.getInstance().getCity(context)
        isPurchaseTimeCounting = (time ?: 0L) > 0L

        if (activateTicketsButton != null && activateTicketsButton!!.visibility == View.VISIBLE && city != null && time != null) {
            if (time > 0) {
                if (enumToCityType(city.cityType) == CityType.KATOWICE) {
                    activateTicketsButton?.isEnabled = false
                }
                // The application-wide timer flag follows the label state, so other screens can
                // see whether a countdown is running.
                LannovikApplication.setCountDownTimerRunning(true)
                activateTicketsButton!!.text = getString(R.string.run_scanner_timer_without_time)
            } else if (time == 0L) {
                activateTicketsButton?.isEnabled = true
                LannovikApplication.setCountDownTimerRunning(false)
                activateTicketsButton!!.text = getString(R.string.run_scanner)
                CityRepository.saveCityLock(context, 2)
                configureButtons()
            }
        }
    }

    override fun showEntryLockPopUpWarning(id: String) {

    }

    companion object {
        val TAG = HomeViewFragment::class.java.simpleName

        fun newInstance(): HomeViewFragment {
            val args = Bundle()
            val myTicketsFragment = HomeViewFragment()
            myTicketsFragment.arguments = args
            return myTicketsFragment
        }

        /**
         * Stores both timeout flags under the argument keys. onCreate reads
         * "show_activation_timeout" from them.
         */
        fun newInstance(isActivationTimeout: Boolean, isQrCodeScanTimeout: Boolean): HomeViewFragment {
            val args = Bundle().apply {
                putBoolean("show_activation_timeout", isActivationTimeout)
                putBoolean("show_qr_code_scan_timeout", isQrCodeScanTimeout)
            }

            val myTicketsFragment = HomeViewFragment()
            myTicketsFragment.arguments = args
            return myTicketsFragment
        }
    }
}
