/*
 * Shows the details of one purchased one-time ticket and acts as the view that the presenter fills
 * and calls back. setVisuals fills the detail rows from the view model, then wires the
 * buy-again/extend button, the show-QR button and the footer scroll shortcut, and finally asks the
 * presenter to check the alarm permission. For the MT city type it also shows check-in panels that
 * open ScannerActivity; a successful scan result makes the presenter reload the ticket. The ticket
 * id comes from the "ticket_id" argument. shouldRedLabel is written by setTimeBySeconds and read
 * right after it by refreshActivateFrom, so those two calls must stay in that order.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.ticket.communication.TicketDetailsCheckinFragment;
import lannovik.lannovik.fragments.ticket.one_time_details.viewmodel.PurchasedOneTimeTicketDetailsViewModel;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.fragments.ticket.viewmodel.PurchasedTicketDetailsViewModel;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.ui.ScrollBottomViewManager;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CenteredIconButton;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.TicketDetailsRow;

/**
 * Implements the view side of the ticket-details contract; the presenter it talks to is created in
 * setPresenter, and every view lookup goes through the layout stored in onCreateView.
 */
public class TicketDetailsFragment extends TicketDetailsCheckinFragment implements TicketDetailsContract.View {

    /**
     * SPACE joins the hour, minute and second parts; the two constants below split a count of
     * seconds into those parts.
     */
    private static final String SPACE = " ";
    private static final long SIXTY_SECONDS = 60;
    private static final long HOUR_SECONDS = 3600;

    private View view;
    /**
     * Set back to true on every resume and set to false when the QR screen is opened from this
     * fragment.
     */
    private boolean shouldHideCircle = true;
    /**
     * Side output of setTimeBySeconds: true when under one minute is left, and then
     * refreshActivateFrom turns the countdown label red.
     */
    private boolean shouldRedLabel = false;
    /**
     * Used as thresholds in setTimeBySeconds and as the activation count sent to the scanner.
     */
    private static final int ONE = 1;
    private static final int ZERO = 0;
    /**
     * Kept so askFroAlarmsAndRemindersPermission can skip building a second dialog while this one
     * is still showing.
     */
    private AppDialog alarmsAndReminderDialog;

    /**
     * Both stay null until setVisuals finds them, which is why the overlay methods check for null
     * first.
     */
    private LinearLayout contentView;
    private ProgressBar loadingOverlay;
    /**
     * Created only when setVisuals finds the footer in the window, and released in onDestroy.
     */
    private ScrollBottomViewManager scrollBottomViewManager = null;

    /**
     * Puts only "ticket_id" in the arguments, so both flags read back as false and onCreate forces
     * no reload.
     */
    public static TicketDetailsFragment newInstance(String ticketId) {
        TicketDetailsFragment fragment = new TicketDetailsFragment();
        fragment.setNewArguments(ticketId);
        return fragment;
    }

    /**
     * "from_payment" is only stored here; "open_with_force_update" makes onCreate ask the
     * presenter for a fresh copy of the ticket.
     */
    public static TicketDetailsFragment newInstance(String ticketId, boolean purchased, boolean openWithForceUpdate) {
        TicketDetailsFragment fragment = new TicketDetailsFragment();
        Bundle argos = new Bundle();
        argos.putBoolean("from_payment", purchased);
        argos.putString("ticket_id", ticketId);
        argos.putBoolean("open_with_force_update", openWithForceUpdate);
        fragment.setArguments(argos);
        return fragment;
    }

