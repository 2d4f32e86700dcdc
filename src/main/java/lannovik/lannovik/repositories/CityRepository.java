/*
 * Static gateway between callers and the city data: it fetches cities and tariff filters through
 * ApiConnector, writes them to CityDbRepository and TicketsRepository, and reads the selected
 * city's settings from CityConfig. Daily codes are picked from fetched or cached filters by their
 * validity dates. City locks are built from a lock cause, timed by the current city's per-cause
 * durations, stored per city id in CityCache and announced on CityLockResultRxBus. setCity
 * triggers a tariff refetch unless one of its flags is set.
 */
package lannovik.lannovik.repositories;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.CityDbRepository;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.DailyCode;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.filters.CityWithFilters;
import lannovik.lannovik.model.filters.CityWithFiltersPerLang;
import lannovik.lannovik.repositories.datasource.CloudDataServicesStore;
import lannovik.lannovik.rx.CityLockResultRxBus;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;

public class CityRepository {

    /**
     * Each API emission is saved to the database first and the database is then re-read for the
     * current language, so subscribers get the stored, language-filtered list rather than the raw
     * response.
     */
    public static Observable<List<City>> getCitiesWithPolygons(final Context context) {
        return ApiConnector.getInstance(context)
                .getCitiesWithPolygons()
                .flatMap(cities -> {
                    CityDbRepository.saveCitiesToDb(context, cities);
                    Observable<List<City>> finalObservable = Observable.just(
                            CityDbRepository
                                    .getCitiesForCurrentLang(context)
                    );
                    return finalObservable;
                });
    }


    /**
     * The database is read when this method is called, not on subscription, because
     * Observable.just takes an already computed value.
     */
    public static Observable<List<City>> getCityList(final Context context) {
        Observable<List<City>> observable = Observable.just(
                CityDbRepository
                        .getCitiesForCurrentLang(context)
        );
        return observable;
    }


    /**
     * True when the database returns null or no cities for the current language.
     */
    public static boolean isCitiesListEmpty(Context context) {
        List<City> citiesForLang = CityDbRepository
                .getCitiesForCurrentLang(context);
        if (citiesForLang == null || citiesForLang.isEmpty()) {
            return true;
        }
        return false;

    }


    /**
     * The city id is read once when the observable is built; the filters are saved before being
     * passed on unchanged.
     */
    public static Observable<List<CityWithFiltersPerLang>> getCityWithFilters(final Context context) {
        final int cityId = CityConfig.Companion.getInstance(context).getCityId();
        return ApiConnector.getInstance(context)
                .getCityWithFilters(cityId).flatMap(cities -> {
                    TicketsRepository.Companion.saveCityWithFilter(context, cities);
                    return Observable.just(cities);
                });
    }


    /**
     * zip waits for one emission from each request, then saves the cities before selecting the
     * city, and stores the filters last. Results and errors are both discarded, so the caller
     * learns nothing beyond the Subscription it can cancel.
     */
    public static Subscription getCityWithFiltersAndSelect(final Context context, int cityId) {
        return Observable.zip(ApiConnector.getInstance(context).getCitiesWithPolygons(),
                        ApiConnector.getInstance(context)
                                .getCityWithFilters(cityId),
                        (cities, filtersForCurrentLang) -> {
                            CityDbRepository
                                    .saveCitiesToDb(context, cities);
                            CityDbRepository
                                    .selectCityAsCurrent(context, cityId);
                            TicketsRepository.Companion
                                    .saveCityWithFilter(context, filtersForCurrentLang);

                            return null;
                        })
                .subscribe(result -> { }, throwable -> { });
    }

    /**
     * Sends the stored city hash with the request; unlike getCityWithFilters nothing is saved
     * here, so the caller must handle the Response.
     */
    public static Observable<Response<List<CityWithFiltersPerLang>>> getCityWithFiltersWithHash(final Context context) {
        int cityId = CityConfig.Companion.getInstance(context).getCityId();
        String getCityHash = CityCache.getInstance().getCityHash(context);
        return ApiConnector.getInstance(context)
                .getCityWithFilters(cityId, getCityHash);
    }


    public static boolean isCitySelected(Context context) {
        City selectedCity = CityDbRepository.getSelectedCityInProperLanguage(context);
        return selectedCity != null;
    }

    public static City getSelectedCity(Context context) {
        return CityDbRepository.getSelectedCityInProperLanguage(context);
    }

    private static boolean areCityFiltersSavedInCache(Context context) {
        return true;
    }

    private static boolean isCityHash(Context context) {
        return !StringUtil.isNullOrEmpty(CityCache.getInstance().getCityHash(context));
    }


    /**
     * Since areCityFiltersSavedInCache returns true, the result depends only on whether a
     * non-empty city hash is stored.
     */
    public static boolean shouldGetFiltersByIdAndHash(Context context) {
        return areCityFiltersSavedInCache(context) && isCityHash(context);
    }


    public static boolean areFiltersFetched(Context context) {
        int cityId = CityCache.getInstance().getCityId(context);
        return (CityCache.getInstance().areFilterFetched(cityId, context));
    }


