/*
 * Drives a tickets list by combining a local cache with a background fetch service, and reacts to
 * integer list-state codes published on TicketsRxResult. resume subscribes to those codes and then
 * loads tickets, either from the cache or by starting the fetch service, and pause drops the
 * subscription. Subclasses supply the cache load, the list update, the error text and the overlay
 * choice, and report back through onGetTicketsSuccess and onGetTicketsError. While a cache load
 * runs, error codes show a message but leave the loading indicator up. incrementEntryCounter
 * separately decides, through a saved CityLock, whether a ticket's details open.
 */
package lannovik.lannovik.fragments.tickets;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.tickets.TicketsRxResult;
import lannovik.lannovik.service.tickets.TicketListStateInteractor;
import lannovik.lannovik.utils.EntryLockState;
import lannovik.lannovik.utils.LockUtils;

/**
 * Abstract presenter with RX logic which is common for all tickets lists.
 *
 */
public abstract class TicketsPresenter implements TicketsContract.Presenter {
    protected Context context;
    protected TicketsContract.View view;
    /**
     * Holds the event-bus subscription; it is replaced with a fresh instance after each
     * unsubscribe so that resume can subscribe again.
     */
    protected CompositeSubscription compositeSubscription;
    /**
     * True from the start of a cache load until onGetTicketsSuccess or onGetTicketsError clears
     * it; error codes 8 and 4 check it before stopping the loading view.
     */
    private boolean isTicketFromCachePending;

    /**
     * Constructor.
     *
     * @param view View to be set.
     */
    protected TicketsPresenter(TicketsContract.View view) {
        this.view = view;
        compositeSubscription = new CompositeSubscription();
        this.context = view.getContext();
    }

    /**
     * Subscribes for ticket list events and loads tickets.
     */
    @Override
    public void resume() {
        // Subscribing before loading means list-state codes emitted by the fetch that getTickets
        // starts are not missed.
        subscribeForEventBus();
        getTickets();
    }

