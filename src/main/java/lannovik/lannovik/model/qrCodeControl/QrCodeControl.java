/*
 * Holds the request data for checking a ticket's QR code: ticket id, ticket type, hash and an
 * optional date. It has no getters, so its fields are read only through serialization.
 */
package lannovik.lannovik.model.qrCodeControl;

import com.google.gson.annotations.SerializedName;

import lannovik.lannovik.model.TicketTicketType;

public class QrCodeControl {

    @SerializedName("TicketId")
    private String ticketId;

    @SerializedName("TicketType")
    private TicketTicketType ticketType;

    @SerializedName("Hash")
    private String hash;

    @SerializedName("Date")
    private String date;

    public QrCodeControl(String ticketId, TicketTicketType ticketType, String hash) {
        this.ticketId = ticketId;
        this.ticketType = ticketType;
        this.hash = hash;
    }

    /**
     * Runs the three-argument constructor first and then adds the date. With the shorter
     * constructor, date stays null.
     */
    public QrCodeControl(String ticketId, TicketTicketType ticketType, String date, String hash) {
        this(ticketId, ticketType, hash);
        this.date = date;
    }
}
