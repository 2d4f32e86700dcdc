/*
 * Runs the ticket purchase flow inside one activity, choosing its first screen from the launch
 * extras: straight to payment when a ticket type id is given, otherwise the list of tickets to
 * buy. Hosted fragments drive navigation by calling the listener methods, which swap fragments
 * here or leave for MainActivity with extras that describe the outcome: timeout, payment error,
 * PIN error or city lock. The isKatowicePurchase flag is set from the launch intent or the
 * purchase scanner, and it changes how timeouts and payment errors are handled. A city lock raised
 * while the activity is paused is stored and carried out in onResume. A close broadcast received
 * at any time finishes the activity.
 */
package lannovik.lannovik.activities.main.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.activities.login.LoginActivity;
import lannovik.lannovik.activities.main.about.SettingsActivity;
import lannovik.lannovik.activities.main.base.BaseMainActivity;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.city.CityFragment;
import lannovik.lannovik.fragments.filters.steps.TicketFiltersStepFragment;
import lannovik.lannovik.fragments.filters.tickets.TicketsToBuyFragment;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.fragments.ticketPayment.TicketPaymentFragment;
import lannovik.lannovik.fragments.tickets.homeView.HomeViewFragment;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt;

/**
 * Implements four listener interfaces so that the fragments it hosts can call back into it;
 * several callbacks have empty bodies because this screen has no bottom bar, tutorial, wallet or
 * history.
 */
