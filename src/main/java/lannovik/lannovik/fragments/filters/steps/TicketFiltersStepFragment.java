/*
 * Shows a step-by-step list of ticket filter choices and acts as the view for a
 * TicketFiltersPresenter, which it creates in onCreate. It calls create() once the views are
 * bound, start() in onStart and pause() in onPause. The host must implement
 * FiltersTicketInteractionListener. That listener is captured in onAttach and handles toolbar
 * setup and all navigation: to available tickets, payment, city choice and my tickets. Presenter
 * callbacks switch the screen between the filter list, a loading overlay, a no-data view and an
 * optional button that opens a web page for periodical tickets.
 */
package lannovik.lannovik.fragments.filters.steps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.fragments.FragmentUIHelper;
import lannovik.lannovik.fragments.periodicalTickets.PeriodicalTicketWebActivity;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.FilterParam;
import lannovik.lannovik.views.CityLabel;

public class TicketFiltersStepFragment extends Fragment implements TicketFiltersContract.View {

    /**
     * Receives filter taps through its listener and reports whether it holds any items, which
     * decides the empty or filled layout.
     */
    private FilterStepListRecyclerViewAdapter filterListRecyclerViewAdapter;
    private View loadingOverlay;
    private TicketFiltersContract.Presenter presenter;
    private RecyclerView filtersRecyclerView;
    /**
     * Set in onAttach, which runs before onCreateView, so the toolbar setup in
     * initializeComponents can use it.
     */
    private InteractionListener.FiltersTicketInteractionListener filterInteractionListener;
    private Button showAllTicketsButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CityLabel cityLabel;
    /**
     * Null until the first showError that shows a snackbar; it is kept so onPause can hand it to
     * FragmentUIHelper.
     */
    private Snackbar errorWithActionSnackbar;
    private View noDataView;
    private TextView filterTitle;
    private View buyTicketsOnWebLayout;
    private Button goToWebButton;


    public static TicketFiltersStepFragment newInstance() {
        TicketFiltersStepFragment fragment = new TicketFiltersStepFragment();
        return fragment;
    }


