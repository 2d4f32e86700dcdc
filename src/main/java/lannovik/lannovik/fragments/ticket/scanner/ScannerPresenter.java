/*
 * Runs a QR-code scanner screen for two jobs: activating a purchased ticket from a scanned code,
 * and checking in a scanned code against an existing ticket number. Scans enter through
 * checkAndSendScanningResult, checkAndSendCode or the two scanForActivation methods. Activation
 * scans are checked against city patterns, take the device's last location when permission allows,
 * and send an activation request whose response decides which view callback runs. start must run
 * before pause and before the default branch of checkAndSendCode, because it creates the
 * LocationUtil they use. One-second Rx countdowns close the scan window with a timeout, and onStop
 * cancels pending requests and timers.
 */
package lannovik.lannovik.fragments.ticket.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.Result;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppCrashlytics;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.CityDbRepository;
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions;
import lannovik.lannovik.model.ApiResponse;
import lannovik.lannovik.model.BaseModel;
import lannovik.lannovik.model.payment.QrCodeBody;
import lannovik.lannovik.model.EmailModel;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.PurchaseTicketTime;
import lannovik.lannovik.model.QrCodeWithPhotoReportEmail;
import lannovik.lannovik.model.ReportProblemType;
import lannovik.lannovik.model.activation.ActivationMtTicket;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.TicketsRepository;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.checkin.CheckinCodeUtil;
import lannovik.lannovik.utils.extensions.ExtensionKt;
import lannovik.lannovik.utils.extensions.MTDataExtensionsKt;
import lannovik.lannovik.utils.location.LocationUtil;

/**
 * Keeps the scan parameters given by one of two constructors, plus the Rx subscriptions for
 * requests and timers; every result reaches the user only through the ScannerContract.View passed
 * in.
 */
class ScannerPresenter implements ScannerContract.Presenter {

    private static final int LATITUDE = 0;
    private static final int LONGITUDE = 1;

    /**
     * Supplies both the Context for repositories, caches and strings and the callbacks for every
     * outcome, so the presenter cannot work once the view is gone.
     */
    private ScannerContract.View view;

    /**
     * Created again on each checkUserLocalization call, before the permission check, so it exists
     * even when no location is read.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;

    private long ticketTypeId;
    private int numberOfTickets;
    private String ticketId;
    private String ticketNumber;

    private LocationUtil locationUtil;

    private Subscription activationRequest;

    private PurchaseTicketTime qrCodeScanTime;
    private Subscription countDownTimerSubscription;
    /**
     * Holds the purchase-window countdown only; checkVehicle and onStop unsubscribe it, and a new
     * one is created lazily once it has been unsubscribed.
     */
    private CompositeSubscription qrCodeScanDispose;
    /**
     * Holds the network requests and, once started, the activation countdown; unsubscribeEvents
     * sets it to null, so each request method first recreates it when it is null or unsubscribed.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Set once by prepareTimer and never cleared, so a second prepareTimer call does not start
     * another countdown.
     */
    private PurchaseTicketTime activationTicketTime;


    private boolean isActivationScanner;
    private boolean isPeriodical = false;
    /**
     * Set true when the activation countdown starts and cleared by every scan that reaches
     * checkForActivation or showWarsawError; while false, the countdown's completion skips the
     * timeout handling.
     */
    private boolean isTimerStarted = false;
    private boolean isTimeOut = false;
    private boolean isPaused;
    private boolean isMtSystemActivation = false;

    /**
     * Sent in activation and check-in requests and used in start to load the check-in pattern from
     * the local database.
     */
    private final int cityId;

    private String fromStopId;
    private String toStropId;

    private String lineId;

    /**
     * Loaded in start; when empty, checkForActivation skips pattern validation and goes straight
     * to location lookup.
     */
    private String ticketCheckInPatter;
    private CityType cityType;
    /**
     * Set only by the activation constructor, so in the check-in constructor both city and
     * cityType stay null and the Warsaw checks in scanForActivation are skipped.
     */
    private City city;

