/*
 * Shows the list of ticket types a user can buy, with a filter panel above it. Loading and
 * filtering are done by a presenter, which receives the ticket type ids from the fragment
 * arguments on every resume. The presenter and the filter view report back through the
 * view-contract methods here: showTicketTypes, showFiltersDialog, filterList, the progress and
 * overlay toggles, and the lock pop-ups. Navigation goes through the host activity, which must
 * implement the ticket-to-buy interaction listener before the view is built. openDetailFragment
 * picks a city-specific route for Katowice (a direct payment, the QR scanner, or an immediate
 * session) and a plain payment route for every other city. The last chosen filter set is kept so
 * it can be shown again when the user returns.
 */
package lannovik.lannovik.fragments.filters.tickets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.AppScreensNames;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.PaymentRepository;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.QrCodeBehaviorTypeKt;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.extensions.ViewsExtensionsKt;
import lannovik.lannovik.utils.filters.TicketsFilterModel;
import lannovik.lannovik.views.AppDialog;
import lannovik.lannovik.views.FilterView;
import lannovik.lannovik.views.FilterViewInterface;

public class TicketsToBuyFragment extends Fragment
        implements TicketsToBuyContract.View, FilterViewInterface {
    /**
     * Bundle key that newInstance writes the ids under and onResume reads them back from.
     */
    private static final String TICKETS_TYPES_IDS = "ticket_types_ids";

    private FilterView filterView;
    private RecyclerView ticketToBuyRecyclerView;
    private TicketsToBuyAdapter ticketsToBuyAdapter;
    private InteractionListener.TicketToBuyInteractionListener ticketToBuyInteractionListener;
    private TicketsToBuyContract.Presenter presenter;
    private View overlayFilter;
    /**
     * The set last handed to filterList. It stays null until the filter view first reports a
     * choice, and onResume passes it back to the filter view as it is.
     */
    private Set<TicketsFilterModel> activeFiltersList;
    private ProgressBar progressTicketFilter;
    private View noDataView;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Clones the inflater with a ContextThemeWrapper, so views inflated for this fragment
        // resolve attributes from MaterialAppStyle on top of the host's theme.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(
                new ContextThemeWrapper(requireContext(), R.style.MaterialAppStyle)
        );
    }

    /**
     * The ids go into the fragment arguments, which Android restores when it recreates the
     * fragment, so onResume can still read them after recreation.
     */
    public static TicketsToBuyFragment newInstance(ArrayList<Integer> ticketTypesIds) {
        TicketsToBuyFragment ticketsFragment = new TicketsToBuyFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(TICKETS_TYPES_IDS, ticketTypesIds);
        ticketsFragment.setArguments(args);
        return ticketsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because both the adapter callback and initializeView, which run
        // later in onCreateView, dereference the presenter.
        presenter = new TicketsToBuyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView =
                inflater.inflate(R.layout.fragment_tickets_to_buy_list, container, false);
        // The adapter is built first, so showTicketTypes has a target if the presenter pushes a
        // list once it starts observing the filter view inside initializeView.
        initializeRecyclerViews(fragmentView);
        initializeView(fragmentView);
        // The listener was assigned in onAttach, which always runs before onCreateView, so it is
        // non-null here.
        ticketToBuyInteractionListener.setupToolbarForFragment(R.string.choose_ticket, R.color.colorPrimary, R.color.colorPrimaryDark, false, false, false, null);
        progressTicketFilter = fragmentView.findViewById(R.id.progressTicketFilter);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenName(AppScreensNames.SHOP_SINGLE_TICKETS.getScreenName(), this.getClass().getSimpleName());
        // Passes the ids on every resume, so the presenter is restarted each time the fragment
        // returns to the foreground and not only on first display.
        presenter.resume(getArguments().getIntegerArrayList(TICKETS_TYPES_IDS));
        if (getArguments() != null && getArguments().getIntegerArrayList(TICKETS_TYPES_IDS) != null
                && getArguments().getIntegerArrayList(TICKETS_TYPES_IDS).size() > 0) {
        }
        // When the presenter already holds a filtered list, for example on coming back from
        // another screen, that list is shown at once and the previous filter selection is restored
        // in the panel.
        if (presenter.getFilteredTicketsList().size() > 0) {
            showTicketTypes(presenter.getFilteredTicketsList());
            filterView.updateFilterWithPreviousSelected(activeFiltersList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with presenter.resume in onResume.
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter view belongs to the view being destroyed, so observation stops here; the next
        // onCreateView registers the new filter view again through initializeView.
        presenter.stopObservingFilterViewChanges();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkListenerImplementation(context);
    }

    /**
     * Both attach overloads run the same check. If the platform calls both of them, the second
     * call only assigns the same listener again.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        checkListenerImplementation(activity);
    }

    /**
     * Attaching to a host that does not implement the listener fails at once with a
     * RuntimeException, because every navigation call in this class goes through that listener.
     */
    private void checkListenerImplementation(Context context) {
        if (context instanceof InteractionListener.TicketToBuyInteractionListener) {
            ticketToBuyInteractionListener =
                    (InteractionListener.TicketToBuyInteractionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    private void initializeView(View fragmentView) {
        overlayFilter = fragmentView.findViewById(R.id.overlayFilter);
        filterView = fragmentView.findViewById(R.id.filterView);
        // Matches the overlay to whether the filter container is currently open, so a rebuilt view
        // starts out in the same state as the panel.
        ViewsExtensionsKt.isVisible(overlayFilter, filterView.isFilterContainerShown());
        presenter.observeFilterViewChanges(filterView);
        noDataView = fragmentView.findViewById(R.id.no_data_view);
    }

    private void initializeRecyclerViews(View fragmentView) {
        ticketToBuyRecyclerView =
                fragmentView.findViewById(R.id.ticket_type_recycler_view);
        ticketsToBuyAdapter = new TicketsToBuyAdapter();
        // A tap on a row passes its ticket type id to the presenter's incrementEntryCounter.
        ticketsToBuyAdapter.setTicketToBuyAdapterInteraction(ticketTypeId -> presenter.incrementEntryCounter(ticketTypeId));
        ticketToBuyRecyclerView.setAdapter(ticketsToBuyAdapter);
    }

    @Override
    public void showTicketTypes(List<TicketType> ticketTypeList) {
        // Scrolls to the top only for a non-empty list; an empty list shows the no-data view
        // instead. Every new list also requests filter data and hides the filter progress, which
        // ends any loading state started by a filter.
        ticketsToBuyAdapter.updateItems(ticketTypeList);
        if (!ticketTypeList.isEmpty()) {
            ticketToBuyRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        showNoDataView(ticketTypeList.size() <= 0);
        presenter.getFiltersData();
        showFilterProgress(false);
    }

    /**
     * The text and icon are set again on every call, and only then is visibility toggled. The text
     * is filter_error, so this empty state describes an empty result after filtering.
     */
    private void showNoDataView(boolean isVisible) {
        ((TextView) noDataView.findViewById(R.id.no_data_text_view)).setText(R.string.filter_error);
        ((ImageView) noDataView.findViewById(R.id.hero_icon)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.hero_happy));
        noDataView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showAllTicketsButton() {
    }

    @Override
    public void hideShowAllTicketsButton() {
    }

    /**
     * Returns the application context, or null once the fragment is detached, so every getContext
     * call in this class gets that context and must handle null. The dialogs are built with
     * getActivity instead.
     */
    @Override
    public Context getContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    @Override
    public void showEntryLockPopUpWarning(int ticketTypeId) {
        // This dialog cannot be cancelled; OK closes it and always continues to
        // openDetailFragment.
        AppDialog dialog =
                new AppDialog.Builder(getActivity())
                        .setMessage(getString(R.string.entry_lock_warning))
                        .setTitle(getString(R.string.entry_lock_title))
                        .setCancelable(false)
                        .create();
        dialog.setPositiveButton(
                R.string.ok,
                v -> {
                    dialog.dismiss();
                    openDetailFragment(ticketTypeId);
                });
        dialog.show();
    }

    @Override
    public void showEntryLockPopUpLocActive(int ticketTypeId, boolean fromQrCode) {
        int title;
        int message;

        // Lock types 8 and 9 show the order timeout messages
        if (CityRepository.getCityLock(
                requireView().getContext())
                .getType() == 8
                || CityRepository.getCityLock(
                requireView().getContext())
                .getType() == 9) {
            title = R.string.order_timeout_title;
            message = R.string.order_timeout_message_for_dialog;
        } else {
            title = R.string.entry_lock_title;
            message = R.string.entry_lock_alert;
        }

        AppDialog dialog =
                new AppDialog.Builder(getActivity())
                        .setMessage(getString(message))
                        .setTitle(getString(title))
                        .setCancelable(false)
                        .create();

        dialog.setPositiveButton(
                R.string.ok,
                v -> {
                    dialog.dismiss();
                    // OK opens the ticket only if the cached city lock now exists and reports
                    // itself inactive; otherwise the dialog just closes and the user stays on the
                    // list.
                    if (CityCache.getInstance().getCityLock(getContext()) != null &&
                            !CityCache.getInstance().getCityLock(getContext()).isLockActive())
                        openDetailFragment(ticketTypeId);
                });

        dialog.show();
    }

    @Override
    public void showTimeoutLockPopUpLocActive(int ticketTypeId, boolean fromQrCode) {
        AppDialog dialog =
                new AppDialog.Builder(getActivity())
                        .setMessage(getString(R.string.order_timeout_message_for_dialog))
                        .setTitle(getString(R.string.order_timeout_title))
                        .setCancelable(false)
                        .create();

        dialog.setPositiveButton(
                R.string.ok,
                v -> {
                    dialog.dismiss();
                    // Uses the same check as the entry-lock dialog, but when the lock is missing
                    // or still active the user is sent to My Tickets rather than left on the list.
                    if (CityCache.getInstance() != null &&
                            CityCache.getInstance().getCityLock(getContext()) != null &&
                            !CityCache.getInstance().getCityLock(getContext()).isLockActive())
                        openDetailFragment(ticketTypeId);
                    else ticketToBuyInteractionListener.gotoMyTickets();
                });
        dialog.show();
    }

    @Override
    public void openDetailFragment(int ticketTypeId) {
        // For Katowice the route is chosen in this order. With a saved side number the user goes
        // straight to Katowice payment. With no side number, the same happens if the ticket skips
        // the scanner or starts a session immediately and a Katowice response is already cached.
        // Otherwise the ticket id is remembered, and the user either gets an immediate session or
        // the purchase scanner.
        City city = CityCache.getInstance().getCity(getContext());
        if (city != null && AppUtilsKt.enumToCityType(city.getCityType()) == CityType.KATOWICE) {
            boolean skipQrCodeScanner = false;
            boolean startSessionImmediately = false;

            if (getContext() != null) {
                // If the ticket cannot be found, both flags stay false, so without a saved side
                // number the scanner path is taken.
                TicketType ticketType = TicketsRepository.Companion.getCityWithFilterTicketById(getContext(), ticketTypeId);
                if (ticketType != null &&
                        QrCodeBehaviorTypeKt.skipScanner(ticketType.getBusQrCodeScanBehavior()))
                    skipQrCodeScanner = true;

                if (ticketType != null &&
                        QrCodeBehaviorTypeKt.startSessionImmediately(ticketType.getBusQrCodeScanBehavior()))
                    startSessionImmediately = true;
            }

            if ((UserCache.getInstance().getKatowiceSideNumber(getContext()) != null &&
                    !TextUtils.isEmpty(UserCache.getInstance().getKatowiceSideNumber(getContext()))) ||
                    ((skipQrCodeScanner || startSessionImmediately) && UserCache.getInstance().getKatowiceResponse(getContext()) != null))
                ticketToBuyInteractionListener.goToKatowicePayment(ticketTypeId);
            else {
                // The id is stored in UserCache before either branch runs, so it is saved whether
                // the scanner or the immediate session follows.
                UserCache.getInstance().rememberTicketContext(getContext(), ticketTypeId);
                if (startSessionImmediately)
                    prepareKatowiceDataAndGoToPayment(ticketTypeId);
                else ticketToBuyInteractionListener.runPurchaseScanner();
            }
        } else ticketToBuyInteractionListener.goToPayment(ticketTypeId);
    }

    /**
     * Writes a new GZMVehicleCheckResponse stamped with the current UTC time into UserCache,
     * together with the scan-time flag, without running the scanner. It then either goes straight
     * to payment or first shows the time-to-pay notice.
     */
    private void prepareKatowiceDataAndGoToPayment(int ticketTypeId) {
        GZMVehicleCheckResponse response = new GZMVehicleCheckResponse();
        response.setUtcCreatedAt(DateTimeUtil.getNowDateInUTC());
        UserCache.getInstance().saveKatowiceResponse(getContext(), response);
        UserCache.getInstance().saveKatowiceQrCodeScanTime(getContext(), true);

        if (PaymentRepository.isOneMinuteAfterScanInfoHidden(getContext()))
            ticketToBuyInteractionListener.goToPayment(ticketTypeId);
        else {
            City cityConfig = CityConfig.Companion.getInstance(getContext()).getCity();
            // Defaults to 20 seconds; the city value replaces it only when it is positive. A null
            // city or a value of 0 gives 20, and a value of 90 gives 90, which is formatted by
            // secondsToReadable for the title.
            int secondsToAddInfo = 20;

            if (cityConfig != null &&
                    cityConfig.getTimeForCompletePaymentAfterQrScan() > 0)
                secondsToAddInfo = cityConfig.getTimeForCompletePaymentAfterQrScan();

            AppDialog oneMinuteToPayDialog =
                    new AppDialog.Builder(getActivity())
                            .setTitle(getString(R.string.katowice_scan_message, StringUtil.secondsToReadable(secondsToAddInfo, getContext())))
                            .setCheckboxVisibility()
                            .setCheckboxText(R.string.dont_show_again)
                            .setCancelable(false)
                            .setCheckboxChangeListener(
                                    (compoundButton, b) ->
                                            PaymentRepository.setOneMinuteAfterScanInfoHidden(getContext(), b))
                            .create();

            oneMinuteToPayDialog.setPositiveButton(
                    R.string.confirm,
                    view -> {
                        oneMinuteToPayDialog.dismiss();
                        ticketToBuyInteractionListener.goToPayment(ticketTypeId);
                    });

            oneMinuteToPayDialog.show();
        }
    }

    @Override
    public void showActivatePopUpLockActive() {
        // This dialog is for information only: OK closes it without any navigation.
        AppDialog dialog =
                new AppDialog.Builder(getActivity())
                        .setMessage(getString(R.string.scan_timeout_error_extended))
                        .setTitle(getString(R.string.scan_timeout_title))
                        .setCancelable(false)
                        .create();
        dialog.setPositiveButton(
                R.string.ok,
                v -> {
                    dialog.dismiss();
                });
        dialog.show();
    }

    @Override
    public void showFiltersDialog(List<Object> filtersData) {
        // Guarded because filterView is null until onCreateView runs. Setting this fragment as the
        // listener sends the user's selections back through filterList, and an empty filter list
        // marks filters as unavailable.
        if (filterView != null) {
            filterView.setFiltersData(filtersData);
            filterView.setListener(this);
            filterView.setData();
            filterView.areFiltersAvailable(filtersData.size() > 0);
        }
    }

    @Override
    public void filterList(Set<TicketsFilterModel> filters) {
        // Stored before filtering, so onResume can restore the selection even if the fragment is
        // paused while the filter runs.
        activeFiltersList = filters;
        presenter.performFilter(filters);
    }

    @Override
    public void showFilterProgress(boolean visible) {
        // The progress bar and the list are never shown together. The null checks allow calls
        // before the views exist or after they are gone.
        if (visible) {
            if (progressTicketFilter != null)
                progressTicketFilter.setVisibility(View.VISIBLE);
            if (ticketToBuyRecyclerView != null)
                ticketToBuyRecyclerView.setVisibility(View.GONE);
        } else {
            if (progressTicketFilter != null)
                progressTicketFilter.setVisibility(View.GONE);
            if (ticketToBuyRecyclerView != null)
                ticketToBuyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFilterOverlay(boolean visible) {
        // The click listener is set again on every call. A tap on the overlay closes the filter
        // container, and because the overlay is clickable the tap does not reach the list
        // underneath.
        ViewsExtensionsKt.isVisible(overlayFilter, visible);
        overlayFilter.setClickable(true);
        overlayFilter.setOnClickListener(
                view -> {
                    filterView.showFiltersContainer(false);
                });
    }

    @Override
    public void updateFiltersChips() {
        // Unlike onResume, this passes null instead of the stored activeFiltersList.
        filterView.updateFilterWithPreviousSelected(null);
    }
}
