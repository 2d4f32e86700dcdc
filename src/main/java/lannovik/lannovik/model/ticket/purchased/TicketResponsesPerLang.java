/*
 * Pairs a language code ("Lang") with the TicketResponse for that language ("Result"); getLanguage
 * and getLang return the same field.
 */
package lannovik.lannovik.model.ticket.purchased;

import com.google.gson.annotations.SerializedName;

public class TicketResponsesPerLang{

    public TicketResponsesPerLang(String lang, TicketResponse ticketResponse){
        this.lang = lang;
        this.ticketResponse = ticketResponse;
    }

    @SerializedName("Lang")
    private String lang;

    @SerializedName("Result")
    private TicketResponse ticketResponse;

    public String getLanguage() {
        return lang;
    }

    public TicketResponse getTicketResponse() {
        return ticketResponse;
    }

    public String getLang(){ return lang;}

}
