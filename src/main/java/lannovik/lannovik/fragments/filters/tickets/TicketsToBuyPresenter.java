/*
 * Backs the ticket list screen: it loads ticket types once (either all of them or only the given
 * ids), keeps them in memory for later resumes, and drives the view's list, the show-all button
 * and the filter dialog. Loads run through RxJava off the main thread and deliver on it. Every
 * subscription goes into one CompositeSubscription that pause unsubscribes and the next call
 * recreates. Filtering works on the in-memory list, and a non-empty filtered list takes precedence
 * over the full list when a load completes. Opening a ticket first reads and updates the stored
 * city lock to choose between showing details and showing a lock pop-up.
 */
package lannovik.lannovik.fragments.filters.tickets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.LockUtils;
import lannovik.lannovik.utils.filters.TicketFilter;
import lannovik.lannovik.utils.filters.TicketFilterUtilsKt;
import lannovik.lannovik.utils.filters.TicketsFilterModel;
import lannovik.lannovik.views.FilterView;

public class TicketsToBuyPresenter implements TicketsToBuyContract.Presenter {

    private static final String TAG = TicketsToBuyPresenter.class.getSimpleName();
    private Subscription ticketTypesSubscription;
    private CompositeSubscription compositeSubscription;
    private TicketsToBuyContract.View view;
    private Subscription ticketsFiltersSubscription;
    private Subscription ticketFilterChangesSubscription;
    /**
     * Empty means no filter applies; performFilter replaces it, and load completions show it
     * instead of ticketTypes whenever it has items.
     */
    private List<TicketType> filteredTicketsList = new ArrayList<>();

    /**
     * The list shown when no filter applies; once it is non-empty, resume reuses it instead of
     * fetching again, even if different ids are passed.
     */
    private List<TicketType> ticketTypes;

    /**
     * Source list for performFilter; each load sets it to the same list object as ticketTypes.
     */
    private List<TicketType> allTickets;

    /**
     * True after the full list has loaded and false after an id-limited load; it decides whether
     * the show-all button is visible.
     */
    private boolean allTicketsPresented = false;


    TicketsToBuyPresenter(TicketsToBuyContract.View view){
        this.view = view;
        ticketTypes = new ArrayList<>();
        allTickets = new ArrayList<>();
    }

    @Override
    public void resume(ArrayList<Integer> list) {
        // In RxJava an unsubscribed CompositeSubscription immediately unsubscribes anything added
        // to it, so each entry point creates a new one after pause.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        fetchTicketTypeList(list);
    }

    /**
     * Request ticket types list only if its not fetched already
     */
    private void fetchTicketTypeList(ArrayList<Integer> list) {
        boolean isEmpty = ticketTypes.isEmpty();
        if (!isEmpty) {
            // Also the fallback when a load fails: it repaints whatever is cached, which may be an
            // empty list.
            showTicketsFromList();
        } else {
            fetchTicketsFromCache(list);
        }
    }

    /**
     * Show tickets from list
     */
    private void showTicketsFromList() {
        view.showTicketTypes(ticketTypes);
        if(allTicketsPresented) {
            view.hideShowAllTicketsButton();
        } else {
            view.showAllTicketsButton();
        }
    }

    /**
     * Get tickets from repository, all of them or only the given ids
     */
    private void fetchTicketsFromCache(ArrayList<Integer> list) {
        // A null or empty id list means every ticket type is loaded.
        if(list == null || list.isEmpty()) {
            getAllTicketTypes();
        } else {
            getTicketTypesWithId(list);
        }
    }

    @Override
    public void pause() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public List<TicketType> getFilteredTicketsList() {
        return filteredTicketsList;
    }