public class PurchaseTicketActivity extends BaseMainActivity implements InteractionListener.FiltersTicketInteractionListener,
        InteractionListener.TicketToBuyInteractionListener,
        InteractionListener.CityInteractionListener,
        InteractionListener.PaymentInteractionListener {


    /**
     * Created only when the activity is opened from a notification, and cleared and set to null in
     * onPause.
     */
    private CompositeSubscription compositeSubscription;
    private CityConfig cityConfig;

    /**
     * Finishes the activity whenever a broadcast with the close action registered in onCreate
     * arrives, which lets other components close this screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * isAppRunning is true between onResume and onPause; when onCityLock fires while paused,
     * shouldBlockOnResume and blockIntent hold the redirect so that onResume can carry it out.
     */
    private boolean isAppRunning = false;
    private boolean shouldBlockOnResume = false;
    private Intent blockIntent = null;
    /**
     * When true, timeouts on the payment screen and qualifying payment errors reset the temporary
     * data in UserCache and set KATOWICE_PURCHASE_ERROR as the activity result.
     */
    private boolean isKatowicePurchase = false;

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires; scanner results go to onPurchaseScannerResult.
     */
    private final ActivityResultLauncher<Intent> purchaseActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                onPurchaseScannerResult(result);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityConfig = CityConfig.Companion.getInstance(this);


        ConsentModeManager.Companion.getInstance(this).checkConsent(getSupportFragmentManager(), this);

        // On API 26 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it; older versions use the two-argument form.
        IntentFilter intentFilter = new IntentFilter("android.intent.CLOSE_ACTIVITY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        // The bottom navigation from BaseMainActivity is hidden when the purchase screens are
        // created.
        getBottomNavigation().setVisibility(View.GONE);

        // When opened from a push notification, marks that push as read on an IO thread and logs
        // the click; a missing id is sent as -1. The result is ignored, and the subscription is
        // kept only so that onPause can cancel it.
        if (getIntent().hasExtra("notification_clicked")) {
            if (compositeSubscription == null ||
                    compositeSubscription.isUnsubscribed()) {
                compositeSubscription = new CompositeSubscription();
            }

            Subscription subscription =
                    NotificationRepository.markPushAsRead(this, getIntent().getIntExtra("notification_clicked_id", -1))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe();

            compositeSubscription.add(subscription);

            Analytics.logPTAPushClicked();
        }

        // The hasExtra guard keeps the default false when the extra is absent; when it is present,
        // its boolean decides whether this is the scanner-gated purchase.
        if (getIntent().hasExtra("is_before_purchase_scanner")) {
            isKatowicePurchase = getIntent().getBooleanExtra("is_before_purchase_scanner", false);
        }


        // A ticket_type_id extra skips the ticket list and opens payment directly; otherwise the
        // list starts with no preselected ids.
        if (getIntent().hasExtra("ticket_type_id")) {
            redirectToPayment();
        } else {
            goToAvailableTicketsFragment(new ArrayList<>());
        }
    }

    /**
     * Chooses the payment factory by which extras are present: city name plus city id first, then
     * a custom count with an optional id list, then the type id alone. Example: extras
     * ticket_type_id=5 and ticket_custom_count=3 without tickets_ids_list open payment for type 5
     * with count 3 and an empty list. A missing type id becomes -1.
     */
    private void redirectToPayment() {
        int ticketTypeId = getIntent().getIntExtra("ticket_type_id", -1);

        if (getIntent().hasExtra("city_name") && getIntent().hasExtra("city_id")) {
            goToPayment(ticketTypeId, getIntent().getStringExtra("city_name"), getIntent().getIntExtra("city_id", -1));
        } else if (getIntent().hasExtra("ticket_custom_count")) {
            ArrayList<String> ticketsList = new ArrayList<>();
            // Copying into a fresh list means the fragment gets an empty list rather than null
            // when the extra is absent.
            if (getIntent().getStringArrayListExtra("tickets_ids_list") != null) {
                ticketsList.addAll(getIntent().getStringArrayListExtra("tickets_ids_list"));
            }
            goToPayment(ticketTypeId, getIntent().getIntExtra("ticket_custom_count", 1), ticketsList);
        } else {
            goToPayment(ticketTypeId);
        }
    }

    @Override
    public void noTicketToBuyFound(boolean goToCitiesList) {
        // With goToCitiesList set, the payment fragment is dropped from the back stack and
        // MainActivity is asked to open its city list; in both cases this activity then closes.
        if (goToCitiesList) {
            removeFragmentFromBackStack(TicketPaymentFragment.class.getName());
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("go_to_cities_list", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onTimeout() {

        // Acts only when the payment fragment is the visible one; on any other screen a timeout
        // does nothing.
        if (getVisibleFragment() instanceof TicketPaymentFragment) {
            if (isKatowicePurchase) {
                UserCache.getInstance().resetKatowiceTempData(getContext());
                setResult(Constants.KATOWICE_PURCHASE_ERROR);
            }

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it, and the extra tells it to show the timeout snackbar.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("show_payment_timeout_snackbar", true);
            startNewActivity(intent);
            finish();
        }

    }

    @Override
    public void onPaymentError(String errorMessage, String orderExtId, boolean dialogHideExtraInfo) {
        CityConfig config = CityConfig.Companion.getInstance(getContext());
        // The lock path needs all four conditions: a scanner-gated purchase, a selected city, that
        // city's isNotSuccessfullPaymentLockCity flag, and no simple timer flow. Only then are the
        // temporary data reset, the error result set and saveCityLock called with 10.
        if (isKatowicePurchase && config.getCity() != null && config.getCity().isNotSuccessfullPaymentLockCity() && !config.isSimpleTimerFlow()) {
            UserCache.getInstance().resetKatowiceTempData(getContext());
            setResult(Constants.KATOWICE_PURCHASE_ERROR);
            CityRepository.saveCityLock(this, 10);
        }

        // The error text, external order id and hide-extra-info flag travel as extras so that
        // MainActivity can show the error after this activity finishes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("show_payment_error", true);
        intent.putExtra("payment_error_message", errorMessage);
        intent.putExtra(Constants.PAYMENT_EXT_ORDER_ID, orderExtId);
        intent.putExtra("payment_error_dialog_hide_extra_info", dialogHideExtraInfo);

        startNewActivity(intent);
        finish();
    }

    @Override
    public void goToTicketFiltersSteps() {
        // Without a selected city the city picker is shown instead. Otherwise a stacked
        // CityFragment is popped together with everything above it (flag 1 pops inclusively), and
        // then the filter steps are reused from the back stack or created.
        if (!CityRepository.isCitySelected(getApplicationContext())) {
            goToCityFragment();
            return;
        }

        String cityFragmentTag = CityFragment.class.getName();
        if (getFragmentManager().findFragmentByTag(cityFragmentTag) != null) {

            getFragmentManager().popBackStackImmediate(cityFragmentTag, 1);
        }

        if (checkIfFragmentVisible(TicketFiltersStepFragment.class.getName())) {
            return;
        }

        if (!isFragmentInStackAndPopBack(TicketFiltersStepFragment.class.getName())) {
            createAndReplaceFragment(new TicketFiltersStepFragment(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
    }

    @Override
    public void goToAvailableTicketsFragment(ArrayList<Integer> ticketsIds) {

        // Follows the same order as the other navigation methods: return if already visible, pop
        // back to a stacked instance if one exists, and create a new fragment only otherwise.
        if (checkIfFragmentVisible(TicketsToBuyFragment.class.getName())) {
            return;
        }

        if (!isFragmentInStackAndPopBack(TicketsToBuyFragment.class.getName())) {
            createAndReplaceFragment(TicketsToBuyFragment.newInstance(ticketsIds), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
    }

    @Override
    public void goToMainViewFragment() {
        // Brings MainActivity back through onPinDialogDismiss and then closes the purchase flow.
        onPinDialogDismiss();
        finish();
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void goFromPaymentToDetails(String ticketId) {
        goToTicketDetailsActivity(ticketId, true);
        finish();
    }

    @Override
    public void goFromPaymentToMyTickets() {
        gotoMainActivityMyTickets();
        finish();
    }

    @Override
    public void hideBottomBar() {
    }

    @Override
    public void showTutorial() {
    }

    @Override
    public void hideTutorial() {
    }

    @Override
    public void goToTransactionHistory() {
    }

    @Override
    public void goToCityFragment() {

        if (checkIfFragmentVisible(CityFragment.class.getName())) {
            return;
        }

        if (!isFragmentInStackAndPopBack(CityFragment.class.getName())) {
            // Opened with no transition (0), unlike the ticket list and filter steps, which use
            // TRANSIT_FRAGMENT_OPEN.
            createAndReplaceFragment(CityFragment.newInstance(false), 0);
        }
    }

    @Override
    public void goToLoginActivity() {
    }

    @Override
    public void recreateBottomView() {
    }

    @Override
    public void onCityChangedActivityRequestSuccess() {
    }

    @Override
    public void onNoPrivateKey() {

        // Starts login with request code 2 and a flag to come back; code 2 is not in the
        // forwarding list of onActivityResult, so only a cancelled login result reaches the
        // payment fragment.
        Intent splashIntent = new Intent(getApplicationContext(), LoginActivity.class);
        splashIntent.putExtra("should_go_back_to_common_activity", true);
        startActivityForResult(splashIntent, 2);
    }

    @Override
    public void goToMyTicketsFragment() {
        gotoMyTickets();
    }

    @Override
    public void onPinDialogDismiss() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startNewActivity(intent);
    }

    @Override
    public void goToPayment(int tickeTypeId) {
        // Each goToPayment overload returns early when payment is already visible, so repeated
        // calls never replace the payment fragment that is showing.
        if (checkIfFragmentVisible(TicketPaymentFragment.class.getName())) return;

        createAndReplaceFragment(TicketPaymentFragment.Companion.newInstance(tickeTypeId), 0);
    }

    @Override
    public void goToPayment(int ticketTypeId, String cityName, int cityId) {
        if (checkIfFragmentVisible(TicketPaymentFragment.class.getName())) return;
        createAndReplaceFragment(TicketPaymentFragment.Companion.newInstance(ticketTypeId, cityName, cityId), 0);
    }

    @Override
    public void goToKatowicePayment(int ticketTypeId) {
        // The flag is set before payment opens so that later timeout and error callbacks take the
        // scanner-gated path.
        isKatowicePurchase = true;
        goToPayment(ticketTypeId);
    }

    @Override
    public void runPurchaseScanner() {
        // Looks up the remembered ticket type; when it is found and its bus QR scan behaviour
        // makes skipScanner true, the scanner is told that scanning is optional. An unknown type
        // leaves the scan mandatory.
        TicketType ticketType = TicketsRepository.Companion.getCityWithFilterTicketById(getContext(), UserCache.getInstance().getRememberedTicketContext(this));
        boolean isQrScanOptional = ticketType != null && QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior());

        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("is_activation_scanner", false);
        intent.putExtra("is_before_purchase_scanner", true);
        intent.putExtra("is_qr_scan_optional", isQrScanOptional);
        purchaseActivityResultLauncher.launch(intent);
    }

    private void onPurchaseScannerResult(ActivityResult result) {
        // Only KATOWICE_SCAN_SUCCESS continues, so any other result, including a cancelled
        // scanner, leaves the current screen as it is. A remembered type id of -1 means there is
        // nothing to pay for.
        if (result.getResultCode() == Constants.KATOWICE_SCAN_SUCCESS) {
            int ticketTypeId = UserCache.getInstance().getRememberedTicketContext(getContext());
            if (ticketTypeId != -1) {
                stopKatowiceTimerIfNeeded();
                goToKatowicePayment(ticketTypeId);
            }
        }
    }

    /**
     * Not marked as an override; redirectToPayment uses it when the launch intent carries a custom
     * ticket count.
     */
    public void goToPayment(int tickeTypeId, int customCount, ArrayList<String> ticketsIds) {
        if (checkIfFragmentVisible(TicketPaymentFragment.class.getName())) return;

        createAndReplaceFragment(TicketPaymentFragment.Companion.newInstance(tickeTypeId, customCount, ticketsIds), 0);
    }

    @Override
    public void goToMainViewOnPinError(String errorMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("show_pin_error_snackbar", true);
        intent.putExtra("pin_error_message", errorMessage);

        startNewActivity(intent);
        finish();
    }

    @Override
    public void refreshWalletView() {
    }

    @Override
    public void onCityLock(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("show_city_lock_dialog", true);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_message", message);

        // In the foreground the redirect happens at once; otherwise it is stored and carried out
        // by the next onResume, so a lock raised while paused is not lost.
        if (isAppRunning) {
            shouldBlockOnResume = false;
            startNewActivity(intent);
            finish();
        } else {
            shouldBlockOnResume = true;
            blockIntent = intent;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppRunning = true;
        // Only a deferred city lock triggers this path, and finishing here means the purchase
        // screen closes as soon as the user returns.
        if (shouldBlockOnResume && blockIntent != null) {
            startNewActivity(blockIntent);
            finish();
        }

    }

    @Override
    public void goToSettingsView() {

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startNewActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The visible fragment may block the press first. When
        // ifOnlyFragmentManagerInstanceOnBackStack reports true, the activity finishes instead of
        // letting the default handler pop.
        if (checkIfCanGoBack()) {
            if (ifOnlyFragmentManagerInstanceOnBackStack()) {
                finish();
                return;
            }
            super.onBackPressed();
        }
    }

    private boolean checkIfCanGoBack() {
        // Defaults to true, and only the filter steps and payment fragments, matched by tag, are
        // asked; either one can return false to block the press.
        boolean canGoBack = true;
        Fragment fragment = getVisibleFragment();
        if (fragment != null) {
            if (fragment.getTag() != null) {
                if (fragment.getTag().equals(TicketFiltersStepFragment.class.getName())) {
                    canGoBack = ((TicketFiltersStepFragment) getVisibleFragment()).goBack();
                } else if (fragment.getTag().equals(TicketPaymentFragment.class.getName())) {
                    canGoBack = ((TicketPaymentFragment) getVisibleFragment()).checkIfCanGoBack();
                }
            }
        }

        return canGoBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // payment flow results are forwarded to the payment fragment
        if (requestCode == 501 ||
                requestCode == 502
        || requestCode == 1236
        || requestCode == 991
        || resultCode == RESULT_CANCELED) {
            // Forwarding happens only when payment is the visible fragment, matched by tag;
            // because of the RESULT_CANCELED check, a cancelled result with any request code is
            // forwarded too.
            Fragment visibleFragment = getVisibleFragment();
            if (visibleFragment != null && TicketPaymentFragment.class.getName().equals(visibleFragment.getTag())) {
                visibleFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void gotoMyTickets() {
        gotoMainActivityMyTickets();
    }

    @Override
    public void goToTicketFilterStepsWithFragmentRemove() {
        // Returns if the home view is visible. Otherwise it either pops back to a stacked
        // CityFragment or, when none is stacked, adds a HomeViewFragment, and in both cases it
        // then calls goToPurchaseTicketActivity.
        if (checkIfFragmentVisible(HomeViewFragment.class.getName()))  {
            return;
        }
        if (!isFragmentInStackAndPopBack(CityFragment.class.getName())) {
            createAndReplaceFragment(HomeViewFragment.Companion.newInstance(), 0);
        }
        goToPurchaseTicketActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing unsubscribes a pending markPushAsRead request, and setting the field to null
        // drops the cleared container.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        isAppRunning = false;
    }

}