    public static void setFiltersFetched() {
        CityCache.getInstance().setFilterFetched(true);
    }


    public static CityWithFilters getCityWithFiltersFromCache(final Context context) {
        return TicketsRepository.Companion.getCityWithFilter(context);
    }


    /**
     * Codes are looked up only when the requested city is the configured one and it has daily
     * codes; the first cached code accepted by isBetweenDates is returned, otherwise a DailyCode
     * with an empty value.
     */
    public static DailyCode getDailyCode(final Context context, int cityId) {
        if (CityRepository.getCityId(context) == cityId && CityRepository.hasDailyCodes(context)) {
            CityWithFilters city = getCityWithFiltersFromCache(context);
            if (city != null) {
                for (DailyCode code : city.getDailyCodes()) {
                    if (DateTimeUtil.isBetweenDates(code.getValidTill(), code.getValidFrom())) {
                        return code;
                    }
                }
            }
        }
        return new DailyCode("");
    }

    /**
     * With fetched filters the given list is scanned to the end and the last code accepted by
     * isBetweenDates wins, so for a list [A, B] where both pass this returns B while the cache
     * overload would return A; without fetched filters the cache overload is used.
     */
    public static DailyCode getDailyCode(Context context, int cityId, boolean isFilterFetched, List<DailyCode> dailyCodes) {
        DailyCode dailyCode = null;

        if (isFilterFetched) {
            for (DailyCode code : dailyCodes) {
                if (DateTimeUtil.isBetweenDates(code.getValidTill(), code.getValidFrom())) {
                    dailyCode = code;
                }
            }
        } else {
            dailyCode = getDailyCode(context, cityId);

        }
        // Null only when the fetched list is empty or none of its codes passes; the cache overload
        // never returns null.
        if (dailyCode != null) {
            return dailyCode;
        }
        return new DailyCode("");
    }


    public static int getCityId(Context context) {
        return CityConfig.Companion.getInstance(context).getCityId();
    }


    private static City getCity(Context context) {
        return CityConfig.Companion.getInstance(context).getCity();
    }


    public static String getCityName(final Context context) {
        return CityConfig.Companion.getInstance(context)
                .getCityName();
    }

    public static String getCityTagName(final Context context) {
        return CityConfig.Companion.getInstance(context)
                .getTagName();
    }


    /**
     * True when CityConfig holds no city, which is also the condition under which clearFilters
     * wipes CityCache data.
     */
    public static boolean shouldFetchCityDataOnceAgain(final Context context) {
        return CityConfig.Companion.getInstance(context).getCity() == null;
    }


    public static boolean isCityLockWhenReturningFromPayu(final Context context) {
        return CityCache.getInstance().isCityLockWhenReturningFromPayu(context);
    }


    public static boolean isCityLockWhenExceedTimeToStartOrder(Context context) {
        return CityCache.getInstance().isCityLockWhenExceedTimeToStartOrder(context);
    }


    public static boolean isCityPaymentTimerVisible(final Context context) {
        return CityConfig.Companion.getInstance(context).isCityPaymentTimerVisible();
    }


    public static boolean hasDailyCodes(final Context context) {
        return CityConfig.Companion.getInstance(context).getHasDailCodes();
    }

    public static boolean hasTicketDailyCodes(Context context) {
        return CityConfig.Companion.getInstance(context).getTicketHasDailyCodes();

    }


    public static boolean isOneTimeTicketsAvailable(final Context context) {
        return CityConfig.Companion.getInstance(context).getSaveOneTimeTicketAvailable();

    }


    public static void fetchCityTariff(final Context context) {
        CloudDataServicesStore.getInstance().startFiltersWorker(context);
    }


    public static void fetchCityTariff(final Context context, boolean shouldFetchWithoutTtlCheck) {
        CloudDataServicesStore.getInstance().startFiltersWorker(context, shouldFetchWithoutTtlCheck);
    }


    /**
     * Null flags count as false, and both checks below test the same thing: when neither flag is
     * true, payuLogoutIfDifferentCity runs, so city must then be non-null, tariffs are refetched
     * and the city is marked changed. For example (null, true) skips that block and (false, null)
     * runs it. In every case payment methods are flagged for cleaning and 0 is sent on the lock
     * bus.
     */
    public static void setCity(final Context context, final City city, Boolean shouldSaveOldKeys,
            Boolean shouldSaveCityCache) {

        boolean saveData = shouldSaveOldKeys != null && shouldSaveOldKeys;
        if (!saveData && (shouldSaveCityCache == null || !shouldSaveCityCache)) {
            payuLogoutIfDifferentCity(context, city);
        }
        if ((shouldSaveOldKeys == null || !shouldSaveOldKeys) && (shouldSaveCityCache == null || !shouldSaveCityCache)) {
            CityRepository.fetchCityTariff(context);
            CityCache.getInstance().setCityChanged(true);
        }
        UserCache.getInstance().setCleaningPaymentMethodsNecessary(context, true);
        // Sent after every setCity call, whereas removeCityLock sends 1.
        CityLockResultRxBus.getInstance().send(0);
    }

