/*
 * Drives the details screen of one ticket: it loads the ticket into a view model, renders its
 * visuals and check-in layout, and gives the view a QR code. Loading goes through getTicket or
 * forceGetTicket, and both end in setUpTicket, which renders the model, picks the QR source by
 * city type and starts a ten-second colour refresh. QR images come from stored or server-fetched
 * code sets for one city type, from a code string carried by the ticket, or from a hashed
 * verification string built on the device. Periodical tickets without a server code are
 * regenerated on a Handler loop. All Rx work shares one CompositeSubscription, which pause
 * unsubscribes and replaces while also stopping that loop; destroy recycles the cached bitmap.
 */
package lannovik.lannovik.fragments.ticket.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel;
import lannovik.lannovik.fragments.ticket.one_time_details.viewmodel.PurchasedOneTimeTicketDetailsViewModel;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.DailyCode;
import lannovik.lannovik.model.QrCodeData;
import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.city.CityDailyCodes;
import lannovik.lannovik.model.qrCodeControl.QrCodeControl;
import lannovik.lannovik.model.ticket.TicketBuyAgain;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.model.ticket.purchased.TicketResponse;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;
import lannovik.lannovik.repositories.CheckinRepository;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.LockUtils;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.TicketsListsUtilsKt;
import lannovik.lannovik.utils.builders.QRCodeBuilder;
import lannovik.lannovik.utils.builders.SHA1Builder;
import lannovik.lannovik.aaaredesign.utils.extensions.StringsExtensionsKt;
import lannovik.lannovik.utils.location.LocationUtil;

public class CommunicationTicketDetailsPresenter implements CommunicationTicketDetailsContract.Presenter {

    private static final String TAG = CommunicationTicketDetailsPresenter.class.getSimpleName();
    /**
     * Converts the QR validity period, given in seconds, into the milliseconds that
     * Handler.postDelayed expects.
     */
    private static final int MILLISECONDS_TO_SECONDS_MULTIPLIER = 1000;
    /**
     * Period of the colour refresh in setTimer.
     */
    private static final int REFRESH_LAYOUT_INTERVAL_SECONDS = 10;
    private CommunicationTicketDetailsContract.View view;
    /**
     * Holds every running request and timer so that pause can cancel them together. An RxJava 1
     * CompositeSubscription that is already unsubscribed unsubscribes anything added to it at
     * once, so several methods replace it before adding work.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Null until the first load. The getters below guard against null, but setUpTicket and the QR
     * paths dereference it directly, so they must run only after a load.
     */
    private CommunicationTicketDetailsViewModel ticketViewModel;
    private LocationUtil locationUtil;
    /**
     * Created on the constructing thread, so the QR refresh Runnable runs on that thread's looper.
     */
    private Handler intervalBetweenQRCodeRefreshHandler;
    /**
     * Built once in getQR and then reused, so stopRepeatingTask removes exactly the callback that
     * was posted.
     */
    private Runnable statusCheckerQRCodeRefresh;
    /**
     * UTC hour baked into the last non-periodical verification string. A bitmap made at 14:05 UTC
     * is reused until 14:59 and rebuilt from 15:00 on.
     */
    private int generatedHour;
    /**
     * Owned by the presenter: when a new bitmap replaces it, the old one is recycled after the
     * view has switched.
     */
    private Bitmap qrBitmap;

    /**
     * The view must already have a context, because LocationUtil is bound to it here.
     */
    public CommunicationTicketDetailsPresenter(CommunicationTicketDetailsContract.View view) {
        this.view = view;
        compositeSubscription = new CompositeSubscription();
        locationUtil = new LocationUtil(view.getContext());
        intervalBetweenQRCodeRefreshHandler = new Handler();
        statusCheckerQRCodeRefresh = null;
    }

    /**
     * Sets up the same state as the single-argument constructor.
     */
    public CommunicationTicketDetailsPresenter(CommunicationTicketDetailsContract.View view, boolean isGlobal) {
        this.view = view;
        compositeSubscription = new CompositeSubscription();
        locationUtil = new LocationUtil(view.getContext());
        intervalBetweenQRCodeRefreshHandler = new Handler();
        statusCheckerQRCodeRefresh = null;
    }

