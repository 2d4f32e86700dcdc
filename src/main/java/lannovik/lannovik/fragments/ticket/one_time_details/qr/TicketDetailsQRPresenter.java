/*
 * Shows the QR code for a one-time ticket, choosing its source by city type and by whether the
 * code is built on the device. passViewModelToView starts the flow: it reads a stored API code
 * from the local ticket repository, refreshes it from the network when it has expired, and draws a
 * bitmap through QRCodeBuilder. ticketViewModel, ticketId and compositeSubscription come from the
 * superclass and are shared by every step here. A separate timer subscription fetches the next
 * code at its expiry time, and qrBitmap caches the last bitmap drawn. resume re-checks expiry, and
 * destroy recycles the bitmap and stops the timer.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.time.Instant;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.base.AbstractInstant;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.fragments.common.viewmodels.PurchaseTicketViewModel;
import lannovik.lannovik.fragments.ticket.one_time_details.details.TicketDetailsPresenter;
import lannovik.lannovik.model.QrCodeData;
import lannovik.lannovik.model.qrCodeControl.QrCodeControl;
import lannovik.lannovik.model.ticket.RefreshedQrCode;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.builders.QRCodeBuilder;
import lannovik.lannovik.utils.builders.SHA1Builder;
import lannovik.lannovik.aaaredesign.utils.extensions.StringsExtensionsKt;

public class TicketDetailsQRPresenter extends TicketDetailsPresenter implements TicketDetailsQRContract.Presenter {
    private TicketDetailsQRContract.View view;
    /**
     * Holds only the pending expiry timer, apart from compositeSubscription, so rescheduling can
     * clear the old timer without cancelling database or network work.
     */
    private CompositeSubscription scheduleAPIQrCodeRefresh;
    /**
     * Cache of the last drawn QR bitmap; setting it to null makes getQR build a new one from the
     * current content.
     */
    private WeakReference<Bitmap> qrBitmap;

    public TicketDetailsQRPresenter(TicketDetailsQRContract.View view) {
        this.view = view;
        // compositeSubscription is the inherited container; several methods below recreate it if
        // it was unsubscribed, because adding to an unsubscribed CompositeSubscription cancels the
        // new work at once.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void resume() {
        // On return to the screen, a stored API code whose valid-till time has already passed is
        // replaced at once instead of waiting for a timer. The null check covers only
        // ticketViewModel itself, not the objects reached through it.
        if(ticketViewModel != null && ticketViewModel.getVariousTicket().getOneTimeTicket().getTicketApiQrCodeValidTill() != null
                && DateTimeUtil.getDateFromStringUTC(ticketViewModel.getVariousTicket().getOneTimeTicket().getTicketApiQrCodeValidTill()).isBeforeNow()) {
            refreshQrCodeFromAPI();
        }
    }

    @Override
    public void destroy() {
        // Both a null field and a cleared weak reference lead to no recycle.
        Bitmap bitmap = qrBitmap == null ? null : qrBitmap.get();
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Only the expiry timer is stopped here; a later resume can schedule a new one through
        // refreshQrCodeFromAPI.
        if(scheduleAPIQrCodeRefresh != null && !scheduleAPIQrCodeRefresh.isUnsubscribed()) {
            scheduleAPIQrCodeRefresh.unsubscribe();
        }
    }

    @Override
    protected void passViewModelToView() {
        view.setVisuals(ticketViewModel);
        // The Wejherowo branch is tried first and needs a cached city. Mobile-generated tickets
        // are drawn locally with no repository lookup, and all other tickets go through the stored
        // API code.
        if(CityCache.getInstance().getCity(view.getContext()) != null && AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.WEJHEROWO) {
            getQrCodeForWejherowo();
        } else if (ticketViewModel.isQrCodeGeneratedByMobile()) {
            getQR(view.getContext());
        } else {
            getTicketQrCode();
        }
    }

    private void getTicketQrCode() {
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        String qrCodeId = ticketViewModel.getId();
        // Falls back to the ticketId from the superclass when the view model has no id; the final
        // copy is needed for capture by the lambda.
        if(TextUtils.isEmpty(qrCodeId)) {
            qrCodeId = ticketId;
        }
        final String qrCodeIdToRead = qrCodeId;
        // The database read runs on the io scheduler, and the result is handled on the main
        // thread, where view calls are made.
        compositeSubscription.add(Observable.fromCallable(() -> TicketsRepository.Companion.getTicketQrCodeById(view.getContext(), qrCodeIdToRead))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<TicketQrCodes>() {
                    @Override
                    public void onNext(TicketQrCodes ticketQrCodes) {
                        super.onNext(ticketQrCodes);
                        // With no stored codes the decision is: Wejherowo always refreshes.
                        // Otherwise a valid-till time in the past refreshes, for example expiry
                        // 10:00 UTC at 10:05. A future one draws the current code and arms a timer
                        // for that moment. With no valid-till time the current code is drawn.
                        if(ticketQrCodes == null) {
                            if (AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.WEJHEROWO){
                                refreshQrCodeFromAPI();
                            } else if(ticketViewModel.getVariousTicket().getOneTimeTicket().getTicketApiQrCodeValidTill() != null) {
                                if (DateTimeUtil.getDateFromStringUTC(ticketViewModel.getVariousTicket().getOneTimeTicket().getTicketApiQrCodeValidTill()).isBeforeNow()) {
                                    refreshQrCodeFromAPI();
                                } else {
                                    getQR(view.getContext());
                                    scheduleAPIQrCodeRefresh(ticketViewModel.getVariousTicket().getOneTimeTicket().getTicketApiQrCodeValidTill());
                                }
                            } else {
                                getQR(view.getContext());
                            }
                        } else {
                            // The stored code is copied into the view model before the expiry
                            // check, so getQR and getQRContent use it in either branch.
                            ticketViewModel.setTicketApiQrCode(ticketQrCodes.getApiQrCodeString());
                            if(DateTimeUtil.getDateFromStringUTC(ticketQrCodes.getExpirationDate()).isBeforeNow())  {
                                refreshQrCodeFromAPI();
                            } else {
                                getQR(view.getContext());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("Error:", String.valueOf(e.getMessage()));
                    }
                }));
    }

    /**
     * Keeps at most one pending timer, because an existing container is cleared before the new
     * timer is added. Parse or conversion errors are caught and the refresh is skipped.
     */
    private void scheduleAPIQrCodeRefresh(String dateToSchedule) {
        if(scheduleAPIQrCodeRefresh == null) {
            scheduleAPIQrCodeRefresh = new CompositeSubscription();
        }
        else {
            scheduleAPIQrCodeRefresh.clear();
        }
        try {
            AbstractInstant joda = DateTimeUtil.getDateFromStringUTC(dateToSchedule);
            Date date = joda.toDate();
            Instant scheduledInstant = date.toInstant();
            Instant instant1 = joda.toDate().toInstant();

            String instantSting = "Tried schedule at" + dateToSchedule + ", instant:" + instant1 ;
            // Both values are epoch milliseconds, so the time-zone of the string only matters
            // while parsing. For example, a valid-till time five minutes ahead gives diff = 300000
            // and a timer of 300000 ms.
            long scheduledInstantMilis = instant1.toEpochMilli();
            long instantMilis = System.currentTimeMillis();
            if(scheduledInstantMilis > instantMilis) {
                long diff = scheduledInstantMilis - instantMilis;
                scheduleAPIQrCodeRefresh.add(Observable.timer(diff, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((t) -> {
                            refreshQrCodeFromAPI();
                        }, (e) -> {

                        }));
            } else {
                // A time that is already due triggers an immediate refresh instead of a
                // zero-length timer.
                refreshQrCodeFromAPI();
            }
        } catch (Exception e) {
            String error = "error:" + e.getMessage();
        }
    }

    /**
     * Requests a new API code for ticketViewModel.getId(); the ticketId fallback from
     * getTicketQrCode is not used here. Success, failure and error paths all end in getQR, so the
     * view is always given whatever content is current.
     */
    private void refreshQrCodeFromAPI() {
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
            view.showProgressOverlay();
            compositeSubscription.add(TicketRepositoryV2.refreshQrCode(view.getContext(), ticketViewModel.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<RefreshedQrCode>() {
                        @Override
                        public void onNext(RefreshedQrCode refreshedQrCode) {
                            super.onNext(refreshedQrCode);
                            // isSucces returns a boxed Boolean, so the null check prevents an
                            // unboxing exception on a missing value.
                            if(refreshedQrCode.isSucces() != null && refreshedQrCode.isSucces()) {
                                if(refreshedQrCode.getQrCode() != null) {
                                    // The new code and expiry are persisted first. The cached
                                    // bitmap is then dropped, so the following getQR rebuilds the
                                    // bitmap from the new code and does not reuse the old image.
                                    saveAndShowNewQrCode(refreshedQrCode.getQrCode(), refreshedQrCode.getQrCodeValidTill());
                                    ticketViewModel.setTicketApiQrCode(refreshedQrCode.getQrCode());
                                    qrBitmap = null;
                                }
                                // Each successful refresh with a future expiry arms the next
                                // timer, so codes keep rolling over while the screen is alive.
                                if (!TextUtils.isEmpty(refreshedQrCode.getQrCodeValidTill())
                                        && !DateTimeUtil.getDateFromStringUTC(refreshedQrCode.getQrCodeValidTill()).isBeforeNow()) {
                                    scheduleAPIQrCodeRefresh(refreshedQrCode.getQrCodeValidTill());
                                }
                                getQR(view.getContext());
                            } else {
                                getQR(view.getContext());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getQR(view.getContext());
                        }
                    }));
    }

    /**
     * Writes the code and its expiry against the ticket id, which is what getTicketQrCode later
     * reads back through getTicketQrCodeById.
     */
    private void saveAndShowNewQrCode(String apiQr, String validTill) {
        TicketsRepository.Companion.updateTicketById(view.getContext(), ticketViewModel.getId(), apiQr, validTill);
    }


    public void getQrCodeForWejherowo() {
        // Observable.just evaluates getAllWejherowoQrCodes on the calling thread while the chain
        // is built; subscribeOn moves only the emission. Stored codes are shown as an animated QR;
        // if there are none, or on error, the code is fetched from the network.
        compositeSubscription.add(Observable.just(TicketsRepository.Companion.getAllWejherowoQrCodes(view.getContext()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<TicketQrCodes>() {
                    @Override
                    public void onNext(TicketQrCodes ticketQrCodes) {
                        super.onNext(ticketQrCodes);
                        if(ticketQrCodes != null) {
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

    private void forceGetQrCode() {
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // Nothing is requested or shown unless a phone number is saved in UserCache.
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {

            compositeSubscription.add(TicketRepositoryV2.forceGetQrCode(view.getContext())
                    .retry(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<QrCodeData>() {
                        @Override
                        public void onNext(QrCodeData qrCodeDatas) {
                            super.onNext(qrCodeDatas);
                            // Wraps the raw byte data in a TicketQrCodes with the other fields
                            // blank or null, only to feed showGifQr, then hands the same data to
                            // saveTicketsQrCodes.
                            view.showGifQr(new TicketQrCodes(null, (qrCodeDatas.getQrCodeByteData().getBytes()), "", null, null));
                            saveTicketsQrCodes(qrCodeDatas);
                        }
                    }));
        }
    }

    private void saveTicketsQrCodes(QrCodeData qrCodeDatas) {
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // Emits one TicketQrCodes built from the fetched bytes; an error in the chain is shown as
        // a short toast with the error text.
        Subscription subscription =Observable.just(new TicketQrCodes(qrCodeDatas.getQrCodeByteData().getBytes(),"",null, null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError((error) -> {
                        Toast.makeText(view.getContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    })
                    .subscribe();
        compositeSubscription.add(subscription);
    }


    private void getQR(Context context) {
        // A cached bitmap is reused without regenerating; note that get() may return null once the
        // reference is cleared.
        if(qrBitmap != null) {
            view.showQR(qrBitmap.get());
        } else {
            // The view gives one size, used for both width and height, so the QR is square. Empty
            // content draws nothing.
            int widthAndHeight = view.getSizeOfQR();
            if(!getQRContent(context).isEmpty()) {
                // The Opole flag is passed to the builder, so bitmaps for that city type are
                // generated with a different option.
                compositeSubscription.add(QRCodeBuilder.generateQRCode(getQRContent(context), widthAndHeight, widthAndHeight, AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.OPOLE)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                qrBitmap = new WeakReference<Bitmap>(bitmap);
                                view.showQR(qrBitmap.get());
                            }
                        })
                );
            }
        }
    }

    /**
     * Content priority: mobile-generated tickets use the locally built verification string. Opole
     * uses the decoded API code. Other cities use the raw API code when it is non-empty, or
     * otherwise the verification string.
     */
    private String getQRContent(Context context) {
        if(ticketViewModel.isQrCodeGeneratedByMobile()) {
            return getTicketVerificationContentString(context);
        } else {
            if (AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.OPOLE) {
                return StringsExtensionsKt.decode(ticketViewModel.getTicketApiQrCode());
            }
            if (!TextUtils.isEmpty(ticketViewModel.getTicketApiQrCode()) && ticketViewModel.getTicketApiQrCode() != null) {
                return ticketViewModel.getTicketApiQrCode();
            } else {
                return getTicketVerificationContentString(context);
            }
        }
    }

    private String getTicketVerificationContentString(Context context) {
        String qrCode;
        String hash;
        String udif = UserRepository.getUdid(context);
        // The hash covers the user hash, this device's UDID and the ticket QR code joined in that
        // order, so the result is tied to one device and one ticket.
        hash = SHA1Builder.generateSHA1(ticketViewModel.getUhash() + udif + ticketViewModel.getTicketQRCode());
        QrCodeControl qrCodeControl = new QrCodeControl(ticketViewModel.getId(), ticketViewModel.getTicketType(), hash);
        Gson gson = new Gson();
        String json = gson.toJson(qrCodeControl);
        // Base64.DEFAULT breaks lines and adds a trailing newline, which is why every return path
        // below strips white characters.
        qrCode = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        // Lublin wraps the prefixed payload in a template when an API code exists. That code is
        // Base64 for a string holding "{{x_qr_Code}}", which is replaced by the payload. For
        // example, a template of A{{x_qr_Code}}B gives A, then the v2! payload, then B.
        if(ticketViewModel != null && ticketViewModel.getVariousTicket() != null &&
                lannovik.lannovik.utils.AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.LUBLIN) {
            String qrCodeUnmoddedString = "v2!" + qrCode;
            if (TextUtils.isEmpty(ticketViewModel.getTicketApiQrCode())) {
                return StringUtil.removeWhiteCharacters(qrCodeUnmoddedString);
            }
            byte[] qrCodeCallBackStructureBase64 = Base64.decode(ticketViewModel.getTicketApiQrCode().getBytes(), Base64.DEFAULT);
            try {
                String delegateDecodedString = new String(qrCodeCallBackStructureBase64, "UTF-8");
                String contentToGetQrCode = delegateDecodedString.replace("{{x_qr_Code}}", StringUtil.removeWhiteCharacters(qrCodeUnmoddedString));
                return contentToGetQrCode;
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is supported on every Java platform, so this fallback to the bare prefixed
                // payload is not reached in practice.
                return StringUtil.removeWhiteCharacters(qrCodeUnmoddedString);
            }
        } else {
            // Lodz switches from the "v2!" prefix to "v2||" only when the Firebase Remote Config
            // flag use_new_lodz_qr_separator is true; every other city, and Lodz with the flag
            // off, gets "v2!".
            if(ticketViewModel != null && ticketViewModel.getVariousTicket() != null && ticketViewModel.getVariousTicket().getOneTimeTicket() != null && lannovik.lannovik.utils.AppUtilsKt.enumToCityType(ticketViewModel.getVariousTicket().getCityType()) == CityType.LODZ &&
                    FirebaseRemoteConfig.getInstance().getBoolean("use_new_lodz_qr_separator")) {
                return StringUtil.removeWhiteCharacters("v2||" + qrCode);
            } else {
                return StringUtil.removeWhiteCharacters("v2!" + qrCode);
            }
        }
    }

    @Override
    public boolean isTicketRetunrnable() {
        // Assumes ticketViewModel is a PurchaseTicketViewModel or null: null returns false, and
        // any other type throws ClassCastException at this cast.
        PurchaseTicketViewModel ticketViewModel1 = ((PurchaseTicketViewModel)ticketViewModel);
        if(ticketViewModel1 != null) {
            return ticketViewModel1.isCanBeRefund();
        } else {
            return false;
        }
    }
}
