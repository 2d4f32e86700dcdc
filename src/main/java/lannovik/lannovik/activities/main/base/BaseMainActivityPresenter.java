/*
 * Presenter for the main screen. On resume it reloads city-lock state, subscribes to several
 * app-wide Rx buses and then, depending on the current city's type, either restarts the post-scan
 * purchase countdown or checks whether the stored ticket QR code needs refreshing; pause
 * unsubscribes those bus subscriptions and the lock countdown again. City-lock and purchase
 * countdowns are one-second intervals on the main thread that recompute remaining seconds from
 * stored start times instead of counting ticks, so a restart resumes from the right value. Payment
 * polling, QR checks, location-based city detection, city switching and the authorization check
 * share one CompositeSubscription, recreated on demand and torn down in pause.
 */
package lannovik.lannovik.activities.main.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.cache.TransactionDetails;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.CityDbRepository;
import lannovik.lannovik.database.repository.PushTagsRepository;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.QrCodeCheck;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.city.CityPurchaseType;
import lannovik.lannovik.model.city.LocationPolygon;
import lannovik.lannovik.model.payment.StatusOrder;
import lannovik.lannovik.model.payment.StatusOrderResponse;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.repositories.CheckinRepository;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.NewPaymentRepository;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.CityLockResultRxBus;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.rx.KatowiceQrCodeScannedRxBus;
import lannovik.lannovik.rx.KatowiceTimerEvent;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.payments.PaymentConfirmationStatus;

public class BaseMainActivityPresenter implements BaseMainActivityContract.Presenter {

    /**
     * Taken from the view once at construction; some methods use this copy while others call
     * view.getContext() again.
     */
    private Context context;
    private BaseMainActivityContract.View view;
    /**
     * Holds the latest system-time check started by checkSystemTime; it is reassigned on each
     * check, so pause only cancels the most recent one.
     */
    private Subscription checkConnectionSubscription;
    /**
     * The running city-lock countdown; checkCityLock cancels it through stopInputPinTimer before
     * starting a new one so an old interval is not left updating the bar.
     */
    private Subscription cityLockTimerSubscription;
    private Subscription rxEventBusSubscription;
    /**
     * Shared container for one-shot requests. Pause unsubscribes and nulls it, and an unsubscribed
     * RxJava 1 CompositeSubscription immediately unsubscribes anything added later, which is why
     * every user first checks for null or unsubscribed and creates a new one.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Groups the scan-bus subscription and the purchase countdown so stopKatowiceTimerIfNeeded can
     * end both with one call.
     */
    private CompositeSubscription katowiceDispose;
    /**
     * Latest payment-status poll, kept apart so clearCheckSub can take it out of
     * compositeSubscription.
     */
    private Subscription checkingSubscription = null;
    /**
     * Reassigned both to the scan-bus subscription and to the countdown interval, so pause
     * unsubscribes whichever of the two was assigned last.
     */
    private Subscription katowiceQrCodeScanned;
    private Subscription unreadMessages;
    private Subscription cityLockResultRxBus;
    private boolean isSessionStarted = false;

