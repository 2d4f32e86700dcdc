/*
 * Hosts the main ticket screens and routes every launch or re-delivered intent to a fragment, an
 * activity or a dialog. onCreate reads intent extras in a fixed order: timeout flags or a purchase
 * request, then the first fragment, then one follow-up target such as the city list, ticket
 * details or activation, and finally the notification permission. onNewIntent sends later intents
 * through a separate router that can also stack payment, PIN, timeout and city-lock messages.
 * Ticket activation is decided here against the cached city lock, and the choice is either the
 * scanner activity or TicketActivationFragment. Background work uses RxJava subscriptions; some
 * are kept in a shared CompositeSubscription that onStop cancels, and the rest run to completion
 * on their own.
 */
package lannovik.lannovik.activities.main.tickets;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.login.LoginActivity;
import lannovik.lannovik.activities.main.DeepLinkBehavior;
import lannovik.lannovik.activities.main.base.BaseMainActivity;
import lannovik.lannovik.activities.main.base.BottomRxResult;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.PushTagsRepository;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.city.CityFragment;
import lannovik.lannovik.fragments.electronicPurse.ElectronicPurseFragment;
import lannovik.lannovik.fragments.periodicalTickets.PeriodicalTicketWebActivity;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.fragments.ticketActivation.TicketActivationFragment;
import lannovik.lannovik.fragments.tickets.history.HistoryFragment;
import lannovik.lannovik.fragments.tickets.homeView.HomeViewFragment;
import lannovik.lannovik.fragments.tickets.tickets.MyTicketsFragment;
import lannovik.lannovik.fragments.tutorial.BaseSlidePagerActivity;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.activation.CheckActivationBody;
import lannovik.lannovik.model.activation.CheckActivationResult;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.notifications.NotificationUtils;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CheckActivateDialog;
import lannovik.lannovik.views.PaymentErrorDialog;
import lannovik.lannovik.widgets.shortcuts.ShortcutCreator;

