/*
 * Base activity for the app's main screens. It inflates the shared layout and sets up the toolbar,
 * bottom navigation, status labels and the scanner, buy and periodical buttons. It also starts
 * other activities or swaps fragments in the single layout_container. Lifecycle callbacks drive a
 * presenter: onResume resubscribes to the bottom-bar event bus, resumes the presenter, shows the
 * unfinished-payment overlay and checks the user's city, while onPause and onStop tear down the
 * countdown timers and event subscriptions. The presenter calls back through the view contract to
 * update badges, city-lock labels, payment results and city-change dialogs. Several checks
 * identify the visible screen by its fragment tag, which the replace helpers set to the fragment's
 * class name.
 */
package lannovik.lannovik.activities.main.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.login.LoginActivity;
import lannovik.lannovik.activities.main.about.SettingsActivity;
import lannovik.lannovik.activities.main.details.TicketDetailsActivity;
import lannovik.lannovik.activities.main.notification.NotificationActivity;
import lannovik.lannovik.activities.main.purchase.PurchaseTicketActivity;
import lannovik.lannovik.activities.main.takeAndDrive.TakeAndDriveActivity;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.TransactionCache;
import lannovik.lannovik.cache.TransactionDetails;
import lannovik.lannovik.cache.UnfinishedTransactions;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.fragments.electronicPurse.ElectronicPurseFragment;
import lannovik.lannovik.fragments.electronicPurse.transactionHistory.TransactionHistoryFragment;
import lannovik.lannovik.fragments.notification.notificationHistory.NotificationHistoryFragment;
import lannovik.lannovik.fragments.periodicalTickets.PeriodicalTicketWebActivity;
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOptionType;
import lannovik.lannovik.fragments.ticketActivation.TicketActivationFragment;
import lannovik.lannovik.fragments.ticketPayment.TicketPaymentFragment;
import lannovik.lannovik.fragments.tickets.homeView.HomeViewFragment;
import lannovik.lannovik.fragments.tickets.tickets.MyTicketsFragment;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.interaction.listeners.OnConnectionChange;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.tickets.TicketsRxResult;
import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.TicketsListsUtilsKt;
import lannovik.lannovik.utils.extensions.ExtensionKt;
import lannovik.lannovik.utils.inappupdate.InAppUpdateInterface;
import lannovik.lannovik.utils.inappupdate.InAppUpdateManger;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CircleView;
import lannovik.lannovik.views.LocalizationChangedDialog;
import lannovik.lannovik.views.LogoView;
import lannovik.lannovik.views.NotificationLabel;
import lannovik.lannovik.views.UnreadMessagesBadge;

/**
 * The concrete subclass matters here: onResume tests the runtime type against
 * PurchaseTicketActivity, MainActivity and TicketDetailsActivity to decide which checks run, and
 * subclasses can replace navigation by overriding the protected go-to helpers or startNewActivity.
 */
