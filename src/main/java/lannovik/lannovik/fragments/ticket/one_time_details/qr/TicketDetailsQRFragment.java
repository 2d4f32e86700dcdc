/*
 * Displays a ticket's QR code under a live clock and a pulsing date and time strip. onCreateView
 * inflates the layout and starts the pulse loop. onResume logs the screen, resumes the presenter
 * and starts a one-second clock timer, which onPause cancels. onDestroyView stops the pulse loop
 * and onDestroy destroys the presenter. The presenter calls showQR or showGifQr, which swap the
 * bitmap and animated views and hide the progress bar. The show and hide overlay methods toggle
 * that bar.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.fragments.ticket.TicketDetailsFragmentParent;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.views.QrCodeSvgView;

public class TicketDetailsQRFragment extends TicketDetailsFragmentParent implements TicketDetailsQRContract.View, QrCodeSvgView.QrCodeSvgListener {

    private TextView currentTimeTextView;
    private TextView currentDateTextView;
    private ImageView qrImageView;
    private QrCodeSvgView qrGifImageView;
    private View view;
    private LinearLayout dateTimeLayout;
    private Timer timer;
    private final Handler animationHandler = new Handler();

    /**
     * Puts the id in the arguments bundle under "ticket_id", and Android keeps arguments across
     * fragment recreation.
     */
    public static TicketDetailsQRFragment newInstance(String ticketId) {
        TicketDetailsQRFragment ticketDetailsQRFragment = new TicketDetailsQRFragment();
        Bundle args = new Bundle();
        args.putString("ticket_id", ticketId);
        ticketDetailsQRFragment.setArguments(args);
        return ticketDetailsQRFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because several methods later look up the progress bar through it.
        view = inflater.inflate(R.layout.fragment_ticket_details_qr, container, false);
        initializeComponents(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.SHOW_QR_CODE.getScreenName(), this.getClass().getSimpleName());
        if (presenter != null) {
            ((TicketDetailsQRContract.Presenter) presenter).resume();
        }
        // A new Timer is created on every resume. onPause cancels it and clears the field, so only
        // one runs at a time.
        setTimer();
    }

    protected void initializeComponents(View view) {
        currentTimeTextView = view.findViewById(R.id.current_time);
        currentDateTextView = view.findViewById(R.id.current_date);
        qrImageView = view.findViewById(R.id.qr_image_view);
        qrGifImageView = view.findViewById(R.id.qr_gif_image_view);
        dateTimeLayout = view.findViewById(R.id.date_time_layout);
        // Started once for each created view. The loop reposts itself until the view is destroyed.
        animateInfinity();
    }

    private void animateInfinity() {
        // Each cycle scales the strip to 1.2 over 1 s, back to 1 over 1 s, then waits 1.5 s,
        // giving a 3.5 s period. The restart goes through animationHandler so onDestroyView can
        // remove it.
        dateTimeLayout.animate().scaleX(1.2f).setDuration(1000).withEndAction(() -> dateTimeLayout.animate().scaleX(1f).setDuration(1000).withEndAction(() -> animationHandler.postDelayed(this::animateInfinity, 1500)).start()).start();
    }

    @Override
    public void onDestroyView() {
        // The loop is either mid-animation or waiting on the handler, so both the animation and
        // the pending restart are stopped.
        dateTimeLayout.animate().cancel();
        animationHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((TicketDetailsQRContract.Presenter) presenter).destroy();
    }

    @Override
    public void setPresenter() {
        presenter = new TicketDetailsQRPresenter(this);
    }

    @Override
    public void showQR(Bitmap qrBitmap) {
        // Hides the progress bar and the animated view so only the bitmap shows.
        view.findViewById(R.id.progress_bar_qr).setVisibility(View.GONE);
        qrImageView.setVisibility(View.VISIBLE);
        qrGifImageView.setVisibility(View.GONE);
        qrImageView.setImageBitmap(qrBitmap);
    }

    @Override
    public void showGifQr(TicketQrCodes qrCode) {
        qrImageView.setImageBitmap(null);
        // INVISIBLE rather than GONE keeps the bitmap view's layout space, so getSizeOfQR still
        // reports its width.
        qrImageView.setVisibility(View.INVISIBLE);
        qrGifImageView.setVisibility(View.VISIBLE);
        qrGifImageView.prepareQrCode(qrCode, false);
        // Registers this fragment so onPageFinished can hide the progress bar once the animated
        // code is ready.
        qrGifImageView.setListener(this);
        view.findViewById(R.id.progress_bar_qr).setVisibility(View.GONE);
    }

    @Override
    public int getSizeOfQR() {
        // The width is in pixels and is 0 until the view has been laid out.
        return qrImageView.getWidth();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTimer() {
        timer = new Timer();
        // Runs at a fixed rate with no initial delay and a 1000 ms period, so the clock fills in
        // at once. TimerTask runs off the main thread, so the TextView updates go through
        // runOnUiThread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> {
                    currentTimeTextView.setText(DateTimeUtil.getTimeFromDateTimeWithSeconds(new DateTime()));
                    currentDateTextView.setText(DateTimeUtil.getDateString(new DateTime()));
                });
            }
        }, 0, 1000);
    }

    @Override
    public void openDetailFragment(int id) {

    }

    @Override
    public void hideProgrssOverlay() {
        ProgressBar progresBar = view.findViewById(R.id.progress_bar_qr);
        // Acts only when the bar is visible, so repeated calls change nothing.
        if (progresBar != null && progresBar.getVisibility() == View.VISIBLE) {
            progresBar.setVisibility(View.GONE);
            qrImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressOverlay() {
        ProgressBar progresBar = view.findViewById(R.id.progress_bar_qr);
        // Acts only when the bar is GONE. INVISIBLE keeps the image area's size while loading.
        if (progresBar != null && progresBar.getVisibility() == View.GONE) {
            progresBar.setVisibility(View.VISIBLE);
            qrImageView.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onClicked() {

    }

    @Override
    public void onPageFinished() {
        // Called back by QrCodeSvgView once the animated code has loaded.
        view.findViewById(R.id.progress_bar_qr).setVisibility(View.GONE);
    }

    @Override
    public void askFroAlarmsAndRemindersPermission() {

    }

    @Override
    public void hideActiveFromRow() {

    }
}