public class MainActivity extends BaseMainActivity implements
        InteractionListener.CommonInteractionListener, InteractionListener.CityInteractionListener,
        InteractionListener.MainViewInteractionLister, InteractionListener.MyTicketsInteractionListener,
        InteractionListener.ActivateTicketInteractionListener,
        InteractionListener.TransactionHistoryInteractionListener {

    private static final String TAG = "MainActivity";

    /**
     * Holds whichever indefinite snackbar was shown last (refund or PIN error), so
     * clearViewBeforeRedirect can dismiss it before another activity starts.
     */
    private Snackbar snackbar;
    /**
     * Kept so showPaymentTimeoutDialog can tell whether a timeout dialog is already on screen and
     * avoid stacking a second one.
     */
    private AppDialog timeOutDialog;
    private PaymentErrorDialog paymentErrorDialog;
    /**
     * Shared by markAsReadnotification, setUpFirstFragment and checkExtendValityEnable; onStop
     * cancels it and sets it to null, and each of those helpers creates a new one when it finds
     * null or an unsubscribed instance.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * This flag and the one below are set in onCreate from the launch intent, before
     * setUpFirstFragment runs, and are handed to HomeViewFragment whenever goToMainViewFragment
     * creates it.
     */
    private boolean isActivationTimeout = false;
    private boolean isQrCodeScanTimeout = false;
    private NotificationUtils notificationUtils;
    /**
     * Set by showExtendValityDialog; onDismiss uses it only when no fragment tagged
     * "checkActivateDialog" can be found.
     */
    private CheckActivateDialog activateDialog;
    /**
     * Sent with the POST_NOTIFICATIONS request and matched in onRequestPermissionsResult to tell
     * this request apart from others.
     */
    private final int PERMISSION_REQUEST_CODE = 112;

    private Intent tutorialActivity;
    /**
     * Limits showTutorial to a single launch per activity instance; the flag is not persisted, so
     * a recreated activity can show the tutorial again.
     */
    private boolean isTutorialShown = false;
    /**
     * Read by showPaymentError when it builds PaymentErrorDialog; it is refreshed from the intent
     * just before each call.
     */
    private boolean hideExtraInfoErroDialog = false;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. When the before-purchase scanner reports
     * KATOWICE_SCAN_SUCCESS, the ticket type remembered in UserCache is read and the purchase
     * continues straight to payment. The value -1 means nothing was remembered, so no purchase
     * starts.
     */
    final ActivityResultLauncher<Intent> mainActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Constants.KATOWICE_SCAN_SUCCESS){
                    int rememberedId = UserCache.getInstance().getRememberedTicketContext(getContext());
                    if(rememberedId != -1) {
                        goToPurchaseActivityDirectToPaymentWithListeningResult(rememberedId);
                    }
                }
            });

    /**
     * Dismisses only the snackbar stored in the field; dialogs shown by this class stay open.
     */
    protected void clearViewBeforeRedirect() {
        if (snackbar != null)
            snackbar.dismiss();
    }

    @Override
    protected void startNewActivity(Intent intent) {
        clearViewBeforeRedirect();
        super.startNewActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statements below run in a fixed order: analytics and notification bookkeeping,
        // one-time city setup, an optional validity-extension check, then purchase or timeout
        // handling, then the first fragment.
        Analytics.updateUserData(null);
        markAsReadnotification();
        updateCityData();
        if (getIntent().hasExtra("should_check_extend_dialog")) {
            checkExtendValityEnable();
        }

        // Only one of these three extras is acted on, checked in this order. A timeout flag
        // therefore suppresses any purchase request carried by the same intent.
        if (getIntent() != null && getIntent().hasExtra("show_activation_timeout")) {
            isActivationTimeout = getIntent().getBooleanExtra("show_activation_timeout", false);
        }else if(getIntent() != null && getIntent().hasExtra("show_qr_code_scan_timeout")){
            isQrCodeScanTimeout = getIntent().getBooleanExtra("show_qr_code_scan_timeout", false);
        }else if(getIntent() != null && getIntent().hasExtra("ticket_to_purchase_id")){
            // An active city lock blocks the purchase completely and only shows a dialog. Lock
            // types 8, 9 and 2 get the order-timeout strings, and every other type gets the
            // entry-lock strings.
            CityLock cityLock = CityCache.getInstance().getCityLock(getContext());
            if(cityLock != null && cityLock.isLockActive()){
                int title;
                int message;
                if(cityLock.getType() == 8 || cityLock.getType() == 9 || cityLock.getType() == 2){
                    title = R.string.order_timeout_title;
                    message = R.string.order_timeout_message_for_dialog;
                }else{
                    title = R.string.entry_lock_title;
                    message = R.string.entry_lock_alert;
                }
                showCityLockDialog(getString(title), getString(message));
            }else {
                City city = CityCache.getInstance().getCity(getContext());
                // Only KATOWICE cities may need a vehicle QR scan before payment; every other city
                // type goes straight to goToPayment at the else branch below.
                if(city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.KATOWICE){
                    boolean qrScanOptional = false;
                    boolean startSessionImmediately = false;
                    if(getContext() != null){
                        // The scan behaviour of the ticket type decides two flags. skipScanner
                        // makes the scan optional, and startSessionImmediately means no scan is
                        // needed at all. If the ticket type is not found, both flags stay false.
                        TicketType ticketType =  TicketsRepository.Companion.getCityWithFilterTicketById(getContext(),
                                getIntent().getIntExtra("ticket_to_purchase_id", -1));
                        qrScanOptional = ticketType != null && QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior());
                        if(ticketType != null && QrCodeBehaviorTypeKt.startSessionImmediately(ticketType.getBusQrCodeScanBehavior())){
                            startSessionImmediately = true;
                        }
                    }

                    // Payment starts at once when a non-empty side number is cached, or when the
                    // ticket needs no mandatory scan and a Katowice response is already cached.
                    // For example, with startSessionImmediately true and no cached response, the
                    // flow takes the else branch and the response is created in
                    // prepareKatowiceDataAndGoToPayment.
                    if((UserCache.getInstance().getKatowiceSideNumber(getContext()) != null
                            && !TextUtils.isEmpty(UserCache.getInstance().getKatowiceSideNumber(getContext())))
                    || ((qrScanOptional || startSessionImmediately) && UserCache.getInstance().getKatowiceResponse(getContext()) != null)){
                        //there is a side number. just go to payment.
                        goToPayment(getIntent().getIntExtra("ticket_to_purchase_id", -1));
                    }else{
                        // The ticket id is remembered before the scanner opens, so
                        // mainActivityResultLauncher can resume the purchase when the scanner
                        // returns KATOWICE_SCAN_SUCCESS.
                        UserCache.getInstance().rememberTicketContext(getContext(), getIntent().getIntExtra("ticket_to_purchase_id", -1));
                        if(startSessionImmediately){
                            prepareKatowiceDataAndGoToPayment(getIntent().getIntExtra("ticket_to_purchase_id", -1));
                        }else {
                            prepareKatowiceScanner(getIntent().getIntExtra("ticket_to_purchase_id", -1));
                        }
                    }
                }else {
                    goToPayment(getIntent().getIntExtra("ticket_to_purchase_id", -1));
                }
            }
        }

        // Runs whether or not a purchase or timeout branch ran above, so the activity always gets
        // a base screen behind any activity started there.
        setUpFirstFragment(savedInstanceState);
        // Only the first matching extra below sets a follow-up destination on top of the fragment
        // chosen by setUpFirstFragment.
        if (getIntent().hasExtra("go_to_cities_list")){
            setBottomBarActive(R.id.more);
            goToCityFragmentFromSettings();
        }else if(getIntent().hasExtra("go_to_ticket_from_activation")){
            // Communication tickets open through a separate details activity and use "ticket_id";
            // ordinary tickets are opened by their activation id.
            if(getIntent().hasExtra("is_communication_ticket") && getIntent().getBooleanExtra("is_communication_ticket", false)){
                goToCommunicationTicketDetails(getIntent().getStringExtra("ticket_id"),
                        getIntent().getBooleanExtra("from_payment", false),
                        getIntent().getBooleanExtra("open_with_force_update", false));
            }else {
                goToTicketDetailsFromActivation(getIntent().getStringExtra("ticket_activation_id"));
            }
        }else if(getIntent().hasExtra("open_expiring_ticket")){
            // skipped only when launched from history together with the new task flag
            boolean shouldOpen = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
                    || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0;
            if(shouldOpen){
                goToTicketDetailsActivity(getIntent().getStringExtra("ticket_id"), getIntent().getBooleanExtra("open_expiring_ticket", false));
            }
        }else if(getIntent().hasExtra("open_ticket_to_activation")){
            // This lookup is not added to compositeSubscription, so onStop does not cancel it. A
            // null result or an error leaves the current screen unchanged, and the id falls back
            // to -1 when the extra is missing.
            TicketRepositoryV2.getTicketActivationById(this, getIntent().getIntExtra("ticket_activation_id", -1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<TicketActivation>(){
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                        @Override
                        public void onNext(TicketActivation ticketActivation) {
                            super.onNext(ticketActivation);
                            if(ticketActivation != null){
                                goToActivationFragment(ticketActivation);
                            }
                        }
                    });

        }
        setUpNotification();

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The request is made only
        // when the system reports that no rationale is needed, which is the case on the first ask.
        if(Build.VERSION.SDK_INT > 32){
            if(!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")){
                getNotificationPermission();
            }
        }
    }

    /**
     * Wraps the request in a catch-all, so any exception from the permission call is swallowed and
     * the activity continues without the permission.
     */
    public void getNotificationPermission(){
        try {
            if(Build.VERSION.SDK_INT > 32){
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, PERMISSION_REQUEST_CODE);
            }
        }catch (Exception ignored){}
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_REQUEST_CODE) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //permission has been granted
            }
        }
    }

    /**
     * Builds a synthetic vehicle-check response whose only field set here is the current UTC
     * creation time, and stores it together with a scan-time marker. The cache then looks as if a
     * scan happened, and a later purchase of a scan-optional ticket can pass the check in
     * onCreate.
     */
    private void prepareKatowiceDataAndGoToPayment(int ticketId){
        GZMVehicleCheckResponse checkResponse = new GZMVehicleCheckResponse();
        checkResponse.setUtcCreatedAt(DateTimeUtil.getNowDateInUTC());
        UserCache.getInstance().saveKatowiceResponse(getContext(), checkResponse);
        UserCache.getInstance().saveKatowiceQrCodeScanTime(getContext(), true);
        // The dialog explains the time limit for completing payment. Once the user ticks "don't
        // show again", payment starts directly without it.
        if(!PaymentRepository.isOneMinuteAfterScanInfoHidden(getContext())) {
            // The default is 20, passed as seconds to secondsToReadable. A city value above zero
            // replaces it: with 90 the message shows 90 seconds in readable form, while 0 or a
            // negative value keeps 20.
            int time = 20;
            City city = CityConfig.Companion.getInstance(getContext()).getCity();
            if(city != null){
                if(city.getTimeForCompletePaymentAfterQrScan() > 0){
                    time = city.getTimeForCompletePaymentAfterQrScan();
                }
            }
            AppDialog appDialog = new AppDialog.Builder(this)
                    .setTitle(getString(R.string.katowice_scan_message, StringUtil.secondsToReadable(time, getContext())))
                    .setCheckboxVisibility()
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .setCheckboxChangeListener((view, isChecked) -> PaymentRepository.setOneMinuteAfterScanInfoHidden(getContext(), isChecked))
                    .create();
            // Not cancelable, so the confirm button is the only way on to payment.
            appDialog.setPositiveButton(R.string.confirm, v -> {
                appDialog.dismiss();
                goToPayment(ticketId);
            });
            appDialog.show();
        }else{
            goToPayment(ticketId);
        }
    }

    private void updateCityData() {
        // The flag is cleared right after the one-time work, so later creations of this activity
        // skip topic registration, shortcut creation and the tariff fetch until the flag is set
        // again.
        if (SharedPreferencesManager.isFromStartOrLogin(this)) {
            PushTagsRepository.Companion.insertTopicsAfterSignInAndRegister(this);
            ShortcutCreator.INSTANCE.createShortcuts(this);
            SharedPreferencesManager.setIsFromStartOrLogin(this, false);
            //get payment info for the city
            CityRepository.fetchCityTariff(getApplicationContext());
        }
    }

    @Override
    public void navigateToSettings() {
        goToSettingsFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        configureBottomBar();
        // The stops check runs only when a city is configured, the home fragment is visible, the
        // city is an MT type and the city config asks for it.
        if (CityConfig.Companion.getInstance(this).getCity() != null){
            if(getVisibleFragment() != null && getVisibleFragment().getClass() != null){
                if(getVisibleFragment().getClass().getName().equals(HomeViewFragment.class.getName())){
                    if(AppUtilsKt.isMTCityType(AppUtilsKt.enumToCityType(CityConfig.Companion.getInstance(this).getCity().getCityType()))
                    && CityConfig.Companion.getInstance(getContext()).shouldCheckStopTickets()){
                        checkIfStopsNotEmpty();
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        configureBottomBarOnRestart();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending work from the shared subscription, including any notification read-mark
        // or activation check not yet finished. The field is then set to null, so the next helper
        // that needs it builds a fresh one.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    private void markAsReadnotification() {
        // Runs only for launches from a notification tap. The read-mark is sent for
        // "notification_clicked_id", and -1 is sent when that extra is missing.
        if (getIntent().hasExtra("notification_clicked")) {
            int notificationId = getIntent().getIntExtra("notification_clicked_id", -1);
            if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
                compositeSubscription = new CompositeSubscription();
            }
            compositeSubscription.add(
                    NotificationRepository.markPushAsRead(this, notificationId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe()
            );

            Analytics.logPTAPushClicked();

            // Only http and https data URIs are forwarded to an ACTION_VIEW intent; other schemes,
            // or no data, are ignored.
            if (getIntent().getData() != null && (getIntent().getData().toString().startsWith("http://") || getIntent().getData().toString().startsWith("https://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(getIntent().getData());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() elsewhere in this class keeps returning the
        // intent the activity was created with, while routing here uses the new one.
        super.onNewIntent(intent);
        setFragmentFromNewIntent(intent);
    }

    private void setUpFirstFragment(Bundle savedInstanceState) {
        // Decides the first screen. A stored city id with no config triggers a city fetch and
        // select. The "go_to_my_tickets" action opens My Tickets. A configured city honours a
        // pending deep-link behaviour. Otherwise the city picker is shown with no back history.
        boolean isCityExists = CityConfig.Companion.getInstance(getContext()) != null;
        if (!isCityExists && SharedPreferencesManager.getCityId(getContext()) != -1) {
            if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
                compositeSubscription = new CompositeSubscription();
            }
            compositeSubscription.add(CityRepository.getCityWithFiltersAndSelect(getContext(),SharedPreferencesManager.getCityId(getContext())));
        } else if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("go_to_my_tickets")){
            setBottomBarActive(R.id.my_tickets);
            goToMyTickets();
        } else if (isCityExists) {
            // A pending deep link is cleared only when its target is available in the current
            // city. If single or periodical tickets are not offered, the home screen is shown and
            // the stored behaviour stays for the next creation.
            int deepLinkBehavior = UserCache.getInstance().afterClickDeepLinkBehavior(this);
            if(deepLinkBehavior != -1){
                City city = CityConfig.Companion.getInstance(this).getCity();
                boolean isSingleTicketAvailable = false;
                boolean isPeriodicalAvailable = false;
                if(city != null) {
                    isSingleTicketAvailable = city.isOneTimeTicket();
                    isPeriodicalAvailable = city.isCityPeriodicalAvailable();
                }
                if(deepLinkBehavior == DeepLinkBehavior.GO_TO_SINGLE_TICKETS.getBehavior() && isSingleTicketAvailable){
                    goToTicketFilterStepsWithFragmentRemove();
                    UserCache.getInstance().setAfterClickDeepLinkBehavior(this, DeepLinkBehavior.NON_OR_UNKNOWN.getBehavior());
                }else if(deepLinkBehavior == DeepLinkBehavior.GO_TO_PERIODICAL_TICKETS.getBehavior() && isPeriodicalAvailable){
                    goToPeriodicalSide();
                    UserCache.getInstance().setAfterClickDeepLinkBehavior(this, DeepLinkBehavior.NON_OR_UNKNOWN.getBehavior());
                }else{
                    goToMainViewFragment();
                }
            }else {
                goToMainViewFragment();
            }
        } else {
            prepareScanner(false);
            goToCityFragmentWithoutHistory();
        }
    }

    private void setUpNotification() {
        notificationUtils = new NotificationUtils(this);
    }

    private void setFragmentFromNewIntent(Intent intent){
        // My Tickets is chosen by either the boolean extra or the action. Otherwise a purchase id
        // wins over the electronic purse, and the home screen is the fallback.
        if (!intent.getBooleanExtra("go_to_my_tickets", false) && (intent.getAction() == null || !intent.getAction().equals("go_to_my_tickets"))) {
            if (intent.hasExtra("ticket_to_purchase_id")) {
                goToPayment(intent.getIntExtra("ticket_to_purchase_id", -1));
            } else if (intent.getBooleanExtra("go_to_electronic_purse", false)) {
                goToElectronicPurse(false, 0.0);
            } else {
                goToMainViewFragment();
            }
        }else {
            setBottomBarActive(R.id.my_tickets);
            gotoMainActivityMyTickets();
        }

        // These message flags are checked one after another and independently of the navigation
        // above, so one intent can show several dialogs or snackbars together.
        if(intent.getBooleanExtra("show_payment_timeout_snackbar", false)){
            showPaymentTimeoutDialog();
        }

        if(intent.getBooleanExtra("show_pin_error_snackbar", false)){
            showPinErrorSnackBar(intent.getStringExtra("pin_error_message"));
        }

        if(intent.getBooleanExtra("show_payment_error", false)){
            // Stored in the field before showPaymentError reads it, which is why this assignment
            // must come first.
            hideExtraInfoErroDialog = intent.getBooleanExtra("payment_error_dialog_hide_extra_info", false);
            showPaymentError(intent.getStringExtra("payment_error_message"), intent.getStringExtra(Constants.PAYMENT_EXT_ORDER_ID));
        }

        if(intent.getBooleanExtra("show_qr_code_scan_timeout", false)){
            showPaymentTimeoutDialog();
        }

        if(intent.getBooleanExtra("show_city_lock_dialog", false)){
            showCityLockDialog(intent.getStringExtra("dialog_title"), intent.getStringExtra("dialog_message"));
        }
    }

    /**
     * Not cancelable; the confirm button only closes the dialog and starts no other action.
     */
    private void showCityLockDialog(String title, String message){
        AppDialog appDialog = new AppDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        appDialog.setPositiveButton(R.string.confirm, v -> appDialog.dismiss());
        appDialog.show();
    }

    private void showPinErrorSnackBar(String message) {
        // LENGTH_INDEFINITE keeps the message until OK is pressed or clearViewBeforeRedirect runs;
        // a null message from the intent is passed on unchanged.
        snackbar = Snackbar.make(toolbar, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, view -> snackbar.dismiss());
        snackbar.show();
    }

    private void showPaymentTimeoutDialog() {
        int title;
        int message;
        // A city lock of type 8 switches the wording to order timeout; any other lock, or none,
        // uses the payment-timeout strings.
        if(CityRepository.getCityLock(this) != null && CityRepository.getCityLock(this).getType() == 8) {
            title = R.string.order_timeout_title;
            message = R.string.order_timeout_message_for_dialog;
        }else {
            title = R.string.payment_timeout_tile;
            message = R.string.payment_timeout_message;
        }
        // A new dialog is built only when none is currently showing, so repeated timeout intents
        // do not stack dialogs.
        if (timeOutDialog == null || !timeOutDialog.isShowing()) {
            timeOutDialog = new AppDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .create();
            timeOutDialog.setPositiveButton(R.string.confirm, v -> timeOutDialog.dismiss());
            timeOutDialog.show();
        }
    }

    private void showPaymentError(String paymentErrorMessage, String paymentExtId) {

        FragmentManager transition = getSupportFragmentManager();
        Fragment prev = transition.findFragmentByTag("errorPaymentDialog");

        // starting the service to retrieve the ticket after finishing the payment with error.
        TicketRepositoryV2.startGetTicketsService(this, true, false);

        // The tag lookup keeps a second error dialog from opening while one is still attached. The
        // tickets service above is started on every call, even when no new dialog is shown.
        if (prev == null) {
            paymentErrorDialog = new PaymentErrorDialog(paymentErrorMessage, paymentExtId, hideExtraInfoErroDialog);
            paymentErrorDialog.setErrorFrom(1);
            paymentErrorDialog.show(transition, "errorPaymentDialog");
        }

        // Checks the launch intent rather than the one passed to onNewIntent. When it carries
        // "katowice_purchase_error", the temporary Katowice data is reset and a city lock of type
        // 9 is saved.
        if(getIntent() != null && getIntent().hasExtra("katowice_purchase_error")){
            UserCache.getInstance().resetKatowiceTempData(this);
            CityRepository.saveCityLock(this, 9);
        }
    }

    @Override
    protected void goToPurchaseTicketActivityFromNavDrawer() {
        super.goToPurchaseTicketActivityFromNavDrawer();
    }

    private void goToCityFragmentWithoutHistory(){
        // A visible CityFragment ends the call. One already in the back stack is popped back to,
        // and only when none exists is a fresh picker created.
        if (checkIfFragmentVisible(CityFragment.class.getName())) return;

        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(CityFragment.class.getName());

        if (shouldReplaceCurrentFragment)
            createAndReplaceFragmentNoHistory(CityFragment.newInstance(true), 0);
    }

    private void goToCityFragmentFromSettings(){
        if(checkIfFragmentVisible(CityFragment.class.getName())) return;
        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(CityFragment.class.getName());
        if(shouldReplaceCurrentFragment){
            // Same visible, back-stack, replace order as goToCityFragmentWithoutHistory, but the
            // picker is created with the settings-entry arguments.
            createAndReplaceFragmentNoHistory(CityFragment.newInstance(false, false, false, true), 4099);
        }
    }
    @Override
    public void goToMainViewFragment() {
        // HomeViewFragment receives the timeout flags read in onCreate, so both values reach it
        // only when the fragment is created here rather than popped back to.
        if (checkIfFragmentVisible(HomeViewFragment.class.getName())) return;
        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(HomeViewFragment.class.getName());
        if (shouldReplaceCurrentFragment)
            createAndReplaceAndRemoveFragment(HomeViewFragment.Companion.newInstance(isActivationTimeout, isQrCodeScanTimeout), 0);
    }

    @Override
    protected void gotoMainActivityMyTickets() {
        goToMyTickets();
    }

    @Override
    public void goToHistoryFragment() {
        if (checkIfFragmentVisible(HistoryFragment.class.getName())) return;
        // Unlike the other targets, the back stack is not searched first; a new HistoryFragment
        // replaces the current one whenever it is not already visible.
        createAndReplaceFragmentNoHistory(HistoryFragment.newInstance(), 4097);
    }

    @Override
    public void goToTicketDetails(String ticketId) {
        goToTicketDetailsActivity(ticketId, false);
    }

    /**
     * Passes true so the details activity treats the string as an activation id rather than a
     * ticket id.
     */
    public void goToTicketDetailsFromActivation(String activationId){
        goToTicketDetailsActivity(activationId, true);
    }

    @Override
    public void goToCommunicationTicketDetails(String ticketId, boolean fromPayment, boolean openWithForce) {
        super.goToCommunicationTicketDetailsActivity(ticketId, fromPayment, openWithForce);
    }

    @Override
    protected void goToMainActivityHomeScreen() {
        goToMainViewFragment();
    }

    @Override
    public void goToLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void goToTicketFiltersSteps() {
        goToPurchaseTicketActivity();
    }

    @Override
    public void goToTicketFilterStepsWithFragmentRemove() {
        // Returns early when the home fragment is visible, which also skips opening the purchase
        // activity. Otherwise the home fragment is placed underneath before that activity opens.
        if (checkIfFragmentVisible(HomeViewFragment.class.getName())) return;
        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(HomeViewFragment.class.getName());
        if(shouldReplaceCurrentFragment){
            createAndReplaceFragment(HomeViewFragment.Companion.newInstance(), 0);
        }
        goToPurchaseTicketActivity();
    }

    @Override
    public void goToPayment(int ticketTypeId) {
        goToPurchaseActivityDirectToPayment(ticketTypeId);
    }

    @Override
    public void goToPayment(int ticketTypeId, int activationCount, List<String> ticketsIds) {
        goToPurchaseActivityDirectToPaymentWithInitTicketNumbers(ticketTypeId, activationCount, ticketsIds);
    }

    @Override
    public void goToPaymentForKatowice(int ticketId){
        goToPurchaseActivityDirectToPaymentWithListeningResult(ticketId);
    }

    @Override
    public void goToMyTickets() {
        // Both entry points skip work when My Tickets is already visible; goToActivateTickets also
        // selects the bottom tab and passes true to the fragment.
        if (checkIfFragmentVisible(MyTicketsFragment.class.getName())) return;
        createAndReplaceFragment(MyTicketsFragment.newInstance(), 4097);
    }

    @Override
    public void goToActivateTickets() {
        if (checkIfFragmentVisible(MyTicketsFragment.class.getName())) return;
        setBottomBarActive(R.id.my_tickets);
        createAndReplaceFragment(MyTicketsFragment.newInstance(true), 4099);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the base class reports a single entry left, back returns to the home tab, or closes
        // the activity if home is already showing. The badge and tab selection are refreshed after
        // either path.
        if (ifOnlyFragmentManagerInstanceOnBackStack()) {
            setBottomBarActive(R.id.buy_ticket);
            pushMainFragmentIfNotExisting();
        } else {
            super.onBackPressed();
        }
        configureBottomBar();
    }

    private void configureBottomBar() {
        // The badge is hidden first and shown with the count only when the active ticket count is
        // above zero; for example, 3 active tickets show "3" and 0 keeps it hidden.
        runOnUiThread(() -> {
            if(getBottomNavigation() != null) {
                BadgeDrawable myTicketsBadge = getBottomNavigation().getOrCreateBadge(R.id.my_tickets);
                myTicketsBadge.setVisible(false);
                int size = TicketRepositoryV2.getActiveTicketsSize(this);
                if (size > 0) {
                    myTicketsBadge.setNumber(size);
                    myTicketsBadge.setVisible(true);
                }else
                    myTicketsBadge.setVisible(false);

                // Menu item index 2 is shown or hidden from the cached city's take-and-drive flag;
                // without a cached city its visibility is left as it was.
                if(CityCache.getInstance() != null && CityCache.getInstance().getCity(this) != null) {
                    City city = CityCache.getInstance().getCity(this);
                    if(city.isCityHasTakeAndDrive()){
                        //need to show the drive button
                        getBottomNavigation().getMenu().getItem(2).setVisible(true);
                    }else{
                        //need to hide the drive button
                        getBottomNavigation().getMenu().getItem(2).setVisible(false);
                    }

                }
            }
        });
        // Syncs the selected tab with the visible fragment; other fragments leave the selection
        // unchanged.
        if (checkIfFragmentVisible(HomeViewFragment.class.getName())) {
            getBottomNavigation().setSelectedItemId(R.id.buy_ticket);
        } else if (checkIfFragmentVisible(MyTicketsFragment.class.getName())) {
            getBottomNavigation().setSelectedItemId(R.id.my_tickets);
        }
    }

    private void configureBottomBarOnRestart() {
        if (checkIfFragmentVisible(HomeViewFragment.class.getName())) {
            getBottomNavigation().setSelectedItemId(R.id.buy_ticket);
        } else if (checkIfFragmentVisible(MyTicketsFragment.class.getName())) {
            getBottomNavigation().setSelectedItemId(R.id.my_tickets);
        }

        // Notifies BottomRxResult subscribers with the value 1 after a restart, once the tab
        // selection has been synced.
        BottomRxResult.getInstance().send(1);
    }

    private void pushMainFragmentIfNotExisting() {
        // Closes the activity when home is already visible; otherwise the visible fragment's
        // back-stack entry is removed and home is shown.
        if (getVisibleFragment() instanceof HomeViewFragment) {
            finish();
        } else {
            removeFragmentFromBackStack(getVisibleFragment().getTag());
            goToMainViewFragment();
        }
    }

    @Override
    public void showRefundMessage() {
        snackbar = Snackbar.make(toolbar, R.string.refund_snackbar_message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, view -> snackbar.dismiss());
        snackbar.show();
    }

    @Override
    public void goToCityFragment() {
        // Runs before the visibility check, so the scanner button is prepared even when the picker
        // is already showing.
        prepareScanner(false);

        if (checkIfFragmentVisible(CityFragment.class.getName())) return;

        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(CityFragment.class.getName());

        if (shouldReplaceCurrentFragment)
            createAndReplaceAndRemoveFragment(CityFragment.newInstance(false, true), 0);
    }

    @Override
    public void goToActivationFragment(TicketActivation ticketActivation) {
        // An active city lock blocks activation and only shows the scan-timeout dialog. An
        // "is_valid_extension" launch goes to the activation fragment with the ticket ids and a
        // count that defaults to 1.
        if(CityCache.getInstance().getCityLock(this) != null && CityCache.getInstance().getCityLock(this).isLockActive()){
            showCityLockDialog(getString(R.string.scan_timeout_title), getString(R.string.scan_timeout_error_extended));
        }else if(getIntent().hasExtra("is_valid_extension")) {
            ArrayList<String> ticketsIds = getIntent().getStringArrayListExtra("tickets_ids_list");
            prepareScanner(false);
            createAndReplaceFragment(TicketActivationFragment.Companion.newInstance(ticketActivation,
                    getIntent().getIntExtra("ticket_activation_count", 1),
                    getIntent().getBooleanExtra("is_valid_extension", false),
                    ticketsIds, ""), 0);
            // The extra is removed after one use, so later activations on this intent take the
            // normal path.
            getIntent().removeExtra("is_valid_extension");
        }else{
            prepareScanner(false);
            // A single ticket goes straight to the scanner activity, and several tickets go to the
            // activation fragment. The MT stop selection is offered when either the ticket's or
            // the configured city's type is MT.
            if (ticketActivation.getCount() == 1) {
                boolean isShouldShowMtSystemSide = false;
                City city = CityConfig.Companion.getInstance(getContext()).getCity();
                if(city != null){
                    isShouldShowMtSystemSide = AppUtilsKt.isMTCityType(city.getCityType());
                }
                goToScannerFragment(ticketActivation.getTicketTypeId(), 1,
                        AppUtilsKt.isMTCityType(ticketActivation.getCityType()) || isShouldShowMtSystemSide,
                        ticketActivation.getCityId(), ticketActivation.getFromStopId(), ticketActivation.getToStopId(), ticketActivation.getLineId());
            } else {
                createAndReplaceFragment(TicketActivationFragment.Companion.newInstance(ticketActivation), 0);
            }
        }
    }

    /**
     * Used after the extension check dialog. The city lock is checked as in the single-argument
     * form, and here the "is_valid_extension" flag defaults to true when the intent lacks it.
     */
    public void goToActivationFragment(TicketActivation ticketActivation, int activationCount, List<String> ticketActivationIds) {
        prepareScannerButtonwithInit(false);
        if(CityCache.getInstance().getCityLock(this) != null && CityCache.getInstance().getCityLock(this).isLockActive()){
            showCityLockDialog(getString(R.string.scan_timeout_title), getString(R.string.scan_timeout_error_extended));
        }else {
            prepareScanner(false);
            createAndReplaceFragment(TicketActivationFragment.Companion.newInstance(ticketActivation,
                    activationCount,
                    getIntent().getBooleanExtra("is_valid_extension", true),
                    (ArrayList<String>)ticketActivationIds, ""), 0);
        }
    }

    @Override
    public void goToScanner(int ticketTypeId, int ticketActivationCount,
                            boolean showSelectMtSystemSide, int cityId, String mtTicketStopStartId,
                            String mtTicketStopEndId, String mtTicketLineId) {
        goToScannerFragment(ticketTypeId, ticketActivationCount, showSelectMtSystemSide, cityId, mtTicketStopStartId, mtTicketStopEndId, mtTicketLineId);
    }

    @Override
    public void prepareScannerButton() {
        prepareScanner();
    }

    @Override
    public void prepareKatowiceScanner(int ticketTypeId) {
        // Passes a null activation count; the scanner is launched through
        // mainActivityResultLauncher so its result can resume the purchase.
        goToScannerFragmentBeforePurchase(ticketTypeId, null);
    }

    public void prepareScannerButtonwithInit(boolean withNoCloseFunction) {
        prepareScanner(withNoCloseFunction);
    }

    @Override
    public void onDismiss() {
        // A dialog found by tag is dismissed without clearing the field or the intent extra. The
        // field branch clears both, so the extension check is not tied to this intent's extra
        // again.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("checkActivateDialog");
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }else if(activateDialog != null && activateDialog.isVisible()){
            activateDialog.dismiss();
            activateDialog = null;
            getIntent().removeExtra("should_check_extend_dialog");
        }
    }

    @Override
    public void hideScanerButtonIfVisible() {
        prepareScannerButton();
    }

    @Override
    public void hideBottomBar() {

    }

    @Override
    public void hideTutorial() {
    }

    @Override
    public void updateBottomCount() {

    }

    @Override
    public void goToTicketFilter() {
        goToPurchaseTicketActivity();
    }

    @Override
    public void goToScannerFragment(int ticketTypeId, int ticketActivationCount, boolean showSelectMtSystemSide,
                                    int cityId, String mtTicketStopStartId, String mtTicketStopEndId, String mtTicketLineId) {
        // Starts the scanner in activation mode and carries the MT stop and line ids; null ids are
        // put into the intent as they are.
        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("ticket_type_id", ticketTypeId);
        intent.putExtra("ticket_activation_count", ticketActivationCount);
        intent.putExtra("is_activation_scanner", true);
        intent.putExtra("show_activation_mt_system", showSelectMtSystemSide);
        intent.putExtra("ticket_city_id", cityId);
        intent.putExtra("mt_stop_start_id", mtTicketStopStartId);
        intent.putExtra("mt_stop_end_id", mtTicketStopEndId);
        intent.putExtra("mt_stop_line_id", mtTicketLineId);
        startNewActivity(intent);
    }

    public void goToScannerFragmentBeforePurchase(int ticketTypeId, Integer ticketActivationCount){
        boolean qrScanOptional = false;
        // -1 skips the ticket type lookup, leaving the scan mandatory. A scan-optional ticket has
        // its id remembered, so the launcher result can resume the purchase.
        if(ticketTypeId != -1){
           TicketType ticketType =  TicketsRepository.Companion.getCityWithFilterTicketById(getContext(), ticketTypeId);
           qrScanOptional = ticketType != null && QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior());
           if(qrScanOptional){
               UserCache.getInstance().rememberTicketContext(getContext(), ticketTypeId);
           }
        }

        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("ticket_type_id", ticketTypeId);
        intent.putExtra("ticket_activation_count", ticketActivationCount);
        intent.putExtra("is_activation_scanner", false);
        intent.putExtra("is_before_purchase_scanner", true);
        intent.putExtra("is_qr_scan_optional", qrScanOptional);
        mainActivityResultLauncher.launch(intent);
    }

    private void checkExtendValityEnable() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        // The activation check uses the "ticket_id" extra of the launch intent. Its result opens
        // the extension dialog, and any error shows a short unexpected-error toast.
        compositeSubscription.add(PaymentRepository.checkActivation(getContext(), new CheckActivationBody(getIntent().getStringExtra("ticket_id")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<CheckActivationResult>() {
                    @Override
                    public void onNext(CheckActivationResult checkActivationResult) {
                        super.onNext(checkActivationResult);
                        showExtendValityDialog(checkActivationResult.getMessage(), checkActivationResult.getTicketTypeId(),
                                checkActivationResult.isActivationPossible(), checkActivationResult.isPaymentPossible(),
                                checkActivationResult.getTicketCount(), checkActivationResult.getTicketIds(), "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void showExtendValityDialog(String text, int ticketTypeID,
                                        boolean isActivationPossible, boolean isPaymentPossible,
                                        int ticketCount, List<String> ticketsIds, String extOrderId) {
        FragmentManager transition = getSupportFragmentManager();
        // Stored in the field so onDismiss can close it when the tag lookup fails; the activity
        // registers itself as the dialog's main-view listener.
        activateDialog = new CheckActivateDialog(text, ticketTypeID, isActivationPossible, isPaymentPossible, ticketCount, ticketsIds, extOrderId);
        activateDialog.setMainViewListener(this);
        activateDialog.show(transition, "checkActivateDialog");
    }

    @Override
    public void findTicketToActivate(int ticketTypeId, int ticketCount, List<String> ticketsIds) {
        // The given ticket type id is passed as the activation lookup key. A non-null result
        // closes the check dialog first and then opens activation with the chosen count and ids.
        TicketRepositoryV2.getTicketActivationById(this, ticketTypeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<TicketActivation>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    @Override
                    public void onNext(TicketActivation ticketActivation) {
                        super.onNext(ticketActivation);
                        if(ticketActivation != null){
                            onDismiss();
                            goToActivationFragment(ticketActivation, ticketCount, ticketsIds);
                        }
                    }
                });
    }

    @Override
    public void gotoMainView() {
        goToMainActivityHomeScreen();
    }

    @Override
    public void goToTicketView(String ticketId) {
        goToTicketDetailsFromActivation(ticketId);
    }

    @Override
    public void updateBottomBadge() {
        // Same badge rule as configureBottomBar, but run directly on the calling thread without
        // the UI-thread hop or the take-and-drive update.
        BadgeDrawable myTicketsBadge = getBottomNavigation().getOrCreateBadge(R.id.my_tickets);
        int size = TicketRepositoryV2.getActiveTicketsSize(this);
        if(size > 0){
            myTicketsBadge.setVisible(true);
            myTicketsBadge.setNumber(size);
        }else
            myTicketsBadge.setVisible(false);
    }

    @Override
    public void showTicketsBlockedInfo(boolean showWarning) {
        showBlockedTicketsInfo(showWarning);
    }

    @Override
    public void showTutorial() {
        if(!isTutorialShown){
            isTutorialShown = true;
            tutorialActivity = new Intent(this, BaseSlidePagerActivity.class);
            startActivity(tutorialActivity);
        }
    }

    @Override
    public void refreshWalletView() {
        Fragment fragment = getVisibleFragment();
        // Refreshes only when the electronic purse is the visible fragment; otherwise the call has
        // no effect.
        if(fragment != null && fragment instanceof ElectronicPurseFragment){
            ((ElectronicPurseFragment) getVisibleFragment()).refreshView();
        }
    }

    @Override
    public void goToTransactionHistory() {
        goTransactionHistory();
    }

    @Override
    public void recreateBottomView() {
        recreateBottomMenu();
    }

    @Override
    public void onCityChangedActivityRequestSuccess() {
        // Reports RESULT_OK with an empty intent to the caller and closes this activity.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void goToPeriodicalSide() {
        // The home fragment is ensured underneath first. The web activity opens only for a
        // non-empty purchase URL, with consent-mode data added to it.
        String periodicalUrl = CityCache.getInstance().getPurchaseTicketUrl(getContext());
        boolean shouldReplaceCurrentFragment = !isFragmentInStackAndPopBack(HomeViewFragment.class.getName());
        if(shouldReplaceCurrentFragment){
            createAndReplaceFragment(HomeViewFragment.Companion.newInstance(), 0);
        }

        if(periodicalUrl != null && !periodicalUrl.isEmpty()) {
            Analytics.buyPeriodicalTicketEvent();
            Intent periodicalTicketIntent = new Intent(getContext(), PeriodicalTicketWebActivity.class);
            periodicalTicketIntent.putExtra("periodical_ticket_url", ConsentModeManager.Companion.getInstance(getContext()).getUrlWithCmpData(periodicalUrl));
            startActivity(periodicalTicketIntent);
        }
    }

    @Override
    public void showBlockedTicketsInfo(boolean isBlocked) {
        super.showBlockedTicketsInfo(isBlocked);
    }

    private void checkIfStopsNotEmpty() {
        // Uses the TicketsRepository in the repositories package, not the database repository
        // imported at the top of the file.
        lannovik.lannovik.repositories.TicketsRepository.Companion.checkIfStopsDownloaded(this);
    }

    @Override
    public void refreshUnreadNotifications() {
        refreshUnreadMessages();
    }
}
