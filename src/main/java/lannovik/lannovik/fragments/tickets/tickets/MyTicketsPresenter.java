/*
 * Loads purchased tickets for the my-tickets screen and hands them to the view, optionally
 * narrowed to tickets that can still be activated. getTicketsFromCache reads purchases from
 * TicketRepositoryV2, maps them into a list view model with a history button added, and applies
 * the activation filter when showOnlyToActivate is set. It then stores the result in tickets and
 * reports success to the base TicketsPresenter. Whether tickets is set decides later behaviour:
 * how loading is shown and whether errors appear as a snackbar or a full overlay.
 * incrementEntryCounter applies the city lock rules before opening a ticket's details.
 */
package lannovik.lannovik.fragments.tickets.tickets;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lannovik.lannovik.R;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.fragments.tickets.TicketsPresenter;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.mappers.TicketToTicketsViewModelMapper;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.service.tickets.TicketListStateInteractor;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.LockUtils;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

class MyTicketsPresenter extends TicketsPresenter {

    /**
     * Null until the first successful load; doesTicketResponseViewModelExists reports only whether
     * this is set.
     */
    private PurchasedTicketsViewModel tickets;
    private boolean showOnlyToActivate = false;

    MyTicketsPresenter(MyTicketsContract.View view) {
        super(view);
    }

    MyTicketsPresenter(MyTicketsContract.View view, boolean showOnlyToActivate) {
        super(view);
        this.showOnlyToActivate = showOnlyToActivate;
    }

    @Override
    protected boolean doesTicketResponseViewModelExists() {
        return tickets != null;
    }

    @Override
    protected String getErrorMessage() {
        return view.getContext().getResources().getString(R.string.tickets_download_error);
    }

    @Override
    public void checkTutorialRequired() {
        /* no tutorial */
    }

    @Override
    protected boolean shouldShowLoadingOverlay() {
        // The overlay shows only while the shared interactor reports a pending request and nothing
        // has loaded yet.
        return TicketListStateInteractor.getInstance().isPendingRequest() && !doesTicketResponseViewModelExists();
    }

    /**
     * The cast holds because both constructors accept only a MyTicketsContract.View.
     */
    @Override
    protected void updateTicketLists() {
        ((MyTicketsContract.View)view).updateTickets(tickets);
    }

    @Override
    protected void getTickets() {
        super.getTickets();
        // Pushes the previously loaded list to the view straight after the base call, so the
        // screen does not stay blank while new data arrives.
        if(doesTicketResponseViewModelExists()) {
            updateTicketLists();
        }
    }

    @Override
    protected void showErrorMessage(String rawError) {
        // With data already on screen, a failure is shown as a dismissible snackbar; with no data,
        // the full error overlay is shown.
        if (doesTicketResponseViewModelExists()) {
            view.showErrorSnackbar(rawError);
        } else {
            view.showErrorOverlay();
        }
    }

    private void showLoadingIfShould() {
        // On the first load, startLoading(true) shows the overlay and keeps the list. With data
        // present, startLoading(false) is used only while a request is pending; otherwise no
        // loading is shown.
        if (!doesTicketResponseViewModelExists()) {
            view.startLoading(true);
            return;
        }
        if (TicketListStateInteractor.getInstance().isPendingRequest()) {
            view.startLoading(false);
        }
    }

    @Override
    protected void getTicketsFromCache() {
        showLoadingIfShould();
        // Added to compositeSubscription from the base class, so it is tracked together with the
        // presenter's other subscriptions.
        compositeSubscription.add(
                TicketRepositoryV2.getPurchasedTickets(context)
                        .map(tickets -> {
                            // This map runs before observeOn, so updateBottomBadge is called on
                            // the newThread scheduler, not the main thread.
                            view.updateBottomBadge();
                            return tickets;
                        })
                        .flatMap(TicketToTicketsViewModelMapper::getTicketsViewModelLists)
                        .map(tickets -> {
                            // The history button is added to the full list before any activation
                            // filter runs.
                            tickets.addHistoryButton();
                            return tickets;
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<PurchasedTicketsViewModel>() {
                            @Override
                            public void onError(Throwable e) {
                                onGetTicketsError(e);
                            }

                            @Override
                            public void onNext(PurchasedTicketsViewModel ticketsViewModel) {
                                super.onNext(ticketsViewModel);
                                // In activation-only mode, cities of MT type use the MT-specific
                                // filter and all other cities use the general one; a missing city
                                // also takes the general filter.
                                if (showOnlyToActivate) {
                                    City currentCity = CityConfig.Companion.getInstance(context).getCity();
                                    if (currentCity != null && AppUtilsKt.isMTCityType(currentCity.getCityType())) {
                                        tickets = TicketsListsUtilsKt.getForActivateWithMtOnly(ticketsViewModel);
                                    } else {
                                        tickets = TicketsListsUtilsKt.getForActivateOnly(ticketsViewModel);
                                    }
                                    // An empty filtered list triggers showNoTicketView, but
                                    // tickets is still stored and success is still reported.
                                    if (tickets.getListItems().size() == 0) {
                                        view.showNoTicketView();
                                    }
                                } else {
                                    tickets = ticketsViewModel;
                                }
                                onGetTicketsSuccess();
                                view.updateBottomBadge();
                            }
                        })
        );
    }

    @Override
    public void incrementEntryCounter(int position) {
        // The lock is read first. In a city with a ticket buy session and no stored lock, a lock
        // is saved with the value 4 and read back.
        CityLock cityLock = CityRepository.getCityLock(view.getContext());

        if (CityCache.getInstance().getCity(context).isCityHasTicketBuySession() && cityLock == null) {
            CityRepository.saveCityLock(context, 4);
            cityLock = CityRepository.getCityLock(view.getContext());
        }

        // With no lock at all, the details open straight away and no counter is kept.
        if (cityLock == null) {
            view.openDetailFragment(position);
        } else {

            // CITY_LOCKED is sticky; every other state is recomputed by LockUtils on each call.
            if (cityLock.entryLocState != EntryLockState.CITY_LOCKED) {
                cityLock.entryLocState = LockUtils.getLockState(cityLock);
            }

            switch (cityLock.entryLocState) {
                case CITY_LOCKED:
                    // Example with a maximum of 3: a counter of 3 activates the lock and becomes
                    // 4, and the flag (4 > 4) is false. On the next tap the counter becomes 5 and
                    // the flag (5 > 4) is true.
                    if (cityLock.getEntryCounter() >= cityLock.MAX_ENTRY_COUNT) {
                        cityLock.setLockActive(true);
                    }
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    // Locks of type 2 get the timeout pop-up; every other type gets the entry
                    // pop-up.
                    if (cityLock.getType() == 2) {
                        view.showTimeoutLockPopUpLocActive(position, cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1);
                    } else {
                        view.showEntryLockPopUpLocActive(position, cityLock.isLockActive() && cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1);
                    }
                    break;
                case SWHOW_WARNING:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.showEntryLockPopUpWarning(position);
                    break;
                // Both session states count the entry, save the lock and open the details
                // directly.
                case SESSION_INWALID:
                case SESSION_VALID:
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(position);
                    break;
            }
        }
    }

    /**
     * Saves through the view's context, while the buy-session branch above saves through the
     * presenter's own context.
     */
    private void saveCityLock(CityLock cityLock) {
        CityRepository.saveCityLock(view.getContext(), cityLock);
    }
}
