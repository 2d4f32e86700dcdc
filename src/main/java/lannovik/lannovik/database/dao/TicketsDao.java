/*
 * Declares the Room queries for the app's cached ticket data: a list of blocked ticket ids, ticket
 * responses and city filters kept per language, and the recently chosen stops. The REPLACE inserts
 * overwrite a row whose key is already stored, so saving a language again swaps its entry.
 * insertRecentlyStop uses Room's default abort strategy instead. The single-object reads return
 * null when no row matches.
 */
package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lannovik.lannovik.database.entities.RecentlyStop;
import lannovik.lannovik.model.filters.CityWithFiltersPerLang;
import lannovik.lannovik.model.ticket.BlockedTicketsList;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;

@Dao
public interface TicketsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlockList(BlockedTicketsList blockedTicketsList);

    /**
     * Removes every stored block list. getBlockedTicketsIds reads only the first row, so clearing
     * before insertBlockList makes that read return the newest list.
     */
    @Query("DELETE FROM blocked_tickets")
    void removeCurrentBlockedList();

    /**
     * Yields the first stored block list, or null when none is stored.
     */
    @Query("SELECT * FROM blocked_tickets")
    BlockedTicketsList getBlockedTicketsIds();

    /**
     * One row per language: a language already stored is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTicketResponse(List<TicketResponsesPerLang> ticketResponses);

    @Query("SELECT * FROM TicketResponsesPerLang")
    List<TicketResponsesPerLang> getTicketResponse();

    @Query("SELECT * FROM TicketResponsesPerLang WHERE lang = :lang")
    TicketResponsesPerLang getTicketResponseForCurrentLanguage(String lang);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCityWithFilter(List<CityWithFiltersPerLang> citiesWithFilters);

    @Query("SELECT * FROM CityWithFiltersPerLang WHERE language = :language")
    CityWithFiltersPerLang getCityWithFilter(String language);

    @Insert
    void insertRecentlyStop(RecentlyStop recentlyStop);

    @Query("SELECT * FROM recentlystop")
    List<RecentlyStop> getRecentlyStops();

    @Query("UPDATE recentlystop SET lastSelected = :lastSelected WHERE stopName = :stopName")
    void updateLastSelectedName(String lastSelected, String stopName);
}
