/*
 * Gson-mapped pairing of a language code ("Lang") with a list of VariousTicket ("Result"). It has
 * no setters, so the fields come only from deserialization.
 */
package lannovik.lannovik.model.ticket.various;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VariousTicketPerLang {

    @SerializedName("Lang")
    private String lang;

    @SerializedName("Result")
    private List<VariousTicket> variousTickets;


    public String getLanguage() {
        return lang;
    }

    public List<VariousTicket> getVariousTickets(){
        return variousTickets;
    }
}