    /**
     * Merges the id into an existing bundle rather than replacing it, so flags already stored by
     * the other factory are kept and only "ticket_id" is overwritten.
     */
    public void setNewArguments(String ticketId) {
        Bundle bundle = new Bundle();
        bundle.putString("ticket_id", ticketId);
        if (getArguments() == null) {
            setArguments(bundle);
        } else {
            getArguments().putAll(bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force a refresh of the ticket when the arguments ask for it
        if (getArguments() != null && getArguments().getBoolean("open_with_force_update")) {
            presenter.forceGetTicket(Analytics.context, getArguments().getString("ticket_id"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so returning from the QR screen restores the default of true.
        shouldHideCircle = true;
        Analytics.logScreenName(AppScreensNames.TICKET_DETAILS.getScreenName(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager exists only if setVisuals ran and found the footer, hence the null check.
        if (scrollBottomViewManager != null)
            scrollBottomViewManager.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in a field because every other method looks its views up
        // through it, so none of them may run before onCreateView.
        view = inflater.inflate(R.layout.fragment_ticket_details, container, false);

        return view;
    }

    @Override
    public void setPresenter() {
        presenter = new TicketDetailsPresenter(this);
    }

    @Override
    protected CheckinCheckedLayout getCheckedLayout() {
        return (CheckinCheckedLayout) view.findViewById(R.id.checkin_checked_panel);
    }

    /**
     * The private lookup this fragment uses itself in setCheckInView; the overridden
     * getCheckinLayout below returns null to the base class instead.
     */
    private CheckinLayout getCheckInLayout() {
        return (CheckinLayout) view.findViewById(R.id.checkin_layout);
    }

    @Override
    protected CheckinLayout getCheckinLayout() {
        // Returns null, so the base class gets no check-in layout from this fragment; this
        // fragment drives the panel through getCheckInLayout.
        return null;
    }

    @Override
    protected boolean isCheckinEnabled() {
        // Check-in is offered only when the presenter reports the ticket's city type as an MT
        // type.
        return AppUtilsKt.isMTCityType(presenter.cityTypeTicket());
    }

    /**
     * The body is empty; in this fragment the scanner is launched by the click listeners set up in
     * setCheckInView.
     */
    @Override
    protected void startScanning() {

    }

    @Override
    public void setVisuals(PurchasedTicketDetailsViewModel model) {
        // The model must be the one-time subtype, or the cast below throws ClassCastException.
        super.setVisuals(model);
        PurchasedOneTimeTicketDetailsViewModel modelOneTime = (PurchasedOneTimeTicketDetailsViewModel) model;
        setRowsWithDetailsInfo(modelOneTime);
        // Searched in the whole window's view tree, not just this fragment's layout, so it may be
        // null and is handled that way.
        LinearLayout myFooterView = view.getRootView().findViewById(R.id.bought_ticket_footer);
        if (myFooterView != null) {
            myFooterView.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = view.getRootView().findViewById(R.id.app_bar_layout);
            NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
            scrollBottomViewManager = new ScrollBottomViewManager(myFooterView, nestedScrollView);
            // Tapping the footer shortcut collapses the app bar and scrolls to the bottom; the
            // scroll is posted so it runs after layout, when the content child's height is known.
            myFooterView.findViewById(R.id.scrollBottomView).setOnClickListener(view -> {
                appBarLayout.setExpanded(false, true);
                nestedScrollView.post(() -> nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight()));
            });
        }

        ((TextView) view.findViewById(R.id.description_text_view)).setText(modelOneTime.getDescription());
        ((TextView) view.findViewById(R.id.ticket_uhash_text_view)).setText(modelOneTime.getUhash());
        // Label and state depend on the city: Warsaw or Lodz tickets that are valid or expiring
        // get an extend label, and an already extended ticket gets a disabled grey button with its
        // icon removed.
        CenteredIconButton buyAgainButton = view.findViewById(R.id.buy_again_button);
        VariousTicket variousTicket = model.getVariousTicket();
        if ((variousTicket.isWarsawTicket() || AppUtilsKt.enumToCityType(variousTicket.getCityType()) == CityType.LODZ)
                && variousTicket.isValidOrExpring()) {
            if (presenter.isAlreadyExtended()) {
                buyAgainButton.setText(getText(R.string.extend_validity_extended));
                buyAgainButton.setEnabled(false);
                buyAgainButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(view.getContext(), R.color.bright_gray)));
                buyAgainButton.clearCompoundDrawables();
            } else buyAgainButton.setText(getString(R.string.extend_validity));
        }
        // Hidden for MT city types; the listener below is still attached but cannot be tapped.
        if (AppUtilsKt.isMTCityType(variousTicket.getCityType()))
        {
            buyAgainButton.setVisibility(View.GONE);
        }
        // The click handler first checks the city lock, then picks a flow by the ticket's city,
        // trying the same conditions as above in the same order.
        buyAgainButton.setOnClickListener(v -> {
            CityLock cityLock = CityCache.getInstance().getCityLock(getContext());
            // True when purchasing is allowed, meaning there is no lock or the lock is not active;
            // an active lock goes to the popup at the end.
            boolean isActive = cityLock == null || !CityCache.getInstance().getCityLock(getContext()).isLockActive();
            if (isActive) {
                // Warsaw or Lodz tickets that are valid or expiring take the extend check in the
                // presenter instead of a new purchase.
                if ((variousTicket.isWarsawTicket() || AppUtilsKt.enumToCityType(variousTicket.getCityType()) == CityType.LODZ)
                        && variousTicket.isValidOrExpring()) {
                    presenter.checkIfExtendValidity(modelOneTime);
                } else if (AppUtilsKt.enumToCityType(variousTicket.getCityType()) == CityType.KATOWICE) {
                    // For Katowice the ticket type's bus QR scan behaviour sets two flags; both
                    // stay false when there is no context or no matching ticket type.
                    boolean isStopMoreThanOneMinuteAfterScanAool = false;
                    boolean isStopMoreThanOneMinuteAfterScanIosSim = false;
                    if (getContext() != null) {
                        TicketType ticketType = TicketsRepository.Companion.getCityWithFilterTicketById(getContext(), variousTicket.getOneTimeTicket().getTypeId());
                        isStopMoreThanOneMinuteAfterScanAool = ticketType != null && QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior());
                        isStopMoreThanOneMinuteAfterScanIosSim = ticketType != null && QrCodeBehaviorTypeKt.startSessionImmediately(ticketType.getBusQrCodeScanBehavior());
                    }
                    // Goes straight to payment when a Katowice side number is stored, or when
                    // either flag is set and a Katowice response is cached.
                    if ((UserCache.getInstance().getKatowiceSideNumber(getContext()) != null && !TextUtils.isEmpty(UserCache.getInstance().getKatowiceSideNumber(getContext()))) ||
                            ((isStopMoreThanOneMinuteAfterScanAool || isStopMoreThanOneMinuteAfterScanIosSim) && UserCache.getInstance().getKatowiceResponse(getContext()) != null)) {
                        ticketDetailsInteractionListener.goToPayment(variousTicket.getOneTimeTicket().getTypeId());
                    } else {
                        // If the configured city is known and is not Katowice, the generic
                        // buy-again path runs; a null city falls through to the Katowice handling.
                        City city = CityConfig.Companion.getInstance(getContext()).getCity();
                        if (city != null && (AppUtilsKt.enumToCityType(city.getCityType()) != CityType.KATOWICE)) {
                            Analytics.buyAgainButtonTapped();
                            presenter.incrementEntryCounter(modelOneTime);
                        } else {
                            // When the session should start at once, a scan result is filled in
                            // locally and the user goes on to payment; otherwise the Katowice
                            // purchase flow opens.
                            if (isStopMoreThanOneMinuteAfterScanIosSim) {
                                prepareKatowiceDataAndGoTicket(variousTicket.getOneTimeTicket().getTypeId());
                            } else {
                                ticketDetailsInteractionListener.goToKatowicePurchase(variousTicket.getOneTimeTicket().getTypeId());
                            }
                        }
                    }
                } else {
                    // Every other city logs the tap and lets the presenter count the entry.
                    Analytics.buyAgainButtonTapped();
                    presenter.incrementEntryCounter(modelOneTime);
                }
            } else {
                // An active lock shows the lock popup, whose wording depends on the lock type.
                showEntryLockPopUpLocActive(modelOneTime, true);
            }
        });

        // Opening the QR screen hides the floating footer and reads the ticket id from the
        // arguments, which both factories set.
        this.view.findViewById(R.id.show_qr_code_button).setOnClickListener(v -> {
            if (myFooterView != null) {
                myFooterView.setVisibility(View.GONE);
            }
            Analytics.showQrCodeButtonTapped();
            ticketDetailsInteractionListener.goToTicketDetailsQR(getArguments().getString("ticket_id"));
            shouldHideCircle = false;
        });
        // Data is in place, so the progress bar is swapped for the content before the permission
        // check can show a dialog.
        loadingOverlay = view.findViewById(R.id.ticket_details_progress_bar);
        loadingOverlay.setVisibility(View.GONE);
        contentView = view.findViewById(R.id.ticket_details_content);
        contentView.setVisibility(View.VISIBLE);
        presenter.checkForAlarmAndReminderPermission();
    }

    /**
     * Builds a vehicle-check response holding only the current UTC time, saves it along with the
     * scan-time flag, then goes to payment, showing the time-limit notice first unless the user
     * has hidden it.
     */
    private void prepareKatowiceDataAndGoTicket(int ticketId) {
        GZMVehicleCheckResponse gzmVehicleCheckResponse = new GZMVehicleCheckResponse();
        gzmVehicleCheckResponse.setUtcCreatedAt(DateTimeUtil.getNowDateInUTC());
        UserCache.getInstance().saveKatowiceResponse(getContext(), gzmVehicleCheckResponse);
        UserCache.getInstance().saveKatowiceQrCodeScanTime(getContext(), true);
        if (!PaymentRepository.isOneMinuteAfterScanInfoHidden(getContext())) {
            // Defaults to 20 and is replaced only by a positive city value; a city value of 0
            // keeps 20, and 45 becomes 45.
            int timeForCompletePaymentAfterQrScan = 20;
            City city = CityConfig.Companion.getInstance(getContext()).getCity();
            if (city != null && city.getTimeForCompletePaymentAfterQrScan() > 0) {
                timeForCompletePaymentAfterQrScan = city.getTimeForCompletePaymentAfterQrScan();
            }
            // The dialog cannot be cancelled, and the "don't show again" choice is saved as soon
            // as the checkbox changes, not on confirm.
            AppDialog dialog = new AppDialog.Builder(getActivity())
                    .setTitle(getString(R.string.katowice_scan_message, StringUtil.secondsToReadable(timeForCompletePaymentAfterQrScan, getContext())))
                    .setCheckboxVisibility()
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .setCheckboxChangeListener((chckBox, isChecked) -> PaymentRepository.setOneMinuteAfterScanInfoHidden(getContext(), isChecked))
                    .create();
            // Payment opens only after the user confirms, and the dialog is dismissed first.
            dialog.setPositiveButton(R.string.confirm, button -> {
                dialog.dismiss();
                ticketDetailsInteractionListener.goToPayment(ticketId);
            });
            dialog.show();
        } else ticketDetailsInteractionListener.goToPayment(ticketId);
    }

    @Override
    public void refreshDailyCode(PurchasedOneTimeTicketDetailsViewModel model) {
        // Updates only the daily code row and leaves the other rows as they are.
        setDailyCodeRow(model);
    }

    /**
     * Fills every detail row, then sets up the activation countdown and, for MT tickets, the
     * check-in panels.
     */
    private void setRowsWithDetailsInfo(PurchasedOneTimeTicketDetailsViewModel model) {
        setDailyCodeRow(model);
        setParametersLayouts(model, view);
        int lineRowVisibility = model.getLineRowVisibility();
        // If the model hides the line row but the ticket has a line id, the row is shown with that
        // raw id; for example, a hidden row with line id "12" shows "12", and otherwise the
        // model's visibility and line number are used.
        if(lineRowVisibility != View.VISIBLE && !TextUtils.isEmpty(model.getVariousTicket().getLineId())) {
            setRowWithVisibility(
                    R.id.line_number_row, View.VISIBLE,
                    model.getVariousTicket().getLineId());
        } else {
            setRowWithVisibility(R.id.line_number_row, lineRowVisibility, model.getTicketLineNumber());
        }
        // The boolean picks the start stop row (true) or the end stop row (false).
        setRowWithVisibility(R.id.stop_start_name_row, model.getStationNameRowVisibility(true),model.getVariousTicket().getFromStopName() );
        setRowWithVisibility(R.id.stop_end_name_row, model.getStationNameRowVisibility(false), model.getVariousTicket().getToStopName());
        setRowWithVisibility(R.id.side_number_row, model.getSideRowVisibility(), model.getTicketSideNumber());
        setRowWithVisibility(R.id.transport_type_row, model.getTransportTypeVisibility(), model.getTicketTransportTypeName());
        // These three rows are always written and keep the visibility set in the layout.
        setRow(R.id.valid_from_row, model.getValidFromString());
        setRow(R.id.valid_to_row, model.getValidTillString(getContext()));
        setRowPrice(R.id.price_row, model.getPrice());
        View startCountDownTime = view.findViewById(R.id.ticket_active_from);

        // The countdown row is shown only for a valid ticket with validity type 0; MT tickets
        // count from the ticket's activeFrom string, and others from validFrom converted to the
        // API date format.
        if (!model.isTicketInvalid() && model.getValidityType() == 0) {
            startCountDownTime.setVisibility(View.VISIBLE);
            if (AppUtilsKt.isMTCityType(model.getVariousTicket().getCityType())) {
                presenter.startCount(model.getVariousTicket().getOneTimeTicket().getActiveFrom());
            } else {
                presenter.startCount(DateTimeUtil.getStringDateToSendToApi(model.getValidFrom()));
            }
        } else {
            startCountDownTime.setVisibility(View.GONE);
        }
        // Check-in panels are set up only for MT tickets that are not invalid.
        if (AppUtilsKt.isMTCityType(model.getVariousTicket().getCityType()) && !model.getVariousTicket().isInvalid()) {
            setCheckInView(model);
        }
    }

    /**
     * Acts only when activeTill differs from validTo; in that case validity type 2 shows the
     * check-in layout with NFC turned off, and any other type shows the checked panel with a
     * title. When the two dates are equal, both panels keep their layout defaults and get no
     * listeners.
     */
    private void setCheckInView(@NonNull PurchasedOneTimeTicketDetailsViewModel model) {
        CheckinCheckedLayout checkedLayout = getCheckedLayout();
        CheckinLayout checkinLayout = getCheckInLayout();
        if (!DateTimeUtil.getDateFromStringUTC(model.getVariousTicket().getOneTimeTicket().getActiveTill())
                .isEqual(DateTimeUtil.getDateFromStringUTC(model.getVariousTicket().getOneTimeTicket().getValidTo())))
        {
            checkedLayout.setBusNumber(model.getTicketSideNumber());
            if (model.getValidityType() == 2) {
                checkedLayout.showTitle(false);
                checkedLayout.setVisibility(View.GONE);
                checkinLayout.setVisibility(View.VISIBLE);
                checkinLayout.setNFCAvailabilityVisuals();
                checkedLayout.setBusNumber(model.getTicketSideNumber());
                checkinLayout.turnOffNFC();
            } else {
                checkedLayout.showTitle(true);
                checkedLayout.setBusNumber(model.getTicketSideNumber());
                checkedLayout.setVisibility(View.VISIBLE);
                checkinLayout.setVisibility(View.GONE);
            }

            // Both panels open the same scanner as an activation and check-in scan; its result
            // goes to activityResultLauncher, which reloads the ticket on success.
            checkinLayout.setOnClickListener(v -> {
                Intent scannerIntent = new Intent(view.getContext(), ScannerActivity.class);
                scannerIntent.putExtra("ticket_id", model.getVariousTicket().getOneTimeTicket().getId());
                scannerIntent.putExtra("ticket_type_id", model.getVariousTicket().getOneTimeTicket().getTypeId());
                // A one-time ticket is activated once, so the count is always ONE.
                scannerIntent.putExtra("ticket_activation_count", ONE);
                scannerIntent.putExtra("is_activation_scanner", true);
                scannerIntent.putExtra("show_activation_mt_system", true);
                scannerIntent.putExtra("ticket_city_id", model.getVariousTicket().getCityId());
                scannerIntent.putExtra("is_check_in_scanner", true);
                activityResultLauncher.launch(scannerIntent);
            });

            checkedLayout.setOnClickListener(v -> {
                Intent scannerIntent = new Intent(view.getContext(), ScannerActivity.class);
                scannerIntent.putExtra("ticket_id", model.getVariousTicket().getOneTimeTicket().getId());
                scannerIntent.putExtra("ticket_type_id", model.getVariousTicket().getOneTimeTicket().getTypeId());
                scannerIntent.putExtra("ticket_activation_count", ONE);
                scannerIntent.putExtra("is_activation_scanner", true);
                scannerIntent.putExtra("show_activation_mt_system", true);
                scannerIntent.putExtra("ticket_city_id", model.getVariousTicket().getCityId());
                scannerIntent.putExtra("is_check_in_scanner", true);
                activityResultLauncher.launch(scannerIntent);
            });
        }
    }

    @Override
    protected View getRootView() {
        // Hands the base class the window's root view, not this fragment's layout.
        return view.getRootView();
    }

    private void setDailyCodeRow(PurchasedOneTimeTicketDetailsViewModel model) {
        // getDailyCode() is dereferenced before the visibility is applied, so it must be non-null
        // even when the row is hidden.
        setRowWithVisibility(R.id.daily_code_row, model.getDailyCodeRowVisibility(), model.getDailyCode().getCode());
    }

    /**
     * Each row layout must contain a child with id value, or the setText call throws a
     * NullPointerException.
     */
    private void setRowPrice(int ticketRowId, String value) {
        View row = view.findViewById(ticketRowId);
        TextView priceTextView = row.findViewById(R.id.value);
        priceTextView.setText(value);
    }

    private void setRow(int ticketRowId, String value) {
        View row = view.findViewById(ticketRowId);
        TextView textView = row.findViewById(R.id.value);
        textView.setText(value);
    }

    /**
     * Text is written only when the row is VISIBLE, so a hidden or invisible row keeps whatever
     * text it had before.
     */
    private void setRowWithVisibility(int ticketRowId, int visibility, String value) {
        View row = view.findViewById(ticketRowId);
        row.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            TextView textView = row.findViewById(R.id.value);
            textView.setText(value);
        }
    }

    @Override
    public void showEntryLockPopUpWarning(PurchasedOneTimeTicketDetailsViewModel model) {
        // After the user acknowledges the warning, the purchase still goes ahead through
        // openDetailFragment.
        AppDialog appDialog = new AppDialog.Builder(getActivity())
                .setMessage(getString(R.string.entry_lock_warning))
                .setTitle(getString(R.string.entry_lock_title))
                .setCancelable(false)
                .create();
        appDialog.setPositiveButton(R.string.ok, (button) -> {
            appDialog.dismiss();
            openDetailFragment(model);
        });
        appDialog.show();
    }

    @Override
    public void showEntryLockPopUpLocActive(PurchasedOneTimeTicketDetailsViewModel model, boolean isDetailsCallFromName) {
        // Lock types 8 and 9 get the order-timeout wording and all other types the entry-lock
        // wording; requireView throws if the fragment has no view.
        int title, message;
        if (CityRepository.getCityLock(requireView().getContext()).getType() == 8
                || CityRepository.getCityLock(requireView().getContext()).getType() == 9) {
            title = R.string.order_timeout_title;
            message = R.string.order_timeout_message_for_dialog;
        } else {
            title = R.string.entry_lock_title;
            message = R.string.entry_lock_alert;
        }
        AppDialog appDialog = new AppDialog.Builder(getActivity())
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .create();
        appDialog.setPositiveButton(R.string.ok, (button) -> appDialog.dismiss());
        appDialog.show();
    }

    @Override
    public void showTimeoutLockPopUpLocActive(PurchasedOneTimeTicketDetailsViewModel model, boolean isDetailsCallFromName) {
        // After OK, isDetailsCallFromName decides between going on to the purchase and returning
        // to the ticket list.
        AppDialog appDialog = new AppDialog.Builder(getActivity())
                .setMessage(getString(R.string.order_timeout_message_for_dialog))
                .setTitle(getString(R.string.order_timeout_title))
                .setCancelable(false)
                .create();
        appDialog.setPositiveButton(R.string.ok, (button) -> {
            appDialog.dismiss();
            if (isDetailsCallFromName) {
                openDetailFragment(model);
            } else {
                ticketDetailsInteractionListener.gotoMyTickets();
            }
        });
        appDialog.show();
    }

    @Override
    public void openDetailFragment(PurchasedOneTimeTicketDetailsViewModel model) {
        // Goes to payment for the same ticket type, carrying the model's PTA name and city id.
        ticketDetailsInteractionListener.goToPayment(model.getTicketTypeId(), model.getCityPtaName(), model.getCityId());
    }

    @Override
    public void hideActiveFromRow() {
        View startCountDownTime = view.findViewById(R.id.ticket_active_from);
        startCountDownTime.setVisibility(View.GONE);
    }

    @Override
    public void refreshActivateFrom(Long activeFrom) {
        // Updates only while the row is visible; setValue must run before setShouldChangeColor
        // because it computes shouldRedLabel.
        TicketDetailsRow timeLayout = (TicketDetailsRow) view.findViewById(R.id.ticket_active_from);
        if (timeLayout.getVisibility() == View.VISIBLE) {
            timeLayout.setValue(setTimeBySeconds(activeFrom));
            timeLayout.setShouldChangeColor(shouldRedLabel);
        }
    }

    @Override
    public void goToTicketActivation(int ticketTypeId, int cityId, List<String> activationErrors, String ticketId) {
        ticketDetailsInteractionListener.gotoActivation(ticketTypeId, cityId, activationErrors, ticketId);
    }

    @Override
    public void goToTicketToBuy(int cityId, int ticketBoughtCityId) {
        ticketDetailsInteractionListener.gotoTicketToBuy(cityId, ticketBoughtCityId, null);
    }

    /**
     * Splits seconds into whole hours, minutes and seconds. For example, 3725 gives 1 h 2 min and
     * drops the seconds, 3600 gives hours only, 125 gives 2 min 5 s, and 45 gives seconds only and
     * turns the label red.
     */
    private String setTimeBySeconds(long activeFrom) {
        int hour = (int) (activeFrom / HOUR_SECONDS);
        int minutes = (int) ((activeFrom % HOUR_SECONDS) / SIXTY_SECONDS);
        int seconds = (int) (activeFrom % SIXTY_SECONDS);
        // Under one minute in total shows seconds only; getQuantityString uses the count to choose
        // the plural form.
        if (minutes < ONE && hour < ONE) {
            shouldRedLabel = true;
            return getContext().getResources().getQuantityString(R.plurals.seconds, seconds, seconds);
        } else {
            shouldRedLabel = false;
            // Once an hour or more is left, seconds are never shown, and minutes appear only when
            // they are not zero.
            if (hour > ZERO) {
                if (minutes > ZERO) {
                    return getContext().getResources().getQuantityString(R.plurals.hours, hour, hour)
                            + SPACE + getContext().getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
                } else {
                    return getContext().getResources().getQuantityString(R.plurals.hours, hour, hour);
                }
            } else {
                return (getContext().getResources().getQuantityString(R.plurals.minutes, minutes, minutes) + SPACE
                        + getContext().getResources().getQuantityString(R.plurals.seconds, seconds, seconds));
            }
        }
    }

    @Override
    public void showActivationError(String message, boolean retry, boolean showActivationButton,
                                    int cityId, int ticketTypeId, List<String> vehicleListRef) {
        ticketDetailsInteractionListener.showActivationDialog(message, retry, showActivationButton, cityId, ticketTypeId, vehicleListRef);
    }

    @Override
    public void showProgressOverlay() {
        // The presenter may call this before setVisuals has found the views, hence the null
        // checks.
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideProgrssOverlay() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void askFroAlarmsAndRemindersPermission() {
        // Builds a new dialog only when none exists or the previous one is closed, so repeated
        // requests never stack dialogs.
        if (alarmsAndReminderDialog == null || !alarmsAndReminderDialog.isShowing()) {
            alarmsAndReminderDialog = new AppDialog.Builder(getActivity())
                    .setTitle(getString(R.string.settings_notification_3_min_title))
                    .setMessage(R.string.alarms_and_reminders_message_dialog)
                    .setCheckboxVisibility()
                    .setCheckboxChangeListener((compoundButton, isChecked) -> UserCache.getInstance().
                            doNotAskAboutAlarmsAndReminderPermission(getContext(), isChecked))
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .create();

            alarmsAndReminderDialog.setPositiveButton(R.string.alarms_and_reminders_message_dialog_positive_button, button -> {
                alarmsAndReminderDialog.dismiss();
                // Only on Android 12 (API S) and above does this open the system screen for
                // exact-alarm permission for this package; on older versions nothing opens, but
                // the next prompt time is still updated.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    if (getContext() != null) {
                        Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + getContext().getPackageName()));
                        // NEW_TASK is added because the activity is started from a context rather
                        // than directly from this fragment.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getContext().startActivity(intent);

                    }
                }
                UserCache.getInstance().updateAlarmAndReminderDialogNextTriggerTime(getContext());
            });
            alarmsAndReminderDialog.setNegativeButton(R.string.alarms_and_reminders_message_dialog_negative_button, button -> {
                // Declining also pushes back the next prompt time, just like accepting.
                UserCache.getInstance().updateAlarmAndReminderDialogNextTriggerTime(getContext());
                alarmsAndReminderDialog.dismiss();
            });
            alarmsAndReminderDialog.show();
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is created,
     * before it starts, as registerForActivityResult requires.
     */
    private ActivityResultLauncher activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
                // The raw callback receives an Object and passes it to the typed overload below.
                @Override public void onActivityResult(Object o) { onActivityResult((ActivityResult) o); }
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // A successful scan makes the presenter fetch the ticket again, so the
                        // panels reflect the new check-in state.
                        presenter.forceGetTicket(getContext(), getArguments().getString("ticket_id"));
                    }
                }
            });

    /**
     * This overload that takes only a type id has an empty body here; purchases from this fragment
     * go through the model-based overload.
     */
    @Override public void openDetailFragment(int ticketTypeId) {}
}
