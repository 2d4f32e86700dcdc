/*
 * Base fragment that draws a ticket's detail header, countdown circle, animated logo and parameter
 * rows from a PurchasedTicketDetailsViewModel. The host activity must implement
 * TicketDetailsInteractionListener, which supplies the toolbar, circle view, logo view and
 * animated bar. A subclass sets the presenter in onCreate, and the fragment then resumes it with
 * the ticket id from its arguments and pauses it. setVisuals does the first full draw and
 * refreshViewColors handles later updates.
 */
package lannovik.lannovik.fragments.ticket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.ticket.TicketDetailsContractParent.Presenter;
import lannovik.lannovik.fragments.ticket.viewmodel.PurchasedTicketDetailsViewModel;
import lannovik.lannovik.interaction.listeners.InteractionListener.TicketDetailsInteractionListener;
import lannovik.lannovik.model.TicketParameters;
import lannovik.lannovik.utils.ValidityTypeUtil;
import lannovik.lannovik.views.CircleView;

public abstract class TicketDetailsFragmentParent extends Fragment {

    private TextView headerTitle;
    private TextView headerDiscount;
    private TextView headerPtaName;
    /**
     * Fetched lazily from the listener by getCircleView and then reused; it is null until first
     * needed.
     */
    private CircleView circleView;
    protected TicketDetailsInteractionListener ticketDetailsInteractionListener;
    /**
     * Assigned by the subclass in setPresenter during onCreate; onResume and onPause use it
     * without a null check.
     */
    protected Presenter presenter;
    /**
     * Replaced on each initHeaderView call. refreshViewColors recolors it, so setHeader must run
     * before any refresh that reports a validity change.
     */
    protected View appbarView;

    public abstract void setPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when a ticket_id argument exists and open_with_force_update is false or
        // missing. For example, arguments {ticket_id: T1} lead to resume(context, T1), while also
        // setting open_with_force_update to true skips the call.
        if (getArguments() != null && !getArguments().getBoolean("open_with_force_update", false)
                && getArguments().getString("ticket_id") != null)