public abstract class BaseMainActivity extends MainApplicationAppBarActivity
        implements BaseMainActivityContract.View,
        InteractionListener.TransactionHistoryInteractionListener,
        InAppUpdateInterface {

    /**
     * Passed as the flags argument to popBackStackImmediate; with 0 instead of
     * POP_BACK_STACK_INCLUSIVE, the named entry itself stays on the stack and only the entries
     * above it are popped.
     */
    static final int NO_FLAG = 0;
    /**
     * Request code handed to the Play Services error dialog, so the resolution result comes back
     * through onActivityResult under this value.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Static, so a single value is shared by every instance of every subclass in the process.
     */
    public static boolean isAppInForeground = false;
    protected BottomNavigationView bottomNavigationView;
    private Button scannerButton, buyAnotherButton, periodicalButton;
    private ImageButton cityAlertButton;
    /**
     * Holds the event-bus subscription and any scanner ticket queries; onStop unsubscribes it, and
     * the users below create a fresh one when they find it null or unsubscribed.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Holds the one-second countdowns for pending payments; onPause unsubscribes it so no timer
     * ticks while paused, and checkIfTransactionInProgress rebuilds it on the next onResume.
     */
    private CompositeSubscription timerComposite;
    private NotificationManagerCompat notificationManager;
    private boolean isFCMTokenChecked = false;
    /**
     * Remembers the payment-result dialog, so a second result that arrives while it is still
     * showing does not stack another dialog on top.
     */
    private AlertDialog errorAlerDialog;
    /**
     * Kept so reactOnCityChanged can skip a new suggestion while one is already visible; each
     * button listener of the dialog dismisses it through this field.
     */
    private LocalizationChangedDialog localizationChangedDialog;
    protected Toolbar toolbar;
    private NotificationLabel cityLockLabel;
    private NotificationLabel connectionLabel;
    /**
     * Overlay shown while at least one unfinished transaction is stored in TransactionCache.
     */
    private ConstraintLayout paymentProcessingOverlay;
    protected FusedLocationProviderClient fusedLocationProviderClient;
    private InAppUpdateManger inAppUpdateManger;
    private ComposeView composeDialogView;
    /**
     * Registered in a field initializer because the Activity Result API only accepts registrations
     * made before the activity reaches STARTED;
     * goToPurchaseActivityDirectToPaymentWithListeningResult launches through it.
     */
    private final ActivityResultLauncher baseMainActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Constants.KATOWICE_SCAN_SUCCESS) {

                } else if (result.getResultCode() == -1) {

                }
            });

    /**
     * Created in onCreate; every lifecycle method and callback below dereferences it without a
     * null check.
     */
    private BaseMainActivityContract.Presenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: the layout must be set before initializeComponents looks views up, and
        // recreateBottomMenu then reads the bottom navigation found there.
        super.onCreate(savedInstanceState);
        presenter = new BaseMainActivityPresenter(this);
        setContentView(getLayoutId());
        initializeComponents();
        recreateBottomMenu();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // onResume, onDestroy and onActivityResult all call this manager, so it must exist before
        // the first onResume.
        inAppUpdateManger = new InAppUpdateManger(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass except PurchaseTicketActivity checks for unfinished payments on resume,
        // so the purchase screen never shows the processing overlay from here.
        if (!(BaseMainActivity.this instanceof PurchaseTicketActivity)) {
            checkIfTransactionInProgress();
        }
        // Needed on every resume because onStop unsubscribed the composite; subscribeForEventBus
        // replaces it when it is already unsubscribed.
        subscribeForEventBus();
        presenter.resume();
        // The client is fetched again only when it is already set, which after onCreate is always
        // true.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }
        presenter.checkUserCityAndShowChangeSuggestionIfNeeded(fusedLocationProviderClient);
        // The badge lives inside the notification icon view supplied by the parent class; the null
        // check covers a layout where that icon has no badge child.
        UnreadMessagesBadge viewById = (UnreadMessagesBadge) getNotificationIcon().findViewById(R.id.item_badge);
        if (viewById != null) {
            viewById.refreshView();
        }
        inAppUpdateManger.onResume();
        // The notification path runs only for users with a saved phone number and only on
        // MainActivity or TicketDetailsActivity; the manager is created once and reused, and when
        // notifications are disabled the presenter re-checks authorization.
        if (UserCache.getInstance().isPhoneSaved(this) && (BaseMainActivity.this instanceof MainActivity || BaseMainActivity.this instanceof TicketDetailsActivity)) {
            if (notificationManager == null) {
                notificationManager = NotificationManagerCompat.from(this);
            }
            if (!notificationManager.areNotificationsEnabled()) {
                presenter.checkUserAuthorized();
            }
        }
        setCityAlert();
    }

    @Override
    protected void onPause() {
        // Stopping the countdowns here pairs with checkIfTransactionInProgress in onResume, which
        // recreates them from the cached finish times.
        super.onPause();
        presenter.pause();
        if (timerComposite != null && !timerComposite.isUnsubscribed()) {
            timerComposite.unsubscribe();
        }
        // Zero animation resources turn off the transition when this activity leaves the screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update manager created in onCreate.
        inAppUpdateManger.onDestroy();
    }


    /**
     * A CompositeSubscription that has been unsubscribed immediately unsubscribes anything later
     * added to it, so a new one is created whenever the old one is missing or spent. Events are
     * delivered on the main thread so proceedEvent can touch views.
     */
    private void subscribeForEventBus() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(BottomRxResult.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::proceedEvent));
    }

    /**
     * Only Integer events are acted on; any other event type from the bus is ignored.
     */
    private void proceedEvent(Object event) {
        if (event instanceof Integer) {
            proceedBottomStateState((Integer) event);
        }
    }

    /**
     * The value 1 asks for a refresh of the ticket badge and every other value is ignored. The
     * instanceof check in proceedEvent ensures the Integer is non-null, so the unboxing comparison
     * cannot throw.
     */
    private void proceedBottomStateState(Integer integer) {
        if (integer == 1) {
            updateBottomCount();
        }
    }

    @Override
    public void recreateBottomMenu() {
        // Posted to the UI thread so the presenter can call this from any thread.
        runOnUiThread(() -> {
            if (getBottomNavigation() != null) {
                BadgeDrawable badge = getBottomNavigation().getOrCreateBadge(R.id.my_tickets);
                int activeTicketsSize = TicketRepositoryV2.getActiveTicketsSize(BaseMainActivity.this);
                // A count of 0 hides the badge, while for example 3 active tickets shows a badge
                // with 3.
                if (activeTicketsSize > 0) {
                    badge.setVisible(true);
                    badge.setNumber(activeTicketsSize);
                } else {
                    badge.setVisible(false);
                }
                // Menu item at index 2 follows the city's take-and-drive flag; when no city is
                // cached its visibility is left as it was.
                if (CityCache.getInstance() != null && CityCache.getInstance().getCity(BaseMainActivity.this) != null) {
                    if (CityCache.getInstance().getCity(BaseMainActivity.this).isCityHasTakeAndDrive()) {
                        getBottomNavigation().getMenu().getItem(2).setVisible(true);
                    } else {
                        getBottomNavigation().getMenu().getItem(2).setVisible(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the event-bus subscription and any scanner ticket query still running; the
        // composite cannot be reused afterwards, which is why the subscribe paths recreate it.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Repeats the badge and item-2 logic of recreateBottomMenu synchronously; nothing is added
        // to the options menu, and returning true lets it be displayed.
        if (getBottomNavigation() != null) {
            final BadgeDrawable badge = getBottomNavigation().getOrCreateBadge(R.id.my_tickets);
            int activeTicketsSize = TicketRepositoryV2.getActiveTicketsSize(this);
            if (activeTicketsSize > 0) {
                badge.setVisible(true);
                badge.setNumber(activeTicketsSize);
            } else {
                badge.setVisible(false);
            }
            if (CityCache.getInstance() != null && CityCache.getInstance().getCity(this) != null) {
                if (CityCache.getInstance().getCity(this).isCityHasTakeAndDrive()) {
                    getBottomNavigation().getMenu().getItem(2).setVisible(true);
                } else {
                    getBottomNavigation().getMenu().getItem(2).setVisible(false);
                }
            }
        }
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected AppBarLayout getAppBarLayout() {
        return findViewById(R.id.app_bar_layout);
    }

    @Override
    public CircleView getCircleView() {
        return findViewById(R.id.time_circle);
    }

    @Override
    public ImageButton getCityAlertView() {
        // The alert button is returned only when the visible fragment's tag is HomeViewFragment's
        // class name, the tag createAndReplaceFragment assigns.
        if (getVisibleFragment() != null && getVisibleFragment().getTag() != null) {
            if (getVisibleFragment().getTag().equals(HomeViewFragment.class.getName())) {
                return cityAlertButton;
            }
        }
        // On any other screen the button is hidden and null is returned, so callers must handle
        // null.
        if (cityAlertButton != null) {
            if (cityAlertButton.getVisibility() == View.VISIBLE) {
                cityAlertButton.setVisibility(View.GONE);
            }
        }
        return null;
    }

    @Override
    protected ComposeView getComposeDialogContainer() {
        return composeDialogView;
    }

    @Override
    public void navigateToMyTickets() {
        gotoMainActivityMyTickets();
    }

    @Override
    public void navigateToCheckDepartures() {
        goToTakeAndDrive();
    }

    @Override
    public void navigateToHome() {
        goToMainActivityHomeScreen();
    }

    @Override
    public void navigateToSettings() {
        goToSettingsFragment();
    }

    @Override
    public LogoView getLogoView() {
        return findViewById(R.id.logo_circle);
    }

    @Override
    protected BottomNavigationView getBottomNavigation() {
        // Looked up on every call rather than cached, so it is null on a layout without this view;
        // several callers check for that.
        return findViewById(R.id.bottom_navigation);
    }


    @Override
    public void setBottomBarActive(int res) {
        // res is a menu item id; an id not in the menu is ignored, though the bottom navigation
        // itself must exist.
        MenuItem item = getBottomNavigation().getMenu().findItem(res);
        if (item != null) {
            item.setChecked(true);
        }
    }

    @Override
    protected void initializeComponents() {
        toolbar = findViewById(R.id.toolbar);
        connectionLabel = findViewById(R.id.connection_label);
        cityLockLabel = findViewById(R.id.city_lock_label);
        scannerButton = findViewById(R.id.scan_ticket);
        buyAnotherButton = findViewById(R.id.buy_another_ticket);
        periodicalButton = findViewById(R.id.periodical_button);
        cityAlertButton = findViewById(R.id.city_alert);
        composeDialogView = findViewById(R.id.compose_dialog_view);
        // setUpBottomBar must run after periodicalButton is found, because it sets that button's
        // visibility.
        setUpBottomBar();
        setToolbar();
        // The scanner starts hidden; prepareScanner decides later whether the visible screen may
        // show it.
        scannerButton.setVisibility(View.GONE);
        // Same view getBottomNavigation returns, kept in a field as the anchor for the city-change
        // snackbars.
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        paymentProcessingOverlay = findViewById(R.id.payment_overlay_info);

    }


    /**
     * Shows the scanner only when a city is cached, that city enables the global QR button and the
     * home fragment is visible; in every other case it is hidden.
     */
    protected void prepareScanner() {
        if ((CityCache.getInstance().getCity(this)) != null &&
                CityCache.getInstance().getCity(this).isGlobalQrScanButtonVisible()
                && getVisibleFragment() instanceof HomeViewFragment) {
            scannerButton.setVisibility(View.VISIBLE);
            // setScannerListener then calls setOnClickListener, which marks the view clickable
            // again, so after this branch the button reacts to taps.
            findViewById(R.id.scan_ticket).setClickable(false);
            setScannerListener();
            // Also refreshes the periodical button visibility, which the overload below does not
            // do.
            setUpBottomBar();
        } else {
            scannerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same checks as prepareScanner() plus the enable flag; passing false always hides the button
     * and attaches no listeners.
     */
    protected void prepareScanner(boolean enable) {
        if ((CityCache.getInstance().getCity(this)) != null &&
                CityCache.getInstance().getCity(this).isGlobalQrScanButtonVisible()
                && getVisibleFragment() instanceof HomeViewFragment && enable) {
            scannerButton.setVisibility(View.VISIBLE);
            findViewById(R.id.scan_ticket).setClickable(false);
            setScannerListener();
        } else {
            scannerButton.setVisibility(View.GONE);
        }
    }

    private void setScannerListener() {
        // The shared composite is kept, so the event-bus subscription from onResume stays active;
        // a fresh one is created only when it is missing or already unsubscribed.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // An active city lock shows a dialog instead of scanning; otherwise the purchased tickets
        // load on a new thread and the result is handled on the main thread.
        scannerButton.setOnClickListener(v -> {
            if (CityCache.getInstance().getCityLock(this) != null &&
                    CityCache.getInstance().getCityLock(this).isLockActive()) {
                showCityLockDialog(getString(R.string.scan_timeout_title), getString(R.string.scan_timeout_error_extended));
            } else {
                compositeSubscription.add(TicketRepositoryV2.getPurchasedTicketsMyTickets(this)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<List<VariousTicket>>() {
                            // Errors are swallowed, so a failed load leaves the user on the
                            // current screen with no navigation.
                            @Override
                            public void onError(final Throwable e) {
                            }

                            @Override
                            public void onNext(final List<VariousTicket> tickets) {
                                super.onNext(tickets);
                                // Routing: exactly one ticket awaiting activation opens its
                                // activation screen directly. Two or more, or none at all, open
                                // MyTicketsFragment with true. For example, two activatable
                                // tickets give two activation ids, so the list is shown.
                                if (TicketsListsUtilsKt.checkIsAnyTicketToActivation(tickets)) {
                                    if (TicketsListsUtilsKt.getTicketActivationId(tickets).size() != 1) {
                                        createAndReplaceFragment(MyTicketsFragment.newInstance(true),
                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    } else {
                                        // Hides the scanner button before the activation screen
                                        // replaces the home fragment.
                                        prepareScanner(false);
                                        createAndReplaceFragment(TicketActivationFragment.Companion.newInstance(TicketsListsUtilsKt.getFirstTicketActivation(tickets), 1, false),
                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    }
                                } else {
                                    createAndReplaceFragment(MyTicketsFragment.newInstance(true),
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                }
                            }
                        }));
            }
        });
        buyAnotherButton.setOnClickListener(v -> goToPurchaseTicketActivity());
        // Does nothing when the city's purchase URL is null or empty. The URL is passed through
        // the consent manager before the in-app web activity opens it, and the analytics event is
        // sent first.
        periodicalButton.setOnClickListener(v -> {
            String purchaseTicketUrl = CityCache.getInstance().getPurchaseTicketUrl(getContext());
            if (purchaseTicketUrl != null && !purchaseTicketUrl.isEmpty()) {
                Analytics.buyPeriodicalTicketEvent();
                Intent intent = new Intent(getContext(), PeriodicalTicketWebActivity.class);
                intent.putExtra("periodical_ticket_url", ConsentModeManager.Companion.getInstance(getContext()).getUrlWithCmpData(purchaseTicketUrl));
                startActivity(intent);
            }
        });
    }

    private void showCityLockDialog(String title, String message) {
        // Built non-cancelable, so only the confirm button closes it.
        AppDialog alertDialog = new AppDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        alertDialog.setPositiveButton(R.string.confirm, v -> alertDialog.dismiss());
        alertDialog.show();
    }

    protected void goToPurchaseTicketActivityFromNavDrawer() {
        goToPurchaseTicketActivity();
    }

    protected void goToSettingsFragment() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        // CLEAR_TOP finishes any activities above an existing SettingsActivity in the task instead
        // of stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startNewActivity(intent);

    }

    protected void goToTakeAndDrive() {
        startNewActivity(new Intent(this, TakeAndDriveActivity.class));
    }

    protected void gotoNotificationFragment() {
        final Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra asks NotificationActivity to open its history view.
        intent.putExtra("notification_go_to_history", true);

        startNewActivity(intent);
    }

    protected void startElectronicPurse() {
        final Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP an existing MainActivity is kept and receives the intent
        // through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("go_to_electronic_purse", true);
        startNewActivity(intent);
    }

    protected void goToElectronicPurse(boolean fromCheckFailedDialog, double amountFromTransaction) {
        // The bottom navigation is hidden here and not restored by this method; the purse fragment
        // goes onto the back stack.
        getBottomNavigation().setVisibility(View.GONE);
        ElectronicPurseFragment electronicPurseFragment = ElectronicPurseFragment.Companion.newInstance(fromCheckFailedDialog, amountFromTransaction);
        createAndReplaceFragment(electronicPurseFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    protected void goTransactionHistory() {
        TransactionHistoryFragment instance = TransactionHistoryFragment.Companion.newInstance();
        createAndReplaceFragment(instance, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    protected void goToPurchaseTicketActivity() {
        // Refreshes the ticket badge before leaving, so the count is current if the user comes
        // back to this activity.
        recreateBottomMenu();
        final Intent intent = new Intent(this, PurchaseTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startNewActivity(intent);
    }

    protected void gotoMainActivityMyTickets() {
        recreateBottomMenu();
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("go_to_my_tickets", true);
        startNewActivity(intent);
    }

    protected void goToMainActivityHomeScreen() {
        final Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP without SINGLE_TOP finishes an existing standard-mode MainActivity and creates
        // a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startNewActivity(intent);
    }

    protected void goToPurchaseActivityDirectToPayment(int ticketTypeId) {
        Intent intent = new Intent(this, PurchaseTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ticket_type_id", ticketTypeId);
        startNewActivity(intent);
    }

    /**
     * Launched through the result launcher rather than startNewActivity, with an extra marking a
     * purchase started before scanning; the presenter's purchase timer is then stopped.
     */
    protected void goToPurchaseActivityDirectToPaymentWithListeningResult(int ticketTypeId) {
        Intent intent = new Intent(this, PurchaseTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ticket_type_id", ticketTypeId);
        intent.putExtra("is_before_purchase_scanner", true);
        baseMainActivityResultLauncher.launch(intent);
        stopKatowiceTimerIfNeeded();
    }

    protected void goToPurchaseActivityDirectToPaymentWithInitTicketNumbers(int ticketTypeId, int customTicketsCount, List<String> ticketNumbersList) {
        Intent intent = new Intent(this, PurchaseTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ticket_type_id", ticketTypeId);
        intent.putExtra("ticket_custom_count", customTicketsCount);
        // Copied into an ArrayList because putStringArrayListExtra only accepts that type.
        intent.putStringArrayListExtra("tickets_ids_list", new ArrayList<>(ticketNumbersList));
        startNewActivity(intent);
    }


    protected void goToPurchaseActivityDirectToPayment(int ticketTypeId, String cityName, int cityId) {
        Intent intent = new Intent(this, PurchaseTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ticket_type_id", ticketTypeId);
        intent.putExtra("city_name", cityName);
        intent.putExtra("city_id", cityId);
        startNewActivity(intent);
    }


    protected void goToTicketDetailsActivity(String ticketId, boolean opened_from_payment) {
        // The application context only resolves the target class; the launch goes through this
        // activity's startNewActivity, so no new-task flag is needed.
        final Intent intent = new Intent(getApplicationContext(), TicketDetailsActivity.class);
        intent.putExtra("ticket_id", ticketId);
        intent.putExtra("from_payment", opened_from_payment);
        startNewActivity(intent);
    }

    protected void goToCommunicationTicketDetailsActivity(String ticketId, boolean opened_from_payment, boolean openWithForceUpdate) {
        final Intent intent = new Intent(getApplicationContext(), TicketDetailsActivity.class);
        intent.putExtra("ticket_id", ticketId);
        // Extra flags tell TicketDetailsActivity to treat the ticket as a communication ticket and
        // whether to force an update on opening.
        intent.putExtra("is_communication_ticket", true);
        intent.putExtra("from_payment", opened_from_payment);
        intent.putExtra("open_with_force_update", openWithForceUpdate);
        startNewActivity(intent);
    }

    /**
     * The URL gets the consent data appended before ACTION_VIEW; when no app can handle it, a
     * snackbar reports that no browser is installed.
     */
    public void openWebsite(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ConsentModeManager.Companion.getInstance(getContext()).getUrlWithCmpData(url)));
        handleActivityNotFoundException(intent);
    }

    private void handleActivityNotFoundException(Intent intent) {
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Snackbar.make(toolbar, R.string.no_browser_installed, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Every navigation helper here except openWebsite, the login start and the periodical button
     * launches through this method, so a subclass can change all of them by overriding it.
     */
    protected void startNewActivity(final Intent intent) {
        startActivity(intent);
    }

    private void startLoginActivity() {
        // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to the main
        // screens after a logout.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showLogoutMessage() {
        Toast.makeText(this, R.string.number_verification_message, Toast.LENGTH_LONG).show();
        startLoginActivity();
    }

    @Override
    public void notifyAboutConnectivityStatus() {
        // isConnectionEnabled is inherited state; the label is always updated, and the visible
        // fragment is told only when it implements OnConnectionChange.
        final Fragment fragment = getVisibleFragment();

        if (isConnectionEnabled) {
            connectionLabel.setConnected();

            if (fragment instanceof OnConnectionChange) {
                ((OnConnectionChange) fragment).OnConnected();
            }
        } else {
            connectionLabel.setDisconnected();

            if (fragment instanceof OnConnectionChange) {
                ((OnConnectionChange) fragment).onDisconnected();
            }
        }
    }

    /**
     * Returns whatever fragment currently sits in layout_container, or null when it is empty.
     */
    protected Fragment getVisibleFragment() {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.layout_container);
    }

    /**
     * Returns the application context, not the activity, so it is not used for dialogs, which take
     * this activity instead.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showNewTicketsMessage() {
        Snackbar.make(toolbar, R.string.new_tickets_available_message, Snackbar.LENGTH_LONG).show();
        // New or refreshed tickets can follow a city change, so the periodical button visibility
        // is re-evaluated.
        setUpBottomBar();
    }

    @Override
    public void showTicketsListRefreshed() {
        Snackbar.make(toolbar, R.string.ticket_list_refreshed, Snackbar.LENGTH_LONG).show();
        setUpBottomBar();
    }

    @Override
    public void reactOnCityLock() {
    }

    @Override
    public void refreshCityLockTimer(String time) {
        cityLockLabel.showWithMessage(time);
    }

    @Override
    public void hideCityLockLabel() {
        cityLockLabel.hide();
    }

    @Override
    public void showWrongSystemTime() {
        findViewById(R.id.system_time_warning_label).setVisibility(View.VISIBLE);
    }

    public void showBlockedTicketsInfo(boolean isBlockedTickets) {
        // The label is set up only while it is GONE, so repeated true calls do not reset its text
        // or listener; false hides it. Tapping it opens a prefilled email.
        if (isBlockedTickets && findViewById(R.id.system_blocked_tickets_label).getVisibility() == View.GONE) {
            findViewById(R.id.system_blocked_tickets_label).setVisibility(View.VISIBLE);
            NotificationLabel view = findViewById(R.id.system_blocked_tickets_label);
            view.showWithMessage(getString(R.string.blocked_tickets_message));
            view.setOnClickListener(v -> {
                prepareEmail();
            });
        } else if (!isBlockedTickets) {
            findViewById(R.id.system_blocked_tickets_label).setVisibility(View.GONE);
        }
    }

    /**
     * For each cached transaction, an elapsed finish time is treated as succeeded, which removes
     * it from the cache. A future finish time starts a countdown and asks the presenter for the
     * payment status. The cache is read again afterwards. Example: one expired and one pending
     * transaction; the first completion hides the overlay, the second starts its timer, and the
     * re-read still finds one entry, so the overlay is shown again.
     */
    public void checkIfTransactionInProgress() {
        UnfinishedTransactions unfinishedTransactions = new TransactionCache().unfinishedTransactionList(getApplicationContext());
        if (unfinishedTransactions.getTransactionsId().size() > 0) {
            paymentProcessingOverlay.setVisibility(View.VISIBLE);
            for (TransactionDetails value : unfinishedTransactions.getTransactionsId()) {
                if (DateTimeUtil.getDateFromStringUTC(value.getTransactionFinishTime()).isBeforeNow()) {
                    // Called on the UI thread from onResume, so runOnUiThread inside runs at once
                    // and hides the overlay before the loop continues.
                    isTransactionCompletedWithResult(value.getTransactionID(), true, false, "");
                } else {
                    TextView timeToUnlockTV = paymentProcessingOverlay.findViewById(R.id.payment_processing_label_unlock);
                    // Timers for several pending transactions share this one composite, so onPause
                    // stops all of them together.
                    if (timerComposite == null || timerComposite.isUnsubscribed()) {
                        timerComposite = new CompositeSubscription();
                    }
                    // Counts down the seconds left until this transaction's finish time
                    timerComposite.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map(
                                    aLong -> DateTimeUtil.getTimeSecondsBetweenTwoDates(
                                            DateTime.now().toDateTime(),
                                            DateTimeUtil.getDateFromStringUTC(value.getTransactionFinishTime())
                                    )
                            )
                            .takeWhile(aLong -> aLong > -1)
                            .subscribe(new DefaultObserver<Integer>() {

                                // When the countdown ends, the status is checked once more and the
                                // countdown text is cleared.
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    presenter.checkPaymentStatus(value);
                                    timeToUnlockTV.setText("");
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    super.onError(e);
                                    // A timer error replaces the countdown with the
                                    // payment-taking-too-long message.
                                    timeToUnlockTV.setText(BaseMainActivity.this.getString(R.string.too_long_payment_processing));
                                }

                                @Override
                                public void onNext(final Integer aLong) {
                                    // Each tick writes the remaining seconds into the label
                                    // through a formatted string.
                                    super.onNext(aLong);
                                    timeToUnlockTV.setText(
                                            BaseMainActivity.this.getString(
                                                    R.string.city_lock_notification_message_with_seconds,
                                                    aLong
                                            ));
                                }
                            }));
                    // Checks the status immediately as well, without waiting for the countdown to
                    // finish.
                    presenter.checkPaymentStatus(value);
                }
            }
            if (new TransactionCache().unfinishedTransactionList(getApplicationContext()).getTransactionsId().size() > 0) {
                paymentProcessingOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            paymentProcessingOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void isTransactionCompletedWithResult(String transactionId, boolean isTransactionSucceed, boolean shouldShowErrorDialog, String dialogTitle) {
        // Dialog work is posted to the UI thread. A failed payment shows the failure message. A
        // success with shouldShowErrorDialog shows the same message, prefixed by dialogTitle when
        // it is non-empty, for example "Title\n\nmessage". A success without the flag shows
        // nothing.
        BaseMainActivity.this.runOnUiThread(() -> {
            if (paymentProcessingOverlay != null) {
                paymentProcessingOverlay.setVisibility(View.GONE);
            }
            // While a result dialog is still visible, no new one is built, so back-to-back results
            // produce one dialog.
            if (errorAlerDialog != null && errorAlerDialog.isShowing()) {
            } else {
                errorAlerDialog = null;
                if (!isTransactionSucceed) {
                    String message = BaseMainActivity.this.getString(R.string.payment_failde_extended);
                    errorAlerDialog = new AlertDialog.Builder(BaseMainActivity.this, R.style.AlertDialogTheme)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok,
                                    (dialog, id) -> dialog.dismiss())
                            .setCancelable(true)
                            .create();
                } else if (shouldShowErrorDialog) {
                    String message = BaseMainActivity.this.getString(R.string.payment_failde_extended);
                    if (!dialogTitle.isEmpty()) {
                        message = dialogTitle + "\n\n" + message;
                    }
                    errorAlerDialog = new AlertDialog.Builder(BaseMainActivity.this, R.style.AlertDialogTheme)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok,
                                    (dialog, id) -> dialog.dismiss())
                            .setCancelable(true)
                            .create();
                }

                // isFinishing guards against showing a dialog on an activity whose window is going
                // away.
                if (errorAlerDialog != null && !errorAlerDialog.isShowing() && !BaseMainActivity.this.isFinishing()) {
                    BaseMainActivity.this.errorAlerDialog.show();
                }
            }
        });
        // These run on the calling thread, so when called off the UI thread they can run before
        // the dialog code above. Removing the id keeps the next checkIfTransactionInProgress from
        // picking the transaction up again.
        new TransactionCache().removeTransactionId(transactionId, getApplicationContext());
        presenter.clearCheckSub();
        // After each completed transaction the ticket service is started, so newly bought tickets
        // are fetched.
        TicketRepositoryV2.startGetTicketsService(BaseMainActivity.this.getApplicationContext(), true, false);
    }

    /**
     * Builds a mailto draft whose body carries the saved phone number and the blocked ticket ids,
     * one per line, and lets the user pick a mail app through a chooser.
     */
    private void prepareEmail() {
        StringBuilder ticketsIds = new StringBuilder();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, BaseMainActivity.this.getString(R.string.blocked_tickets_email_title));
        for (String id : TicketsRxResult.getIdsList()) {
            ticketsIds.append(id).append("\n");
        }
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, BaseMainActivity.this.getString(R.string.blocked_tickets_message_placeholder
                , UserCache.getInstance().getPhone(BaseMainActivity.this)
                , ticketsIds));
        startActivity(Intent.createChooser(emailIntent, BaseMainActivity.this.getString(R.string.sent_email)));
    }

    @Override
    public void hideWrongSystemTime() {
        findViewById(R.id.system_time_warning_label).setVisibility(View.GONE);
    }

    protected boolean isFragmentInStackAndPopBack(final String fragmentTag) {
        // Works with class-name tags because createAndReplaceFragment uses the class name as the
        // back-stack name; returns false and pops nothing when no entry has that name.
        return getSupportFragmentManager().popBackStackImmediate(fragmentTag, NO_FLAG);
    }

    protected boolean checkIfFragmentVisible(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // False both when no fragment has the tag and when it exists but is not visible.
        return fragment != null && fragment.isVisible();
    }

    /**
     * Tag and back-stack name are both the fragment's class name, so opening the same class twice
     * adds two entries, and popping by that name targets the most recent one. commit is
     * asynchronous and throws if called after the state has been saved.
     */
    protected void createAndReplaceFragment(final Fragment fragment, final int anim) {
        final String fragmentName = fragment.getClass().getName();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setTransition(anim)
                .replace(R.id.layout_container, fragment, fragmentName)
                .addToBackStack(fragmentName)
                .commit();
    }

    /**
     * Not added to the back stack, so Back cannot return to the replaced fragment.
     */
    protected void createAndReplaceAndRemoveFragment(final Fragment fragment, final int anim) {
        final String fragmentName = fragment.getClass().getName();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setTransition(anim)
                .replace(R.id.layout_container, fragment, fragmentName)
                .commit();
    }

    protected boolean ifOnlyFragmentManagerInstanceOnBackStack() {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        // True only with exactly one entry; an empty back stack gives false.
        return (fragmentManager.getBackStackEntryCount() == 1);
    }

    /**
     * Removes the tagged fragment and pops the top back-stack entry, whichever entry that is; both
     * run asynchronously, and nothing happens when no fragment has the tag.
     */
    protected void removeFragmentFromBackStack(final String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with RESULT_OK reads an extra from data, so a success result must carry
        // an intent; the flag sends the user to the home screen.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("sms_verification_back_pressed_to_common_activity", false)) {
                goToMainActivityHomeScreen();
            }
        }
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null) {
            // Results are forwarded by hand only when the electronic purse fragment is visible.
            if (visibleFragment.getTag() != null && visibleFragment.getTag().equals(ElectronicPurseFragment.class.getName())) {
                visibleFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the in-app update flow see the result of its own update request.
        inAppUpdateManger.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showTutorial() {

    }

    @Override
    public void hideTutorial() {

    }

    @Override
    public void onContinue() {

    }

    @Override
    int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * Same outcome as createAndReplaceAndRemoveFragment: no back-stack entry. Calling
     * setTransition after replace does not change the transaction.
     */
    protected void createAndReplaceFragmentNoHistory(final Fragment fragment, final int anim) {
        final String fragmentName = fragment.getClass().getName();
        final FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction()
                .replace(R.id.layout_container, fragment, fragmentName)
                .setTransition(anim)
                .commit();
    }

    @Override
    public void showPlayServicesErrorDialog(final GoogleApiAvailability availability,
                                            final int resultCode) {
        // The dialog reports its resolution under PLAY_SERVICES_RESOLUTION_REQUEST.
        availability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
    }

    public void refreshUnreadMessages() {
        presenter.refreshUnreadMessages();
    }

    @Override
    public boolean isHomeOrNotificationFragment() {
        // Matches the tag against the class names of the home and notification-history fragments;
        // a missing fragment or tag gives false.
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null) {
            String tag = getVisibleFragment().getTag();
            return tag != null && (tag.equals(HomeViewFragment.class.getName())
                    || tag.equals(NotificationHistoryFragment.class.getName()));
        }
        return false;
    }

    @Override
    public boolean isPaymentFragment() {
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null) {
            String tag = getVisibleFragment().getTag();
            return tag != null && (tag.equals(TicketPaymentFragment.class.getName()));
        }
        return false;
    }

    @Override
    public void updateUnreadMessage(final Integer unreadCount) {
        // Any positive count shows the badge with that number. Zero or less makes it INVISIBLE,
        // which keeps its space in the layout. A null count would throw on unboxing.
        if (unreadCount > 0) {
            final UnreadMessagesBadge badge = (UnreadMessagesBadge) getNotificationIcon().findViewById(R.id.item_badge);
            badge.setUnreadCount(unreadCount);
            badge.setVisibility(View.VISIBLE);
            badge.refreshView();
        } else {
            getNotificationIcon().findViewById(R.id.item_badge).setVisibility(View.INVISIBLE);
        }
    }

    private void setUpBottomBar() {
        // The periodical button is shown only with a non-empty purchase URL and a cached city
        // whose periodical flag is set.
        String purchaseTicketUrl = CityCache.getInstance().getPurchaseTicketUrl(getContext());
        if (purchaseTicketUrl != null
                && !purchaseTicketUrl.isEmpty()
                && CityCache.getInstance().getCity(getContext()) != null
                && CityCache.getInstance().getCity(getContext()).isCityPeriodicalAvailable()) {
            periodicalButton.setVisibility(View.VISIBLE);
        } else {
            periodicalButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBottomCount() {
        // Updates only the ticket badge; the visibility of item 2 is left to recreateBottomMenu.
        if (getBottomNavigation() != null) {
            BadgeDrawable badge = getBottomNavigation().getOrCreateBadge(R.id.my_tickets);
            int activeTicketsSize = TicketRepositoryV2.getActiveTicketsSize(BaseMainActivity.this);
            if (activeTicketsSize > 0) {
                badge.setVisible(true);
                badge.setNumber(activeTicketsSize);
            } else {
                badge.setVisible(false);
            }
        }
    }

    @Override
    protected void setMainNavigationView() {

    }

    @Override
    public void reactOnCityChanged(City currentCity) {
        // Does nothing when the city ID the user last accepted or dismissed already equals the
        // detected one.
        if (UserCache.getInstance() == null) {
            return;
        }

        // Once a city id is stored as the last found one, later calls with the same city stop at
        // the check below. Example: selected city 5, detected 7, last found 5, option AUTOMATIC,
        // not first time: 7 is stored and the presenter changes to 7; the next call with 7 finds
        // last found 7 and returns.
        if (UserCache.getInstance().lastUserCityIdFounded(getContext()) != currentCity.getId()) {
            if (localizationChangedDialog == null || !localizationChangedDialog.isShowing()) {
                // A DENIED option suppresses both the dialog and any automatic change.
                boolean isShouldShow = ExtensionKt.getOptionType(UserCache.getInstance().getAutomaticCityChange(getContext())) != ChangeCityOptionType.DENIED;
                if (isShouldShow) {
                    City localizationCity = CityCache.getInstance().getCity(this);
                    int userSelectedCityId = UserCache.getInstance().lastUserCityIdFounded(this);

                    // The first-time suggestion appears only when the cached city and the user's
                    // city both differ from the detected one.
                    if (UserCache.getInstance().isCitySuggestionChangeAppearFirstTime(this)
                            && localizationCity != null
                            && localizationCity.getId() != currentCity.getId()
                            && userSelectedCityId != currentCity.getId()) {
                        prepareLocalizationChangeDialogAndShow(currentCity);
                    } else {
                        UserCache.getInstance().setLastAutomaticFoundCityId(getContext(), currentCity.getId());
                        int optionId = UserCache.getInstance().getAutomaticCityChange(this);
                        int currentSelectedCityId = CityCache.getInstance().getCityId(getContext());
                        // Nothing happens when the detected city is already the selected one.
                        boolean shouldChangeCity = currentSelectedCityId != currentCity.getId();
                        if (shouldChangeCity) {
                            switch (ExtensionKt.getOptionType(optionId)) {
                                case AUTOMATIC:
                                    presenter.changeCity(currentCity);
                                    break;
                                case ASK_BEFORE_CHANGE:
                                    prepareLocalizationChangeDialogAndShow(currentCity);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable, so the user must choose. OK changes the city. Cancel stores the detected
     * city as last found, so that city is not suggested again. The automatic, manual and denied
     * buttons disable the first-time dialog and save that option. Automatic and manual also change
     * the city, and denied does not.
     */
    private void prepareLocalizationChangeDialogAndShow(City currentCity) {
        String currentSelectedCityName = CityCache.getInstance().getCityName(this);
        String suggestedCityName = currentCity.getName();
        localizationChangedDialog = new LocalizationChangedDialog.Builder(this)
                .setCancelable(false)
                .setTitle(this.getString(R.string.localization_change_detected_title, currentCity.getName()))
                .setMessage(this.getString(R.string.localization_change_detected_message, currentSelectedCityName, suggestedCityName))
                .setOkText(this.getString(R.string.ok), view -> {
                    presenter.changeCity(currentCity);
                    localizationChangedDialog.dismiss();
                })
                .setCancelText(this.getString(R.string.cancel), view -> {
                    UserCache.getInstance().setLastAutomaticFoundCityId(this.getContext(), currentCity.getId());
                    localizationChangedDialog.dismiss();
                })
                .setOnAutomaticClickListener(view -> {
                    UserCache.getInstance().disableCitySuggestionDialogFirstTimeAppear(this.getContext());
                    UserCache.getInstance().setUserAutomaticCityChangeOption(this.getContext(),
                            ExtensionKt.getOptionId(ChangeCityOptionType.AUTOMATIC));
                    presenter.changeCity(currentCity);
                    localizationChangedDialog.dismiss();
                })
                .setOnManualClickListener(view -> {
                    UserCache.getInstance().disableCitySuggestionDialogFirstTimeAppear(this.getContext());
                    UserCache.getInstance().setUserAutomaticCityChangeOption(this.getContext(),
                            ExtensionKt.getOptionId(ChangeCityOptionType.ASK_BEFORE_CHANGE));
                    presenter.changeCity(currentCity);
                    localizationChangedDialog.dismiss();
                })
                .setOnDeniedClickListener(view -> {
                    UserCache.getInstance().disableCitySuggestionDialogFirstTimeAppear(this.getContext());
                    UserCache.getInstance().setUserAutomaticCityChangeOption(this.getContext(),
                            ExtensionKt.getOptionId(ChangeCityOptionType.DENIED));
                    localizationChangedDialog.dismiss();
                })
                .create();
        localizationChangedDialog.show();
    }

    @Override
    public void showChangeCityError() {
        // Anchored to the bottom navigation field set in initializeComponents.
        Snackbar.make(bottomNavigationView, R.string.localization_change_error, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showCityChangeSuccess() {
        // Navigates home first and then shows the snackbar on this activity's bottom navigation.
        goToMainActivityHomeScreen();
        ChangeCityOptionType optionType = ExtensionKt.getOptionType(UserCache.getInstance().getAutomaticCityChange(getContext()));
        String cityName = CityCache.getInstance().getCityName(this.getContext());
        // Only AUTOMATIC gets a message naming the new city; ASK_BEFORE_CHANGE and any other
        // option show the generic success text.
        if (optionType == ChangeCityOptionType.ASK_BEFORE_CHANGE) {
            Snackbar.make(bottomNavigationView, R.string.localization_change_success, Snackbar.LENGTH_SHORT)
                    .show();
        } else if (optionType == ChangeCityOptionType.AUTOMATIC) {
            Snackbar.make(bottomNavigationView, getString(R.string.localization_change_your_city_changed_auto_success, cityName), Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            Snackbar.make(bottomNavigationView, R.string.localization_change_success, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void updateKatowicePurchaseTime(final long timeInMillis) {
        // Only a visible HomeViewFragment receives the time; on other screens the update is
        // dropped.
        final Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null) {
            if (visibleFragment instanceof HomeViewFragment) {
                ((HomeViewFragment) visibleFragment).updateKatowiceScannedButton(timeInMillis);
            }
        }
    }

    /**
     * Delegates to the presenter, which owns the purchase timer.
     */
    protected void stopKatowiceTimerIfNeeded() {
        presenter.stopKatowiceTimerIfNeeded();
    }
}
