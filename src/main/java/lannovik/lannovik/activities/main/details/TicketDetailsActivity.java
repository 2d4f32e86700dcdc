/*
 * Shows one purchased ticket in a single activity. It reads the launching intent, picks a one-time
 * or communication ticket fragment, and swaps in QR, scanner, payment and activation screens as
 * the fragments call back through the two listener interfaces. Intent extras pass through
 * setDataFromIntent into goToTicketDetails, which creates a fragment, pops back to an existing
 * one, or gives new arguments to the visible one. NFC tags from onNewIntent go to the visible
 * fragment, and scanner results go into the purchase flow. A refund flag set before finishing
 * makes onDestroy reload tickets.
 */
package lannovik.lannovik.activities.main.details;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.about.SettingsActivity;
import lannovik.lannovik.activities.main.base.BaseMainActivity;
import lannovik.lannovik.activities.main.purchase.PurchaseTicketActivity;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.ticket.communication.CommunicationTicketDetailsFragment;
import lannovik.lannovik.fragments.ticket.communication.qr.CommunicationTicketDetailsQRFragment;
import lannovik.lannovik.fragments.ticket.one_time_details.details.TicketDetailsFragment;
import lannovik.lannovik.fragments.ticket.one_time_details.qr.TicketDetailsQRFragment;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.interaction.listeners.InteractionListener.CommunicationTicketDetailsInteractionListener;
import lannovik.lannovik.interaction.listeners.InteractionListener.TicketDetailsInteractionListener;
import lannovik.lannovik.interaction.listeners.OnTagDiscovered;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt;
import lannovik.lannovik.utils.checkin.NfcUtil;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.CheckActivateDialog;

