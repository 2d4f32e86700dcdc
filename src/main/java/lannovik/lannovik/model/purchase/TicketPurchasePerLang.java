/*
 * Pairs one TicketPurchase with the language code it was made for, matching the JSON keys "Lang"
 * and "Result".
 */
package lannovik.lannovik.model.purchase;

import com.google.gson.annotations.SerializedName;

public class TicketPurchasePerLang {

    @SerializedName("Lang")
    private String language;

    @SerializedName("Result")
    private TicketPurchase ticketPurchase;

    public String getLanguage() {
        return language;
    }

    public TicketPurchase getTicketPurchase() {
        return ticketPurchase;
    }
}
