/*
 * A fragment that shows the ticket history list and plays the view role for a HistoryPresenter it
 * creates in onCreate. The host activity must implement MainViewInteractionLister; ticket taps and
 * activation requests from the adapter are passed to that host. The one exception is the MT
 * activation request, which starts ScannerActivity directly. Lifecycle calls drive the presenter:
 * onResume calls resume and onPause calls pause. The presenter reports back through updateTickets,
 * the loading methods and the error methods. A full-screen overlay covers the first load or a
 * failed first load. Later refreshes use the swipe spinner and a retry snackbar instead.
 */
package lannovik.lannovik.fragments.tickets.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.fragments.FragmentUIHelper;
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity;
import lannovik.lannovik.fragments.tickets.adapters.PurchasedTicketsAdapter;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.ticket.activation.TicketActivation;

public class HistoryFragment extends Fragment implements HistoryContract.View {

    /**
     * Set in onAttach and cleared in onDetach. The toolbar setup and adapter callbacks dereference
     * it, so they must only run while the fragment is attached.
     */
    private InteractionListener.MainViewInteractionLister interactionListener;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView ticketsRecycler;
    private PurchasedTicketsAdapter ticketsAdapter;
    private View errorOverlay;
    private View loadingOverlay;

    /**
     * Holds the snackbar last shown by showErrorSnackbar, so that onPause and hideErrorOverlay can
     * dismiss it.
     */
    private Snackbar snackbar;

    private HistoryContract.Presenter presenter;

    /**
     * Adapter callbacks. Ticket selection and activation go to the host listener, MT activation
     * opens the scanner, and periodical-ticket and footer clicks do nothing here.
     */
    private PurchasedTicketsAdapter.PurchasedTicketsAdapterInteraction purchasedTicketsAdapterInteraction =
            new PurchasedTicketsAdapter.PurchasedTicketsAdapterInteraction() {
                @Override
                public void oneTimeTicketSelected(String ticketId) {
                    interactionListener.goToTicketDetails(ticketId);
                }

                @Override
                public void communicationTicketSelected(String ticketId) {
                    interactionListener.goToCommunicationTicketDetails(ticketId, false, false);
                }

                @Override
                public void onPeriodicalTicketClick() {}

                @Override
                public void onFooterButtonClick() {}

                @Override
                public void onActivateTicket(TicketActivation activationData) {
                    interactionListener.goToActivationFragment(activationData);
                }

                @Override
                public void goToMtActivation(PurchasedTicketListItemViewModel ticket) {
                    // The communication flag is the inverse of isOneTimeTicket, so a one-time
                    // ticket sends false. Both scanner flags are always true from this screen.
                    Intent i = new Intent(getContext(), ScannerActivity.class);
                    i.putExtra("ticket_number", ticket.getId());
                    i.putExtra("ticket_city_id", ticket.getCityId());
                    i.putExtra("is_communication_ticket", !ticket.isOneTimeTicket());
                    i.putExtra("show_activation_mt_system", true);
                    i.putExtra("is_activation_scanner", true);
                    startActivity(i);
                }
            };