public class TicketDetailsActivity extends BaseMainActivity implements TicketDetailsInteractionListener, CommunicationTicketDetailsInteractionListener {
    private CompositeSubscription compositeSubscription;
    private NotificationManagerCompat notificationManager;
    /**
     * Set only by gotoMyTickets(true) just before finish(), so onDestroy can tell a refund exit
     * from any other close.
     */
    private boolean refundSuccsess = false;
    /**
     * True when the intent carries the "go_to_periodical_ticket_after_purchase" extra; for
     * communication tickets it replaces from_payment as the "opened from payment" flag.
     */
    private boolean showDetailsWithRequest = false;

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> ticketDetailsActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                // Scan succeeded before a purchase: resume with the ticket id that
                // goToKatowicePurchase stored; -1 means nothing was remembered, so nothing opens.
                if (activityResult.getResultCode() == Constants.KATOWICE_SCAN_SUCCESS) {
                    int startTicketId = UserCache.getInstance().getRememberedTicketContext(getContext());
                    if (startTicketId != -1) {
                        goToPurchaseActivityDirectToPaymentWithListeningResult(startTicketId);
                    }
                } else if (activityResult.getResultCode() == Constants.KATOWICE_PURCHASE_ERROR) {
                    // On a purchase error the temporary scan data is cleared and the city lock is
                    // saved with the value 2.
                    UserCache.getInstance().resetKatowiceTempData(this);
                    CityRepository.saveCityLock(this, 2);
                }
            }
    );

    //region Super Activity State functions
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate so the window is already flagged when the base
        // class sets up its content.
        blockScreenshots();
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("notification_clicked")) {
            // Push id defaults to -1 when the extra is missing; the call runs on the io scheduler
            // and its result is discarded by DefaultObserver.
            NotificationRepository.markPushAsRead(this, getIntent().getIntExtra("notification_clicked_id", -1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<>());
            Analytics.logPTAPushClicked();
        }
        setDataFromIntent(getIntent());

        hideBottomBar();

        // The authorization check only runs for users with a saved phone number.
        if (UserCache.getInstance().isPhoneSaved(this)) {
            checkUserAuthorized();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full brightness while the activity is in the foreground; onPause hands brightness back
        // to the system.
        setFullscreenBrightness(true);
        ConsentModeManager.Companion.getInstance(this).checkConsent(getSupportFragmentManager(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setFullscreenBrightness(false);
    }

    private void checkUserAuthorized() {
        // A CompositeSubscription that has been unsubscribed drops anything added later at once,
        // so a fresh one is created in that case.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(UserRepository.checkUserAuthorized(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<>()));
    }

    private void setDataFromIntent(Intent intent) {
        final String itemId = intent.getStringExtra("ticket_id");
        final boolean fromPayment = intent.getBooleanExtra("from_payment", false);
        final boolean isCommunicationTicket = intent.getBooleanExtra("is_communication_ticket", false);
        showDetailsWithRequest = getIntent().hasExtra("go_to_periodical_ticket_after_purchase");
        final boolean isUpdate = intent.getBooleanExtra("open_with_force_update", false);

        // Example: a communication ticket with from_payment=true but no periodical extra gets
        // isFromPayment=false; a one-time ticket ignores the periodical extra and uses
        // from_payment.
        goToTicketDetails(itemId, isCommunicationTicket, isCommunicationTicket ? showDetailsWithRequest : fromPayment, isUpdate);
    }

    private void blockScreenshots() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    //endregion

    @Override
    public void goToPayment(final int ticketTypeId) {
        goToPurchaseActivityDirectToPayment(ticketTypeId);
    }

    @Override
    public void goToKatowicePurchase(int ticketId) {
        TicketType ticketType = TicketsRepository.Companion.getCityWithFilterTicketById(getContext(), ticketId);
        // Scanning is made optional only when the ticket type is found and its QR behavior says to
        // skip the scanner; an unknown type keeps the scan required.
        final boolean disabled = ticketType != null && QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior());
        // Stored so the result launcher can reopen the purchase for this ticket after
        // ScannerActivity returns.
        UserCache.getInstance().rememberTicketContext(getContext(), ticketId);
        Intent intent = new Intent(TicketDetailsActivity.this, ScannerActivity.class);
        intent.putExtra("is_activation_scanner", false);
        intent.putExtra("is_before_purchase_scanner", true);
        intent.putExtra("is_qr_scan_optional", disabled);
        ticketDetailsActivityResultLauncher.launch(intent);
        stopKatowiceTimerIfNeeded();
    }

    @Override
    public void goToPayment(final int ticketTypeId, final String ticketNumber, final int ticketCityId) {
        goToPurchaseActivityDirectToPayment(ticketTypeId, ticketNumber, ticketCityId);
    }

    @Override
    public void goToTicketDetailsQR(String ticketObj) {
        // Already on screen: nothing to do. Otherwise, if it is on the back stack, it is popped
        // back to; only if neither case holds is a new instance added, with transition 0 (no
        // transition).
        if (checkIfFragmentVisible(TicketDetailsQRFragment.class.getName())) {
            return;
        }
        if (!isFragmentInStackAndPopBack(TicketDetailsQRFragment.class.getName())) {
            createAndReplaceFragment(TicketDetailsQRFragment.newInstance(ticketObj), 0);
        }
    }

    @Override
    public void goToScannerActivity(String ticketNumber, int ticketCityId, boolean isShowCommunicationTicket, boolean changeSearchTicketListener) {
        Intent intent;
        intent = new Intent(TicketDetailsActivity.this, ScannerActivity.class);
        intent.putExtra("ticket_number", ticketNumber);
        intent.putExtra("ticket_city_id", ticketCityId);
        intent.putExtra("is_communication_ticket", isShowCommunicationTicket);
        intent.putExtra("show_activation_mt_system", changeSearchTicketListener);
        // Unlike goToKatowicePurchase, this opens the scanner in activation mode with
        // startActivity, so no result comes back here.
        intent.putExtra("is_activation_scanner", true);
        startActivity(intent);
    }

    @Override
    public void goToCommunicationTicketDetailsQR(String ticketObj) {
        if (checkIfFragmentVisible(CommunicationTicketDetailsQRFragment.class.getName())) {
            return;
        }
        if (!isFragmentInStackAndPopBack(CommunicationTicketDetailsQRFragment.class.getName())) {
            createAndReplaceFragment(CommunicationTicketDetailsQRFragment.newInstance(ticketObj), 0);
        }
    }

    //region Fragments functions
    private void goToTicketDetails(String ticket_id, boolean isCommunicationTicket, boolean isFromPayment, boolean isUpdate) {
        if (isCommunicationTicket)
            goToCommunicationTicketDetails(ticket_id, isFromPayment, isUpdate);
        else goToOneTimeTicketDetails(ticket_id, isFromPayment, isUpdate);
    }

    private void goToOneTimeTicketDetails(String ticket_id, boolean isFromPayment, boolean isUpdate) {
        if (isFromPayment) {
            // Asks for an in-app review whenever details open straight after a payment, before the
            // fragment is chosen.
            requestOnAppReview();
        }
        // isFragmentInStackAndPopBack only runs when the fragment is not visible, and it pops the
        // stack as a side effect; isUpdate forces a new fragment even when one exists.
        if ((!checkIfFragmentVisible(TicketDetailsFragment.class.getName())
                && !isFragmentInStackAndPopBack(TicketDetailsFragment.class.getName())) || isUpdate) {
            if (isFromPayment) {
                // Both branches pass the same flag value; in the else branch isFromPayment is
                // already false.
                createAndReplaceAndRemoveFragment(TicketDetailsFragment.newInstance(ticket_id, isFromPayment, isUpdate), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            } else {
                createAndReplaceAndRemoveFragment(TicketDetailsFragment.newInstance(ticket_id, false, isUpdate), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        } else {
            // Reached when the details fragment is visible, or has just been popped back to, and
            // no update is forced; it is cast and reused with the new ticket id.
            TicketDetailsFragment fragment = (TicketDetailsFragment) getVisibleFragment();
            fragment.setNewArguments(ticket_id);
        }
    }

    private void goToCommunicationTicketDetails(final String ticket_id, final boolean isFromPayment, final boolean isUpdate) {
        // A visible communication fragment is kept unless an update is forced.
        if (checkIfFragmentVisible(CommunicationTicketDetailsFragment.class.getName())
                && !isUpdate) {
            return;
        }
        // If an instance is on the back stack it is popped back to and not recreated, even when
        // isUpdate is true.
        if (isFragmentInStackAndPopBack(CommunicationTicketDetailsFragment.class.getName())) {
            return;
        } else {
            if (isFromPayment) {
                // Payment and update openings replace and remove the current fragment; a plain
                // opening uses the one-argument factory and a plain replace.
                createAndReplaceAndRemoveFragment(CommunicationTicketDetailsFragment.newInstance(ticket_id, true, isUpdate), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            } else if (isUpdate) {
                createAndReplaceAndRemoveFragment(CommunicationTicketDetailsFragment.newInstance(ticket_id, false, true), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            } else {
                createAndReplaceFragment(CommunicationTicketDetailsFragment.newInstance(ticket_id), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        }
    }
    //endregion


    @Override
    public void requestInAppReview() {
        requestOnAppReview();
    }

    private void requestOnAppReview() {
        // A new ReviewManager is made on each call; a failed request is ignored and no review flow
        // is launched.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    //region Activity functions
    @Override
    public void onBackPressed() {
        // With a single back-stack entry, popping would leave an empty container, so the activity
        // finishes instead.
        if (ifOnlyFragmentManagerInstanceOnBackStack()) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The ticket_id extra is checked first, so an intent with both a ticket id and the
        // tag-discovered action opens details and the tag is not handled.
        if (intent.hasExtra("ticket_id")) {
            setDataFromIntent(intent);
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            handleNfcIntent(intent);
        }
    }

    private void handleNfcIntent(Intent intent) {
        // The tag is read on the io scheduler and delivered on the main thread, so fragment
        // callbacks run on the UI thread.
        Observable<String> nfcObservable = NfcUtil.handleNfcIntent(intent);
        nfcObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        onTagDiscoveredError();
                    }

                    @Override
                    public void onNext(String tagId) {
                        onTagDiscoveredSuccess(tagId);
                    }
                });
    }

    private void onTagDiscoveredSuccess(String tagId) {
        Fragment fragment = getVisibleFragment();
        // Tags are handed only to a visible fragment that implements OnTagDiscovered; otherwise
        // the tag id is dropped.
        if (fragment instanceof OnTagDiscovered) {
            ((OnTagDiscovered) fragment).onTagDiscovered(tagId);
        }
    }

    private void onTagDiscoveredError() {
        Fragment fragment = getVisibleFragment();
        // Errors follow the same rule as successes: a visible fragment without OnTagDiscovered
        // never hears of them.
        if (fragment instanceof OnTagDiscovered) {
            ((OnTagDiscovered) fragment).onTagError();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //endregion
    @Override
    public void hideAnimatedBar() {
        ((AnimatedBar) findViewById(R.id.animated_bar)).hide();
    }

    @Override
    public void showAnimatedBar() {
        ((AnimatedBar) findViewById(R.id.animated_bar)).show();
    }

    private void hideAnimationBorderAndCircleTime() {
        hideAnimatedBar();
        getCircleView().setVisibility(View.GONE);
    }

    @Override
    public void gotoMyTickets(boolean needRefresh) {
        // A false argument does nothing; true marks the refund and closes the activity, and the
        // reload then happens in onDestroy.
        if (needRefresh) {
            refundSuccsess = needRefresh;
            finish();
        }
    }

    @Override
    public void hideTutorial() {

    }

    @Override
    public void showTutorial() {

    }

    @Override
    public void gotoMyTickets() {
    }

    @Override
    public void goToTransactionHistory() {

    }

    @Override
    public void gotoActivation(int ticketTypeId, int ticketId, List<String> ticketIdsList, String ticketNumber) {
        Intent intent = new Intent(TicketDetailsActivity.this, MainActivity.class);
        intent.putExtra("open_ticket_to_activation", true);
        intent.putExtra("ticket_activation_id", ticketId);
        // The ticket type id is sent under "ticket_activation_count" and the ticket id under
        // "ticket_activation_id".
        intent.putExtra("ticket_activation_count", ticketTypeId);
        intent.putExtra("is_valid_extension", true);
        // The list is copied into an ArrayList because the extra needs that type; a null
        // ticketIdsList would throw in the ArrayList constructor.
        intent.putStringArrayListExtra("tickets_ids_list", new ArrayList<>(ticketIdsList));
        startActivity(intent);
    }


    @Override
    public void gotoTicketToBuy(int ticketId, int ticketTypeId, List<String> ticketIdsList) {
        Intent intent = new Intent(TicketDetailsActivity.this, PurchaseTicketActivity.class);
        intent.putExtra("ticket_type_id", ticketTypeId);
        // The ticket id is passed as "ticket_custom_count" next to the type id, with the id list
        // copied the same way as in gotoActivation.
        intent.putExtra("ticket_custom_count", ticketId);
        intent.putStringArrayListExtra("tickets_ids_list", new ArrayList<>(ticketIdsList));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (refundSuccsess) {
            // Runs only after a refund exit: it starts the tickets service and sends 6 on the
            // shared result bus before the activity is torn down.
            TicketRepositoryV2.startGetTicketsService(getContext(),true, false);
            DefaultRxBusResult.getInstance().send(6);
        }
        super.onDestroy();
    }

    @Override
    public void showActivationDialog(String ticketNumber, boolean cannotActivate, boolean isValidExtension, int visibleActivationsCount, int ticketTypeId, List<String> ticketIdsList) {
        FragmentManager manager = getSupportFragmentManager();
        CheckActivateDialog checkActivateDialog = new CheckActivateDialog(
                ticketNumber,
                visibleActivationsCount,
                cannotActivate,
                isValidExtension,
                ticketTypeId,
                ticketIdsList,
                null);
        // The dialog is created with a null last argument and reports back through this activity
        // as its ticket details listener.
        checkActivateDialog.setTicketDetailsListener(this);
        checkActivateDialog.show(manager, "checkActivateDialog");
    }

    @Override
    public void goToTicketQrForInspection() {
        Intent intent = new Intent(TicketDetailsActivity.this, SettingsActivity.class);
        intent.putExtra("go_to_qr_fo_inspection", true);
        startActivity(intent);
    }

    @Override
    public void refreshWalletView() {

    }

    @Override
    public void hideBottomBar() {
        // The shared bottom navigation from the base activity is hidden because this screen shows
        // a single ticket.
        getBottomNavigation().setVisibility(View.GONE);
    }


    private void setFullscreenBrightness(boolean on) {
        if (on && getWindow() != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            // A screenBrightness of 1 is full brightness for this window; -1 hands control back to
            // the user's system setting.
            layout.screenBrightness = 1F;
            getWindow().setAttributes(layout);
        } else {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = -1F;
            getWindow().setAttributes(layout);
        }
    }
}
