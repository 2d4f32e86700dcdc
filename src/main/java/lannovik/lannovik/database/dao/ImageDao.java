/*
 * Room DAO for the ticketqrcodes table: it saves a QR record with replace-on-conflict, updates
 * expiry and API string by ticket id, and reads a single record.
 */
package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import lannovik.lannovik.model.ticket.TicketQrCodes;

@Dao
public interface ImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveQrCodes(TicketQrCodes ticketQrCodes);

    @Query("UPDATE ticketqrcodes SET expirationDate = :newExpirationDate, apiQrCodeString = :apiQrCodeString WHERE ticketId = :id")
    void updateTicketQrCode(String id, String newExpirationDate, String apiQrCodeString);

    /**
     * Despite the plural name, returns one record, the first row of the table, or null when the
     * table is empty.
     */
    @Query("SELECT * from ticketqrcodes")
    TicketQrCodes getAllQrCodesForTicket();

    @Query("SELECT * from ticketqrcodes WHERE :id = ticketId")
    TicketQrCodes getTicketQrCodeById(String id);
}