    /**
     * Constructor for activation scans; it reads the configured city once here, so a later city
     * change is not seen by scanForActivation. The int ticketTypeId is widened into the long
     * field.
     */
    public ScannerPresenter(ScannerContract.View view, int ticketTypeId, int numberOfTickets, boolean isActivationScanner, String ticketId, boolean periodical, boolean isMtSystemActivation, int cityId, String fromStopId, String toStropId, String lineId) {
        this.ticketTypeId = ticketTypeId;
        this.numberOfTickets = numberOfTickets;
        this.isActivationScanner = isActivationScanner;
        this.view = view;

        this.ticketId = ticketId;
        this.isPeriodical = periodical;
        this.isMtSystemActivation = isMtSystemActivation;
        this.cityId = cityId;
        this.fromStopId = fromStopId;
        this.toStropId = toStropId;
        this.lineId = lineId;

        city = CityConfig.Companion.getInstance(view.getContext()).getCity();
        if (city != null) {
            this.cityType = AppUtilsKt.enumToCityType(city.getCityType());
        } else {
            this.cityType = null;
        }
    }

    /**
     * Constructor for checking in an existing ticket number; ticketTypeId stays 0,
     * isActivationScanner false, and city and cityType null.
     */
    ScannerPresenter(ScannerContract.View view, String ticketNumber, int city) {
        this.view = view;
        this.ticketNumber = ticketNumber;
        this.cityId = city;
    }

    @Override
    public void checkAndSendScanningResult(Result result, Context context) {
        // A camera frame with no decoded result counts as a wrong code rather than being ignored.
        if (result == null) {
            view.showWrongCodeError();
            return;
        }
        checkAndSendCode(result.getText(), context);
    }

    @Override
    public void scanForActivation(Result result, Context context) {

        // For WARSAW the whole text must match the city's check-in pattern, because String.matches
        // needs a full match, and an empty pattern rejects every scan; with a pattern such as
        // \d{6}, "123456" passes but "123456X" is rejected.
        if (cityType != null && cityType == CityType.WARSAW) {
            if (result == null || TextUtils.isEmpty(city.getCheckinPattern()) || !result.getText().matches(city.getCheckinPattern())) {
                showWarsawError(result != null ? result.getText() : null, false);
                return;
            }

            checkForActivation(result.getText(), false);

        } else {
            // Outside WARSAW a missing result is dropped silently, with no error shown.
            if (result == null) {
                return;
            }
            checkForActivation(result.getText(), false);
        }
    }

    @Override
    public void scanForActivation(String scanningResult, Context context, boolean isGoogleScanner) {
        // Empty text is dropped before analytics, so only non-empty scans are counted.
        if (scanningResult.isEmpty()) {
            return;
        }
        if (isGoogleScanner) {
            // Logged before pattern validation, so rejected scans from that scanner are counted as
            // well.
            Analytics.logGoogleScannerUsed();
        }

        // Same WARSAW full-match rule as the Result overload, but the raw string is checked and
        // the scanner source goes to the error modal and log.
        if (cityType != null && cityType == CityType.WARSAW) {
            if (TextUtils.isEmpty(city.getCheckinPattern()) || (!scanningResult.matches(city.getCheckinPattern()))) {
                showWarsawError(scanningResult, isGoogleScanner);
                return;
            }
        }
        checkForActivation(scanningResult, isGoogleScanner);

    }

    /**
     * Clears isTimerStarted, so a running activation countdown no longer triggers the timeout,
     * then shows the wrong-code modal and logs the scanned text, or a fixed NULL marker when there
     * was none.
     */
    private void showWarsawError(String scanningResult, boolean isGoogleScanner) {
        isTimerStarted = false;
        view.showWrongQrCodeBottomModal(isGoogleScanner);
        if (scanningResult != null) {
            AppCrashlytics.logScanningError(view.getContext(), "Wrong QR code for Warsaw scanned: " + scanningResult, scanningResult, isGoogleScanner);
        } else {
            AppCrashlytics.logScanningError(view.getContext(), "Wrong QR code for Warsaw scanned: NULL", "scanningResult iNULL", isGoogleScanner);
        }
    }

    /**
     * Passes the code when it matches the database pattern through codeMatchToPattern or when
     * codeMatchToPatternNumbers accepts it; either check is enough. With no stored pattern every
     * code passes to the location step.
     */
    private void checkForActivation(String result, boolean isGoogleScanner) {
        isTimerStarted = false;
        if (!TextUtils.isEmpty(ticketCheckInPatter)) {
            if (MTDataExtensionsKt.codeMatchToPattern(result, ticketCheckInPatter) || MTDataExtensionsKt.codeMatchToPatternNumbers(result)) {
                checkUserLocalization(result, isGoogleScanner);
            } else {
                view.showScanError(view.getContext().getString(R.string.activation_not_match_pattern));
            }
        } else {
            checkUserLocalization(result, isGoogleScanner);
        }
    }

