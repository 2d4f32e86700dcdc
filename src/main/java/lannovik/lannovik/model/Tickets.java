/*
 * Wraps a parsed ticket list with the promotion URL read from Url.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Tickets {
    @SerializedName("tickets")
    private List<Ticket>  ticketsList = new ArrayList<>();
    @SerializedName("Url")
    public String promotionLink;

    public List<Ticket> getTicketsList() {
        // A JSON null or setTicketsList(null) can leave the field null; this swaps in a new empty
        // list, so callers never receive null.
        if (ticketsList==null){
            ticketsList = new ArrayList<>();
        }
        return ticketsList;
    }

    public void setTicketsList(List<Ticket> ticketsList) {

        this.ticketsList = ticketsList;
    }

    public String getPromotionLink() {
        return promotionLink;
    }
}
