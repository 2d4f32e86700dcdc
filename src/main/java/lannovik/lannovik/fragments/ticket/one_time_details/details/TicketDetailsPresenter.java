/*
 * Shows one purchased one-time ticket and drives the actions on its details screen. A load, either
 * from TicketRepositoryV2 or from the full purchased-ticket list fetched from the API, becomes a
 * PurchasedOneTimeTicketDetailsViewModel with its daily code and daily-code visibility attached,
 * and is then pushed to the view; while the ticket's circle is visible, a ten-second timer keeps
 * colors and the daily code current. Every Rx chain is added to one CompositeSubscription, which
 * pause() unsubscribes and replaces, and which several methods recreate if they find it
 * unsubscribed. The same held model also feeds entry-lock counting, the validity-extension check,
 * ticket activation with or without a last known location, and the exact-alarm permission prompt.
 * Many of these methods read ticketViewModel without a null check, so they rely on a ticket having
 * been loaded first.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.fragments.ticket.TicketDetailsContractParent;
import lannovik.lannovik.fragments.ticket.one_time_details.viewmodel.PurchasedOneTimeTicketDetailsViewModel;
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions;
import lannovik.lannovik.model.ApiResponse;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.activation.ActivationMtTicket;
import lannovik.lannovik.model.activation.CheckActivationBody;
import lannovik.lannovik.model.activation.CheckActivationResult;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.RefreshedQrCode;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.LockUtils;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

/**
 * All state here is mutable and is changed from Rx callbacks; the view field is typed to the
 * one-time TicketDetailsContract.View, while the interface comes from the parent contract.
 */
public class TicketDetailsPresenter implements TicketDetailsContractParent.Presenter {

    private final String TAG = TicketDetailsPresenter.class.getSimpleName();

    /**
     * Set only by the one-argument constructor, and the no-argument constructor leaves it null; it
     * is protected, so a subclass may assign it, but most calls below reach it without a null
     * check.
     */
    protected TicketDetailsContract.View view;
    /**
     * The ticket currently on screen; each successful load replaces it, and the daily code and QR
     * code are written into it in place.
     */
    protected PurchasedOneTimeTicketDetailsViewModel ticketViewModel;
    protected FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Holds every running chain, including the repeating timers. An unsubscribed
     * CompositeSubscription unsubscribes anything added to it straight away, which is why methods
     * replace it once they find it unsubscribed.
     */
    protected CompositeSubscription compositeSubscription;
    /**
     * Set by resume and read by refreshQrCodeFromAPI and by the crash report in
     * checkIfExtendValidity.
     */
    protected String ticketId;
    /**
     * Period of the setTimer ticks; because interval is called with a single delay argument, the
     * first tick also waits this long.
     */
    private final int REFRESH_LAYOUT_INTERVAL_SECONDS = 10;


    /**
     * Leaves view null.
     */
    public TicketDetailsPresenter() {
        compositeSubscription = new CompositeSubscription();
    }