    /**
     * True when the list has a non-null first element; later elements are not checked.
     */
    private boolean notNull(List<VariousTicket> tickets) {
        return tickets != null && !tickets.isEmpty() && tickets.get(0) != null;
    }

    /**
     * Same first-element check as notNull, plus at least two entries.
     */
    private boolean areManyTickets(List<VariousTicket> tickets) {
        return tickets != null && !tickets.isEmpty() && tickets.get(0) != null && tickets.size() > 1;
    }

    /**
     * Picks a path from the city type read from CityConfig at call time: KATOWICE sends the text
     * as a vehicle side through checkVehicle, CRACOW cuts a code out of the text with the city
     * pattern, and every other city validates and sends the code together with a location.
     */
    @Override
    public void checkAndSendCode(String result, Context context) {
        view.showProgress(true);
        City city = CityConfig.Companion.getInstance(context).getCity();
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.KATOWICE) {
            checkVehicle(result);
        } else if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.CRACOW) {
            String code = CheckinCodeUtil.getCodeFromResultWithPattern(result, city.getCheckinPattern());
            // An empty extracted code means the pattern found nothing; on success the progress
            // stays shown and onScanSuccessCode takes over.
            if (code.isEmpty()) {
                view.showProgress(false);
                view.showWrongCodeError();
            } else {
                view.onScanSuccessCode(code);
            }
        } else {
            // Needs start to have run first, since locationUtil is created there.
            locationUtil.getLastKnownLocation(new LocationUtil.LocationCallback() {
                @Override
                public void onLocationRetrieved(double latitude, double longitude) {
                    if (CheckinCodeUtil.validAndSendCode(result, ticketNumber, context, latitude, longitude, cityId)) {
                        view.success(false);
                    } else {
                        view.showWrongCodeError();
                    }
                }

                @Override
                public void onLocationError() {
                    // With no location the code is still sent, using 0 for both coordinates.
                    if (CheckinCodeUtil.validAndSendCode(result, ticketNumber, context, 0, 0, cityId)) {
                        view.success(false);
                    } else {
                        view.showWrongCodeError();
                    }
                }
            });
        }
    }

    /**
     * When neither fine nor coarse location permission is granted, the ticket is activated without
     * a location instead of asking for permission. getLastLocation may deliver a null location,
     * and a failed lookup also sends null; activateMtTicket accepts both.
     */
    private void checkUserLocalization(String activationCode, boolean isGoogleScanner) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(view.getContext());

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            activateMtTicket(activationCode, null, isGoogleScanner);
        } else {
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        try {
                            activateMtTicket(activationCode, location, isGoogleScanner);
                        } catch (NullPointerException e) {
                            activateMtTicket(activationCode, location, isGoogleScanner);
                        }
                    })
                    .addOnFailureListener(fail -> activateMtTicket(activationCode, null, isGoogleScanner));
        }
    }

    /**
     * Turns the optional location into float coordinates and sends either a periodical or a
     * single-ticket activation, depending on isPeriodical; the response picks the view callback.
     */
    private void activateMtTicket(String activationCode, Location location, boolean isGoogleScanner) {
        view.showProgress(true);
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        // Boxed Floats, so that null can be sent when no location is known.
        Float lat = null, lon = null;
        if (location != null) {
            lat = (float) location.getLatitude();
            lon = (float) location.getLongitude();
        }
        if (isPeriodical) {
            CityConfig.Companion.getInstance(view.getContext()).getCityId();
            // The periodical request carries no ticket count and no stop or line ids, unlike the
            // single-ticket request below.
            compositeSubscription.add(TicketsRepository.Companion.activatePeriodicalTicket(
                            view.getContext(), new ActivationMtTicket(ticketId, String.valueOf(ticketTypeId), null, activationCode, this.cityId, lat, lon, null, null, null, null),
                            isGoogleScanner)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<BaseModel>() {
                        @Override
                        public void onNext(BaseModel baseModel) {
                            super.onNext(baseModel);
                            // Response data is converted to a ticket and opens the periodical
                            // ticket only when one is present; data without a periodical ticket
                            // shows nothing. An explicit failure with a message shows that
                            // message, and any other response counts as plain success.
                            if (baseModel != null && baseModel.getResponseData() != null) {
                                VariousTicket singleTicket = TicketsRepository.Companion.convertActivationResultToSingleTicket(baseModel.getResponseData());
                                if (singleTicket.getPeriodicalTicket() != null) {
                                    view.onActivationSuccessPeriodical(singleTicket.getPeriodicalTicket().getId());
                                }
                            } else if (baseModel != null && baseModel.isSuccess() != null && !baseModel.isSuccess() && baseModel.getMessage() != null) {
                                view.showScanError(baseModel.getMessage());
                            } else {
                                view.onActivationSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (e != null) {
                                // Records the failure with the user's phone, ticket type and city
                                // attached before showing the message to the user.
                                FirebaseCrashlytics.getInstance().setCustomKey(PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION.getCause(), e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(e, PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketTypeId + " and city " + cityId));
                                view.showScanError(e.getMessage());
                            } else {
                                // A null throwable still gets a report, with a placeholder key
                                // value and a generic error for the user.
                                FirebaseCrashlytics.getInstance().setCustomKey(PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION.getCause(), "???");
                                FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(new Throwable(), PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketTypeId + " and city " + cityId));
                                view.showScanError(view.getContext().getString(R.string.unexpected_error));
                            }
                        }
                    }));
        } else {
            // Single-ticket activation sends the number of tickets and the from/to stop and line
            // ids given at construction.
            compositeSubscription.add(TicketsRepository.Companion.activateTicket(view.getContext(),
                            new ActivationMtTicket(ticketId, String.valueOf(ticketTypeId), numberOfTickets, activationCode, cityId, lat, lon, fromStopId, toStropId, lineId, null), isGoogleScanner)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ApiResponse<List<VariousTicket>>>() {
                        @Override
                        public void onNext(ApiResponse<List<VariousTicket>> activationResultApiResponse) {
                            super.onNext(activationResultApiResponse);
                            // Starts the ticket refresh service for every response, before the
                            // response is inspected.
                            TicketRepositoryV2.startGetTicketsService(view.getContext(), true, false);
                            if (activationResultApiResponse != null && activationResultApiResponse.isSuccess() && activationResultApiResponse.getData() != null) {
                                List<VariousTicket> data = activationResultApiResponse.getData();
                                // Empty list means generic success; one ticket schedules its
                                // notification and opens it by its one-time ticket id; with
                                // several, such as 3, only the first gets a notification and the
                                // generic success screen is shown.
                                if (data.isEmpty()) {
                                    view.onActivationSuccess();
                                } else if (data.size() == 1) {
                                    PaymentRepository.scheduleMTNotification(view.getContext(), data.get(0));
                                    view.onActivationSuccessTicket(data.get(0).getOneTimeTicket().getId());
                                } else {
                                    PaymentRepository.scheduleMTNotification(view.getContext(), data.get(0));
                                    view.onActivationSuccess();
                                }
                            } else if (activationResultApiResponse != null && !activationResultApiResponse.isSuccess() && activationResultApiResponse.getMessage() != null) {
                                view.showScanError(activationResultApiResponse.getMessage());
                            } else {
                                // A null response, or a success flag with null data, is reported
                                // through success(false).
                                view.success(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (e != null) {
                                FirebaseCrashlytics.getInstance().setCustomKey(PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION.getCause(), e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(e, PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketTypeId + " and city " + cityId));
                                view.showScanError(e.getMessage());
                            } else {
                                FirebaseCrashlytics.getInstance().setCustomKey(PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION.getCause(), "???");
                                FirebaseCrashlytics.getInstance().recordException(new PaymentExceptions(new Throwable(), PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION, UserCache.getInstance().getPhone(view.getContext()) + " for ticket:" + ticketTypeId + " and city " + cityId));
                                view.showScanError(view.getContext().getString(R.string.unexpected_error));
                            }
                        }
                    }));
        }
    }

    @Override
    public void checkVehicle(String side) {

        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        unsubscribeQrCodeTimerIfNeeded();

        compositeSubscription.add(PaymentRepository.checkGZMQrCode(view.getContext(), new QrCodeBody(side))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<GZMVehicleCheckResponse>() {
                    @Override
                    public void onNext(GZMVehicleCheckResponse response) {
                        super.onNext(response);
                        view.showProgress(false);

                        // A control in progress wins over the success flag; after a successful
                        // check the side number and full response are stored in UserCache for
                        // later use. A null response only hides the progress.
                        if (response != null && response.isTicketControlInProgress() != null && response.isTicketControlInProgress()) {
                            view.showScanError(view.getContext().getString(R.string.control_in_progress));
                        } else if (response != null) {
                            if (response.isSuccess() != null && response.isSuccess()) {
                                UserCache.getInstance().rememberLastKatowiceSideNumber(view.getContext(), side);
                                UserCache.getInstance().saveKatowiceResponse(view.getContext(), response);
                                view.success(false);
                            } else {
                                view.showScanError(response.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null or empty error message falls back to the generic unexpected-error
                        // string.
                        if (e != null && e.getMessage() != null && !e.getMessage().isEmpty()) {
                            view.showScanError(e.getMessage());
                        } else {
                            view.showScanError(view.getContext().getString(R.string.unexpected_error));
                        }
                    }
                }));
    }

    /**
     * Cancels only the purchase-window countdown; qrCodeScanTime stays set, so
     * startCountingTimeLeftToEndPurchase will not start it again on this presenter.
     */
    private void unsubscribeQrCodeTimerIfNeeded() {
        if (qrCodeScanDispose != null && !qrCodeScanDispose.isUnsubscribed()) {
            qrCodeScanDispose.unsubscribe();
        }
    }

    @Override
    public void resume() {
        // An activation scanner built with ticketTypeId -1 for a non-periodical ticket shows an
        // error on every resume.
        if (isActivationScanner && ticketTypeId == -1 && !isPeriodical) {
            view.showScanError(view.getContext().getString(R.string.unexpected_error));
        }
        isPaused = false;
    }

    @Override
    public void start() {
        // Must run before pause and checkAndSendCode, which use locationUtil, and before
        // activation scans, so that the check-in pattern is loaded.
        locationUtil = new LocationUtil(view.getContext());
        locationUtil.connectToApiClient();
        ticketCheckInPatter = CityDbRepository.getCheckingPatterById(view.getContext(), cityId);
    }

    @Override
    public void pause() {
        isPaused = true;
        locationUtil.disconnectFromApiClient();
    }

    @Override
    public void onStop() {
        // Cancels the purchase countdown first, then the current activation countdown and all
        // network requests; handleTimerCompleted also calls this after a timeout.
        if (activationRequest != null) {
            activationRequest.unsubscribe();
        }
        unsubscribeQrCodeTimerIfNeeded();
        unsubscribeEvents();
    }

    private void unsubscribeEvents() {
        // Both timers write to countDownTimerSubscription, so this cancels only the most recently
        // started one; the purchase countdown is also cancelled through qrCodeScanDispose.
        if (countDownTimerSubscription != null && !countDownTimerSubscription.isUnsubscribed()) {
            countDownTimerSubscription.unsubscribe();
            countDownTimerSubscription = null;
        }
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    @Override
    public void prepareTimer() {
        if (activationTicketTime == null) {
            City cachedCity = CityCache.getInstance().getCity(view.getContext());
            int time = cachedCity != null ? cachedCity.getScanActicationTimeInSeconds() : 0;
            if (time > 0) {
                activationTicketTime = new PurchaseTicketTime(time, time);
                activationTicketTime.setPaymentSelected(true);
                startActivationTimer();
            }
        }
    }

    @Override
    public void startCountingTimeLeftToEndPurchase() {
        // Runs only once per presenter, because qrCodeScanTime stays set afterwards.
        if (qrCodeScanTime == null) {
            City city = CityConfig.Companion.getInstance(view.getContext()).getCity();

            // The window defaults to 30 seconds and is replaced by the city's scan time only when
            // that is positive: a city value of 0 gives 30, and 45 gives 45.
            int purchaseTimeInSeconds = 30;
            if (city != null && city.getScanActicationTimeInSeconds() > 0) {
                purchaseTimeInSeconds = city.getScanActicationTimeInSeconds();
            }

            qrCodeScanTime = new PurchaseTicketTime(0, purchaseTimeInSeconds);

            if (qrCodeScanDispose == null || qrCodeScanDispose.isUnsubscribed()) {
                qrCodeScanDispose = new CompositeSubscription();
            }
            // takeWhile completes the stream at the first time-left value that is not positive, so
            // the view never receives 0 and completion handles the timeout.
            countDownTimerSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(tick -> qrCodeScanTime.calculateTimeLeft())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(timeLeft -> timeLeft > 0)
                    .subscribe(new DefaultObserver<Integer>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Katowice temporary data is cleared before the timeout handling,
                            // which itself calls onStop.
                            UserCache.getInstance().resetKatowiceTempData(view.getContext());
                            handleTimerCompleted();
                        }

                        @Override
                        public void onNext(Integer timeleft) {
                            super.onNext(timeleft);
                            view.updateActivationTimeLeft(timeleft, qrCodeScanTime.getPurchaseTime());
                        }
                    });
            qrCodeScanDispose.add(countDownTimerSubscription);
        }
    }

    private void startActivationTimer() {
        // Periodical tickets never get an activation countdown.
        if (activationTicketTime != null && !isPeriodical) {
            isTimerStarted = true;
            countDownTimerSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(tick -> activationTicketTime.calculateTimeLeft())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(timeLeft -> timeLeft > 0)
                    .subscribe(new DefaultObserver<Integer>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // If a scan has cleared isTimerStarted, the expiry no longer shows a
                            // timeout, though isTimeOut is still set.
                            if (isTimerStarted) {
                                handleTimerCompleted();
                                isTimerStarted = false;
                            }
                            isTimeOut = true;
                        }

                        @Override
                        public void onNext(Integer timeleft) {
                            super.onNext(timeleft);
                            view.updateActivationTimeLeft(timeleft, activationTicketTime.getPurchaseTime());
                        }
                    });
        }
    }

    private void handleTimerCompleted() {
        // A missing city, a city type of -1, or any type other than KATOWICE locks the city and
        // shows the general scan timeout; KATOWICE only shows the QR-code timeout. Either way
        // onStop then cancels everything.
        City city = CityCache.getInstance().getCity(view.getContext());
        if (city == null || city.getCityType() == -1 || AppUtilsKt.enumToCityType(city.getCityType()) != CityType.KATOWICE) {
            setCityLock();
            view.scanTimeoutError();
        } else {
            view.scanQRCodeTimeout();
        }
        onStop();
    }

    private void setCityLock() {
        // Chooses the stored lock value from the CityConfig city, not the CityCache city used by
        // handleTimerCompleted: 6 for KATOWICE, 5 otherwise.
        City city = CityConfig.Companion.getInstance(view.getContext()).getCity();
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.KATOWICE) {
            CityRepository.saveCityLock(view.getContext(), 6);
        } else {
            CityRepository.saveCityLock(view.getContext(), 5);
        }
    }


    @Override
    public void reportError(List<Object> data, File photo, boolean isPhotoAllowed) {
        view.showProgress(true);
        EmailModel emailModel = ExtensionKt.toEmailObject(data, ReportProblemType.QR_CODE_WARSAW_REPORT, isPhotoAllowed);

        if (emailModel == null) {
            view.showProgress(false);
            view.showMessageModal(view.getContext().getString(R.string.report_send_fail));
            return;
        }

        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        MultipartBody.Part photoBody = null;

        if (emailModel instanceof QrCodeWithPhotoReportEmail) {
            final QrCodeWithPhotoReportEmail qrCodeWithPhotoReportEmail = (QrCodeWithPhotoReportEmail) emailModel;
            if (qrCodeWithPhotoReportEmail.isPhotoAllowed() && photo != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), photo);
                photoBody = MultipartBody.Part.createFormData("image", photo.getName(), requestFile);
            }
        }
        // The user's phone is appended to the email body. The request emits no items, so success
        // is reported from onCompleted.
        compositeSubscription.add(UserRepository.reportError(view.getContext(), emailModel.getEmailTitle(), emailModel.getEmailContent() + ". User: " + UserRepository.getPhone(view.getContext()), photoBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                        view.showMessageModal(view.getContext().getString(R.string.report_send_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showProgress(false);
                        view.showMessageModal(view.getContext().getString(R.string.report_send_fail));
                    }
                }));
    }
}