    public TicketFiltersStepFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presenter object exists here; its create() waits until onCreateView has bound
        // the views its callbacks will touch.
        presenter = new TicketFiltersPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        // Must come before presenter.create(), because presenter callbacks such as showFilters use
        // the adapter and views set here.
        initializeComponents(view);
        presenter.create();
        return view;
    }

    private void initializeComponents(View view) {
        filterInteractionListener.setupToolbarForFragment(
            R.string.choose_ticket, R.color.colorPrimary, R.color.colorPrimaryDark, false,
            true, false, null
        );
        initViews(view);
        initListeners();
    }

    private void initListeners() {
        // Pull-to-refresh only fires while the layout is enabled, and the only place that enables
        // it is showNoTickets.
        swipeRefreshLayout.setOnRefreshListener(
            () -> presenter.refresh()
        );
        handleShowAllTicketsButton();
        handleGoToWebButton();
        cityLabel.setOnClickListener(view -> {
            Analytics.changeCityButtonTapped();
            goToCityView();
        });
    }

    private void initViews(View view) {
        filterTitle = view.findViewById(R.id.filter_title_text_view);
        noDataView = view.findViewById(R.id.no_data_view);
        showAllTicketsButton = view.findViewById(R.id.show_all_tickets_to_buy_button);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_filters);
        loadingOverlay = view.findViewById(R.id.loading_layout);
        cityLabel = view.findViewById(R.id.city_label);
        goToWebButton = view.findViewById(R.id.goToWebButton);
        initializeRecyclerViews(view);
    }

    private void handleShowAllTicketsButton() {
        showAllTicketsButton.setOnClickListener(view -> {
            Analytics.wholeOfferViewButtonTappedEvent();
            // Sends an empty list instead of the ticket IDs that showListOfTicketsToBuy forwards
            // after filtering.
            this.filterInteractionListener.goToAvailableTicketsFragment(new ArrayList());
        });
    }

    private void handleGoToWebButton() {
        goToWebButton.setOnClickListener(view -> {
            Analytics.buyPeriodicalTicketEvent();
            Intent intent = new Intent(getContext(), PeriodicalTicketWebActivity.class);
            // getContext() returns null while detached, so the consent data from
            // ConsentModeManager is added to the URL only when a context exists; otherwise the
            // presenter's URL is passed as is.
            if (getContext() != null) {
                intent.putExtra(
                    "periodical_ticket_url", ConsentModeManager.Companion
                        .getInstance(getContext())
                        .getUrlWithCmpData(presenter.getPurchaseTicketUrl())
                );
            } else {
                intent.putExtra("periodical_ticket_url", presenter.getPurchaseTicketUrl());
            }
            startActivity(intent);
        });
    }

    /**
     * Starts the intent and silently ignores ActivityNotFoundException, so a device with no
     * matching activity neither crashes nor gives feedback.
     */
    private void handleActivityNotFoundException(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void goToCityView() {
        this.filterInteractionListener.goToCityFragment();
    }

    private void initializeRecyclerViews(View view) {
        filtersRecyclerView = (RecyclerView) view.findViewById(R.id.filters_recycler_view);
        setAdapters();
    }

    private void setAdapters() {
        filterListRecyclerViewAdapter = new FilterStepListRecyclerViewAdapter();
        // Each filter tapped in the list goes straight to presenter.onFilterSelected.
        filterListRecyclerViewAdapter.setFiltersInteractionListener(
            filter -> presenter.onFilterSelected(filter)
        );
        filtersRecyclerView.setAdapter(filterListRecyclerViewAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked here and again in onAttach(Activity); with an activity host, both
        // checks can run and store the same listener.
        checkListenerImplementation(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkListenerImplementation(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pull-to-refresh starts disabled on every start and stays off until the presenter reports
        // the no-tickets state.
        swipeRefreshLayout.setEnabled(false);
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused first, then the error snackbar and the refresh indicator are
        // passed to FragmentUIHelper.
        presenter.pause();
        FragmentUIHelper.dismissSnackbar(errorWithActionSnackbar);
        FragmentUIHelper.flushSwipeToRefreshLayout(swipeRefreshLayout);
    }

    private void checkListenerImplementation(Context context) {
        // Failing here makes a host without the listener crash when it attaches, not later at its
        // first navigation call.
        if (context instanceof InteractionListener.FiltersTicketInteractionListener) {
            this.filterInteractionListener = (InteractionListener.FiltersTicketInteractionListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement FiltersTicketInteractionListener"
            );
        }
    }

    @Override
    public void showFilters(List<FilterParam> filtersList, boolean oneTimeTicketsEmpty) {
        // After the update, toggleViews reads the adapter's new contents to pick the layout.
        filterListRecyclerViewAdapter.updateItems(filtersList);
        toggleViews();
        // The web button appears only if both hold: no one-time tickets and the cached city offers
        // periodical tickets. With only one of them true, the button is hidden.
        if (oneTimeTicketsEmpty && CityCache.getInstance().getCity(
            getContext()
        ).isCityPeriodicalAvailable()) {
            showGoToWebView();
        } else {
            hideGoToWebView();
        }
    }

    /**
     * Always stops the refresh spinner. An empty adapter hides the list and title with INVISIBLE,
     * which keeps their space, and shows the no-tickets view; otherwise the filled layout is
     * shown.
     */
    private void toggleViews() {
        swipeRefreshLayout.setRefreshing(false);
        if (filterListRecyclerViewAdapter.isEmpty()) {
            filtersRecyclerView.setVisibility(View.INVISIBLE);
            filterTitle.setVisibility(View.INVISIBLE);
            showNoTickets();
        } else {
            showFilters();
        }
    }

    private void showFilters() {
        filtersRecyclerView.setVisibility(View.VISIBLE);
        filterTitle.setVisibility(View.VISIBLE);
        // Turns pull-to-refresh off again, since it is only meant for the empty state.
        swipeRefreshLayout.setEnabled(false);
        noDataView.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        showAllTicketsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, or null while the fragment is
        // detached and getActivity() is null.
        Activity activity = getActivity();
        return activity != null ? activity.getApplicationContext() : null;
    }

    @Override
    public void showListOfTicketsToBuy(ArrayList<Integer> ticketIDs) {
        filterInteractionListener.goToAvailableTicketsFragment(ticketIDs);
    }

    @Override
    public void goToPurchaseScreen(int ticketId) {
        this.filterInteractionListener.goToPayment(ticketId);
    }

    @Override
    public void showFilterTitle(String title) {
        this.filterTitle.setText(title);
    }


    public boolean goBack() {
        // Returns the presenter's result unchanged; the fragment adds no back handling of its own.
        return presenter.goBack();
    }

    @Override
    public void showOneTimeTicketsNoAvailable() {
        // Only the bold line is set here, so the regular no-data text keeps whatever an earlier
        // showNoTickets wrote.
        prepareViewsToShowOverlay();
        loadingOverlay.setVisibility(View.GONE);
        TextView titleView = noDataView.findViewById(R.id.no_data_text_view_bold);
        titleView.setText(R.string.no_one_time_tickets);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingTickets() {
        prepareViewsToShowOverlay();
        noDataView.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoTickets() {
        prepareViewsToShowOverlay();
        // The one place pull-to-refresh is enabled, so the user can retry from the empty state by
        // swiping.
        swipeRefreshLayout.setEnabled(true);
        TextView noDataTextView = noDataView.findViewById(R.id.no_data_text_view);
        noDataTextView.setText(R.string.tickets_download_error);
        TextView noDataBoldTextView = noDataView.findViewById(R.id.no_data_text_view_bold);
        noDataBoldTextView.setText(R.string.swipe_to_refresh);
        noDataView.setVisibility(View.VISIBLE);
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Shared by every overlay state: no spinner, and no show-all button while the list isn't
     * shown.
     */
    private void prepareViewsToShowOverlay() {
        swipeRefreshLayout.setRefreshing(false);
        showAllTicketsButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // After toggleViews, the no-data view is visible only when the adapter is empty. The
        // snackbar with Retry therefore appears only while filters are on screen; an empty list
        // already shows the swipe-to-refresh hint instead.
        toggleViews();
        if (noDataView.getVisibility() != View.VISIBLE) {
            errorWithActionSnackbar = Snackbar.make(cityLabel, message, Snackbar.LENGTH_LONG);
            errorWithActionSnackbar.setAction(
                R.string.retry, view -> presenter.refresh()
            ).show();
        }
    }

    @Override
    public void setCityName(String cityName) {
        cityLabel.setCityLabel(cityName);
    }

    public void resetFilters() {
        // Public entry for the host to make the presenter reset filters and start again from the
        // first step.
        this.presenter.resetFiltersAndSetFirst();
    }

    @Override
    public void onNoPrivateKey() {
        this.filterInteractionListener.onNoPrivateKey();
    }

    @Override
    public void goToMyTickets() {
        filterInteractionListener.goToMyTicketsFragment();
    }

    private void hideGoToWebView() {
        goToWebButton.setVisibility(View.GONE);
    }

    @Override
    public void showGoToWebView() {
        filterTitle.setVisibility(View.VISIBLE);
        // Fills in the choose_ticket title when none has been set, so the title made visible above
        // is not blank.
        if (filterTitle.getText() == null || filterTitle.getText().equals("")) {
            filterTitle.setText(getString(R.string.choose_ticket));
        }
        loadingOverlay.setVisibility(View.GONE);
        goToWebButton.setVisibility(View.VISIBLE);
    }
}
