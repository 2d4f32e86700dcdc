/*
 * Pairs one TicketPurchaseResult with a language code. It can be read from JSON or built by hand
 * with the two-argument constructor.
 */
package lannovik.lannovik.model.purchase;

import com.google.gson.annotations.SerializedName;

public class TicketPurchaseResultsPerLang {

    @SerializedName("Lang")
    private String lang;

    @SerializedName("Result")
    private TicketPurchaseResult ticketPurchaseResult;

    public TicketPurchaseResultsPerLang() {
    }

    public TicketPurchaseResultsPerLang(String lang, TicketPurchaseResult ticketPurchaseResult) {
        this.lang = lang;
        this.ticketPurchaseResult = ticketPurchaseResult;
    }

    /**
     * The getter names differ from the field names, so rename carefully. The JSON keys come from
     * the annotations, not from these methods.
     */
    public String getLanguage() {
        return lang;
    }

    public TicketPurchaseResult getTicketPurchaseResults() {
        return ticketPurchaseResult;
    }
}
