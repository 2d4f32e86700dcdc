/*
 * Keeps one process-wide instance that holds the per-language ticket history in memory only,
 * together with a flag saying whether that history was ever set. The periodical-ticket flag goes
 * to the default shared preferences instead, so it outlives the process.
 */
package lannovik.lannovik.cache.tickets;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.model.ticket.various.VariousTicketPerLang;

/**
 * The ticket history last fetched from the API (every language), kept in memory; and whether the
 * user ever had a periodical ticket, kept in the preferences.
 */
public class TicketsCacheV2 {

    private static final String HAS_ANY_PERIODICAL_TICKET = "has_any_periodical_ticket";

    private static TicketsCacheV2 instance;

    private List<VariousTicketPerLang> historyListPerLang = new ArrayList<>();
    /**
     * Lets callers tell a fetched but empty history from one never fetched; once true it stays
     * true.
     */
    private boolean ticketsFetchedAtLeastOnce = false;

    public static TicketsCacheV2 getInstance() {
        if (instance == null) {
            instance = new TicketsCacheV2();
        }
        return instance;
    }

    public boolean areTicketsFetchedAtLeastOnce() {
        return ticketsFetchedAtLeastOnce;
    }

    public List<VariousTicketPerLang> getHistoryListPerLang() {
        return historyListPerLang;
    }

    public void setHistoryListPerLang(List<VariousTicketPerLang> historyListPerLang) {
        // A null list is stored as empty but still counts as a fetch.
        this.historyListPerLang = historyListPerLang != null ? historyListPerLang : new ArrayList<>();
        ticketsFetchedAtLeastOnce = true;
    }

    public void setHasAnyPeriodicalTicket(Context context, boolean hasAnyPeriodicalTicket) {
        // apply() writes to disk in the background; reads through the same preferences see the
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(HAS_ANY_PERIODICAL_TICKET, hasAnyPeriodicalTicket).apply();
    }

    public boolean hasAnyPeriodicalTicket(Context context) {
        // Reads false when the flag was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HAS_ANY_PERIODICAL_TICKET, false);
    }
}