    @Override
    public void resume(Context context, String ticketId) {
        // Shows the overlay first; the getTicket paths hide it on success or error.
        view.showProgressOverlay();
        if (!TextUtils.isEmpty(ticketId)) getTicket(context, ticketId);
    }

    @Override
    public void pause() {
        // Disconnects the location client that showTicketViewModel connects for check-in tickets.
        locationUtil.disconnectFromApiClient();
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            // Unsubscribes, then installs a fresh composite, so work started after the next resume
            // is not cancelled the moment it is added.
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = new CompositeSubscription();
        }
        // Stops the periodical QR loop so it does not keep posting while the screen is paused.
        stopRepeatingTask();
    }

    @Override
    public void destroy() {
        // After this, getQRBitmap returns null until a new bitmap is generated.
        recycleBitmap(qrBitmap);
        qrBitmap = null;
    }

    @Override
    public void checkAndSendCode(String pesel, Context context) {
    }

    /**
     * Renders the model before the QR, because the QR paths read the model and the view size. It
     * then hides the overlay and adds another colour refresh timer to the composite.
     */
    private void setUpTicket() {
        showTicketViewModel();
        // WEJHEROWO tickets show a stored code set; every other city type gets a generated bitmap.
        if (cityTypeTicket() == CityType.WEJHEROWO) getQrCodeForWejherowo();
        else
            getQR(view.getContext());
        view.hideProgrssOverlay();
        setTimer();
    }

    private void getTicket(Context context, String ticketId) {
        // When the requested ID matches the model already loaded, for example on resume to the
        // same ticket, it skips the repository and only renders again.
        if (ticketViewModel != null && !TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(ticketViewModel.getId()) && ticketViewModel.getId().equals(ticketId)) {
            view.hideProgrssOverlay();
            setUpTicket();
            return;
        }
        compositeSubscription.add(TicketRepositoryV2.getCommunicationTicket(context, ticketId)
                .map(CommunicationTicketDetailsViewModel::new)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<CommunicationTicketDetailsViewModel>() {
                    @Override
                    public void onNext(CommunicationTicketDetailsViewModel ticketViewModel) {
                        // Stores the model before the follow-up calls, since getTicketDailyCode
                        // and setUpTicket read this field.
                        CommunicationTicketDetailsPresenter.this.ticketViewModel = ticketViewModel;
                        super.onNext(ticketViewModel);
                        // The daily-code lookup calls setUpTicket again when it finishes, so the
                        // screen renders right away and then again once the code is set.
                        getTicketDailyCode();
                        setUpTicket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PeriodicalTicketDetails", "getTicket error", e);
                        // No retry here; the ticket is fetched again on the next resume.
                        view.hideProgrssOverlay();
                    }
                })
        );
    }

    /*
    Method to get daily Codes from local storage. That method checks for daily code only if returned object wasn't empty.
     */
    private void getTicketDailyCode() {
        // Replaces the composite if pause has already unsubscribed it.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // Observable.just reads the repository at once on the calling thread; subscribeOn only
        // moves where the value is emitted.
        compositeSubscription.add(Observable.just(TicketsRepository.Companion.getTicketDailyCode(view.getContext(), ticketViewModel.getVariousTicket().getCityType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<CityDailyCodes>() {
                    @Override
                    public void onNext(CityDailyCodes cityDailyCodes) {
                        super.onNext(cityDailyCodes);
                        // With no codes at all, it returns early: the daily code is left as it was
                        // and no second render happens.
                        if (cityDailyCodes == null || cityDailyCodes.getDailyCodes().size() <= 0) {
                            return;
                        }
                        // The first code whose validity range covers now is shown, and the loop
                        // stops. Each code checked before it sets empty text, so for [expired,
                        // current] the view gets "" and then the current code, and it ends on ""
                        // when none match.
                        for (DailyCode dailyCode : cityDailyCodes.getDailyCodes()) {
                            if (DateTimeUtil.isBetweenDates(dailyCode.getValidTill(), dailyCode.getValidFrom())) {
                                view.setDailyCode(dailyCode.getCode());
                                break;
                            }
                            view.setDailyCode("");
                        }
                        // Renders again after the daily code is applied; onError does the same, so
                        // a failed lookup still shows the ticket.
                        setUpTicket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setUpTicket();
                    }
                })
        );
    }

    @Override
    public CityType cityTypeTicket() {
        // Requires a loaded model, since the city type comes from the ticket it wraps.
        return AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType());
    }

    @Override
    public void forceGetTicket(Context context, String ticketId) {
        if (compositeSubscription.isUnsubscribed() || compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        view.showProgressOverlay();
        // Fetches the whole ticket list for the cached city, keeps the language variant and its
        // purchased tickets, and picks the one with the current model's ID, so a model must
        // already be loaded.
        compositeSubscription.add(TicketRepositoryV2.getTicketListFromApi(CityCache.getInstance().getCityId(context), context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .map(TicketsListsUtilsKt::getInProperLanguage)
                .map(TicketResponsesPerLang::getTicketResponse)
                .map(TicketResponse::getPurchasedTickets)
                .map(list -> TicketsListsUtilsKt.mapToCommunicationTicketDetailsViewModel(list, ticketViewModel.getId()))
                .subscribe(new DefaultObserver<CommunicationTicketDetailsViewModel>() {
                    @Override
                    public void onNext(CommunicationTicketDetailsViewModel ticketViewModel) {
                        super.onNext(ticketViewModel);
                        // Replaces the model with the fresh copy from the server and renders it.
                        CommunicationTicketDetailsPresenter.this.ticketViewModel = ticketViewModel;
                        setUpTicket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgrssOverlay();
                    }
                })
        );
    }

    private void showTicketViewModel() {
        // Check-in tickets get a bus number, a location connection (closed in pause) and the
        // check-in layout. The instruction dialog appears only once, because the shown flag is
        // saved right after it.
        if (ticketViewModel.isCheckinAvailable()) {
            ticketViewModel.setBusNumber();
            locationUtil.connectToApiClient();
            view.showCheckInLayout(ticketViewModel);
            if (!CheckinRepository.isInstructionAlreadyShown(view.getContext())) {
                view.showCheckinInformationDialogBox();
                CheckinRepository.saveInstructionsShown(view.getContext());
            }
        }
        // Visuals are applied for every ticket, after any check-in layout.
        view.setVisuals(ticketViewModel);
    }

    /**
     * Shows the stored code set. When nothing is stored (null) or the read fails, it falls back to
     * forceGetQrCode.
     */
    public void getQrCodeForWejherowo() {
        compositeSubscription.add(
                Observable.just(TicketsRepository.Companion.getAllWejherowoQrCodes(view.getContext()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<TicketQrCodes>() {
                            @Override
                            public void onNext(TicketQrCodes ticketQrCodes) {
                                super.onNext(ticketQrCodes);
                                if (ticketQrCodes != null) {
                                    view.showGifQr(ticketQrCodes);
                                } else {
                                    forceGetQrCode();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                forceGetQrCode();
                            }
                        }));
    }

    /**
     * Asks the server for a code only when a phone number is saved, and otherwise does nothing.
     * retry(5) resubscribes up to five times before the error reaches DefaultObserver.
     */
    private void forceGetQrCode() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {
            compositeSubscription.add(TicketRepositoryV2.forceGetQrCode(view.getContext())
                    .retry(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<QrCodeData>() {
                        @Override
                        public void onNext(QrCodeData qrCodeData) {
                            super.onNext(qrCodeData);
                            // Only non-empty byte data is shown. It is wrapped in a TicketQrCodes
                            // with only the byte field filled, converted with the platform default
                            // charset by getBytes().
                            if (qrCodeData != null && !Objects.requireNonNull(qrCodeData.getQrCodeByteData()).isEmpty()) {
                                view.showGifQr(new TicketQrCodes(null, qrCodeData.getQrCodeByteData().getBytes(), "", null, null));
                            }
                        }
                    }));
        }
    }

    /**
     * Does nothing without a model. Periodical tickets use the server code when there is one and
     * the refresh loop otherwise; other tickets reuse the cached bitmap within the same UTC hour.
     */
    public void getQR(Context context) {
        if (ticketViewModel == null)
            return;

        // One size is used for both width and height of the square image.
        int imageSize = view.getSizeOfQR();
        if (ticketViewModel.isPeriodicalTicket()) {
            boolean isApiQrCodeNullOrEmpty = (ticketViewModel.getVariousTicket().getPeriodicalTicket().getApiQrCode() == null || ticketViewModel.getVariousTicket().getPeriodicalTicket().getApiQrCode().isEmpty());
            if (!isApiQrCodeNullOrEmpty) {
                generateQRCode(context, imageSize, ticketViewModel.getVariousTicket().getPeriodicalTicket().getApiQrCode());
            } else {
                if (statusCheckerQRCodeRefresh == null) {
                    // The Runnable keeps the context and size from the first getQR call for as
                    // long as the presenter lives.
                    statusCheckerQRCodeRefresh = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // MT tickets that still need check-in show an empty QR until
                                // check-in.
                                if (ticketViewModel.isMt() && ticketViewModel.isCheckInNeeded()) {
                                    view.showQR(null);
                                } else {
                                    // Passing null makes generateQRCode build a new time-stamped
                                    // verification string on each cycle.
                                    generateQRCode(context, imageSize, null);
                                }
                            } finally {
                                // Reposting in finally keeps the loop going even if generation
                                // throws. The delay is the validity in seconds times 1000, so 30
                                // becomes 30000 ms.
                                intervalBetweenQRCodeRefreshHandler.postDelayed(this, ticketViewModel.getQrCodeValidSeconds() * MILLISECONDS_TO_SECONDS_MULTIPLIER);
                            }
                        }
                    };
                }
                // Runs the first cycle at once, and that cycle posts the next.
                startRepeatingTask();
            }
        } else if (!isBitmapValid()) {
            // No bitmap yet, a recycled one, or a new UTC hour: build a new one.
            generateQRCode(context, imageSize, null);
        } else {
            view.showQR(qrBitmap);
        }
    }

    private void generateQRCode(Context context, int imageSize, String qrCodeText) {
        // With no code text, it falls back to the device-built verification string. OPOLE codes
        // are decoded first, and the builder also gets an OPOLE flag.
        if (qrCodeText == null || qrCodeText.isEmpty()) {
            qrCodeText = getTicketVerificationContentString(context);
        } else {
            if (AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.OPOLE) {
                qrCodeText = StringsExtensionsKt.decode(qrCodeText);
            }
        }
        compositeSubscription.add(QRCodeBuilder.generateQRCode(qrCodeText, imageSize, imageSize, AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.OPOLE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap qrBitmap) {
                        // Stores and shows the new bitmap before recycling the old one, so the
                        // view never draws a recycled bitmap.
                        Bitmap recycledBitmap = CommunicationTicketDetailsPresenter.this.qrBitmap;
                        CommunicationTicketDetailsPresenter.this.qrBitmap = qrBitmap;
                        view.showQR(qrBitmap);
                        recycleBitmap(recycledBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public String getTicketVerificationContentString(Context context) {
        String seed = "";
        String udid = UserRepository.getUdid(context);

        StringBuilder stringBuilder = new StringBuilder()
                .append(ticketViewModel.getTicketNumber())
                .append(ticketViewModel.getClientPhone())
                .append(ticketViewModel.getPersonalIdForQr())
                .append(udid);
        if (ticketViewModel.isPeriodicalTicket()) {
            String dateTime = DateTime.now().toString();
            // Periodical tickets add the current timestamp and hash the whitespace-stripped text.
            // The same timestamp string then goes into the QrCodeControl signature next to that
            // hash.
            seed = SHA1Builder.generateSHA1(StringUtil.removeWhiteCharacters(stringBuilder.append(dateTime).toString()));
            QrCodeControl signature = new QrCodeControl(ticketViewModel.getId(), ticketViewModel.getTicketType(), dateTime, seed);
            // The signature is serialised with Gson, Base64-encoded and prefixed with "v2!".
            // Base64.DEFAULT inserts line breaks, and the final whitespace strip removes them.
            seed = StringUtil.removeWhiteCharacters("v2!" + Base64.encodeToString(new Gson().toJson(signature).getBytes(), Base64.DEFAULT));
        } else {
            // Saving the hour here is what lets isBitmapValid tell whether the cached bitmap is
            // still current.
            generatedHour = DateTime.now(DateTimeZone.UTC).getHourOfDay();
            seed = SHA1Builder.generateSHA1(StringUtil.removeWhiteCharacters(stringBuilder.append(generatedHour).toString()));
        }

        return seed;
    }

    private boolean isBitmapValid() {
        int currentHour = DateTime.now(DateTimeZone.UTC).getHourOfDay();
        // True only for a bitmap that exists, is not recycled and was made in the current UTC
        // hour.
        return qrBitmap != null && !qrBitmap.isRecycled() && generatedHour == currentHour;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Skips null or already recycled bitmaps, so a bitmap is never recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public String getTicketNumber(boolean isSendPeriodicalTicketNumber) {
        // Returns "" before a model is loaded; the flag picks the periodical ticket's ID over the
        // ticket number.
        if (ticketViewModel == null) {
            return "";
        }
        if (isSendPeriodicalTicketNumber)
            return ticketViewModel.getVariousTicket().getPeriodicalTicket().getId();
        else {
            return ticketViewModel.getTicketNumber();
        }
    }

    @Override
    public int getTicketCityId() {
        if (ticketViewModel == null) {
            // -1 means no model is loaded yet.
            return -1;
        }
        return ticketViewModel.getCityId();
    }

    @Override
    public boolean isCheckinEnabled() {
        return ticketViewModel != null && ticketViewModel.isCheckinAvailable();
    }

    @Override
    public String getPesel() {
        return ticketViewModel != null ? ticketViewModel.getPesel() : "";
    }

    @Override
    public Bitmap getQRBitmap() {
        return qrBitmap;
    }

    private void setTimer() {
        // Ticks every ten seconds on the main thread until the model reports the ticket invalid.
        // takeWhile checks before each refresh, so the first tick after invalidation ends the
        // stream without refreshing. pause also ends it.
        compositeSubscription.add(Observable.interval(REFRESH_LAYOUT_INTERVAL_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile(aLong -> !ticketViewModel.isTicketInvalid())
                .subscribe(aLong -> {
                    view.refreshViewColors(ticketViewModel);
                }, Throwable::printStackTrace));
    }

    @Override
    public boolean isAlreadyExtended() {
        // Always reports the ticket as not extended.
        return false;
    }

    @Override
    public void incrementEntryCounter(PurchasedOneTimeTicketDetailsViewModel purchasedTicketViewModel) {
        boolean isOk;

        // Cities with a ticket-buy session get a lock record created on first entry, then read
        // back. With no lock, the details open directly.
        CityLock cityLock = CityRepository.getCityLock(view.getContext());
        if (CityCache.getInstance().getCity(view.getContext()).isCityHasTicketBuySession() && cityLock == null) {
            CityRepository.saveCityLock(view.getContext(), 4);
            cityLock = CityRepository.getCityLock(view.getContext());
        }
        if (cityLock == null) {
            view.openDetailFragment(purchasedTicketViewModel.getTicketTypeId());
        } else {
            EntryLockState entryLockState = EntryLockState.CITY_LOCKED;
            // A stored CITY_LOCKED state is kept as is; any other state is recomputed by LockUtils
            // on every entry.
            if (cityLock.entryLocState != entryLockState) {
                entryLockState = LockUtils.getLockState(cityLock);
            }
            cityLock.entryLocState = entryLockState;
            switch (cityLock.entryLocState) {
                case SESSION_VALID:
                case SESSION_INWALID:
                    // Session states count the entry, save it and open the details; the warning
                    // state counts, saves and shows the warning instead.
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(purchasedTicketViewModel.getTicketTypeId());
                    break;
                case SWHOW_WARNING:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.showEntryLockPopUpWarning(purchasedTicketViewModel.getTicketTypeId());
                    break;
                case CITY_LOCKED:
                    // The lock turns active once the counter has reached MAX_ENTRY_COUNT; the
                    // counter is then raised and saved. Starting at MAX, the count becomes MAX+1
                    // and isOk is false; on the next entry it becomes MAX+2 and isOk is true.
                    if (cityLock.getEntryCounter() >= cityLock.MAX_ENTRY_COUNT) {
                        cityLock.setLockActive(true);
                    }
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    // Type 2 locks use the location popup and pass the title ID as the location
                    // ID; all other types use the entry popup.
                    if (cityLock.getType() == 2) {
                        isOk = false;
                        int locationId = purchasedTicketViewModel.getTitleId();
                        if (cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1) {
                            isOk = true;
                        }
                        view.showTimeoutLockPopUpLocActive(locationId, isOk);
                    } else {
                        isOk = false;
                        int titleId = purchasedTicketViewModel.getTitleId();
                        if (cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1) {
                            isOk = true;
                        }
                        view.showEntryLockPopUpLocActive(titleId, isOk);
                    }
                    break;
            }
        }
    }

    private void saveCityLock(CityLock cityLock) {
        CityRepository.saveCityLock(view.getContext(), cityLock);
    }

    @Override
    public boolean isTicketRetunrnable() {
        return ticketViewModel != null && ticketViewModel.isCanBeRefund();
    }

    @Override
    public boolean canBuyAgain() {
        return ticketViewModel != null && ticketViewModel.canBuyAgain();
    }

    @Override
    public void checkIfExtendValidity(PurchasedOneTimeTicketDetailsViewModel purchasedOneTimeTicketDetailsViewModel) {
    }

    @Override
    public void checkLocationAndActivateMtTicket(String modelId) {
    }

    private void startRepeatingTask() {
        // Runs the Runnable synchronously, so getQR must have built it first.
        statusCheckerQRCodeRefresh.run();
    }

    private void stopRepeatingTask() {
        // Removes only pending posts of the Runnable; a cycle already running still finishes.
        intervalBetweenQRCodeRefreshHandler.removeCallbacks(statusCheckerQRCodeRefresh);
    }

    @Override
    public void checkForAlarmAndReminderPermission() {
    }

    @Override
    public void checkRefundResponse() {
        startCheckRefund();
    }

    private void startCheckRefund() {
        // Fetches refund details for the loaded ticket and shows them in a popup; errors are
        // ignored.
        compositeSubscription.add(
                PaymentRepository.getRefundResponse(view.getContext(), ticketViewModel.getId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<RefundResponse>() {
                            @Override
                            public void onNext(RefundResponse refundResponse) {
                                view.showRefundTicketPopUp(refundResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
        );
    }

    @Override
    public void returnTicket(Context context) {
        startRefund();
    }

    @Override
    public void getTicketBuyAgainUrl() {
        getBuyAgainUrl();
    }

    private void startRefund() {
        // Carries out the refund for the loaded ticket and shows the result; errors are ignored.
        compositeSubscription.add(
                PaymentRepository.getCompleteRefundResponse(view.getContext(), ticketViewModel.getId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<CompleteRefundResponse>() {
                            @Override
                            public void onNext(CompleteRefundResponse refundResponse) {
                                view.showCompleteRefundTicketPopUp(refundResponse);
                                onCompleted();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
        );
    }

    private void getBuyAgainUrl() {
        // Fetches a repurchase URL for the loaded ticket and passes it to the view; errors are
        // ignored.
        compositeSubscription.add(
                PaymentRepository.getBuyAgainUrl(view.getContext(), ticketViewModel.getId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<TicketBuyAgain>() {
                            @Override
                            public void onNext(TicketBuyAgain refundResponse) {
                                view.showTicketToBuyAgain(refundResponse.getUrl());
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
        );
    }

    @Override
    public void startCount(String expirationDate) {
    }
}