    private static void payuLogoutIfDifferentCity(final Context context, final City city) {
        getCityId(context);
        city.getId();
    }

    /**
     * Gives a new empty list when no filters are cached instead of touching a null object.
     */
    public static List<TicketType> getTicketTypes(final Context context) {
        CityWithFilters cityWithFilters = TicketsRepository.Companion.getCityWithFilter(context);
        if (cityWithFilters == null) {
            return new ArrayList<TicketType>();
        }
        return cityWithFilters.getTicketTypes();
    }


    /**
     * Keeps cached ticket types whose id is in ticketTypesId, in cached order; with no cached
     * filters it emits a single empty list.
     */
    public static Observable<List<TicketType>> getTicketTypes(final Context context,
            final List<Integer> ticketTypesId) {
        final CityWithFilters cityWithFiltersModel = TicketsRepository.Companion
                .getCityWithFilter(context);
        if (cityWithFiltersModel == null) {
            return Observable.just(new ArrayList<TicketType>());
        }

        return Observable.from(cityWithFiltersModel.getTicketTypes())
                .filter(item -> ticketTypesId.contains(item.getId()))
                .toList();
    }


    /**
     * Emits the first type with the given id; if filters are cached but none matches, first() ends
     * with an error rather than emitting, while missing filters give a new empty TicketType.
     */
    public static Observable<TicketType> getTicketType(final Context context,
            final int ticketTypeId) {
        final CityWithFilters cityWithFiltersModel = TicketsRepository.Companion
                .getCityWithFilter(context);
        if (cityWithFiltersModel == null) {
            return Observable.just(new TicketType());
        }
        return Observable.from(cityWithFiltersModel.getTicketTypes())
                .filter(item -> item.getId() == ticketTypeId).first();

    }


    public static String getPurchaseTicketUrl(Context context) {
        String url = CityConfig.Companion.getInstance(context)
                .getPurchaseTicketUrl();
        // A null or empty configured URL falls back to the fixed default.
        return TextUtils.isEmpty(url) ? "https://tickets.example/" : url;
    }

    /**
     * The user's phone is appended directly to the end of the configured form URL.
     */
    public static String getContactFormUrl(final Context context) {
        return CityConfig.Companion.getInstance(context)
                .getContactFormUrl() + UserCache.getInstance()
                .getPhone(context);
    }


    /**
     * Assembles the lock from the current city's settings and the user's phone, with the duration
     * chosen by getCityLockTime for the cause, and stores it under the CityConfig city id.
     */
    public static void saveCityLock(final Context context, final int cityLockCause) {
        int cityId = getCityId(context);
        CityLock cityLock = new CityLock(getCityLockTime(cityLockCause, context),
                isCityPaymentTimerVisible(context), isCityHaveSession(context),
                UserCache.getInstance().getPhone(context),
                getCity(context),
                cityLockCause);
        CityCache.getInstance()
                .saveCityLock(cityId, cityLock, context);
    }


    public static void saveCityLock(final Context context, final CityLock cityLock) {
        int cityId = getCityId(context);
        CityCache.getInstance().saveCityLock(cityId, cityLock, context);
    }


    private static boolean isCityHaveSession(Context context) {
        return CityConfig.Companion.getInstance(context).getHasSession();
    }


    // Lock duration in seconds for the given lock cause
    private static int getCityLockTime(final int cityLockCause, final Context context) {
        // Causes 5 and 6 share the activation time and causes 8 to 10 share the failed-payment
        // time, while 7 and any unlisted cause give 0; for example cause 9 returns
        // getIsNotSuccesfullPaymentBlockTimeSeconds().
        City city = getCity(context);
        switch (cityLockCause) {
            case 1:
                return city.getTimeForCityLockWhenPinInvalid();
            case 2:
                return city.getTimeForCityLockWhenExceedOrderTime();
            case 3:
                return city.getTimeForCityLockWhenDismissPayment();
            case 4:
                return city.getCitySessionBlockingTimeSeconds();
            case 5:
            case 6:
                return city.getCityActivationBlockingTimeInSeconds();
            case 8:
            case 9:
            case 10:
                return city.getIsNotSuccesfullPaymentBlockTimeSeconds();
            default:
                return 0;
        }
    }


    /**
     * Removes only the current city's lock, then sends 1 on the lock bus.
     */
    public static void removeCityLock(final Context context) {
        int cityId = getCityId(context);
        CityCache.getInstance().removeCityLock(cityId, context);
        CityLockResultRxBus.getInstance().send(1);
    }


    public static CityLock getCityLock(final Context context) {
        return CityCache.getInstance().getCityLock(context);
    }


    /**
     * Loads the locks stored for the current user's phone.
     */
    public static void readCityLocksFromFile(Context context) {
        CityCache.getInstance().readCityLocksFromFile(context,
                UserCache.getInstance().getPhone(context));
    }


    /**
     * Clears CityCache data only when CityConfig has no city; otherwise the cached filters stay.
     */
    public static void clearFilters(Context context) {
        if (shouldFetchCityDataOnceAgain(context)) {
            CityCache.getInstance().clearData(context);
        }
    }


}
