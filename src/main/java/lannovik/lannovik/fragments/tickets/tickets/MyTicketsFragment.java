/*
 * Shows the user's purchased tickets in a pull-to-refresh list and turns ticket taps into
 * navigation through the host activity, the scanner screen or the periodical-ticket web screen.
 * onCreate builds a MyTicketsPresenter, choosing the filtered variant only when the
 * show_only_to_active argument is true. onCreateView then binds the views and the adapter. From
 * then on the presenter drives the screen through the contract callbacks (startLoading,
 * updateTickets, stopLoading, and the error and empty-state methods), while onResume and onPause
 * forward to the presenter's resume and pause. The host must implement
 * MyTicketsInteractionListener; the listener is cleared on detach, so calls that use it only work
 * while the fragment is attached.
 */
package lannovik.lannovik.fragments.tickets.tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.fragments.periodicalTickets.PeriodicalTicketWebActivity;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.fragments.tickets.TicketsContract;
import lannovik.lannovik.fragments.tickets.adapters.PurchasedTicketsAdapter;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.ticket.activation.TicketActivation;

public class MyTicketsFragment extends Fragment implements MyTicketsContract.View {

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The error and loading overlays are toggled only by the contract callbacks below; the error
     * overlay is hidden with INVISIBLE and the loading overlay with GONE.
     */
    private View errorOverlay;
    private View loadingOverlay;

    private Button buyTickets;
    private ConstraintLayout noTicketToActivation;
    /**
     * Hidden by showLoadingOverlayWithRefreshing while the full spinner is up, and restored by
     * hideLoadingOverlay.
     */
    private ConstraintLayout rvHolder;

    /**
     * When true, the next onResume posts a forced fetch and resets the flag, so one flag raise
     * gives at most one forced reload.
     */
    private boolean refresh = false;

    private TicketsContract.Presenter presenter;
    private PurchasedTicketsAdapter ticketsAdapter;

    private InteractionListener.MyTicketsInteractionListener interactionListener;

    public MyTicketsFragment() {
    }

