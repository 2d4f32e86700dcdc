/*
 * Android started service that refreshes the user's ticket list and reports each state change
 * through TicketListStateInteractor. onStartCommand reads the "force_update" extra. When requests
 * are disabled in SharedPreferencesManager, the service only signals listeners to read from cache.
 * A forced start cancels any running request and queries the API. A normal start queries the API
 * only when tickets have never been fetched, no request is running and the network is up, and it
 * always signals the cache. The observer stores the response, the active-ticket badge count, the
 * blocked ticket ids and a periodic-ticket flag, then signals that the list changed.
 */
package lannovik.lannovik.service.tickets;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lannovik.lannovik.broadcasts.NetworkChangeReceiver;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.tickets.TicketsCacheV2;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.exceptions.NotAcceptableThrowable;
import lannovik.lannovik.model.ticket.BlockedTicketsList;
import lannovik.lannovik.model.ticket.purchased.TicketResponse;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.tickets.TicketsRxResult;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

public class TicketFetchService extends Service {
    /**
     * Latest API subscription; while it is non-null and still subscribed, a request counts as in
     * flight and normal starts do not launch another.
     */
    private Subscription ticketSubscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean shouldForceUpdate = false;
        if (intent != null) {
            // A null intent means no forced update.
            shouldForceUpdate = intent.getBooleanExtra("force_update", false);
        }
        if (!SharedPreferencesManager.isRequestDisabled(this)) {
            fetchTickets(shouldForceUpdate);
        } else {
            getTicketsFromCache();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start intents arrive.
        return START_NOT_STICKY;
    }

    private void fetchTickets(boolean shouldForceUpdate) {
        // A forced update returns without the cache signals, so listeners hear only the pending
        // state and then the observer's result.
        if (shouldForceUpdate) {
            unsubscribe();
            getTicketsFromApi();
            return;
        }
        if (shouldMakeRequest()) {
            getTicketsFromApi();
        }
        // Cache signals go out even right after a request starts, so listeners get the cached list
        // while the API call is pending.
        getTicketsFromCache();
    }

    private boolean shouldMakeRequest() {
        // All three conditions must hold, so after the first successful fetch a normal start never
        // calls the API.
        return !TicketRepositoryV2.areTicketFetchedAtLeastOnce()
                && !isSubscribed()
                && NetworkChangeReceiver.isNetworkAvailable(getApplicationContext());
    }

    private void getTicketsFromCache() {
        TicketListStateInteractor.getInstance().sendListChanged();
        TicketListStateInteractor.getInstance().setBottomCountChanged();
    }

    private void getTicketsFromApi() {
        // Pending is set before subscribing, so listeners see it before any result or error can
        // arrive.
        TicketListStateInteractor.getInstance().setPending();
        ticketSubscription = getTicketFromApiObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<TicketResponsesPerLang>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A 406 response arrives here as NotAcceptableThrowable. Other status
                        // codes arrive as a plain Throwable and end in sendError.
                        if (e instanceof NotAcceptableThrowable) {
                            TicketListStateInteractor.getInstance().sendNotAcceptable();
                        } else if (e instanceof NoConnectivityException) {
                            TicketListStateInteractor.getInstance().sendNoConnection();
                        } else {
                            TicketListStateInteractor.getInstance().sendError();
                        }
                    }

                    @Override
                    public void onNext(List<TicketResponsesPerLang> ticketResponsesPerLangList) {
                        TicketsRepository.Companion.insertTicketResponse(getApplicationContext(), ticketResponsesPerLangList);
                        // An empty list only signals a list change, and the badge, blocked ids and
                        // periodic flag keep their earlier values.
                        if (ticketResponsesPerLangList.isEmpty()) {
                            TicketListStateInteractor.getInstance().setShouldChangeList();
                            return;
                        }
                        // Only the first per-language entry feeds the badge, the blocked ids and
                        // the periodic check.
                        saveBottomSizeBadge(ticketResponsesPerLangList.get(0).getTicketResponse());
                        // A non-empty blocked list is stored both in TicketsRxResult and in the
                        // repository. Otherwise an empty list is saved, which clears earlier
                        // blocked ids, and listeners are told tickets are unlocked.
                        if (ticketResponsesPerLangList.get(0) != null
                                && ticketResponsesPerLangList.get(0).getTicketResponse() != null
                                && ticketResponsesPerLangList.get(0).getTicketResponse().getBlockedTicketsList() != null
                                && !ticketResponsesPerLangList.get(0).getTicketResponse().getBlockedTicketsList().isEmpty()) {
                            TicketsRxResult.setIdsList(ticketResponsesPerLangList.get(0).getTicketResponse().getBlockedTicketsList());
                            BlockedTicketsList blockedTicketsList = new BlockedTicketsList(
                                    null,
                                    ticketResponsesPerLangList.get(0).getTicketResponse().getBlockedTicketsList()
                            );
                            TicketsRepository.Companion.saveBlocketTicketsIds(getApplicationContext(), blockedTicketsList);
                            TicketListStateInteractor.getInstance().sendAreBlockedTickets();
                        } else {
                            TicketsRepository.Companion.saveBlocketTicketsIds(getApplicationContext(), new BlockedTicketsList(null, new ArrayList<>()));
                            TicketListStateInteractor.getInstance().sendAreBlockedTicketsUnlocked();
                        }
                        // The periodic flag is only ever set to true here and never cleared.
                        if (TicketsListsUtilsKt.hasPeriodicalTicket(ticketResponsesPerLangList.get(0).getTicketResponse().getPurchasedTickets())) {
                            TicketsCacheV2.getInstance().setHasAnyPeriodicalTicket(TicketFetchService.this.getApplicationContext(), true);
                        }
                        // The list change is signalled last, after every save above.
                        TicketListStateInteractor.getInstance().setShouldChangeList();
                    }
                });
    }

    private void saveBottomSizeBadge(TicketResponse ticketResponse) {
        // The badge counts active purchased tickets plus active tickets waiting for activation,
        // for example 2 + 1 gives 3.
        TicketRepositoryV2.setActiveTicketsSize(
                this,
                TicketsListsUtilsKt.getActiveTicketsSize(ticketResponse.purchasedTickets) + TicketsListsUtilsKt.getActiveTicketsFromToActivateSize(ticketResponse.getActivationTickets())
        );
    }

    private Observable<List<TicketResponsesPerLang>> getTicketFromApiObservable() {
        // The request is scoped to the city id held in CityConfig.
        return TicketRepositoryV2.getTicketListFromApi(CityConfig.Companion.getInstance(getApplicationContext()).getCityId(), getApplicationContext())
                .flatMap(this::proceedTicketsResponse);
    }

    private Observable<List<TicketResponsesPerLang>> proceedTicketsResponse(Response<List<TicketResponsesPerLang>> ticketsResponse) {
        // A 200 response emits its body, which may be null. A 406 response becomes
        // NotAcceptableThrowable. Any other code, for example 500, becomes a plain Throwable.
        switch (ticketsResponse.code()) {
            case 200:
                if (ticketsResponse.body() != null) {
                    TicketsRepository.Companion.insertTicketResponse(getApplicationContext(), ticketsResponse.body());
                }
                return Observable.just(ticketsResponse.body());
            case 406:
                return Observable.error(new NotAcceptableThrowable());
        }
        return Observable.error(new Throwable());
    }

    private boolean isSubscribed() {
        return ticketSubscription != null && !ticketSubscription.isUnsubscribed();
    }

    private void unsubscribe() {
        if (isSubscribed()) {
            ticketSubscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops observer callbacks from touching state after the service is gone.
        unsubscribe();
    }
}
