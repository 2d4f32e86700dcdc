/*
 * Downloads the selected city's filters in a background job, stores them, and then starts the
 * tickets download. When a city id is cached and the app is not coming from start or login, it
 * cancels any earlier download, marks the state pending and picks a request. That is a full fetch
 * by id when forced or when hash-based fetching is not wanted, and otherwise a hash-based fetch
 * whose HTTP status decides the outcome. Success and failure both start the tickets download and
 * set the final state in CityFiltersStateInteractor, and failure also clears the stored filters.
 */
package lannovik.lannovik.service.cityFilters;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.CityDbRepository;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.exceptions.NotAcceptableThrowable;
import lannovik.lannovik.model.city.CityDailyCodes;
import lannovik.lannovik.model.filters.CityWithFilters;
import lannovik.lannovik.model.filters.CityWithFiltersPerLang;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.rx.defs.DefaultState;

public class CityFiltersWorker extends Worker {

    /**
     * Static so that a later run, or unsubscribeFetchTickets called from elsewhere, can cancel a
     * download that an earlier run started.
     */
    private static Subscription filtersSubscription;
    public static final String TAG = CityFiltersWorker.class.getSimpleName();

    public CityFiltersWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        boolean forceUpdate = shouldForceUpdate();

        // Nothing is fetched unless the cached city id differs from -1 and the start-or-login flag
        // is unset; the run returns success either way.
        if (CityCache.getInstance().getCityId(getApplicationContext()) != -1 && !SharedPreferencesManager.isFromStartOrLogin(getApplicationContext())) {
            // Stops any earlier run's download before this one starts, so the two do not write
            // filters at the same time.
            unsubscribeFetchTickets();
            CityFiltersStateInteractor.getInstance().setPending();
            // Observable.just evaluates the hash decision right here on the calling thread; only
            // the requests that follow run on a new thread.
            filtersSubscription = Observable.just(CityRepository.shouldGetFiltersByIdAndHash(getApplicationContext()))
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(getFiltersByHash -> {
                        // forceUpdate takes priority over the hash choice, so a forced run always
                        // does the full fetch by id.
                        if (forceUpdate) {
                            return getCityWithId();
                        } else if (getFiltersByHash) {
                            return getCityFilterWithHash();
                        } else {
                            return getCityWithId();
                        }
                    })
                    .subscribe(new DefaultObserver<CityWithFilters>() {
                        @Override public void onCompleted() {
                            // The tickets download starts on success and on failure alike, so
                            // tickets are requested even when the filters could not be fetched.
                            TicketRepositoryV2.startGetTicketsServiceFromCityFiltersService(getApplicationContext());

                            // If the HTTP 200 branch set FILTERS_HAVE_CHANGED, setDownloaded
                            // leaves that state in place.
                            CityFiltersStateInteractor.getInstance().setDownloaded();
                        }

                        @Override public void onError(Throwable e) {
                            // Stored filters are cleared before the tickets download starts.
                            CityRepository.clearFilters(getApplicationContext());
                            TicketRepositoryV2.startGetTicketsServiceFromCityFiltersService(getApplicationContext());

                            // NoConnectivityException maps to NO_CONNECTION; every other error,
                            // including NotAcceptableThrowable from HTTP 406, maps to ERROR.
                            if (e instanceof NoConnectivityException) {
                                CityFiltersStateInteractor.getInstance().setNoConnection();
                            } else {
                                CityFiltersStateInteractor.getInstance().setError();
                            }
                        }
                    });
        }
        // Returns success at once; the download keeps running on its own thread after doWork
        // returns.
        return Result.success();
    }

    /**
     * True when the input data has force_update set, or when a city is selected and the repository
     * says its data must be fetched again. For example, force_update false with a selected city
     * that needs a refetch gives true.
     */
    private boolean shouldForceUpdate() {
        boolean forceUpdate = getInputData().getBoolean("force_update", false);
        if (CityRepository.isCitySelected(getApplicationContext()) && CityRepository.shouldFetchCityDataOnceAgain(getApplicationContext())) {
            forceUpdate = true;
        }
        return forceUpdate;
    }

    private boolean canStartRequests(boolean forceUpdate) {
        return (!CityRepository.areFiltersFetched(getApplicationContext()) && CityRepository.isCitySelected(getApplicationContext())) ||
                (forceUpdate && CityRepository.isCitySelected(getApplicationContext()));
    }
    /**
     * Runs the hash-based request on a new thread and passes the raw response to
     * proceedResponseRequestWithHash, which turns its status code into cached filters, new filters
     * or an error.
     */
    private Observable<CityWithFilters> getCityFilterWithHash() {
        return CityRepository.getCityWithFiltersWithHash(getApplicationContext())
                .subscribeOn(Schedulers.newThread())
                .flatMap(response -> proceedResponseRequestWithHash(response));
    }

    /**
     * Full fetch: saves each language's daily codes, updates the city in the database, saves the
     * filters and the first entry's hash, and then emits the city filters read back from the cache
     * rather than from the response.
     */
    private Observable<CityWithFilters> getCityWithId() {
        return CityRepository.getCityWithFilters(getApplicationContext())
                .subscribeOn(Schedulers.newThread())
                .map(cityWithFilters -> {
                    for (CityWithFiltersPerLang lang : cityWithFilters) {
                        // Daily codes are saved only when the list is non-null and non-empty;
                        // other entries are skipped.
                        if (lang.getCityWithFilters().getDailyCodes() != null && lang.getCityWithFilters().getDailyCodes().size() > 0) {
                            TicketsRepository.Companion.saveCityDailyCode(getApplicationContext(), new CityDailyCodes(lang.getCityWithFilters().getDailyCodes(), String.valueOf(lang.getCityWithFilters().getId()), lang.getCityWithFilters().getCityType()));
                        }
                    }
                    CityDbRepository.updateCity(getApplicationContext(), cityWithFilters);
                    saveFilters(cityWithFilters);
                    // The hash comes from the first element, so an empty response list throws
                    // here, and the exception becomes onError.
                    CityCache.getInstance().putCityHash(getApplicationContext(), cityWithFilters.get(0).getCityWithFilters().getCityHash());
                    return CityRepository.getCityWithFiltersFromCache(getApplicationContext());
                });
    }

    private void saveFilters(List<CityWithFiltersPerLang> cityWithFiltersPerLang) {
        TicketsRepository.Companion.saveCityWithFilter(getApplicationContext(), cityWithFiltersPerLang);
    }

    private Observable<CityWithFilters> proceedResponseRequestWithHash(
            Response<List<CityWithFiltersPerLang>> response) {
        switch (response.code()) {
            // 204 No Content: marks the filters as fetched, passes the body to saveFilters and
            // emits the city filters from the cache.
            case HttpURLConnection.HTTP_NO_CONTENT: {
                CityRepository.setFiltersFetched();
                saveFilters(response.body());
                return Observable.just(CityRepository.getCityWithFiltersFromCache(getApplicationContext()));
            }
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE: {
                // 406 Not Acceptable: sends NOT_AUTHORIZED on the default bus and fails with
                // NotAcceptableThrowable, which onError maps to ERROR.
                DefaultRxBusResult.getInstance().send(DefaultState.NOT_AUTHORIZED);
                return Observable.error(new NotAcceptableThrowable());
            }
            case HttpURLConnection.HTTP_OK: {
                // 200 OK: flags changed filters first, so the later setDownloaded keeps
                // FILTERS_HAVE_CHANGED. It then stores the filters, the hash, the cached city's
                // periodical flag and the database entry, reconfigures the city, and emits the
                // first entry's filters.
                CityFiltersStateInteractor.getInstance().setListHaveChanged();
                saveFilters(response.body());
                CityWithFilters cityWithFilters = response.body().get(0).getCityWithFilters();
                CityCache.getInstance().putCityHash(getApplicationContext(), cityWithFilters.getCityHash());
                if (getApplicationContext() != null) {
                    CityCache.getInstance().getCity(getApplicationContext()).setCityPeriodicalAvailable(cityWithFilters.isCityPeriodicalAvailable());
                }
                CityDbRepository.updateCity(getApplicationContext(), response.body());
                CityConfig.Companion.getInstance(getApplicationContext()).configureCity();
                return Observable.just(response.body().get(0).getCityWithFilters());
            }
            // Any other status fails with the response message; onError then clears the filters
            // and sets ERROR.
            default:
                return Observable.error(new Throwable(response.message()));
        }
    }

    /**
     * Unsubscribes the stored download if it is still active and clears the field; a finished or
     * absent subscription is left as it is.
     */
    public static void unsubscribeFetchTickets() {
        if (filtersSubscription != null && !filtersSubscription.isUnsubscribed()) {
            filtersSubscription.unsubscribe();
            filtersSubscription = null;
        }
    }

    private boolean isSubscribed() {
        return filtersSubscription != null && !filtersSubscription.isUnsubscribed();
    }
}