    /**
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls getContext(), which goes through getActivity(). This
        // works here because onCreate runs after onAttach.
        presenter = new HistoryPresenter(this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        android.view.View v = inflater.inflate(R.layout.fragment_tickets_list, container, false);
        // Only looks up views here; listeners and the adapter are wired in onViewCreated.
        initializeComponents(v);
        return v;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactionListener.setupToolbarForFragment(R.string.history, R.color.colorPrimary,
                R.color.colorPrimaryDark, false,
                true, false, null);
        // The adapter must exist before onResume, because presenter.resume can call updateTickets
        // right away and that method uses ticketsAdapter.
        setupActiveTicketRecycler();
        setupSwipeToRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.TICKET_HISTORY.getScreenName(), getClass().getSimpleName());
        // Either starts the first fetch or re-sends the cached list to this view.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing first stops results arriving after pause. The snackbar and spinner are
        // then cleared so none are left showing on return.
        presenter.pause();
        FragmentUIHelper.dismissSnackbar(snackbar);
        flushSwipeToRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads check the host, so the listener is set whichever one the
        // platform calls.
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
        this.interactionListener = null;
    }

    private void initializeComponents(android.view.View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.my_tickets_swipe_layout);
        errorOverlay = v.findViewById(R.id.error_overlay);
        loadingOverlay = v.findViewById(R.id.loading_overlay);
        ticketsRecycler = (RecyclerView) v.findViewById(R.id.tickets_recycler_view);
    }

    private void setupActiveTicketRecycler() {
        ticketsAdapter = new PurchasedTicketsAdapter(getContext(),false, true);
        ticketsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ticketsRecycler.setAdapter(ticketsAdapter);
        ticketsAdapter.setPurchasedTicketsAdapterInteraction(purchasedTicketsAdapterInteraction);
    }

    private void setupSwipeToRefresh() {
        // A pull starts a new fetch. Once a list is cached, the presenter answers with
        // startLoading(false), which keeps this spinner as the indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fetchTickets());
    }

    private void hideErrorOverlay() {
        FragmentUIHelper.dismissSnackbar(snackbar);
        // The error overlay is hidden with INVISIBLE, while the loading overlay is hidden with
        // GONE.
        errorOverlay.setVisibility(android.view.View.INVISIBLE);
    }

    private void showLoadingOverlay() {
        loadingOverlay.setVisibility(android.view.View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        loadingOverlay.setVisibility(android.view.View.GONE);
    }

    private void setSwipeRefreshing(boolean refreshing) {
        // Skips a request to turn the spinner on when it is already on. After a pull, the layout
        // is already refreshing, so both startLoading(false) calls made during one fetch do
        // nothing.
        if (swipeRefreshLayout.isRefreshing() && refreshing)
            return;
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void flushSwipeToRefresh() {
        // Unlike setSwipeRefreshing, this always turns the spinner off and also clears the
        // layout's drawing cache and running animation.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.destroyDrawingCache();
        swipeRefreshLayout.clearAnimation();
    }

    private void checkListenerImplementation(Context context) {
        if (!(context instanceof InteractionListener.MainViewInteractionLister)) {
            // A host without the listener interface fails at attach time, and the message names
            // that context.
            throw new RuntimeException(context.toString()
                    + " must implement MainViewInteractionLister");
        }
        this.interactionListener = (InteractionListener.MainViewInteractionLister) context;
    }

    @Override
    public void updateTickets(List<TicketListItem> items) {
        // On success, hides the error overlay, any snackbar and the loading overlay before the
        // adapter gets the new items.
        hideErrorOverlay();
        hideLoadingOverlay();
        ticketsAdapter.updateItems(items);
    }

    @Override
    public void showErrorOverlay() {
        String title = getString(R.string.downloading_tickets_list_fail);
        String subTitle = getString(R.string.swipe_to_refresh);
        showErrorOverlay(title, subTitle);
    }

    @Override
    public void showConnectionErrorOverlay() {
        String title = getString(R.string.downloading_tickets_list_fail);
        String subTitle = getString(R.string.swipe_to_refresh);
        // Uses the same title and subtitle strings as showErrorOverlay. The presenter still
        // chooses between the two methods by error type.
        showErrorOverlay(title, subTitle);
    }

    private void showErrorOverlay(String title, String subTitle) {
        TextView titleView = (TextView) errorOverlay.findViewById(R.id.no_data_text_view);
        TextView subTitleView = (TextView) errorOverlay.findViewById(R.id.no_data_text_view_bold);
        titleView.setText(title);
        subTitleView.setText(subTitle);
        errorOverlay.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showErrorSnackbar(String message) {
        // The snackbar is attached to the activity's content root. Its retry action calls
        // fetchTickets, which cancels any request still running.
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.try_again, view -> presenter.fetchTickets());
        snackbar.show();
    }

    @Override
    public void startLoading(boolean backgroundLoading) {
        // The presenter passes true only while no list is cached. So the first load shows the full
        // overlay, and later loads show the swipe spinner.
        if (backgroundLoading) {
            showLoadingOverlay();
        } else {
            setSwipeRefreshing(true);
        }
    }

    @Override
    public void stopLoading() {
        // Clears both indicators, since the caller does not say which one was shown.
        hideLoadingOverlay();
        setSwipeRefreshing(false);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity. The presenter keeps it for resources
        // and the repository. It needs an attached activity, because getActivity() is
        // dereferenced.
        return getActivity().getApplicationContext();
    }
}
