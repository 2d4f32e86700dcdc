/*
 * Static entry point for ticket data. It reads the stored ticket response for the current language
 * through TicketsRepository, fetches server data and QR codes through ApiConnector, and reads or
 * writes TicketsCacheV2, CityCache and shared preferences. Callers usually load the purchased list
 * with getPurchasedTickets or getPurchasedTicketsMyTickets, then pass that list to the filter
 * methods, each of which emits one sorted list. Stored reads run when a method is called, not on
 * subscription, because Observable.just takes a value that is already computed, so subscribers see
 * a snapshot from call time.
 */
package lannovik.lannovik.repositories;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

import lannovik.lannovik.activities.main.base.BottomRxResult;
import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.cache.tickets.TicketsCacheV2;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.model.QrCodeCheck;
import lannovik.lannovik.model.QrCodeData;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.ticket.RefreshedQrCode;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.model.ticket.purchased.TicketResponse;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.datasource.CloudDataServicesStore;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.TicketsListsUtilsKt;

public class TicketRepositoryV2 {

    public static final String TAG = "TicketRepositoryV2";

    public static Observable<Response<List<TicketResponsesPerLang>>> getTicketListFromApi(Integer cityId, Context context) {
        // A city id of -1 is sent as null. Any other id is passed through unchanged.
        Integer newCityId = cityId == -1 ? null : cityId;
        return ApiConnector.getInstance(context).getPurchasedAndSuggestedTickets(newCityId);
    }

    public static boolean areTicketFetchedAtLeastOnce() {
        return TicketsCacheV2.getInstance().areTicketsFetchedAtLeastOnce();
    }

    public static Observable<TicketResponse> getPurchasedAndSuggestedTickets(Context context) {
        // The stored response is read here, on the calling thread, before any scheduler a
        // subscriber applies can take effect.
        return Observable.just(TicketsRepository.Companion.getTicketResponseForCurrentLanguage(context));
    }

    public static Observable<List<TicketType>> getAllTicketFromFile(Context context) {
        return Observable.from(CityRepository.getTicketTypes(context))
                .toList();
    }

    public static Observable<List<VariousTicket>> getPurchasedTickets(final Context context) {
        return Observable.just(TicketsRepository.Companion.getTicketResponseForCurrentLanguage(context))
                .map(ticketResponse -> {
                    // The saved count is the sum of the two helper counts. For example, 2 active
                    // purchased tickets plus 1 counted activation ticket stores 3. The counting
                    // rules live in TicketsListsUtilsKt.
                    setActiveTicketsSize(context, TicketsListsUtilsKt.getActiveTicketsSize(ticketResponse.getPurchasedTickets()) +
                            TicketsListsUtilsKt.getActiveTicketsFromToActivateSize(ticketResponse.getActivationTickets()));
                    return ticketResponse;
                })
                .map(TicketResponse::getPurchasedAndActivationTickets);
    }

    /**
     * Emits the same list as getPurchasedTickets but leaves the stored active count and
     * BottomRxResult untouched.
     */
    public static Observable<List<VariousTicket>> getPurchasedTicketsMyTickets(final Context context) {
        return Observable.just(TicketsRepository.Companion.getTicketResponseForCurrentLanguage(context))
                .map(TicketResponse::getPurchasedAndActivationTickets);
    }

    /**
     * Keeps valid, expiring and not-yet-valid tickets, sorted by ascending expiration so the
     * soonest to expire comes first.
     */
    public static Observable<List<VariousTicket>> getActiveTicketsForMainViewFromList(List<VariousTicket> purchasedVariousTickets) {
        return Observable.from(purchasedVariousTickets)
                .filter(VariousTicket::isValidOrExpiringOrNoYetValid)
                .toSortedList((ticket, t1) -> ticket.getExpirationDateTime().compareTo(t1.getExpirationDateTime()));
    }