            presenter.resume(getContext(), getArguments().getString("ticket_id"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs even when onResume skipped the resume call.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        checkListenerImplementation(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        checkListenerImplementation(activity);
    }

    @Override
    @NonNull
    public Context getContext() {
        // While attached to an activity this returns the application context rather than the
        // activity. Otherwise it returns requireContext, which throws when the fragment has no
        // context.
        if (getActivity() == null) {
            return requireContext();
        } else return getActivity().getApplicationContext();
    }

    /**
     * Each call inflates a fresh toolbar through the listener and rebinds the three header text
     * views to it.
     */
    private void initHeaderView(int title, int toolbarColor, int statusBarColor) {
        appbarView = ticketDetailsInteractionListener.inflateViewAboveNotificationLabel(title, toolbarColor, statusBarColor, R.layout.ticket_toolbar_details);
        headerTitle = appbarView.findViewById(R.id.header_title);
        headerDiscount = appbarView.findViewById(R.id.header_discount);
        headerPtaName = appbarView.findViewById(R.id.header_pta_name);
    }

    public void setVisuals(PurchasedTicketDetailsViewModel purchasedTicket) {
        setHeader(purchasedTicket);
        setCircle(purchasedTicket);
    }

    private void setAnimatedLogo(PurchasedTicketDetailsViewModel purchasedTicket) {
        if (purchasedTicket.shouldShowAnimatedLogo()) {
            // Case-insensitive match on the logo URL; only URLs containing katowice make the logo
            // view prepare specially before it is shown.
            if (purchasedTicket.getLogoUrl().toLowerCase().contains("katowice")) {
                ticketDetailsInteractionListener.getLogoView().prepareForKatowiceLogo();
            }
            ticketDetailsInteractionListener.getLogoView().show(purchasedTicket.getCityLogoResourceId());
        } else {
            ticketDetailsInteractionListener.getLogoView().hide();
        }
    }
    protected void setHeader(PurchasedTicketDetailsViewModel purchasedTicket) {
        // Validity type 1 takes the ticket_details_invalid toolbar and status bar colors; any
        // other value uses the ticket's own colors.
        if (ValidityTypeUtil.getValidityType(purchasedTicket.getVariousTicket()) == 1) {
            initHeaderView(purchasedTicket.getTitleId(), R.color.ticket_details_invalid, R.color.ticket_invalid_status_bar);
        } else {
            initHeaderView(purchasedTicket.getTitleId(), purchasedTicket.getBackgroundColor(), purchasedTicket.getStatusBarColor());
        }
        // The title view shows the discount name, and the discount view shows the ticket name.
        headerTitle.setText(purchasedTicket.getDiscountName());
        headerDiscount.setText(purchasedTicket.getName());
        headerPtaName.setText(purchasedTicket.getCityPtaName());
        setAnimatedBar(purchasedTicket);
    }

    protected void setCircle(PurchasedTicketDetailsViewModel purchasedTicket) {
        setCircleVisibilityAndColor(purchasedTicket);
        getCircleView().setCircleText(purchasedTicket.getExpireTimeString(getContext()), purchasedTicket.getTimeToExpireUnit());
        setAnimatedLogo(purchasedTicket);
    }

    /**
     * Never reset, so it keeps the first circle view the listener returned.
     */
    private CircleView getCircleView() {
        if (circleView == null)
            circleView = ticketDetailsInteractionListener.getCircleView();
        return circleView;
    }

    /**
     * Throws a RuntimeException when the host lacks TicketDetailsInteractionListener, so the
     * listener is set before any drawing happens.
     */
    private void checkListenerImplementation(Context context) {
        if (context instanceof TicketDetailsInteractionListener)
            ticketDetailsInteractionListener = (TicketDetailsInteractionListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement PaymentInteractionListener");
    }

    private void setCircleVisibilityAndColor(PurchasedTicketDetailsViewModel purchasedTicket) {
        getCircleView().setVisibility(purchasedTicket.getCircleVisibility());
        getCircleView().setCircleColor(purchasedTicket.getCircleColor());
    }

    private void setAnimatedBar(PurchasedTicketDetailsViewModel purchasedTicket) {
        if (purchasedTicket.shouldShowAnimation()) {
            ticketDetailsInteractionListener.showAnimatedBar();
        } else {
            ticketDetailsInteractionListener.hideAnimatedBar();
        }
    }

    /**
     * Always updates the countdown text. Visibility, colors, the animated bar and the logo are
     * redone only when the view model reports a validity state change.
     */
    public void refreshViewColors(PurchasedTicketDetailsViewModel purchasedTicket) {
        getCircleView().setCircleText(purchasedTicket.getExpireTimeString(getContext()), purchasedTicket.getTimeToExpireUnit());

        if (purchasedTicket.didValidityStateChanged()) {

            setCircleVisibilityAndColor(purchasedTicket);

            // A validTill already in the past switches the toolbar and app bar to the invalid
            // colors; otherwise the ticket's own colors are restored.
            if (purchasedTicket.getValidTill().isBeforeNow()) {
                ticketDetailsInteractionListener.setToolbarColor(R.color.ticket_details_invalid, R.color.ticket_invalid_status_bar);
                appbarView.setBackgroundResource(R.color.ticket_details_invalid);
            } else {
                ticketDetailsInteractionListener.setToolbarColor(purchasedTicket.getBackgroundColor(), purchasedTicket.getStatusBarColor());
                appbarView.setBackgroundResource(purchasedTicket.getBackgroundColor());
            }
            setAnimatedBar(purchasedTicket);
            setAnimatedLogo(purchasedTicket);
        }
    }

    /**
     * Clears the layout first, so repeated calls replace the rows instead of appending duplicates.
     * It uses getActivity, so the fragment must be attached.
     */
    protected void setParametersLayouts(PurchasedTicketDetailsViewModel purchasedTicket, @NonNull View view) {

        LinearLayout layout = view.findViewById(R.id.ticket_parameters_layout);
        layout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setTicketParameters(purchasedTicket, layout, inflater);
    }

    private void setTicketParameters(PurchasedTicketDetailsViewModel purchasedTicket, LinearLayout layout, LayoutInflater inflater) {
        for (TicketParameters parameters : purchasedTicket.getParameters()) {

            View action = inflater.inflate(R.layout.ticket_details_row, layout, false);

            TextView label = action.findViewById(R.id.label);
            TextView value = action.findViewById(R.id.value);

            // Only colorful parameters get the ticket background and white label and value text;
            // other rows keep the layout defaults.
            setColorOfParameter(purchasedTicket, parameters, action, label, value);
            setTicketStatus(parameters, label, value);

            // Tapping a row shows its value text in a long Snackbar.
            action.setOnClickListener(v -> Snackbar.make(label, value.getText().toString(), Snackbar.LENGTH_LONG).show());

            layout.addView(action);
        }
    }

    private void setTicketStatus(TicketParameters parameters, TextView label, TextView value) {
        label.setText(parameters.getDisplayName());
        value.setText(parameters.getLabel());
    }

    private void setColorOfParameter(PurchasedTicketDetailsViewModel purchasedTicket, TicketParameters parameters, View action, TextView label, TextView value) {
        if (parameters.isColorful()) {
            action.setBackgroundResource(purchasedTicket.getBackgroundColor());
            label.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            value.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

}