    private void subscribeForEventBus() {
        // Events are delivered on the Android main thread, so proceedEvent can call the view
        // directly.
        compositeSubscription.add(TicketsRxResult.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::proceedEvent));
    }

    /**
     * Unsubscribes from ticket list events.
     */
    @Override
    public void pause() {
        unsubscribe();
    }

    private void unsubscribe() {
        // An RxJava CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added later, so a new instance is created for the next resume.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = new CompositeSubscription();
        }
    }

    protected void getTickets() {
        if (TicketListStateInteractor.getInstance().isPendingRequest()) {
            view.startLoading(shouldShowLoadingOverlay());
        }
        boolean ticketResponseForCurrentLanguageIsEmpty = TicketsRepository.Companion.ticketResponseForCurrentLanguageIsEmpty(context);
        // The cache is used only when the list state does not ask for a change and a view model
        // already exists; otherwise the fetch service starts, with its overlay flag true only when
        // a stored response exists for the current language.
        if (!TicketListStateInteractor.getInstance().shouldChangeList() && doesTicketResponseViewModelExists()) {
            isTicketFromCachePending = true;
            getTicketsFromCache();
        } else {
            startServiceFetchingTickets(!ticketResponseForCurrentLanguageIsEmpty, false);
        }
    }

    private void startServiceFetchingTickets(boolean showLoadingOverlay, boolean forceUpdate) {
        TicketRepositoryV2.startGetTicketsService(context, showLoadingOverlay, forceUpdate);
    }

    @Override
    public void fetchTicketsForced() {
        // Forces a service fetch with the overlay flag set, and also refreshes the city tariff.
        startServiceFetchingTickets(true, true);
        CityRepository.fetchCityTariff(view.getContext());
    }

    private void proceedEvent(Object event) {
        // Only Integer events are handled; any other type on the bus is ignored.
        if (event instanceof Integer) {
            proceedListState((Integer) event);
        }
    }

    // List state codes published through TicketsRxResult.
    private void proceedListState(Integer listState) {
        // Codes 11 and 13 show and hide the blocked-tickets view, 2 starts a cache load, 0 shows
        // loading, 16 refreshes the bottom badge, and any code without a case is ignored.
        switch (listState) {
            case 11:
                view.showBlockedTickets(true);
                break;
            case 8:
                // While a cache load is pending the loading view stays up, but the message is
                // still shown.
                if (!isTicketFromCachePending) {
                    view.stopLoading();
                }
                showErrorMessage(getNoConnectionMessage());
                break;
            case 4:
                if (!isTicketFromCachePending) {
                    view.stopLoading();
                }
                showErrorMessage(getErrorMessage());
                break;
            case 2:
                isTicketFromCachePending = true;
                getTicketsFromCache();
                break;
            case 0:
                view.startLoading(shouldShowLoadingOverlay());
                break;
            case 13:
                view.showBlockedTickets(false);
                break;
            case 16:
                view.updateBottomBadge();
                break;
        }
    }

    protected void showErrorMessage(String networkErrorMessage) {
        // With data already on screen the error appears as a snackbar over the list; with none,
        // the full error overlay is shown instead.
        if (doesTicketResponseViewModelExists()) {
            view.showErrorSnackbar(networkErrorMessage);
        } else {
            view.showErrorOverlay();
        }
    }

    private String getNoConnectionMessage() {
        return context.getResources().getString(R.string.no_connection);
    }

    protected void onGetTicketsError(Throwable e) {
        isTicketFromCachePending = false;
        view.stopLoading();
        // If another request is pending, no error is shown and loading restarts instead.
        if (TicketListStateInteractor.getInstance().isPendingRequest()) {
            view.startLoading(shouldShowLoadingOverlay());
        } else {
            showErrorMessage(e instanceof NoConnectivityException ? getNoConnectionMessage() : getErrorMessage());
        }
    }

    protected void onGetTicketsSuccess() {
        isTicketFromCachePending = false;
        // Lists are updated before loading stops, so the new data is in place when the indicator
        // disappears.
        updateTicketLists();
        view.stopLoading();
        // A completed list change returns the state interactor to idle; only when no change was
        // requested does a pending request reopen loading.
        if (TicketListStateInteractor.getInstance().shouldChangeList()) {
            TicketListStateInteractor.getInstance().setIdle();
        } else if (TicketListStateInteractor.getInstance().isPendingRequest()) {
            view.startLoading(shouldShowLoadingOverlay());
        }
    }

    @Override
    public void incrementEntryCounter(int itemId) {
        CityLock cityLock = CityRepository.getCityLock(view.getContext());
        // When the city has a ticket buy session but no lock is saved, a lock is created with type
        // 4 and read back, so the checks below use it.
        if (CityCache.getInstance().getCity(context).isCityHasTicketBuySession()) {
            if (cityLock == null) {
                CityRepository.saveCityLock(context, 4);
                cityLock = CityRepository.getCityLock(view.getContext());
            }

        }
        // Without a lock, or with a lock whose city has no session, the details open and no entry
        // is counted.
        if (cityLock == null) {
            view.openDetailFragment(itemId);
        } else if (!cityLock.isCityHaveSession()) {
            view.openDetailFragment(itemId);
        } else {

            // CITY_LOCKED is kept once it is stored on the lock; any other state is recomputed by
            // LockUtils on each entry and written back before saving.
            EntryLockState entryLockState = cityLock.entryLocState == EntryLockState.CITY_LOCKED ? cityLock.entryLocState : LockUtils.getLockState(cityLock);
            cityLock.entryLocState = entryLockState;
            switch (entryLockState) {
                case SWHOW_WARNING: {
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.showEntryLockPopUpWarning(itemId);
                }
                break;
                case CITY_LOCKED: {
                    // The lock becomes active when the counter had already reached MAX_ENTRY_COUNT
                    // before this entry. The popup flag is true only when the lock is active and
                    // the incremented counter exceeds MAX_ENTRY_COUNT + 1; e.g. if MAX_ENTRY_COUNT
                    // were 3, a counter of 3 becomes 4 and gives false, while a counter of 4
                    // becomes 5 and gives true.
                    if (cityLock.getEntryCounter() >= cityLock.MAX_ENTRY_COUNT) {
                        cityLock.setLockActive(true);
                    }
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    // Type 2 locks show the timeout popup and every other type shows the entry
                    // popup, both with the same flag.
                    if (cityLock.getType() == 2) {
                        view.showTimeoutLockPopUpLocActive(itemId, cityLock.isLockActive() ? cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1 : false);
                    } else {
                        view.showEntryLockPopUpLocActive(itemId, cityLock.isLockActive() ? cityLock.getEntryCounter() > cityLock.MAX_ENTRY_COUNT + 1 : false);
                    }
                }
                break;
                case SESSION_VALID:
                case SESSION_INWALID: {
                    cityLock.incrementEntryCounter();
                    saveCityLock(cityLock);
                    view.openDetailFragment(itemId);
                }
                break;
            }
        }
    }

    private void saveCityLock(CityLock l) {
        CityRepository.saveCityLock(view.getContext(), l);
    }


    /**
     * Returns error message.
     */
    protected abstract String getErrorMessage();

    /**
     * Logic responsibility: method call order.
     * Returns information if view should be locked when tickets are fetched.
     */
    protected abstract boolean shouldShowLoadingOverlay();

    /**
     * Logic responsibility: method call order.
     * Starts ticket cache fetching service.
     */
    protected abstract void getTicketsFromCache();

    /**
     * Logic responsibility: method call order.
     * Checks if ticket response view model exists.
     */
    protected abstract boolean doesTicketResponseViewModelExists();

    /**
     * Logic responsibility: method call order.
     * Updates ticket adapter list and shows non blocking messages.
     */
    protected abstract void updateTicketLists();
}
