/*
 * Displays a communication ticket's QR code, either as a bitmap or through QrCodeSvgView, along
 * with an optional PESEL row and a clock that ticks every second. It implements the contract view
 * for CommunicationTicketDetailsPresenter, which is created with this fragment and feeds it
 * through showQR, showGifQr, hideProgrssOverlay and getSizeOfQR. Check-in panel logic comes from
 * the base class, and startScanning hands the ticket number and city id to the host activity's
 * CommunicationTicketInteractionListener, captured in onAttach. The clock timer is created in
 * onResume and cancelled in onPause. Many contract and SVG listener callbacks have empty bodies
 * here.
 */
package lannovik.lannovik.fragments.ticket.communication.qr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.NotImplementedException;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.fragments.ticket.communication.CommunicationTicketDetailsContract;
import lannovik.lannovik.fragments.ticket.communication.CommunicationTicketDetailsPresenter;
import lannovik.lannovik.fragments.ticket.communication.TicketDetailsCheckinFragment;
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.extensions.ViewsExtensionsKt;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.QrCodeSvgView;

public class CommunicationTicketDetailsQRFragment extends TicketDetailsCheckinFragment
        implements CommunicationTicketDetailsContract.View, QrCodeSvgView.QrCodeSvgListener {

    private View view;
    private ImageView qrImageView;
    private QrCodeSvgView qrGifImageView;

    private TextView currentDateTextView;
    private TextView currentTimeTextView;

    private InteractionListener.CommunicationTicketInteractionListener singleTicketInteractionListener;

    /**
     * The id goes into the arguments bundle under "ticket_id" rather than a field, so it survives
     * the framework re-creating the fragment.
     */
    public static CommunicationTicketDetailsQRFragment newInstance(String ticketId) {
        CommunicationTicketDetailsQRFragment fragment = new CommunicationTicketDetailsQRFragment();

        Bundle args = new Bundle();
        args.putString("ticket_id", ticketId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setPresenter() {
        // The presenter field is inherited and typed generally; getPresenter casts it back to the
        // contract type.
        presenter = new CommunicationTicketDetailsPresenter(this);
    }

    private CommunicationTicketDetailsContract.Presenter getPresenter() {
        return (CommunicationTicketDetailsContract.Presenter) this.presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.SHOW_QR_CODE.getScreenName(), this.getClass().getSimpleName());
        // Paired with cancelTimer in onPause, so the clock only runs while the screen is resumed.
        setTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }

    @Override
    public void openWebsite(String templateQRHash) {
        throw new NotImplementedException("We don't need this method here");
    }

    @Override
    protected View getRootView() {
        return view;
    }

    @Override
    protected boolean isCheckinEnabled() {
        return getPresenter().isCheckinEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the root view; getRootView, the panel getters and the QR methods all read from
        // it, so they need onCreateView to have run first.
        view = inflater.inflate(R.layout.fragment_communication_ticket_details_qr, container, false);
        initializeViews();

        return view;
    }

    private void initializeViews() {
        qrImageView = (ImageView) view.findViewById(R.id.qr_image_view);
        qrGifImageView = (QrCodeSvgView) view.findViewById(R.id.qr_gif_image_view);
        currentDateTextView = (TextView) view.findViewById(R.id.current_date);
        currentTimeTextView = (TextView) view.findViewById(R.id.current_time);
    }

    @Override
    public void setVisuals(CommunicationTicketDetailsViewModel model) {
        super.setVisuals(model);

        ((TextView) view.findViewById(R.id.pesel_text_view)).setText(model.getPesel());
        // The row hides when the ticket asks to hide the PESEL or personal data, and for a null or
        // empty PESEL (TextUtils.isEmpty treats null as empty).
        ViewsExtensionsKt.isVisible(view.findViewById(R.id.pesel_layout), !model.isHidePesel()
                && !model.isShouldHidePersonalData() && !TextUtils.isEmpty(model.getPesel()));
    }

    @Override
    public void showQR(Bitmap qrCode) {
        // The bitmap and SVG views are swapped so only one shows, and the progress spinner is
        // hidden once the bitmap is in place.
        qrGifImageView.setVisibility(View.GONE);
        qrImageView.setVisibility(View.VISIBLE);
        qrImageView.setImageBitmap(qrCode);
        (view.findViewById(R.id.progress_bar_qr)).setVisibility(View.GONE);
    }


    @Override
    public void showGifQr(TicketQrCodes qrCode) {
        // INVISIBLE rather than GONE keeps the image view's laid-out size, which getSizeOfQR
        // reads.
        qrImageView.setVisibility(View.INVISIBLE);
        qrGifImageView.setVisibility(View.VISIBLE);

        qrGifImageView.prepareQrCode(qrCode, false);
        qrGifImageView.setListener(this);
        // When QrCodeSvgView has no WebView the spinner is hidden right away; otherwise this
        // method leaves it showing.
        if(qrGifImageView.getWebView() == null)
            (view.findViewById(R.id.progress_bar_qr)).setVisibility(View.GONE);
    }

    @Override
    public void showProgressOverlay() {

    }

    @Override
    public void hideProgrssOverlay() {
        // The spinner lookup is null-checked because this layout may not contain it.
        if ((view.findViewById(R.id.progress_bar_qr)) != null) {
            (view.findViewById(R.id.progress_bar_qr)).setVisibility(View.GONE);
        }
    }

    @Override
    public int getSizeOfQR() {
        // getWidth returns 0 until the view has been laid out, so an early call reports a zero
        // size.
        return qrImageView.getWidth();
    }

    @Override
    protected CheckinCheckedLayout getCheckedLayout() {
        // Looked up on each call instead of cached, so the current layout's panel is always
        // returned.
        return (CheckinCheckedLayout) view.findViewById(R.id.checkin_checked_panel);
    }

    @Override
    protected CheckinLayout getCheckinLayout() {
        return (CheckinLayout) view.findViewById(R.id.checkin_layout);
    }

    @Override
    public void hideActiveFromRow() {
    }

    @Override
    public void showTimeoutLockPopUpLocActive(int i, boolean b) {

    }

    @Override
    public void showEntryLockPopUpWarning(int i) {

    }

    @Override
    public void showEntryLockPopUpLocActive(int i, boolean b) {

    }

    @Override
    public void showTicketToBuyAgain(String s) {

    }

    @Override
    public void showRefundTicketPopUp(RefundResponse refundResponse) {

    }

    @Override
    public void showCompleteRefundTicketPopUp(CompleteRefundResponse completeRefundResponse) {

    }

    @Override
    public void setDailyCode(String s) {

    }

    @Override
    public void askFroAlarmsAndRemindersPermission() {

    }

    @Override
    public void startScanning() {
        // The city type decides MT handling; that flag picks which ticket number the presenter
        // returns and is also passed to the scanner together with the ticket's city id.
        final boolean mtCityType = AppUtilsKt.isMTCityType(getPresenter().cityTypeTicket());
        singleTicketInteractionListener.goToScannerActivity(getPresenter().getTicketNumber(mtCityType), getPresenter().getTicketCityId(), true, mtCityType);
    }

    @Override
    public void openDetailFragment(int threadId) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkListenerImplmentation(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkListenerImplmentation(activity);
    }

    /**
     * The host must implement CommunicationTicketInteractionListener; otherwise attaching fails
     * with a RuntimeException naming the context, since startScanning needs this listener.
     */
    private void checkListenerImplmentation(Context context){
        if (context instanceof InteractionListener.CommunicationTicketInteractionListener) {
            singleTicketInteractionListener = (InteractionListener.CommunicationTicketInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onClicked() {

    }

    /**
     * Non-null only between setTimer and cancelTimer.
     */
    private Timer timer;

    // Refreshes the displayed current date and time every second
    private void setTimer() {
        // Fires immediately and then every 1000 ms at a fixed rate. TimerTask runs on a background
        // thread, so the text updates are posted with runOnUiThread, and the views are
        // null-checked inside.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> {
                    if(currentDateTextView != null && currentTimeTextView != null) {
                        currentTimeTextView.setText(DateTimeUtil.getTimeFromDateTimeWithSeconds(new DateTime()));
                        currentDateTextView.setText(DateTimeUtil.getDateString(new DateTime()));
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Nulling the field after cancel makes repeated calls harmless and lets the next onResume
     * start a fresh Timer, since a cancelled Timer cannot be rescheduled.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