    /**
     * The view must be non-null because its context is read immediately.
     */
    BaseMainActivityPresenter(BaseMainActivityContract.View view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * methor for initialization all Subscriptions
     */
    @Override
    public void resume() {
        // Locks are loaded from file first so that checkCityLock below, and any lock event
        // received by the new subscription, read current cache data.
        CityRepository.readCityLocksFromFile(view.getContext());
        subscribeForCityLockResult();
        subscribeForKatowiceQrCodeScanned();
        subscribeForEventBus();
        CheckinRepository.loadCheckin(view.getContext());
        // Applies flags the default bus kept while the screen was away, then re-evaluates any
        // active city lock.
        checkDefaultState();
        checkCityLock();
        // A city type of -1 skips the city-specific checks; the cache is queried again on each
        // getCity call here.
        if (CityCache.getInstance().getCity(view.getContext()) != null && CityCache.getInstance().getCity(view.getContext()).getCityType() != -1) {
            // KATOWICE cities resume the purchase countdown after a ticket scan; WEJHEROWO cities
            // check whether the stored QR code is about to expire; other types do nothing here.
            switch (AppUtilsKt.enumToCityType(CityCache.getInstance().getCity(view.getContext()).getCityType())) {

                case KATOWICE:
                    checkGZMQrCodeScanned();
                    break;
                case WEJHEROWO:
                    checkQrCode();
                    break;
                default:
                    break;
            }
        }
        BaseMainActivity.isAppInForeground = true;
    }

    @Override
    public void pause() {
        // Each subscription goes through the null and unsubscribed guard because some may never
        // have been created, for example unreadMessages, which getUnreadMessages only sets on
        // certain fragments with a saved phone.
        unsubscribeForEventBus(rxEventBusSubscription);
        unsubscribeForEventBus(checkConnectionSubscription);
        unsubscribeForEventBus(cityLockResultRxBus);
        unsubscribeForEventBus(katowiceQrCodeScanned);
        unsubscribeForEventBus(unreadMessages);
        // Stops the lock countdown while paused; the next resume restarts it through
        // checkCityLock.
        stopInputPinTimer();
        BaseMainActivity.isAppInForeground = false;
        // Unsubscribing also cancels in-flight payment polling, QR and city requests; nulling
        // makes the next caller build a fresh container.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

    }


    /**
     * subscribes for Katowice QR code scan events
     */
    private void subscribeForKatowiceQrCodeScanned() {
        // A new container is needed after stopKatowiceTimerIfNeeded has unsubscribed the old one,
        // otherwise the add below would be cancelled at once.
        if (katowiceDispose == null || katowiceDispose.isUnsubscribed()) {
            katowiceDispose = new CompositeSubscription();
        }
        katowiceQrCodeScanned = KatowiceQrCodeScannedRxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Only the integer 0 restarts the purchase countdown; other values and
                        // non-integer events are ignored.
                        if ((object instanceof Integer)) {
                            int eventNumber = (int) object;
                            if (eventNumber == 0) {
                                checkGZMQrCodeScanned();
                            }
                        }

                    }
                });

        katowiceDispose.add(katowiceQrCodeScanned);
    }

    /**
     * The lock bus re-evaluates the lock on the integer 0; this subscription is not put in any
     * container, so only pause ends it.
     */
    private void subscribeForCityLockResult() {
        cityLockResultRxBus = CityLockResultRxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if ((object instanceof Integer)) {
                            int eventNumber = (int) object;
                            if (eventNumber == 0) {
                                checkCityLock();
                            }
                        }

                    }
                });
    }

    /**
     * Fetches the unread count only when the view reports the home or notification fragment and a
     * phone number is saved; otherwise the badge keeps its previous value.
     */
    private void getUnreadMessages() {
        if (!view.isHomeOrNotificationFragment()) {
            return;
        }
        if (UserCache.getInstance() != null && UserCache.getInstance().isPhoneSaved(view.getContext())) {
            unreadMessages = NotificationRepository.getUnreadMessages(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            isSessionStarted = true;
                            if (integer != null) {
                                view.updateUnreadMessage(integer);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the badge is reset to 0, provided the field has been
                            // assigned by the time the error arrives.
                            super.onError(e);
                            if (unreadMessages != null) {
                                view.updateUnreadMessage(0);
                            }
                        }
                    });
        }
    }

    /**
     * start bar when ticket scan in Katowice
     */
    private void checkGZMQrCodeScanned() {
        // checkCityLock runs first so an active lock takes over the bar; the purchase countdown
        // starts only when no active lock is cached afterwards.
        checkCityLock();
        CityLock cityLock = CityCache.getInstance().getCityLock(context);
        if (cityLock == null || !cityLock.isLockActive()) {
            startKatowicePurchaseTimer();
        }
    }

    /**
     * Dispose katowice Rx observable
     */

    @Override
    public void stopKatowiceTimerIfNeeded() {
        // Ends both the scan-bus subscription and the countdown; nulling lets the next subscribe
        // create a new container.
        if (katowiceDispose != null && !katowiceDispose.isUnsubscribed()) {
            katowiceDispose.unsubscribe();
            katowiceDispose = null;
        }
    }

    /**
     * methor will check City lock every onResume/RxEvent
     */
    public void checkCityLock() {
        // Hides the label and cancels any running countdown first, so each call starts from a
        // cleared state before deciding again.
        view.hideCityLockLabel();
        stopInputPinTimer();
        CityLock cityLock = CityCache.getInstance().getCityLock(context);
        // For these lock type codes the cached lock object is forced into CITY_LOCKED and marked
        // active, whatever its stored state.
        if (cityLock != null && (cityLock.getType() == 2 || cityLock.getType() == 6 || cityLock.getType() == 7 || cityLock.getType() == 8 || cityLock.getType() == 9 || cityLock.getType() == 10)) {
            cityLock.entryLocState = EntryLockState.CITY_LOCKED;
            cityLock.setLockActive(true);
        }
        if (cityLock != null && cityLock.isLockActive()) {
            // Each path below, whatever the entry state, session flag or type, shows the lock and
            // starts its countdown.
            if (cityLock.entryLocState == EntryLockState.CITY_LOCKED) {
                view.reactOnCityLock();
                startCityLockTimer(cityLock);
            } else {
                if (cityLock.isCityHaveSession() && cityLock.getType() == 4) {
                    view.reactOnCityLock();
                    startCityLockTimer(cityLock);
                } else {
                    view.reactOnCityLock();
                    startCityLockTimer(cityLock);
                }


            }
        } else {
            view.hideCityLockLabel();
        }
    }


    /**
     * start katowice bar for view. Bar will restart with value that was saved before.
     */
    private void startKatowicePurchaseTimer() {
        // The countdown is not run while the payment fragment is shown; in that case any existing
        // scan subscriptions are ended as well.
        if (!view.isPaymentFragment()) {
            if (katowiceDispose == null || katowiceDispose.isUnsubscribed()) {
                katowiceDispose = new CompositeSubscription();
            }
            // Seconds allowed to finish paying after a QR scan, read from the current city's
            // config.
            int timeForCompletePayment = CityConfig.Companion.getInstance(context).getCity().getTimeForCompletePaymentAfterQrScan();
            // Each tick computes allowed seconds minus DateTimeUtil's seconds between now and the
            // stored scan time; with 300 allowed and 120 returned it emits 180, even after a
            // restart. takeWhile passes values down to 0 and completes on the first value below 0;
            // the first value arrives after one second.
            katowiceQrCodeScanned = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(tick -> timeForCompletePayment
                            - DateTimeUtil.getTimeSecondsBetweenTwoDates
                            (DateTime.now().toDateTime(), DateTime.parse(UserCache.getInstance().getKatowiceQrCodeScanTime(context))))
                    .takeWhile(secondsLeft -> secondsLeft > -1)
                    .subscribe(new DefaultObserver<Integer>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("Katowice Timer", "onError claled " + e.getMessage());
                        }

                        // When time runs out the scan data is cleared and lock type 9 is saved;
                        // checkCityLock then treats it as a CITY_LOCKED lock because 9 is among
                        // the forced types.
                        @Override
                        public void onCompleted() {
                            UserCache.getInstance().resetKatowiceTempData(view.getContext());
                            CityRepository.saveCityLock(view.getContext(), 9);
                            checkCityLock();
                            Log.e("Katowice Timer", "completed");

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // Pushes the remaining seconds to the purchase bar on each tick.
                            view.updateKatowicePurchaseTime(integer);
                            Log.e("Katowice Timer", "time left" + integer);
                        }
                    });
            // Kept in katowiceDispose so stopKatowiceTimerIfNeeded can cancel it.
            katowiceDispose.add(katowiceQrCodeScanned);
        } else {
            stopKatowiceTimerIfNeeded();
        }
    }

    /**
     * A raw Observer is used; the typed onNext(Integer) below is a plain overload reached only
     * through the casting onNext(Object).
     */
    private void startCityLockTimer(CityLock cityLock) {
        CityConfig.Companion.getInstance(context).getCity();
        view.reactOnCityLock();
        // Remaining seconds are the lock duration minus DateTimeUtil's seconds between now and the
        // lock start; for a 60-second lock with 45 returned, 15 is emitted and shown as 16, and
        // the first negative value completes the stream and ends the lock.
        int timeForCityLock = cityLock.getCityLockTime();
        cityLockTimerSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(tick -> timeForCityLock - DateTimeUtil.getTimeSecondsBetweenTwoDates(DateTime.now().toDateTime(),
                        cityLock.getStartCityLockTime()))
                .takeWhile(tick -> tick >= 0)

                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        handleCityLockEnded();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Whether the seconds appear in the bar depends on the lock's visibility flag.
                    public void onNext(Integer seconds) {
                        handleRefreshCityLockBar(seconds, cityLock.isCityLockTimeVisible());
                    }

                    @Override
                    public void onNext(Object o) {
                        onNext((Integer) o);
                    }
                });
    }

    /**
     * Reads the lock from the repository rather than the cache, resets its session and writes it
     * back to the cache under the current city id. It then removes the stored lock and posts a
     * KatowiceTimerEvent on the greenrobot EventBus for other listeners.
     */
    private void handleCityLockEnded() {
        CityLock cityLock = CityRepository.getCityLock(view.getContext());
        if (cityLock != null) {
            cityLock.resetSession();
        }
        CityCache.getInstance().
                saveCityLock(CityCache.getInstance().getCityId(context),
                        cityLock, context);
        view.hideCityLockLabel();
        CityRepository.removeCityLock(view.getContext());
        EventBus.getDefault().post(new KatowiceTimerEvent());

    }

    /**
     * With the flag set the bar text includes the countdown; otherwise a fixed message is shown.
     */
    private void handleRefreshCityLockBar(Integer seconds, boolean amountEntryVisible) {
        if (amountEntryVisible) {
            view.refreshCityLockTimer(getCityLockMessageWithSeconds(seconds));
        } else {
            view.refreshCityLockTimer(getCityLockMessage());
        }
    }


    @Override
    public void checkPaymentStatus(final TransactionDetails transactionDetails) {
        // Recreated when missing or already unsubscribed so the poll added below is not cancelled
        // immediately.
        if (compositeSubscription == null || compositeSubscription != null && compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // The timeout task reports a plain failure (not completed, no error text) at the
        // transaction finish time unless a completed result cancels it first. It is scheduled only
        // when the finish time is still in the future, and its callback runs on the Timer's own
        // thread, not the main thread.
        final Timer timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                view.isTransactionCompletedWithResult(transactionDetails.getTransactionID(), false, false, "");
            }
        };
        if (DateTimeUtil.getDateFromStringUTC(transactionDetails.getTransactionFinishTime()).isAfterNow()) {
            timer.schedule(timerTask, DateTimeUtil.getDateFromStringUTC(transactionDetails.getTransactionFinishTime()).toDate());

        }
        // Polls the order status with the transaction id and finish time; results are delivered on
        // the main thread.
        checkingSubscription = NewPaymentRepository.Companion.checkOrderStatus(context.getApplicationContext(), new StatusOrder(transactionDetails.getTransactionID(), transactionDetails.getTransactionFinishTime(), false, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<StatusOrderResponse>() {
                    @Override
                    public void onNext(StatusOrderResponse statusOrderResponse) {
                        super.onNext(statusOrderResponse);
                        // Intermediate responses flagged to continue checking are ignored; only a
                        // final response is acted on.
                        if (statusOrderResponse.getShouldContinueChecking()) {
                            return;

                        } else {

                            int status = statusOrderResponse.getStatusCode();
                            // A completed status reports success and cancels both the Timer and
                            // its task so the timeout no longer fires.
                            if (status == PaymentConfirmationStatus.COMPLETED.getStatus()) {
                                view.isTransactionCompletedWithResult(transactionDetails.getTransactionID(), true, false, "");
                                timer.cancel();
                                timerTask.cancel();
                            } else {
                                // A final non-completed status with neither a translated status
                                // nor a message reports a plain failure.
                                if (TextUtils.isEmpty((statusOrderResponse.getTranslatedStatus())) && TextUtils.isEmpty(statusOrderResponse.getMessage())) {
                                    view.isTransactionCompletedWithResult(transactionDetails.getTransactionID(), false, false, "");
                                } else {
                                    String errorMessage = statusOrderResponse.getTranslatedStatus();
                                    String message = statusOrderResponse.getMessage();
                                    // The translated status is preferred; if it is empty the raw
                                    // message is used instead, so an empty translation with
                                    // message "X" gives "X".
                                    errorMessage = TextUtils.isEmpty(errorMessage) ? message : errorMessage;
                                    view.isTransactionCompletedWithResult(transactionDetails.getTransactionID(), true, true, errorMessage);
                                }
                            }
                        }

                    }


                });
        // Added to the shared container so pause also stops polling.
        compositeSubscription.add(checkingSubscription);
    }

    @Override
    public void clearCheckSub() {
        // In RxJava 1, remove also unsubscribes the removed subscription, so this stops the
        // current poll.
        if (checkingSubscription != null && compositeSubscription != null) {
            compositeSubscription.remove(checkingSubscription);
        }
    }


    /**
     * method for getting a String value for BAR title when some seconds are left
     */
    private String getCityLockMessageWithSeconds(int seconds) {
        // Cities with manual purchase use a different format string; both are filled with one
        // integer.
        String message = view.getContext().getResources().getString(R.string.city_lock_notification_message_with_seconds);
        City city = CityConfig.Companion.getInstance(view.getContext()).getCity();
        if (city != null && city.getCityPurchaseType() == CityPurchaseType.MANUAL) {
            message = view.getContext().getResources().getString(R.string.city_lock_notification_message_with_seconds_with_actication);
        }
        // The shown value is seconds plus one, so 0 shows 1 and 14 shows 15; a negative value
        // falls back to 1.
        if (seconds >= 0) {
            return String.format(message, seconds + 1);
        } else {
            return String.format(message, 1);

        }
    }

    /**
     * method for getting a String value for BAR title when no seconds left
     */
    private String getCityLockMessage() {
        return view.getContext().getResources().getString(R.string.city_lock_notification_message);
    }

    /**
     * Cancels the city-lock countdown; it does nothing when none is running or it has already
     * ended.
     */
    private void stopInputPinTimer() {
        if (cityLockTimerSubscription != null && !cityLockTimerSubscription.isUnsubscribed()) {
            cityLockTimerSubscription.unsubscribe();
        }
    }

    @Override
    public void logout() {
        clearAllDataAndLogout();
    }

    /**
     * Returns true only for SUCCESS; for errors the user can resolve, the view also shows the Play
     * services dialog before false is returned.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                view.showPlayServicesErrorDialog(googleAPI, result);
            }
            return false;
        }

        return true;
    }

    protected BaseMainActivityPresenter getPresenter() {
        return this;
    }

    /**
     * Clears the session through UserRepository, then records the logout in analytics.
     */
    private void clearAllDataAndLogout() {
        UserRepository.logout(view.getContext());
        Analytics.logOutEvent();
    }

    /**
     * Integers on the default bus are routed to proceedDefaultState; errors are absorbed by the
     * empty onError, so the subscription is not logged or reported on failure.
     */
    private void subscribeForEventBus() {
        rxEventBusSubscription = DefaultRxBusResult.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object object) {
                        if (object instanceof Integer) {
                            int state = (int) object;
                            proceedDefaultState(state);
                        }
                    }


                });
    }

    /**
     * Bus codes: 0 new tickets, 1 a forced hard logout followed by its message, 2 and 3 show or
     * hide the wrong-time warning, 5 starts a time check, 6 refund message, 12 refreshed ticket
     * list; any other code has no effect.
     */
    private void proceedDefaultState(int state) {
        switch (state) {
            case 0: {
                view.showNewTicketsMessage();
                break;
            }
            case 1: {
                UserRepository.forceHardLogout(context);
                view.showLogoutMessage();
                break;
            }
            case 2: {
                view.showWrongSystemTime();
                break;
            }
            case 3: {
                view.hideWrongSystemTime();
                break;
            }
            case 5: {
                checkSystemTime(view.getContext());
                break;
            }
            case 6: {
                view.showRefundMessage();
                break;
            }
            case 12: {
                view.showTicketsListRefreshed();
            }

        }
    }

    /**
     * Unsubscribes only subscriptions that exist and are still active.
     */
    private void unsubscribeForEventBus(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Replays state that the default bus singleton retains, so flags set while the screen was
     * paused still reach the view on resume; the time check runs only when the bus asks for it.
     */
    private void checkDefaultState() {
        if (DefaultRxBusResult.getInstance().isShouldCheckTime()) {
            checkSystemTime(view.getContext());
        }
        if (DefaultRxBusResult.getInstance().isWrongTime()) {
            view.showWrongSystemTime();
        } else {
            view.hideWrongSystemTime();
        }
        if (DefaultRxBusResult.getInstance().isTutorialRequired()) {
            view.showTutorial();
        } else {
            view.hideTutorial();
        }
        if (DefaultRxBusResult.getInstance().shouldRefreshWallet()) {
            view.refreshWalletView();
        }
    }

    /**
     * Marks the time as checked on the bus before starting the request; the result itself is
     * consumed by a plain DefaultObserver here.
     */
    private void checkSystemTime(Context context) {
        DefaultRxBusResult.getInstance().setTimeWasChecked();
        checkConnectionSubscription = UserRepository.checkSystemTime(context)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<>());
    }

    @Override
    public void refreshUnreadMessages() {
        getUnreadMessages();
    }

    /**
     * check qr code
     */
    public void checkQrCode() {
        // Runs only for users with a saved phone; callbacks stay on the io scheduler, which is why
        // they only touch repositories and not the view.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {
            compositeSubscription.add(TicketRepositoryV2.checkQrCode(view.getContext())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultObserver<QrCodeCheck>() {
                        @Override
                        public void onNext(QrCodeCheck qrCodeCheck) {
                            super.onNext(qrCodeCheck);


                            // isExpiring is a nullable Boolean, so it is null-checked before
                            // unboxing; only an expiring code triggers a fetch, passing its
                            // validTill as the new time.
                            if (qrCodeCheck != null && qrCodeCheck.isExpiring() != null && qrCodeCheck.isExpiring()) {
                                getNewQrCode(qrCodeCheck.getValidTill());
                            }

                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Fetches fresh QR data and stores it with the given valid-till time; when no data comes back,
     * empty bytes and an empty time are stored instead.
     */
    private void getNewQrCode(String updatedTime) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {
            compositeSubscription.add(TicketRepositoryV2.getTicketsQrCodes(view.getContext())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .map(qrCodes -> {
                        String qrCodeByteData = qrCodes.getQrCodeByteData();
                        if (qrCodeByteData != null) {
                            // String.getBytes uses the platform default charset for the stored
                            // bytes.
                            return new TicketQrCodes(qrCodeByteData.getBytes(), updatedTime, null, null);

                        } else {
                            return new TicketQrCodes("".getBytes(), "", null, null);
                        }
                    })
                    .subscribe(new DefaultObserver<TicketQrCodes>() {
                        @Override
                        public void onNext(TicketQrCodes ticketQrCodes) {
                            super.onNext(ticketQrCodes);
                            if (null != ticketQrCodes) {
                                TicketsRepository.Companion.saveTicketsQrCodes(view.getContext(), ticketQrCodes);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * checks the user's last known location against the city areas
     */
    @SuppressWarnings("MissingPermission")
    @Override
    public void checkUserCityAndShowChangeSuggestionIfNeeded(FusedLocationProviderClient mFusedLocationClient) {
        // Returns without a check unless fine or coarse location permission is granted; either one
        // is enough.
        if (ContextCompat.checkSelfPermission(view.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(view.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known location can be null, and a NullPointerException thrown synchronously by
        // the check is discarded, so no suggestion is shown.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(
                        location -> {
                            try {
                                checkUserCityByHisLocation(location);
                            } catch (NullPointerException e) {
                            }
                        }
                );
    }

    private void checkUserCityByHisLocation(Location location) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        final List<City> foundedCity = new ArrayList<>();
        // The city list is read when just() is built, on the calling thread; subscribeOn only
        // moves the emission of the already-loaded list.
        compositeSubscription.add(Observable.just(CityDbRepository.getCitiesForCurrentLang(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<List<City>>() {
                    @Override
                    public void onNext(List<City> cities) {
                        super.onNext(cities);
                        // Each city that has a location is tested with PolyUtil.containsLocation
                        // using geodesic edges, and every city whose polygon contains the user is
                        // collected.
                        for (City city : cities) {
                            if (city.getCityLocation() != null) {
                                List<LatLng> latlngList = new ArrayList<>();
                                for (LocationPolygon polygon : city.getCityLocation().getLocationPolygon()) {
                                    latlngList.add(new LatLng(polygon.getLat(), polygon.getLong()));
                                }
                                LatLng userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                boolean contains = PolyUtil.containsLocation(userLocation, latlngList, true);
                                if (contains) {
                                    foundedCity.add(city);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // One match is offered to the view directly, several are resolved by
                        // distance, and no match leads to no action.
                        if (foundedCity.size() == 1) {
                            view.reactOnCityChanged(foundedCity.get(0));
                        } else if (foundedCity.size() > 1) {
                            checkCloserCity(foundedCity, location);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Ranks the candidate cities by distance from the user to the centre of each polygon's
     * bounding box, not its centroid.
     */
    private void checkCloserCity(List<City> cities, Location userLocation) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(Observable.from(cities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(city -> {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LocationPolygon location : city.getCityLocation().getLocationPolygon()) {
                        builder.include(new LatLng(location.getLat(), location.getLong()));
                    }
                    LatLngBounds bounds = builder.build();
                    LatLng polygonCenterLatlng = bounds.getCenter();
                    LatLng userLatlng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                    Location userLoc = new Location("User location");
                    userLoc.setLatitude(userLatlng.latitude);
                    userLoc.setLongitude(userLatlng.longitude);
                    Location polygonLocation = new Location("Polygon center");
                    polygonLocation.setLatitude(polygonCenterLatlng.latitude);
                    polygonLocation.setLongitude(polygonCenterLatlng.longitude);
                    // Location.distanceTo gives the distance in metres.
                    Float distance = polygonLocation.distanceTo(userLoc);
                    return Pair.create(city, distance);
                })
                .toList().subscribe(new DefaultObserver<List<Pair<City, Float>>>() {
                    @Override
                    public void onNext(List<Pair<City, Float>> pairs) {
                        super.onNext(pairs);
                        City closestCityToUser = null;
                        Float distance = null;

                        // The first pair seeds the minimum and only strictly smaller distances
                        // replace it, so distances 800, 300, 300 select the second city.
                        for (Pair pair : pairs) {
                            if (closestCityToUser == null) {
                                closestCityToUser = (City) pair.first;
                                distance = (Float) pair.second;
                            }
                            if (distance != null && ((Float) pair.second) < distance) {
                                closestCityToUser = (City) pair.first;
                                distance = (Float) pair.second;
                            }
                        }
                    }
                }));
    }

    @Override
    public void changeCity(City city) {

        // The automatically found city id is recorded before the switch starts, so it is kept even
        // if the switch fails.
        UserCache.getInstance().setLastAutomaticFoundCityId(view.getContext(), city.getId());

        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        Context context = view.getContext();
        // On the io scheduler the city becomes current in the database, the cached city hash is
        // cleared, the config is rebuilt for the new id and the push topic is updated; the one
        // emitted null only lets the chain complete.
        Subscription subscription = Observable.just(city)
                .flatMap(model -> {
                    CityDbRepository.selectCityAsCurrent(context, model.getId());
                    CityCache.getInstance().putCityHash(context, "");
                    CityConfig.Companion.getInstance(context).reConfig(context, model.getId());
                    PushTagsRepository.Companion.updateCityTopic(context, model.getCityTagName());
                    return Observable.just(null);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        // After the switch, on the main thread, 1 is sent on BottomRxResult,
                        // success is shown, the ticket service and tariff fetch start, and
                        // WEJHEROWO cities also get a QR check.
                        BottomRxResult.getInstance().send(1);
                        view.showCityChangeSuccess();
                        TicketRepositoryV2.startGetTicketsService(context, true, false);
                        CityRepository.fetchCityTariff(view.getContext());
                        if (CityCache.getInstance().getCity(view.getContext()) != null && AppUtilsKt.enumToCityType(
                                CityCache.getInstance().getCity(view.getContext()).getCityType()) == CityType.WEJHEROWO) {
                            checkQrCode();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the database, config or topic steps shows a change
                        // error instead.
                        view.showChangeCityError();
                    }
                });
        compositeSubscription.add(subscription);

    }

    /**
     * Only the failure path does anything: it logs the saved phone, or "Undefined" without one, to
     * Crashlytics and records the exception, replacing a null with a new Throwable.
     */
    @Override
    public void checkUserAuthorized() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(UserRepository.checkUserAuthorized(view.getContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Void>() {

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);

                                   String phone = UserCache.getInstance().isPhoneSaved(view.getContext()) ? UserCache.getInstance().getPhone(view.getContext()) : "Undefined";
                                   FirebaseCrashlytics.getInstance().log((phone + ": notification disabled, autologin fuction called from some reasons"));
                                   if (e != null) {
                                       FirebaseCrashlytics.getInstance().recordException(e);
                                   } else {
                                       FirebaseCrashlytics.getInstance().recordException(new Throwable());
                                   }

                               }
                           })
        );
    }


}