    @Override
    public void getFiltersData() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        // just() calls getFilters() at once on the calling thread, so the new thread only carries
        // the emission; the dialog is then opened on the main thread.
        ticketsFiltersSubscription = Observable.just(TicketFilter.INSTANCE.getFilters())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<Object>>() {
                    @Override
                    public void onNext(List<Object> filters) {
                        super.onNext(filters);
                        view.showFiltersDialog(filters);
                    }
                });

        compositeSubscription.add(ticketsFiltersSubscription);
    }

    @Override
    public void getAllTicketTypes() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        // defer() runs the repository read on the subscribeOn thread; only delivery is switched
        // to the main thread.
        ticketTypesSubscription = Observable.defer(() -> Observable.just(CityRepository.getTicketTypes(view.getContext())))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ticketTypes -> {
                    // Filters are initialised here on the main thread and again in onNext with the
                    // same list.
                    TicketFilter.initFilters(view.getContext(), ticketTypes);
                    return Observable.just(ticketTypes);
                })
                .subscribe(new DefaultObserver<List<TicketType>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onCompleted runs after onNext has stored the list, so ticketTypes here
                        // is the fresh result; with the full list loaded, the show-all button is
                        // hidden.
                        allTicketsPresented = true;
                        view.hideShowAllTicketsButton();
                        if(filteredTicketsList != null && filteredTicketsList.size() > 0) {
                            view.showTicketTypes(filteredTicketsList);
                        } else {
                            view.showTicketTypes(ticketTypes);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the earlier in-memory state is shown and onCompleted does not
                        // run, so allTicketsPresented keeps its previous value.
                        showTicketsFromList();
                    }

                    @Override
                    public void onNext(List<TicketType> list) {
                        ticketTypes = list;
                        allTickets = list;
                        TicketFilter.initFilters(view.getContext(), list);
                    }
                });

        compositeSubscription.add(ticketTypesSubscription);
    }

    private void getTicketTypesWithId(ArrayList<Integer> list) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        // Here the repository returns an Observable, and subscribeOn moves its subscription to the
        // io scheduler.
        ticketTypesSubscription = CityRepository.getTicketTypes(view.getContext(), list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<TicketType>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // A partial list leaves the show-all button visible; it is shown after the
                        // list is painted.
                        allTicketsPresented = false;
                        if(filteredTicketsList != null && filteredTicketsList.size() > 0) {
                            view.showTicketTypes(filteredTicketsList);
                        } else {
                            view.showTicketTypes(ticketTypes);
                        }
                        view.showAllTicketsButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTicketsFromList();
                    }

                    @Override
                    public void onNext(List<TicketType> list) {
                        ticketTypes = list;
                        allTickets = list;
                        TicketFilter.initFilters(view.getContext(), list);
                    }
                });

        compositeSubscription.add(ticketTypesSubscription);

    }

    @Override
    public String getPurchaseTicketUrl() {
        return CityRepository.getPurchaseTicketUrl(view.getContext());
    }

    /**
     * Increment entry counter, analyse result and based on generate code send result to view
     * in order to adjust view behaviour
     *
     * @param position
     */
    @Override
    public void incrementEntryCounter(int position) {
        // Null when no lock is stored for the city, in which case details open directly below.
        CityLock cityLock = CityRepository.getCityLock(view.getContext());
        // city lock hasnt been initialised by user in session,
        // but city cache has ticket buy session.
        // If so initiate new session by user in order to trigger lock mechanism.
        if (CityCache.getInstance().getCity(view.getContext()).isCityHasTicketBuySession() && cityLock == null) {
            CityRepository.saveCityLock(view.getContext(), 4);
            // Re-reading after the save lets the branch below handle the new lock like a stored
            // one.
            cityLock = CityRepository.getCityLock(view.getContext());
        }
        // cityLock doesnt exist so user doesnt have any type of lock
        // open details
        if (cityLock == null) {
            view.openDetailFragment(position);
        }
        // analyse
        else {
            // a city lock stays locked, otherwise compute the state
            EntryLockState state = EntryLockState.CITY_LOCKED;
            // A lock already marked CITY_LOCKED skips LockUtils; otherwise LockUtils decides, and
            // the result is written onto the lock before any save.
            if (cityLock.entryLocState != state) {
                state = LockUtils.getLockState(cityLock);
            }
            cityLock.entryLocState = state;
            switch (state) {

                case SESSION_VALID:
                    // Both session states count the entry, persist the lock and open the details.
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(position);
                    break;

                case SESSION_INWALID:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(position);
                    break;

                case SWHOW_WARNING:
                    // The entry is counted and saved before the warning appears; details are not
                    // opened in this case.
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.showEntryLockPopUpWarning(position);
                    break;

                case CITY_LOCKED:
                    // Example with MAX_ENTRY_COUNT 3: a counter of 3 activates the lock and
                    // becomes 4, and 4 > 4 gives false below. A counter of 4 becomes 5, and 5 > 4
                    // gives true, so the flag passed to the pop-up turns true from the second
                    // entry at or past the limit.
                    if (cityLock.getEntryCounter() >= cityLock.MAX_ENTRY_COUNT) {
                        cityLock.setLockActive(true);
                    }
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);

                    // Lock type picks the pop-up: 2 gets the timeout pop-up, 5 the activation
                    // pop-up, and any other type the entry lock pop-up.
                    if(cityLock.getType() == 2) {
                        boolean b = (cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1);
                        view.showTimeoutLockPopUpLocActive(position, b);
                    } else if (cityLock.getType() == 5) {
                        view.showActivatePopUpLockActive();
                        // For type 5 the lock is marked active only after it has been saved in
                        // this call.
                        cityLock.setLockActive(true);
                    } else {
                        boolean b = (cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1);
                        view.showEntryLockPopUpLocActive(position, b);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    private void saveCityLock(CityLock cityLock) {
        CityRepository.saveCityLock(view.getContext(), cityLock);
    }

    @Override
    public void performFilter(Set<TicketsFilterModel> selectedItems) {
        // Filtering is synchronous, so the progress indicator is switched on and off within this
        // method.
        view.showFilterProgress(true);
        // An empty selection clears the filter so later loads show the unfiltered list; otherwise
        // allTickets is filtered by the selected items.
        if((selectedItems.size() <= 0)) {
            filteredTicketsList = new ArrayList<>();
            view.showTicketTypes(ticketTypes);
        } else {
            filteredTicketsList = TicketFilterUtilsKt.filterTickets(allTickets, selectedItems);
            view.showTicketTypes(filteredTicketsList);
        }
        view.showFilterProgress(false);
    }

    @Override
    public void observeFilterViewChanges(FilterView view) {
        // The parameter shadows the field: filter data goes to the FilterView, while this.view
        // (the screen) receives the overlay state from the filter view's expansion changes.
        ticketFilterChangesSubscription = TicketFilter.INSTANCE.getTicketFilterObservable().subscribe((filter)
                -> view.setFiltersData(((TicketFilter)filter).getFilters()));
        view.getFilterViewObservable().subscribe((n)
                -> this.view.showFilterOverlay(((FilterView)n).isFilterExpanded()));
    }

    @Override
    public void stopObservingFilterViewChanges() {
        // TicketFilter is a singleton, so its subscription would keep the destroyed filter view.
        if (ticketFilterChangesSubscription != null) {
            ticketFilterChangesSubscription.unsubscribe();
        }
    }
}