    public TicketDetailsPresenter(TicketDetailsContract.View view) {
        this.view = view;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Records the id and loads the ticket through getTicket, which either reshows the held model
     * or starts an asynchronous load.
     */
    @Override
    public void resume(final Context context, final String ticketId) {
        this.ticketId = ticketId;
        getTicket(context, ticketId);
        // The colors are refreshed from whatever model is held at this moment, and a
        // NullPointerException thrown while the view does this is swallowed; the load started
        // above replaces the model when it completes.
        if (ticketViewModel != null) {
            try {
                view.refreshViewColors(ticketViewModel);
            } catch (NullPointerException e) {

            }
        } else {
            getTicket(context, ticketId);
        }
    }

    /**
     * Starts the background tickets service, then fetches the purchased-ticket list for the cached
     * city from the API and rebuilds the model for ticketId from it. When the device has no
     * connection, it falls back to getTicket and so to the local data; any other error gets only
     * the DefaultObserver handling.
     */
    @Override
    public void forceGetTicket(final Context context, final String ticketId) {
        TicketRepositoryV2.startGetTicketsService(context, true, false);
        if (compositeSubscription.isUnsubscribed() || compositeSubscription == null)
            compositeSubscription = new CompositeSubscription();
        view.showProgressOverlay();
        if (view != null) {
            view.showProgressOverlay();
        }
        compositeSubscription.add(TicketRepositoryV2.getTicketListFromApi(CityCache.getInstance().getCityId(context), context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .subscribe(new DefaultObserver<List<TicketResponsesPerLang>>() {
                    @Override
                    public void onNext(List<TicketResponsesPerLang> ticketResponses) {
                        super.onNext(ticketResponses);
                        // The response for the proper language is picked first, and then the
                        // one-time ticket with this ticketId is taken from its purchased tickets.
                        ticketViewModel = new PurchasedOneTimeTicketDetailsViewModel(TicketsListsUtilsKt.getOneTimeTicketFromListById(
                                TicketsListsUtilsKt.getInProperLanguage(ticketResponses).getTicketResponse().getPurchasedTickets(), ticketId));
                        ticketViewModel.setDailyCode(CityRepository.getDailyCode(context, ticketViewModel.getCityId(), ticketViewModel.getHasOnwDailyCode(), ticketViewModel.getTicketDailyCodes()));
                        // The daily code shows when the ticket's city is the selected city and
                        // that city has daily codes, or when the ticket has its own code. For
                        // example, a ticket for city 5 with city 5 selected shows it; with city 7
                        // selected and no own code, it is hidden.
                        boolean isDailyCodeVisible = (CityRepository.getCityId(context) == ticketViewModel.getCityId()
                                && CityRepository.hasDailyCodes(context)) || ticketViewModel.getHasOnwDailyCode();
                        ticketViewModel.setIsDailyCodeVisible(isDailyCodeVisible);
                        passViewModelToView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a lack of connectivity triggers the fallback load.
                        if (e instanceof NoConnectivityException) {
                            getTicket(context, ticketId);
                        }
                    }
                }));
    }


    /**
     * Reuses the held model when its non-empty id equals the requested one; otherwise it loads the
     * ticket, wraps it, attaches the daily code as forceGetTicket does, and hands it to
     * getObserver. Because of retry(3), a failing source is subscribed up to four times before
     * onError runs.
     */
    private void getTicket(final Context context, final String ticketId) {
        // For example, with the held id "A", a request for "A" only reshows the model, while a
        // request for "B" or for an empty id loads again.
        if (ticketViewModel != null && !TextUtils.isEmpty(ticketViewModel.getId()) && !TextUtils.isEmpty(ticketId) && ticketViewModel.getId().equals(ticketId)) {
            passViewModelToView();
        } else {
            compositeSubscription.add(TicketRepositoryV2.getOneTimeTicket(context, ticketId)
                    .map(PurchasedOneTimeTicketDetailsViewModel::new)
                    .map(ticketModel -> {
                        ticketModel.setDailyCode(CityRepository.getDailyCode(context, ticketModel.getCityId(), ticketModel.getHasOnwDailyCode(), ticketModel.getTicketDailyCodes()));
                        boolean isDailyCodeVisible = (CityRepository.getCityId(context) == ticketModel.getCityId()
                                && CityRepository.hasDailyCodes(context)) || ticketModel.getHasOnwDailyCode();
                        ticketModel.setIsDailyCodeVisible(isDailyCodeVisible);
                        // Storing the model inside the map means it is already held before the
                        // observer runs; getObserver's onNext stores it again.
                        ticketViewModel = ticketModel;
                        return ticketModel;
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retry(3)
                    .subscribe(getObserver()));

        }
    }

    /**
     * Converts the ticket's city type through enumToCityType, and needs a loaded model.
     */
    @Override
    public CityType cityTypeTicket() {
        return AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType());
    }

    /**
     * Each call made while the circle is visible adds one more ten-second timer to
     * compositeSubscription, and pause() ends them all together.
     */
    protected void passViewModelToView() {
        view.setVisuals(ticketViewModel);
        if (ticketViewModel.isCircleVisible()) setTimer();
    }

    /**
     * Protected so that a subclass can supply its own handling. onNext stores the model before the
     * base handling and then shows it.
     */
    protected DefaultObserver<PurchasedOneTimeTicketDetailsViewModel> getObserver() {
        return new DefaultObserver<PurchasedOneTimeTicketDetailsViewModel>() {
            @Override
            public void onNext(PurchasedOneTimeTicketDetailsViewModel purchaseTicketViewModel) {
                ticketViewModel = purchaseTicketViewModel;
                super.onNext(purchaseTicketViewModel);
                passViewModelToView();
            }

            // Errors get the base handling and a message, and a failed load leaves the last shown
            // ticket on screen.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Observable.just takes a value that has already been computed, so the stored-code lookup runs
     * on the caller's thread when this method is called; subscribeOn only moves the emission. A
     * missing code arrives as a null item, which onNext checks for.
     */
    private void getTicketQrCode(String ticketId) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(Observable.just(TicketsRepository.Companion.getTicketQrCodeById(view.getContext(), ticketId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new DefaultObserver<TicketQrCodes>() {
                    @Override
                    public void onNext(TicketQrCodes ticketQrCodes) {
                        if (ticketQrCodes == null) {
                            // When no code is stored, a WEJHEROWO ticket always asks the API for
                            // one. Any other ticket asks only once its validTill is in the past,
                            // and otherwise just shows the current model.
                            if (AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.WEJHEROWO) {
                                refreshQrCodeFromAPI();
                            } else {
                                if (ticketViewModel.getValidTill().isBeforeNow())
                                    refreshQrCodeFromAPI();
                                else
                                    passViewModelToView();
                            }
                        } else {
                            // The stored code is attached first so the view shows it when it has
                            // not expired; its expiration date is parsed as a UTC string.
                            ticketViewModel.setTicketApiQrCode(ticketQrCodes.getApiQrCodeString());
                            if (DateTimeUtil.getDateFromStringUTC(ticketQrCodes.getExpirationDate()).isBeforeNow()) {
                                refreshQrCodeFromAPI();
                            } else {
                                passViewModelToView();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed lookup still shows the current model.
                        passViewModelToView();
                    }
                }));
    }

    /**
     * Asks the API for a fresh QR code for ticketId. On success the code is persisted, set on the
     * model and shown. A reply whose success flag is false or null changes nothing and shows
     * nothing, and an error shows the current model.
     */
    private void refreshQrCodeFromAPI() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(TicketRepositoryV2.refreshQrCode(view.getContext(), ticketId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<RefreshedQrCode>() {
                    @Override
                    public void onNext(RefreshedQrCode refreshedQrCode) {
                        super.onNext(refreshedQrCode);
                        // isSucces returns a boxed Boolean, so the null check comes before
                        // unboxing it.
                        if (refreshedQrCode.isSucces() != null && refreshedQrCode.isSucces()) {
                            saveAndShowNewQrCode(refreshedQrCode.getQrCode(), refreshedQrCode.getQrCodeValidTill());
                            ticketViewModel.setTicketApiQrCode(refreshedQrCode.getQrCode());
                            passViewModelToView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        passViewModelToView();
                    }
                }));
    }

    /**
     * Only persists the code and its validity date under the ticket's id; showing it is left to
     * the caller.
     */
    private void saveAndShowNewQrCode(String newQrCode, String date) {
        TicketsRepository.Companion.updateTicketById(view.getContext(), ticketViewModel.getId(), newQrCode, date);
    }

    /**
     * Unsubscribing stops every timer, load and counter at once. A fresh CompositeSubscription is
     * then created so that chains added after a later resume are not unsubscribed the moment they
     * are added.
     */
    @Override
    public void pause() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = new CompositeSubscription();
        }
    }

    private void setTimer() {
        // takeWhile always returns true, so it serves only to run setDailyCodeIfValid before each
        // emission. The stream never completes on its own and ends only when it is unsubscribed;
        // errors are just printed.
        compositeSubscription.add(Observable.interval(REFRESH_LAYOUT_INTERVAL_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile(tick -> {
                    setDailyCodeIfValid();
                    return true;
                })
                .subscribe(__ -> {
                    view.refreshViewColors(ticketViewModel);
                    view.refreshDailyCode(ticketViewModel);
                }, Throwable::printStackTrace));
    }

    /**
     * Recomputes the daily code only when the model reports the current one as invalid, with the
     * same inputs used when the ticket was loaded.
     */
    protected void setDailyCodeIfValid() {
        if (!ticketViewModel.isDailyCodeValid())
            ticketViewModel.setDailyCode(CityRepository.getDailyCode(
                    view.getContext(),
                    ticketViewModel.getCityId(),
                    ticketViewModel.getHasOnwDailyCode(),
                    ticketViewModel.getTicketDailyCodes()));
    }

    /**
     * Decides what the user sees on entering the ticket details, based on the stored CityLock. If
     * no lock exists and the city has a ticket-buy session, a lock is saved with the argument 4
     * and read back. With no lock at all, the details open directly.
     */
    @Override
    public void incrementEntryCounter(PurchasedOneTimeTicketDetailsViewModel ticket) {
        CityLock cityLock = CityRepository.getCityLock(view.getContext());
        City city = CityCache.getInstance().getCity(view.getContext());
        if (city != null && cityLock == null && city.isCityHasTicketBuySession()) {
            CityRepository.saveCityLock(view.getContext(), 4);
            cityLock = CityRepository.getCityLock(view.getContext());
        }
        if (cityLock == null) {
            view.openDetailFragment(ticket);
        } else {
            EntryLockState currentLockState = cityLock.entryLocState;
            // A CITY_LOCKED state is kept as it is; any other state is recomputed by LockUtils and
            // written back onto the lock, so it is saved together with the counter.
            if (cityLock.entryLocState != EntryLockState.CITY_LOCKED)
                currentLockState = LockUtils.getLockState(cityLock);
            cityLock.entryLocState = currentLockState;
            // The valid and invalid session states count the entry and open the details, the
            // warning state counts the entry and shows a warning, and the locked state may
            // activate the lock before counting. Any other state does nothing.
            switch (currentLockState) {
                case SESSION_VALID:
                case SESSION_INWALID:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(ticket);
                    break;
                case SWHOW_WARNING:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.showEntryLockPopUpWarning(ticket);
                    break;
                case CITY_LOCKED:
                    // The limit is checked before the increment. When the counter equals
                    // MAX_ENTRY_COUNT, the lock turns active, the counter becomes MAX + 1 and the
                    // flag is false, since MAX + 1 is not greater than MAX + 1; the next entry
                    // makes it MAX + 2, and the flag is true.
                    if (cityLock.getEntryCounter() >= cityLock.MAX_ENTRY_COUNT)
                        cityLock.setLockActive(true);
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    // A lock of type 2 gets the timeout popup, and every other type gets the
                    // entry-lock popup.
                    if (cityLock.getType() == 2) {
                        view.showTimeoutLockPopUpLocActive(ticket, cityLock.isLockActive() && cityLock.getEntryCounter() > (cityLock.MAX_ENTRY_COUNT + 1));
                    } else{
                        view.showEntryLockPopUpLocActive(ticket, cityLock.isLockActive() && cityLock.getEntryCounter() > (cityLock.MAX_ENTRY_COUNT + 1));
                    }
                    break;

            }
        }
    }

    /**
     * Asks the server whether the chosen ticket can be activated or extended, sending its id and
     * an empty id list; retry(2) allows two resubscriptions. There are three outcomes: go straight
     * to activation, show the activation error with payment details, or show a toast.
     */
    @Override
    public void checkIfExtendValidity(PurchasedOneTimeTicketDetailsViewModel recentlyChosenOneTimeTicket) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
        CheckActivationBody body = new CheckActivationBody(recentlyChosenOneTimeTicket.getId());
        body.setTicketsIdList(new ArrayList<>());
        compositeSubscription.add(PaymentRepository.checkActivation(view.getContext(), body)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .retry(2).subscribe(new DefaultObserver<CheckActivationResult>() {
                    @Override
                    public void onNext(CheckActivationResult checkActivationResult) {
                        super.onNext(checkActivationResult);
                        if (checkActivationResult.isActivationPossible()) {
                            view.goToTicketActivation(
                                    checkActivationResult.getTicketCount(),
                                    checkActivationResult.getTicketTypeId(),
                                    checkActivationResult.getTicketIds(), "");
                        } else if (checkActivationResult.isPaymentPossible()
                                && !checkActivationResult.getTicketIds().isEmpty()
                                && checkActivationResult.getTicketTypeId() != 0) {
                            view.showActivationError(checkActivationResult.getMessage(),
                                    checkActivationResult.isActivationPossible(),
                                    checkActivationResult.isPaymentPossible(),
                                    checkActivationResult.getTicketTypeId(),
                                    checkActivationResult.getTicketCount(),
                                    checkActivationResult.getTicketIds());
                        } else {
                            String defaultErrorMessage = view.getContext().getString(R.string.unexpected_error);
                            // Shows the server's message when there is one, and the generic error
                            // text otherwise.
                            String messageToDisplay = !TextUtils.isEmpty(checkActivationResult.getMessage()) ? checkActivationResult.getMessage() : defaultErrorMessage;
                            Toast.makeText(view.getContext(), messageToDisplay, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The Crashlytics key holds the exception message, or "uknown" when there
                        // is none. The recorded PaymentExceptions text combines the user's phone
                        // from UserCache, the ticketId field set by resume rather than the
                        // argument's id, and the held model's city id, so this branch also needs a
                        // loaded ticket.
                        String exceptionMessage = e != null && e.getMessage() != null ? e.getMessage() : "uknown";
                        PaymentExceptions.PaymentExceptionMessages messages = PaymentExceptions.PaymentExceptionMessages.TICKET_EXTEND_ACTIVATION;
                        FirebaseCrashlytics.getInstance().setCustomKey(messages.getCause(), exceptionMessage);
                        if (e != null)
                            FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(
                                    e,
                                    messages, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketId + " and city " + ticketViewModel.getCityId()));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(
                                    new Throwable(),
                                    messages, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketId + " and city " + ticketViewModel.getCityId()));
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void saveCityLock(CityLock cityLock) {
        CityRepository.saveCityLock(view.getContext(), cityLock);
    }

    /**
     * Returns false when no ticket is held, and otherwise the model's refund flag.
     */
    @Override
    public boolean isTicketRetunrnable() {
        if (ticketViewModel != null) {
            return ticketViewModel.isCanBeRefund();
        }
        return false;
    }

    /**
     * True only when a ticket is held and its ticket type id is 0.
     */
    @Override
    public boolean canBuyAgain() {
        if (ticketViewModel != null && ticketViewModel.getTicketTypeId() == 0) return true;
        return false;
    }

    /**
     * With no start time the row is hidden. Otherwise, from an initial delay of 0, it emits once a
     * second the seconds between now and the UTC start time plus one; if the helper returns 59,
     * the view gets 60. It runs until pause().
     */
    @Override
    public void startCount(String startTime) {
        if (TextUtils.isEmpty(startTime)) view.hideActiveFromRow();
        else {
            DateTime dateTimeToCount = DateTimeUtil.getDateFromStringUTC(startTime).toDateTime();
            compositeSubscription.add(
                    Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(__ -> DateTimeUtil.getTimeSecondsBetweenNowAndDate(dateTimeToCount) + 1L)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new DefaultObserver<Long>() {
                                @Override
                                public void onNext(Long time) {
                                    super.onNext(time);
                                    view.refreshActivateFrom(time);
                                }
                            })
            );
        }
    }

    /**
     * The permissions are checked by hand, hence the lint suppression. If neither fine nor coarse
     * location is granted, activation goes ahead without coordinates. Otherwise the last known
     * location is used, and a failed lookup also falls back to activation without it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("MissingPermission")
    @Override
    public void checkLocationAndActivateMtTicket(String activationData) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(view.getContext());
        if ((ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)) {
            activateTicketWithoutLocation(activationData);
        } else {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                // getLastLocation can deliver a null location; reading its coordinates then throws
                // a NullPointerException inside the request building, before any subscription, so
                // it is caught here and the activation is sent without location.
                try {
                    activateTicketWithLocation(activationData, location);
                } catch (NullPointerException e) {
                    activateTicketWithoutLocation(activationData);
                }
            }).addOnFailureListener(e -> {
                activateTicketWithoutLocation(activationData);

            });
        }
    }

    /**
     * Sends the activation with the one-time ticket id, the type id as a string, the activation
     * data, the city id, the coordinates narrowed to float, and the from-stop, to-stop and line
     * ids. The fully qualified name is needed because the imported TicketsRepository is the
     * database one.
     */
    private void activateTicketWithLocation(String activationData, Location location) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(lannovik.lannovik.repositories.TicketsRepository.Companion.activateTicket(view.getContext(),
                new ActivationMtTicket(
                        ticketViewModel.getVariousTicket().getOneTimeTicket().getId(),
                        String.valueOf(ticketViewModel.getTicketTypeId()),
                        null,
                        activationData, ticketViewModel.getCityId(),
                        (float) location.getLatitude(),
                        (float) location.getLongitude(),
                        ticketViewModel.getVariousTicket().getFromStopId(),
                        ticketViewModel.getVariousTicket().getToStopId(),
                        ticketViewModel.getVariousTicket().getLineId(), null), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<ApiResponse<List<VariousTicket>>>() {
                    @Override
                    public void onNext(ApiResponse<List<VariousTicket>> activationResult) {
                        super.onNext(activationResult);
                        // The overlay is shown as the result arrives and hidden only in the
                        // branches without data. When there is data, the first ticket in the list
                        // is treated as the activated one, a notification is scheduled for it, and
                        // the overlay stays up.
                        view.showProgressOverlay();
                        if (activationResult != null && activationResult.getData() != null) {
                            // activation done - schedule the notification for the activated ticket
                            VariousTicket ticket = activationResult.getData().get(0);
                            PaymentRepository.scheduleMTNotification(view.getContext(), ticket);
                        } else if (activationResult != null && !activationResult.isSuccess() && activationResult.getMessage() != null) {
                            //NOT POSSIBLE
                            view.hideProgrssOverlay();
                        } else {
                            view.hideProgrssOverlay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the DefaultObserver handling, and the overlay is left as
                        // it was.
                        super.onError(e);
                    }
                }));
    }

    /**
     * Identical to activateTicketWithLocation except that both coordinates are sent as null.
     */
    private void activateTicketWithoutLocation(String activationData) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(lannovik.lannovik.repositories.TicketsRepository.Companion.activateTicket(view.getContext(),
                new ActivationMtTicket(
                        ticketViewModel.getVariousTicket().getOneTimeTicket().getId(),
                        String.valueOf(ticketViewModel.getTicketTypeId()),
                        null,
                        activationData,
                        ticketViewModel.getCityId(),
                        null,
                        null,
                        ticketViewModel.getVariousTicket().getFromStopId(),
                        ticketViewModel.getVariousTicket().getToStopId(),
                        ticketViewModel.getVariousTicket().getLineId(), null), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<ApiResponse<List<VariousTicket>>>() {
                    @Override
                    public void onNext(ApiResponse<List<VariousTicket>> activationResult) {
                        super.onNext(activationResult);
                        view.showProgressOverlay();
                        if (activationResult != null && activationResult.getData() != null) {
                            // activation done - schedule the notification for the activated ticket
                            VariousTicket ticket = activationResult.getData().get(0);
                            PaymentRepository.scheduleMTNotification(view.getContext(), ticket);
                        } else if (activationResult != null && !activationResult.isSuccess() && activationResult.getMessage() != null) {
                            //NOT POSSIBLE
                            view.hideProgrssOverlay();
                        } else {
                            view.hideProgrssOverlay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Applies only on Android 12 and later, where exact alarms can be refused, and only for a
     * ticket that is valid or expiring. The user is prompted only if the AlarmManager reports that
     * exact alarms cannot be scheduled and UserCache says to ask.
     */
    @Override
    public void checkForAlarmAndReminderPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ticketViewModel.getVariousTicket().isValidOrExpring()) {
            AlarmManager am = ContextCompat.getSystemService(view.getContext(), AlarmManager.class);
            if (am != null && !am.canScheduleExactAlarms()) {
                if (UserCache.getInstance().shouldAskForAlarmsAndReminderPermission(view.getContext()))
                    view.askFroAlarmsAndRemindersPermission();
            }
        }
    }

    /**
     * Delegates to the database repository with the ticket type id, the city id and the one-time
     * ticket's validTo, and needs a loaded model.
     */
    @Override
    public boolean isAlreadyExtended() {
        return TicketsRepository.Companion.checkIfTicketExtendedAlready(view.getContext(), ticketViewModel.getTicketTypeId(),
                ticketViewModel.getCityId(),
                ticketViewModel.getVariousTicket().getOneTimeTicket().getValidTo());
    }
}
