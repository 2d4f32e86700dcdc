/*
 * Drives the stepwise ticket filter screen. start subscribes to a city-filter event bus and then,
 * depending on what the city offers, loads filters, offers a web view or reports that one-time
 * tickets are unavailable. It keeps currentFilter plus a history list whose last entry is the
 * current step; goBack pops that list. Integer states from the bus trigger loading, reloading or
 * error messages. pause cancels what start and checkIfAnyActicationTicketAvailable subscribed.
 */
package lannovik.lannovik.fragments.filters.steps;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.model.Filter;
import lannovik.lannovik.model.FilterParam;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.filters.CityFiltersRxResult;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

class TicketFiltersPresenter implements TicketFiltersContract.Presenter {

    private TicketFiltersContract.View view;

    /**
     * Holds the purchased-tickets request; it is replaced on each availability check.
     */
    private CompositeSubscription compositeSubscription;

    private Subscription rxEventBusSubscription;
    /**
     * Null means no filter step is chosen yet, which several event states test before loading.
     */
    private Filter currentFilter;
    private List<Filter> previousFilters;
    /**
     * City reference id from the cache. getFilters compares it with a fresh read to detect a
     * change of city.
     */
    private int cityId;

    TicketFiltersPresenter(TicketFiltersContract.View view) {
        this.view = view;
        previousFilters = new ArrayList<>();
        cityId = CityCache.getInstance().getReferenceId(view.getContext());
    }

    /**
     * Only reports a missing private key; when a key is saved nothing happens.
     */
    @Override
    public void create() {
        if (!UserRepository.isPrivateKeySaved(view.getContext())) {
            view.onNoPrivateKey();
        }
    }

    @Override
    public void start() {
        subscribeForEventBus();
        if (CityRepository.isOneTimeTicketsAvailable(view.getContext())) {
            getFilters();
        } else if (CityCache.getInstance().getCity(view.getContext()).isCityPeriodicalAvailable()) {
            view.showGoToWebView();
        } else {
            view.showOneTimeTicketsNoAvailable();
        }
        // Runs after whichever branch was taken, so the city name is always set.
        view.setCityName(CityRepository.getCityName(view.getContext()));
    }

    @Override
    public void pause() {
        unsubscribeForEventBus();

    }

    private void getFilters() {
        int oldChosenCityId = cityId;
        cityId = CityCache.getInstance().getReferenceId(view.getContext());

        // A different city invalidates the history, so the old city's steps are not shown again.
        if (oldChosenCityId != cityId) {
            resetFilters();
        }

        if (currentFilter == null) {
            setFirstFilter();
        } else {
            showFilter();
        }
    }

    private void resetFilters() {
        previousFilters.clear();
        currentFilter = null;
    }

    @Override
    public void resetFiltersAndSetFirst() {
        resetFilters();
        setFirstFilter();
    }

    @Override
    public void checkIfAnyActicationTicketAvailable() {
        // Cancels any request still running, so at most one purchased-tickets check is active.
        if (null != compositeSubscription && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(TicketRepositoryV2.getPurchasedTickets(view.getContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<VariousTicket>>() {
                    @Override
                    public void onNext(List<VariousTicket> variousTickets) {
                        super.onNext(variousTickets);
                        // Opens my tickets only when some ticket awaits activation; otherwise the
                        // screen stays as it is.
                        if (TicketsListsUtilsKt.checkIsAnyTicketToActivation(variousTickets)) {
                            view.goToMyTickets();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void setFirstFilter() {
    }

    private void setFilterWithId(int id) {
    }

    private void showFilter() {
    }

    private void setCurrentFilter(Filter filter) {
    }

    private boolean isEmptyOrOneFilter() {
        return previousFilters.isEmpty() || previousFilters.size() == 1;
    }

    @Override
    public void onFilterSelected(FilterParam item) {
        // Filter moves to another step, List shows the ticket types, and Ticket opens the purchase
        // screen. The Ticket case reads the first type id, so that list must hold at least one
        // entry.
        switch (item.getParamDestination()) {
            case Filter:
                setFilterWithId(item.getDestinationFilterId());
                break;
            case List:
                view.showListOfTicketsToBuy((ArrayList<Integer>) item.getTypesId());
                break;
            case Ticket:
                view.goToPurchaseScreen(item.getTypesId().get(0));
                break;
        }
    }

    @Override
    public boolean goBack() {
        // With at least two entries the last (current) one is dropped and the new last is applied.
        // For example, [A, B, C] becomes [A, B] with B current. With zero or one entry, true hands
        // the back action to the caller.
        if (checkIfCanGoBack()) {
            previousFilters.remove(lastItemIndex());
            setCurrentFilter(previousFilters.get(lastItemIndex()));
            return false;
        }
        return true;
    }

    private boolean checkIfCanGoBack() {
        return !isEmptyOrOneFilter();
    }

    private int lastItemIndex() {
        return previousFilters.size() - 1;
    }


    private void subscribeForEventBus() {
        rxEventBusSubscription = CityFiltersRxResult.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onNext(Object filtersResult) {
                        // Only Integer events are handled; anything else on the bus is ignored.
                        if(filtersResult instanceof Integer)
                        proceedCityFiltersState((int)filtersResult);
                    }
                });
    }

    private void proceedCityFiltersState(int state) {
        String errorMessage;
        // 0 shows loading only while no step is chosen. 4 clears everything and reloads. 5 shows
        // the no-connection message. 1 loads only when no step is chosen. 3 shows the
        // unexpected-error message and then falls through to default, which does nothing more.
        switch (state) {
            case 0:
                if (currentFilter == null) {
                    view.showLoadingTickets();
                }
                break;
            case 4:
                currentFilter = null;
                previousFilters.clear();
                getFilters();
                break;
            case 5:
                errorMessage = view.getContext().getResources().getString(R.string.no_connection);
                view.showError(errorMessage);
                break;
            case 1:
                if (currentFilter == null) {
                    getFilters();
                }
                break;
            case 3:
                errorMessage = view.getContext().getResources().getString(R.string.unexpected_error);
                view.showError(errorMessage);
            default:
                break;
        }
    }


    private void unsubscribeForEventBus() {
        // The fields are not nulled. A later availability check still replaces the request,
        // because it only skips cancelling when the subscription is already unsubscribed.
        if (null != rxEventBusSubscription && !rxEventBusSubscription.isUnsubscribed()) {
            rxEventBusSubscription.unsubscribe();
        }

        if (null != compositeSubscription && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void refresh() {
        // Only asks the repository to fetch the city tariff; this method does not touch the view.
        CityRepository.fetchCityTariff(view.getContext(), true);
    }

    @Override
    public String getPurchaseTicketUrl() {
        return CityRepository.getPurchaseTicketUrl(view.getContext());
    }
}