    /**
     * Sets an empty arguments bundle, so getArguments() is non-null and show_only_to_active reads
     * as false, which gives the unfiltered list.
     */
    public static MyTicketsFragment newInstance() {
        Bundle args = new Bundle();
        MyTicketsFragment fragment = new MyTicketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With true, the presenter keeps only tickets that can still be activated, and
     * showNoTicketView may reveal the empty-activation panel.
     */
    public static MyTicketsFragment newInstance(boolean showOnlyAktive) {
        Bundle args = new Bundle();
        args.putBoolean("show_only_to_active", showOnlyAktive);
        MyTicketsFragment fragment = new MyTicketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read with a default of false, so missing arguments, a missing key and false
        // all build the one-argument presenter; only true passes the filter flag on.
        if(getArguments() != null) {
            if (getArguments().getBoolean("show_only_to_active", false)) {
                presenter = new MyTicketsPresenter(this, getArguments().getBoolean("show_only_to_active", false));
            } else {
                presenter = new MyTicketsPresenter(this);
            }
        } else {
            presenter = new MyTicketsPresenter(this);
        }
        // onAttach has already run by this point, so interactionListener is set; a host without
        // the interface would have thrown there.
        updateBottomBadge();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tickets_list, container, false);
        initializeComponents(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        interactionListener.setupToolbarForFragment(R.string.my_tickets, R.color.colorPrimary,
                R.color.colorPrimaryDark, false, true,
                false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts as a new screen view.
        Analytics.logScreenName(AppScreensNames.MY_TICKETS.getScreenName(), getClass().getSimpleName());
        presenter.resume();

        if(refresh) {
            // Posted to the swipe layout's queue, so the forced fetch runs on the UI thread after
            // onResume returns, once presenter.resume() has run.
            swipeRefreshLayout.post(() -> presenter.fetchTicketsForced());
            refresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        // Stops any refresh spinner still showing at pause, so it is not left visible when the
        // screen comes back.
        flushSwipeToRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkListenerImplementation(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkListenerImplementation(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    /**
     * Used by both onAttach overloads. It fails with a RuntimeException when the host lacks the
     * listener, because many methods here dereference interactionListener with no null check.
     */
    private void checkListenerImplementation(Context context) {
        if (context instanceof InteractionListener.MyTicketsInteractionListener){
            interactionListener = (InteractionListener.MyTicketsInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MyTicketsInteractionListener");
        }
    }

    /**
     * This method initializes view components
     */
    private void initializeComponents(View rootView) {
        // The swipe layout is bound first; stopLoading, flushSwipeToRefresh and
        // showLoadingOverlayWithRefreshing use it without null checks.
        setupSwipeToRefresh(rootView);

        errorOverlay = rootView.findViewById(R.id.error_overlay);
        loadingOverlay = rootView.findViewById(R.id.loading_overlay);

        setupTicketRecycler(rootView);
        interactionListener.hideScanerButtonIfVisible();

        noTicketToActivation = rootView.findViewById(R.id.empty_activation_ticket_view);
        buyTickets = rootView.findViewById(R.id.buy_ticket);
        rvHolder = rootView.findViewById(R.id.rv_holder);
    }

    private void setupSwipeToRefresh(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.my_tickets_swipe_layout);
        // Pull-to-refresh always asks for a forced fetch rather than a normal one.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fetchTicketsForced());
    }

    private void setupTicketRecycler(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.tickets_recycler_view);
        ticketsAdapter = getTicketAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(ticketsAdapter);
    }

    private PurchasedTicketsAdapter getTicketAdapter() {
        // getContext() here is the overridden one, so the adapter receives the application
        // context.
        PurchasedTicketsAdapter adapter = new PurchasedTicketsAdapter(getContext(),
                false, true);
        // Each adapter callback maps a tapped row or button to one navigation target; none of them
        // changes the list itself.
        adapter.setPurchasedTicketsAdapterInteraction(new PurchasedTicketsAdapter.PurchasedTicketsAdapterInteraction() {

            @Override
            public void oneTimeTicketSelected(String ticketId) {
                interactionListener.goToTicketDetails(ticketId);
            }

            @Override
            public void communicationTicketSelected(String ticketId) {
                interactionListener.goToCommunicationTicketDetails(ticketId, false, false);
            }

            @Override
            public void onFooterButtonClick() {
                // The analytics event is logged before the host switches to the history screen.
                Analytics.allTicketButtonTappedEvent();
                interactionListener.goToHistoryFragment();
            }

            @Override
            public void onActivateTicket(TicketActivation ticket) {
                interactionListener.goToActivationFragment(ticket);
            }

            @Override
            public void onPeriodicalTicketClick() {
                String purchaseURL = CityCache.getInstance().getPurchaseTicketUrl(getContext());
                // When the city has no purchase URL (null or empty), the tap does nothing and logs
                // no event.
                if (purchaseURL != null && ! purchaseURL.isEmpty()) {
                    Analytics.buyPeriodicalTicketEvent();
                    Intent intent = new Intent(getContext(), PeriodicalTicketWebActivity.class);
                    // getContext() is null once the activity is gone; in that case the raw URL is
                    // passed on without going through ConsentModeManager.getUrlWithCmpData.
                    if (getContext() != null) {
                        ConsentModeManager cmm = ConsentModeManager.Companion.getInstance(MyTicketsFragment.this.getContext());
                        intent.putExtra("periodical_ticket_url", cmm.getUrlWithCmpData(purchaseURL));
                    } else {
                        intent.putExtra("periodical_ticket_url", purchaseURL);
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void goToMtActivation(PurchasedTicketListItemViewModel model) {
                Intent intent = new Intent(MyTicketsFragment.this.getContext(), ScannerActivity.class);
                // The same id is sent under both ticket_number and ticket_id. A ticket counts as a
                // communication ticket whenever the model is not one-time.
                intent.putExtra("ticket_number", model.getId());
                intent.putExtra("ticket_id", model.getId());
                intent.putExtra("ticket_city_id", model.getCityId());
                intent.putExtra("is_communication_ticket", !model.isOneTimeTicket());
                intent.putExtra("show_activation_mt_system", true);
                intent.putExtra("is_activation_scanner", true);
                MyTicketsFragment.this.startActivity(intent);
            }
        });
        return adapter;
    }

    // Clears the swipe-to-refresh state so the indicator does not stay visible
    private void flushSwipeToRefresh() {
        // Setting refreshing to false hides the spinner; clearing the drawing cache and animation
        // removes any indicator frame left on screen.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.destroyDrawingCache();
        swipeRefreshLayout.clearAnimation();
    }

    /**
     * TicketsContract.View implementation
     */

    @Override
    public void updateTickets(PurchasedTicketsViewModel tickets) {
        // Both overlays are cleared before the adapter gets the new items. The empty-activation
        // panel is hidden only when items exist and is never shown from here; showNoTicketView
        // does that.
        hideErrorOverlay();
        hideLoadingOverlay();
        ticketsAdapter.updateItems(tickets.getListItems());
        if (tickets.getListItems().size() != 0) noTicketToActivation.setVisibility(View.GONE);
    }

    @Override
    public void startLoading(boolean swipeRefresh) {
        // The flag is inverted relative to its name. true shows only the overlay; false also hides
        // the list and, if the swipe spinner is already running, hides the overlay's own progress
        // bar so only one spinner shows. The presenter passes true when nothing has loaded yet and
        // false when tickets exist and a request is pending.
        if (swipeRefresh) {
            showLoadingOverlay();
        } else {
            showLoadingOverlayWithRefreshing();
        }
    }

    @Override
    public void stopLoading() {
        hideLoadingOverlay();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLoadingOverlay() {
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    private void showLoadingOverlayWithRefreshing() {
        loadingOverlay.setVisibility(View.VISIBLE);
        // If the layout has no overlay progress bar, the list stays visible and the swipe state is
        // not checked.
        if (loadingOverlay.findViewById(R.id.loading_overlay_progressbar) != null) {
            if (rvHolder != null) rvHolder.setVisibility(View.GONE);
            if (swipeRefreshLayout.isRefreshing())
                loadingOverlay.findViewById(R.id.loading_overlay_progressbar).setVisibility(View.GONE);
        }
    }

    private void hideLoadingOverlay() {
        // Restores the list only if the refreshing variant hid it, so a list hidden for any other
        // reason stays as it is.
        if (rvHolder != null && rvHolder.getVisibility() == View.GONE)
            rvHolder.setVisibility(View.VISIBLE);
        loadingOverlay.setVisibility(View.GONE);

    }

    /**
     * Fills both overlay texts with the failure message and the swipe hint before showing the
     * overlay; updateTickets hides it again.
     */
    @Override
    public void showErrorOverlay() {
        ((TextView) errorOverlay.findViewById(R.id.no_data_text_view)).setText(R.string.downloading_tickets_list_fail);
        ((TextView) errorOverlay.findViewById(R.id.no_data_text_view_bold)).setText(R.string.swipe_to_refresh);
        errorOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorSnackbar(String errorMessage) {
        // Anchored to the activity's content view, so getActivity() must be non-null here; the
        // retry action forces a new fetch.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.try_again, view -> presenter.fetchTicketsForced());
        snackbar.show();
    }

    @Override
    public void showActivatePopUpLockActive() {

    }

    @Override
    public void showNoTicketView() {
        // Only the activation-only mode shows the empty panel, and its buy button then opens the
        // ticket filter through the host.
        if (getArguments() != null) {
            if (getArguments().getBoolean("show_only_to_active", false)) {
                noTicketToActivation.setVisibility(View.VISIBLE);
                buyTickets.setOnClickListener((variable) -> interactionListener.goToTicketFilter());
            }
        }
    }


    private void hideErrorOverlay() {
        // INVISIBLE keeps the overlay's layout space, unlike the loading overlay, which uses GONE.
        errorOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the application context, and every getContext() call in this class goes through
     * here. It is null while no activity is attached.
     */
    @Override
    public Context getContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    @Override
    public void showBlockedTickets(boolean isNetworkBlockActive) {

    }

    @Override
    public void openDetailFragment(int position) {
        // not needed by now
    }

    @Override
    public void showEntryLockPopUpLocActive(int position, boolean entryCounterLimitReached) {

    }

    @Override
    public void showEntryLockPopUpWarning(int position) {

    }

    @Override
    public void showEntryLockPopUpWarning(String message) {

    }

    @Override
    public void showTimeoutLockPopUpLocActive(int position, boolean entryCounterLimitReached) {

    }

    @Override
    public void updateBottomBadge() {
        // Relies on the host listener, so it only works while attached; onCreate and the
        // presenter's stream both call it.
        interactionListener.updateBottomCount();
    }
}
