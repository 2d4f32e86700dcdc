/*
 * Shows the details of one bought ticket and hosts the actions on it: return, buy again, QR
 * display and inspection QR. The ticket id and two flags travel in the fragment arguments.
 * setPresenter reads from_payment, and onResume reads the id and open_with_force_update to drive
 * the presenter. The presenter calls back into the view methods (setVisuals, showQR or showGifQr,
 * the refund and lock pop-ups) to fill views found through the inflated root. The host activity
 * must implement the communication-ticket interaction listener, which is checked on attach and
 * used for every navigation.
 */
package lannovik.lannovik.fragments.ticket.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.details.TicketDetailsActivity;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.fragments.periodicalTickets.PeriodicalTicketWebActivity;
import lannovik.lannovik.fragments.ticket.communication.viewmodel.CommunicationTicketDetailsViewModel;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.TicketParameters;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.ui.ScrollBottomViewManager;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.CheckinCheckedLayout;
import lannovik.lannovik.views.CheckinLayout;
import lannovik.lannovik.views.QrCodeSvgView;
import lannovik.lannovik.views.TicketDetailsRow;

public class CommunicationTicketDetailsFragment 

extends TicketDetailsCheckinFragment 
implements CommunicationTicketDetailsContract.View ,

QrCodeSvgView.QrCodeSvgListener
{

    private Button buttonBuyAgain;
    private Button buttonReturnTicket;
    private Button buttonQrCodeForInspection;
    private ImageView qrImageView;
    /**
     * Used instead of qrImageView when the presenter supplies QR codes through showGifQr, and
     * measured by getSizeOfQR for the WEJHEROWO city type.
     */
    private QrCodeSvgView qrGifImageView;
    private ConstraintLayout qrGifImageContainer;
    

        /**
         * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds; starting at
         * 0 lets the first tap through once the device has been up for more than a second.
         */
        private Long buttonReturnTicketClickTime=0L;
        private Long buttonBuyAgainClickTime=0L;
    

    /**
     * Root of the inflated layout; every findViewById in this fragment goes through it, so view
     * methods work only after onCreateView has run.
     */
    private View view;
    /**
     * Assigned in checkListenerImplmentation during onAttach and null before that; all navigation
     * out of this screen goes through it.
     */
    private InteractionListener.CommunicationTicketDetailsInteractionListener singleTicketInteractionListener;
    private LinearLayout loadingOverlay;
    private ConstraintLayout viewContainer;

    /**
     * Created in setVisuals only when the host layout has the footer, and released in onDestroy.
     */
    private ScrollBottomViewManager scrollBottomViewManager = null;


    /**
     * Stores only ticket_id; later getBoolean reads of from_payment and open_with_force_update
     * fall back to false.
     */
    public static CommunicationTicketDetailsFragment newInstance(@NonNull String ticketId) {
        CommunicationTicketDetailsFragment fragment = new CommunicationTicketDetailsFragment();
        Bundle args = new Bundle();
        args.putString("ticket_id", ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * from_payment is read once in setPresenter; open_with_force_update is read on every onResume.
     */
    public static CommunicationTicketDetailsFragment newInstance(@NonNull String ticketId, boolean fromPayment, boolean openWithForceUpdate) {
        CommunicationTicketDetailsFragment fragment = new CommunicationTicketDetailsFragment();
        Bundle args = new Bundle();
        args.putString("ticket_id", ticketId);
        args.putBoolean("from_payment", fromPayment);
        args.putBoolean("open_with_force_update", openWithForceUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.TICKET_DETAILS.getScreenName(), getClass().getSimpleName());

        // With arguments, the presenter resumes on the stored id, which is null if ticket_id was
        // never put.
        if (getArguments() != null) {
            getPresenter().resume(getContext(), getArguments().getString("ticket_id"));
            // The flag stays in the arguments, so every resume of a fragment built with it also
            // asks the presenter for a forced ticket fetch.
            if (getArguments().getBoolean("open_with_force_update")) {
                presenter.forceGetTicket(getContext(), getArguments().getString("ticket_id"));
            }
        } else {
            // Without arguments, the presenter still resumes with the analytics context and an
            // empty ticket id.
            presenter.resume(Analytics.context, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setVisuals never ran or found no footer in the host layout.
        if (scrollBottomViewManager != null) {
            scrollBottomViewManager.destroy();
        }
    }

    /**
     * Has an empty body, so the entry-lock and timeout dialogs below end in no navigation from
     * this fragment.
     */
    @Override
    public void openDetailFragment(int row) {
    }

    @Override
    public void setPresenter() {
        // A payment-originated opening selects the two-argument presenter constructor with true.
        if (getArguments() != null && getArguments().getBoolean("from_payment")) {
            presenter = new CommunicationTicketDetailsPresenter(this, true);
        } else {
            presenter = new CommunicationTicketDetailsPresenter(this);
        }
    }

    /**
     * The cast works because setPresenter only stores CommunicationTicketDetailsPresenter
     * instances in the inherited field.
     */
    private CommunicationTicketDetailsContract.Presenter getPresenter() {
        return (CommunicationTicketDetailsContract.Presenter) presenter;
    }

    @Override
    public void openWebsite(@NonNull String url) {
        ((TicketDetailsActivity) getActivity()).openWebsite(url);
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
        view = inflater.inflate(R.layout.fragment_communication_ticket_details, container, false);

        initializeViews();
        // The overlay covers the screen from creation until setVisuals hides it.
        loadingOverlay.setVisibility(View.VISIBLE);

        return view;
    }

    private void initializeViews() {
        qrImageView = view.findViewById(R.id.qr_image_view);
        qrGifImageView = view.findViewById(R.id.qr_gif_image_view);
        qrGifImageContainer = view.findViewById(R.id.qrCodeContainer);
        buttonReturnTicket = view.findViewById(R.id.bt_return_ticket);
        buttonBuyAgain = view.findViewById(R.id.bt_buy_again_ticket);
        buttonQrCodeForInspection = view.findViewById(R.id.bt_qrcode_for_inspection);
        loadingOverlay = view.findViewById(R.id.loading_overlay);

        viewContainer = view.findViewById(R.id.comunication_ticket_container);
        // A tap anywhere on the container opens the QR screen using the id from the arguments, not
        // the id in the view model.
        viewContainer.setOnClickListener(v ->{
            Analytics.showQrCodeButtonTapped();
            singleTicketInteractionListener.goToCommunicationTicketDetailsQR(getArguments().getString("ticket_id"));
        } );



    }

    @Override
    public void askFroAlarmsAndRemindersPermission() {

    }

    @Override
    public void hideActiveFromRow() {

    }

    @Override
    public void setVisuals(CommunicationTicketDetailsViewModel viewModel) {
        // The overlay is hidden first so that content shows even when the presenter pushes the
        // model again.
        loadingOverlay.setVisibility(View.GONE);

        super.setVisuals(viewModel);

        // Hiding personal data removes the three client views and moves guideline3 to 100% of the
        // parent, so views constrained to it are laid out against the far edge.
        if (viewModel.isShouldHidePersonalData()) {
            view.findViewById(R.id.client_label).setVisibility(View.GONE);
            view.findViewById(R.id.client_name_text_view).setVisibility(View.GONE);
            view.findViewById(R.id.client_surname_text_view).setVisibility(View.GONE);

            Guideline guideline = (Guideline) view.findViewById(R.id.guideline3);
            guideline.setGuidelinePercent(1f);
        } else {
            ((TextView) view.findViewById(R.id.client_name_text_view)).setText(viewModel.getClientName());
            ((TextView) view.findViewById(R.id.client_surname_text_view)).setText(viewModel.getClientSurname());
        }

        setPesel(viewModel.isHidePesel(), viewModel.getPesel());

        setParametersLayouts(viewModel);

        setRow(R.id.valid_from_row, viewModel.getValidFromString());
        setRow(R.id.valid_to_row, viewModel.getValidTillString(getContext()));

        setRowPrice(R.id.price_row, viewModel.getPrice());
        setRow(R.id.ticket_number_row, viewModel.getTicketNumber());

        // The listener is attached only when the presenter reports the ticket as returnable. Taps
        // less than 1000 ms after the last accepted one are dropped: accepted at 5000, a tap at
        // 5800 gives 800 and is ignored, while one at 6100 gives 1100 and passes.
        if (getPresenter().isTicketRetunrnable()) {
            buttonReturnTicket.setVisibility(View.VISIBLE);
            buttonReturnTicket.setOnClickListener(v -> {
                if (SystemClock.elapsedRealtime() - buttonReturnTicketClickTime < 1000){
                    return;
                }
                // The timestamp moves only on accepted taps, so a burst of fast taps keeps being
                // ignored against the first one.
                buttonReturnTicketClickTime = SystemClock.elapsedRealtime();
                openRetutnTicketPopup();
            });
        }

        // Same one-second debounce as the return button; the analytics event and the presenter's
        // URL request happen only for accepted taps, and showTicketToBuyAgain is the view callback
        // that receives a URL.
        if (getPresenter().canBuyAgain()) {
            buttonBuyAgain.setVisibility(View.VISIBLE);
            buttonBuyAgain.setOnClickListener(v -> {
                if (SystemClock.elapsedRealtime() - buttonBuyAgainClickTime < 1000){
                    return;
                }
                Analytics.buyAgainPeriodicButtonTapped();
                buttonBuyAgainClickTime = SystemClock.elapsedRealtime();
                getPresenter().getTicketBuyAgainUrl();
            });
        }

        // The inspection button shows only for isMt tickets whose validity type is 0; every other
        // combination hides it.
        if (viewModel.isMt() && viewModel.getTicketValidityType() == 0) {
            buttonQrCodeForInspection.setVisibility(View.VISIBLE);
        } else {
            buttonQrCodeForInspection.setVisibility(View.GONE);
        }
        // The listener is set in every case, branching on isMt: isMt tickets open the QR screen
        // with the view model id, others go through the base fragment's listener.
        buttonQrCodeForInspection.setOnClickListener(v -> {
            if (viewModel.isMt()) {
                singleTicketInteractionListener.goToCommunicationTicketDetailsQR(viewModel.getId());
            } else {
                ticketDetailsInteractionListener.goToTicketQrForInspection();
            }
        });

        // The footer belongs to the activity layout, so it is looked up from the window root
        // rather than from this fragment's view; without it, no manager is created.
        LinearLayout bottomView = view.getRootView().findViewById(R.id.bought_ticket_footer);
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = view.getRootView().findViewById(R.id.app_bar_layout);
            NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
            // Each call to setVisuals that finds the footer assigns a fresh manager to the field.
            scrollBottomViewManager = new ScrollBottomViewManager(bottomView, nestedScrollView);
            // The app bar is collapsed with animation first, then the scroll is posted so it runs
            // after the pending layout pass and targets the bottom of the first child.
            bottomView.findViewById(R.id.scrollBottomView).setOnClickListener(v -> {
                appBarLayout.setExpanded(false, true);
                nestedScrollView.post(() -> {
                    nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight());
                });
            });
        }
    }

    @Override
    public void setDailyCode(String dailyCode) {
        // The row is shown only for a non-null, non-empty daily code.
        setRowWithVisibility(R.id.daily_code_row, dailyCode);
    }


    @Override
    public void showTicketToBuyAgain(@NonNull String url) {
        // The buy-again URL goes through ConsentModeManager.getUrlWithCmpData before it is handed
        // to the web activity as periodical_ticket_url.
        Intent intent = new Intent(getContext(), PeriodicalTicketWebActivity.class);
        ConsentModeManager consentModeManager = ConsentModeManager.Companion.getInstance(view.getContext());
        String newUrl = consentModeManager.getUrlWithCmpData(url);
        intent.putExtra("periodical_ticket_url", newUrl);
        startActivity(intent);
    }

    @Override
    public void showRefundTicketPopUp(RefundResponse refundResponse) {
        // The dialog cannot be dismissed by back or an outside tap. Confirm either asks the
        // presenter to return the ticket, or, when refund is not allowed, navigates to my tickets
        // with false.
        AppDialog dialog = new AppDialog.Builder(getActivity()).setMessage(refundResponse.getText())
                .setTitle(refundResponse.getTitle())
                .setCancelable(false)
                .create();

        dialog.setPositiveButton(R.string.confirm, view -> {
            if (refundResponse.getIsRefundAllowed()) {
                getPresenter().returnTicket(getContext());
            } else {
                singleTicketInteractionListener.gotoMyTickets(refundResponse.getIsRefundAllowed());
            }
            dialog.dismiss();

        });

        // Cancel is offered only when a refund is allowed; otherwise confirm is the single way
        // out.
        if (refundResponse.getIsRefundAllowed()) {
            dialog.setNegativeButton(R.string.cancel, view -> {
                dialog.dismiss();
            });
        }

        dialog.show();
    }

    @Override
    public void showCompleteRefundTicketPopUp(CompleteRefundResponse completeRefundResponse) {
        // On success, navigation to my tickets happens at once and the built dialog is never
        // shown. On failure, the error text is shown with a confirm button that only closes it.
        AppDialog dialog = new AppDialog.Builder(getActivity()).setMessage(completeRefundResponse.getError())
                .setCancelable(false)
                .create();
        if (completeRefundResponse.getIsSuccess()) {
            singleTicketInteractionListener.gotoMyTickets(completeRefundResponse.getIsSuccess());
            return;
        } else {
            dialog.setPositiveButton(R.string.confirm, view -> {
                dialog.dismiss();
            });
        }

        dialog.show();
    }

    /**
     * Asks the presenter for the refund terms; showRefundTicketPopUp is the view callback that
     * displays them.
     */
    private void openRetutnTicketPopup() {
        getPresenter().checkRefundResponse();
    }

    private void setParametersLayouts(CommunicationTicketDetailsViewModel viewModel) {
        LinearLayout parameterslayout = view.findViewById(R.id.ticket_parameters_layout);
        // The container is cleared first so that a repeated setVisuals call rebuilds the rows
        // instead of appending duplicates.
        parameterslayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(TicketParameters param: viewModel.getParameters()) {
            View row = inflater.inflate(R.layout.ticket_details_row, parameterslayout, false);

            TextView labelTextView = (TextView) row.findViewById(R.id.label);
            TextView valueTextView = (TextView) row.findViewById(R.id.value);

            // Colorful parameters get an orange background and a medium label font when the city
            // id is 0; any other city uses the view model's background resource with white label
            // and value text.
            if (param.isColorful()) {
                if (viewModel.getCityId() == 0) {
                    row.setBackgroundResource(R.color.app_orange);
                    labelTextView.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto_medium));
                } else {
                    row.setBackgroundResource(viewModel.getBackgroundColor());
                    labelTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    valueTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            // With no display name (null or empty), the row shows label and joined values;
            // otherwise the display name becomes the label and the parameter's label becomes the
            // value.
            if (TextUtils.isEmpty(param.getDisplayName())) {
                labelTextView.setText(param.getLabel());
                valueTextView.setText(param.getConcatValues());
                parameterslayout.addView(row);
            } else {
                labelTextView.setText(param.getDisplayName());
                valueTextView.setText(param.getLabel());
                parameterslayout.addView(row);
            }
        }
    }

    /**
     * Hiding removes both the label and the value view; otherwise only the value text is set and
     * visibility is left as the layout has it.
     */
    private void setPesel(boolean hidePesel, String peselNumber) {
        if (hidePesel) {
            view.findViewById(R.id.pesel_label).setVisibility(View.GONE);
            view.findViewById(R.id.pesel_text_view).setVisibility(View.GONE);
        }else {
            ((TextView) view.findViewById(R.id.pesel_text_view)).setText(peselNumber);
        }
    }

    /**
     * rowId names a row container; the text goes into the child view with id value inside it.
     */
    private void setRow(int rowId, String value) {
        TextView valueTextView = view.findViewById(rowId).findViewById(R.id.value);
        valueTextView.setText(value);
    }

    /**
     * The text is written only for a non-empty value, and the row is shown or hidden to match, so
     * a null daily code leaves any old text in a row that is hidden.
     */
    private void setRowWithVisibility(int rowId, String value) {
        if (value != null && !value.isEmpty()) {
            TextView valueTextView = view.findViewById(rowId).findViewById(R.id.value);
            valueTextView.setText(value);
        }
        TicketDetailsRow row = view.findViewById(rowId);
        row.setVisibility(value != null && !value.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Behaves exactly like setRow.
     */
    private void setRowPrice(int rowId, String value) {
        TextView valueTextView = view.findViewById(rowId).findViewById(R.id.value);
        valueTextView.setText(value);
    }

    @Override
    public void showQR(Bitmap qrCode) {
        // INVISIBLE rather than GONE keeps the image's space in the layout when no bitmap is
        // available; the progress bar is hidden in both cases.
        if(qrCode == null) {
            qrImageView.setVisibility(View.INVISIBLE);
        }
        else {
            qrImageView.setVisibility(View.VISIBLE);
            qrImageView.setImageBitmap(qrCode);
        }
        view.findViewById(R.id.qr_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void showGifQr(TicketQrCodes qrCodes) {
        // The static image is hidden and the container and QR view are shown; the listener is
        // registered so that onPageFinished can hide the progress bar.
        qrImageView.setVisibility(View.INVISIBLE);
        qrGifImageContainer.setVisibility(View.VISIBLE);
        qrGifImageView.setVisibility(View.VISIBLE);
        qrGifImageView.prepareQrCode(qrCodes,true);

        qrGifImageView.setListener(this);

        // When the QR view reports no web view, the progress bar is hidden at once.
        if (qrGifImageView.getWebView() == null) {
            view.findViewById(R.id.qr_progress_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished() {
        view.findViewById(R.id.qr_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public int getSizeOfQR() {
        // Returns the width of whichever view displays the code for the ticket's city type;
        // getWidth gives 0 before the view has been laid out.
        int size;
        if (presenter.cityTypeTicket() == CityType.WEJHEROWO){
            size = qrGifImageView.getWidth();
        } else {
            size = qrImageView.getWidth();
        }
        return size;
    }

    @Override
    protected CheckinCheckedLayout getCheckedLayout() {
        return (CheckinCheckedLayout) view.findViewById(R.id.checkin_checked_panel);
    }

    @Override
    protected CheckinLayout getCheckinLayout() {
        return (CheckinLayout) view.findViewById(R.id.checkin_layout);
    }

    @Override
    public void startScanning() {
        // The MT-city flag is computed once and used both to choose the ticket number variant and
        // as the last scanner argument.
        boolean isMTCity = AppUtilsKt.isMTCityType(getPresenter().cityTypeTicket());
        singleTicketInteractionListener.goToScannerActivity(
                getPresenter().getTicketNumber(isMTCity),
                getPresenter().getTicketCityId(),
                true,
                isMTCity
        );
    }

    /**
     * Both attach overloads run the same check, so the listener is assigned or a RuntimeException
     * is thrown whichever one the platform calls.
     */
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


    @Override
    public void onDetach() {
        // The in-app review request is made before super.onDetach, while the listener assigned on
        // attach is still held.
        singleTicketInteractionListener.requestInAppReview();
        super.onDetach();
    }

    /**
     * Fails fast at attach time when the host context does not implement the communication-ticket
     * listener, rather than at the first navigation.
     */
    private void checkListenerImplmentation(Context context) {
        if (context instanceof InteractionListener.CommunicationTicketDetailsInteractionListener) {
            singleTicketInteractionListener = (InteractionListener.CommunicationTicketDetailsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "OnFragmentInteractionListener");
        }
    }


    @Override
    public void showEntryLockPopUpWarning(int row) {
        AppDialog dialog = new AppDialog.Builder(getActivity()).setMessage(getString(R.string.entry_lock_warning))
                .setTitle(getString(R.string.entry_lock_title))
                .setCancelable(false)
                .create();
        // Closing the warning then calls openDetailFragment, which is empty in this fragment.
        dialog.setPositiveButton(R.string.ok, view -> {
            dialog.dismiss();
            openDetailFragment(row);
        });

        dialog.show();
    }

    @Override
    public void showEntryLockPopUpLocActive(int row, boolean hasSubTickets) {
        AppDialog dialog = new AppDialog.Builder(getActivity()).setMessage(getString(R.string.entry_lock_alert))
                .setTitle(getString(R.string.entry_lock_title))
                .setCancelable(false)
                .create();
        // After dismissal, openDetailFragment is reached only if CityCache reports the city lock
        // as no longer active.
        dialog.setPositiveButton(R.string.ok, view -> {
            dialog.dismiss();
            if (!CityCache.getInstance().getCityLock(getContext()).isLockActive()) {
                openDetailFragment(row);
            }
        });

        dialog.show();
    }

    @Override
    public void showTimeoutLockPopUpLocActive(int row, boolean hasSubTickets) {
        // Same flow as the entry-lock dialog, with the order timeout title and message.
        AppDialog dialog = new AppDialog.Builder(getActivity()).setMessage(getString(R.string.order_timeout_message_for_dialog))
                .setTitle(getString(R.string.order_timeout_title))
                .setCancelable(false)
                .create();
        dialog.setPositiveButton(R.string.ok, view -> {
            dialog.dismiss();
            if (!CityCache.getInstance().getCityLock(getContext()).isLockActive()) {
                openDetailFragment(row);
            }
        });

        dialog.show();
    }

    @Override
    public void showProgressOverlay() {
        // Null-checked because the presenter can call this before onCreateView has found the
        // overlay.
        if(loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgrssOverlay() {
        if(loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * QrCodeSvgView listener callback; it logs and navigates the same way as a tap on the ticket
     * container, using the id from the arguments.
     */
    @Override
    public void onClicked() {
        Analytics.showQrCodeButtonTapped();
        singleTicketInteractionListener.goToCommunicationTicketDetailsQR(getArguments().getString("ticket_id"));
    }
}