    /**
     * Same ordering as the main-view variant, but not-yet-valid tickets are excluded by the
     * predicate.
     */
    public static Observable<List<VariousTicket>> getActiveTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        return Observable.from(purchasedVariousTickets)
                .filter(VariousTicket::isValidOrExpring)
                .toSortedList((ticket, t1) -> ticket.getExpirationDateTime().compareTo(t1.getExpirationDateTime()));
    }

    /**
     * Keeps only activation entries, whatever their validity state.
     */
    public static Observable<List<VariousTicket>> getToActiveTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        return Observable.from(purchasedVariousTickets)
                .filter(ticket -> ticket instanceof TicketActivation)
                .toSortedList((ticket, t1) -> ticket.getExpirationDateTime().compareTo(t1.getExpirationDateTime()));
    }

    /**
     * Each source ends in toSortedList and emits exactly one list, so zip emits once.
     * Not-yet-valid tickets, ordered by valid-from ascending, come before invalid ones, which are
     * ordered by expiration descending.
     */
    public static Observable<List<VariousTicket>> getInactiveTickets(List<VariousTicket> purchasedVariousTickets) {
        return Observable.zip(getNotYetActiveTicketsFromList(purchasedVariousTickets),
                getInvalidTicketsFromList(purchasedVariousTickets),
                (notYetTickets, invalidTickets) -> {
                    List<VariousTicket> result = new ArrayList<>();
                    result.addAll(notYetTickets);
                    result.addAll(invalidTickets);
                    return result;
                });
    }

    public static Observable<List<VariousTicket>> getInactiveMTTickets(List<VariousTicket> purchasedVariousTickets) {
        return getNotYetActiveMTTicketsFromList(purchasedVariousTickets);
    }

    public static Observable<List<VariousTicket>> getValidInFutureMtTickets(List<VariousTicket> purchasedVariousTickets) {
        return getValidInFutureActiveMTTicketsFromList(purchasedVariousTickets);
    }

    private static Observable<List<VariousTicket>> getNotYetActiveTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        // Tickets that are not of the MT city type pass whenever they are flagged not yet valid.
        // MT-type tickets must also have a valid-from still in the future. MT tickets whose
        // valid-from has already passed are handled by the two MT-specific lists instead.
        return Observable.from(purchasedVariousTickets)
                .filter(VariousTicket::isNotYetValid)
                .filter(ticket -> !AppUtilsKt.isMTCityType(ticket.getCityType()) ||
                        AppUtilsKt.isMTCityType(ticket.getCityType()) && ticket.getValidFromDateTime().isAfterNow())
                .toSortedList((ticket, t1) -> ticket.getValidFromDateTime().compareTo(t1.getValidFromDateTime()));
    }

    /**
     * An MT ticket is listed only if it has not expired, is flagged not yet valid, has a
     * valid-from that has already passed and has a non-empty activeFrom.
     */
    private static Observable<List<VariousTicket>> getNotYetActiveMTTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        return Observable.from(purchasedVariousTickets)
                .filter(ticket -> ticket.getExpirationDateTime().isAfterNow())
                .filter(VariousTicket::isNotYetValid)
                .filter(ticket -> ticket.getValidFromDateTime().isBeforeNow())
                .filter(ticket -> !TextUtils.isEmpty(ticket.getActiveFrom()))
                .filter(ticket -> AppUtilsKt.isMTCityType(ticket.getCityType()))
                .toSortedList((ticket, t1) -> ticket.getValidFromDateTime().compareTo(t1.getValidFromDateTime()));
    }

    /**
     * Mirrors the previous list but requires an empty activeFrom and does not check valid-from.
     * The activeFrom test keeps the two lists from sharing a ticket.
     */
    private static Observable<List<VariousTicket>> getValidInFutureActiveMTTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        return Observable.from(purchasedVariousTickets)
                .filter(ticket -> ticket.getExpirationDateTime().isAfterNow())
                .filter(VariousTicket::isNotYetValid)
                .filter(ticket -> TextUtils.isEmpty(ticket.getActiveFrom()))
                .filter(ticket -> AppUtilsKt.isMTCityType(ticket.getCityType()))
                .toSortedList((ticket, t1) -> ticket.getValidFromDateTime().compareTo(t1.getValidFromDateTime()));
    }

    private static Observable<List<VariousTicket>> getInvalidTicketsFromList(List<VariousTicket> purchasedVariousTickets) {
        // The comparison is reversed, so the ticket that expired most recently comes first.
        return Observable.from(purchasedVariousTickets)
                .filter(VariousTicket::isInvalid)
                .toSortedList((ticket, t1) -> t1.getExpirationDateTime().compareTo(ticket.getExpirationDateTime()));
    }

    public static Observable<List<VariousTicket>> getAllTickets(Context context) {
        // The full per-language list is stored as history before the language-specific response is
        // chosen. getOneTimeTicket falls back to this cache, so it finds history entries only
        // after this call has emitted.
        return ApiConnector.getInstance(context).getAllTickets()
                .map(ticketResponsesPerLangList -> {
                    TicketsCacheV2.getInstance().setHistoryListPerLang(ticketResponsesPerLangList);
                    TicketsListsUtilsKt.getInProperLanguage_2(ticketResponsesPerLangList);
                    return TicketsListsUtilsKt.getInProperLanguage_2(ticketResponsesPerLangList).getVariousTickets();
                });
    }

    private static Observable<VariousTicket> getSavedVariousTickets(Context context) {
        // Flattens purchased tickets only. Activation tickets are not searched.
        return Observable.just(TicketsRepository.Companion.getTicketResponseForCurrentLanguage(context))
                .flatMap(ticketResponse -> Observable.from(ticketResponse.getPurchasedTickets()));
    }

    /**
     * Stored purchased tickets are searched first. Only if none match does the search fall back to
     * the first entry of the cached history list. The history list is read when this method is
     * called, not when the fallback starts. The filter is repeated after switchIfEmpty because the
     * fallback stream is unfiltered. If nothing matches, first() ends with a
     * NoSuchElementException error.
     */
    public static Observable<VariousTicket> getOneTimeTicket(Context context, String id) {
        return getSavedVariousTickets(context)
                .filter(variousTicket -> isWantedOneTimeTicket(variousTicket, id))
                .switchIfEmpty(Observable.just(TicketsCacheV2.getInstance().getHistoryListPerLang())
                        .flatMap(ticketResponsesPerLang -> {
                            if (ticketResponsesPerLang.isEmpty()) {
                                return Observable.empty();
                            }
                            return Observable.from(ticketResponsesPerLang.get(0).getVariousTickets());
                        }))
                .filter(variousTicket -> isWantedOneTimeTicket(variousTicket, id))
                .first();
    }

    private static boolean isWantedOneTimeTicket(VariousTicket variousTicket, String id) {
        // Tickets without a one-time part never match. Because equals is called on the stored id,
        // a null id argument yields no match.
        return variousTicket.getOneTimeTicket() != null &&
                variousTicket.getOneTimeTicket().getId().equals(id);
    }

    public static Observable<VariousTicket> getCommunicationTicket(Context context, String id) {
        return Observable.just(TicketsRepository.Companion.getPeriodicalTicket(context, id));
    }

    public static void startGetTicketsService(Context context, boolean skipCallingForFilters, boolean skipDeleteQrCodes) {
        CloudDataServicesStore.getInstance().startTicketsService(context, skipCallingForFilters, skipDeleteQrCodes);
    }

    public static void startGetTicketsServiceFromCityFiltersService(Context context) {
        // Restarts the tickets service only after a city change. It skips the filter call but
        // still lets QR codes be deleted. The flag is cleared afterwards so repeated calls do
        // nothing until the city changes again.
        if (CityCache.getInstance().isCityChanged()) {
            startGetTicketsService(context, true, false);
            CityCache.getInstance().setCityChanged(false);
        }
    }

    public static Observable<TicketActivation> getTicketActivationById(Context context, int ticketTypeId) {
        // firstOrDefault emits null when no activation ticket has the given type id, so
        // subscribers must handle a null item instead of an error.
        return Observable.just(TicketsRepository.Companion.getTicketResponseForCurrentLanguage(context))
                .flatMap(ticketResponse -> Observable.just(ticketResponse.getActivationTickets()))
                .flatMap(Observable::from)
                .firstOrDefault(null, ticketActivation -> ticketActivation.getTicketTypeId() == ticketTypeId);
    }

    public static Observable<QrCodeData> getTicketsQrCodes(Context context) {
        return ApiConnector.getInstance(context).getWejherowoQrCode();
    }

    public static Observable<QrCodeCheck> checkQrCode(Context context) {
        return ApiConnector.getInstance(context).checkQrCode();
    }

    public static Observable<QrCodeData> forceGetQrCode(Context context) {
        // The QR data is saved before it is passed downstream, so subscribers receive it only
        // after it has been persisted.
        return ApiConnector.getInstance(context).forceGetQrCode()
                .map(qrCodeData -> {
                    saveQrData(qrCodeData, context);
                    return qrCodeData;
                });
    }

    public static Observable<RefreshedQrCode> refreshQrCode(Context context, String ticketId) {
        return ApiConnector.getInstance(context).refreshQrCode(ticketId);
    }

    public static void saveQrData(QrCodeData qrCodeData, Context context) {
        // Stores the bytes of the QR byte-data string, taken with the platform default charset,
        // together with an empty string and two nulls for the remaining fields.
        TicketsRepository.Companion.saveTicketsQrCodes(context, new TicketQrCodes(qrCodeData.getQrCodeByteData().getBytes(),
                "",
                null,
                null));
    }

    public static void saveTicketQrCode(TicketQrCodes ticketQrCodes, Context context) {
        TicketsRepository.Companion.saveTicketsQrCodes(context, ticketQrCodes);
    }

    private static void saveTicketQrCodes(List<TicketResponsesPerLang> tickets, Context context) {
        TicketQrCodes ticketQrCodesModel;
        for (TicketResponsesPerLang ticketResponsePerLang : tickets) {
            for (VariousTicket v : ticketResponsePerLang.getTicketResponse().getPurchasedTickets()) {
                // Saves a record only for one-time tickets that carry both an API QR code and its
                // valid-till date. Each qualifying ticket across every language response is saved
                // separately.
                if (v.getOneTimeTicket() != null &&
                        v.getOneTimeTicket().getTicketApiQrCode() != null &&
                        v.getOneTimeTicket().getTicketApiQrCodeValidTill() != null) {
                    ticketQrCodesModel = new TicketQrCodes();
                    ticketQrCodesModel.setTicketId(v.getOneTimeTicket().getId());
                    ticketQrCodesModel.setExpirationDate(v.getOneTimeTicket().getTicketApiQrCodeValidTill());
                    ticketQrCodesModel.setApiQrCodeString(v.getOneTimeTicket().getTicketApiQrCode());
                    saveTicketQrCode(ticketQrCodesModel, context);
                }
            }
        }
    }

    public static void setActiveTicketsSize(Context context, int active) {
        // The count is written before BottomRxResult is notified, so listeners that read
        // preferences when they receive the signal see the new value.
        SharedPreferencesManager.setActiveTicketsSize(context, active);
        BottomRxResult.getInstance().send(1);
    }

    public static int getActiveTicketsSize(Context context) {
        // A null context yields 0 instead of touching preferences.
        if (context != null) {
            return SharedPreferencesManager.getActiveTicketsSize(context);
        }
        return 0;
    }
}
