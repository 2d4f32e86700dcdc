/*
 * Holds the outcome of a purchase: a success flag, the tickets bought, and an error message for
 * failures.
 */
package lannovik.lannovik.model.purchase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lannovik.lannovik.model.ticket.various.VariousTicket;

public class TicketPurchaseResult {

    /**
     * Has no setter and reads as false when the JSON leaves it out. The list-only constructor also
     * leaves it false.
     */
    @SerializedName("IsSuccessfull")
    private boolean isSuccessfull;

    @SerializedName("Tickets")
    private List<VariousTicket> variousTickets;

    @SerializedName("ErrorMessage")
    private String errorMessage;

    public TicketPurchaseResult() {}

    /**
     * Sets only the ticket list, so isSuccessfull() is false and getErrorMessage() is null.
     */
    public TicketPurchaseResult(List<VariousTicket> variousTickets) {
        this.variousTickets = variousTickets;
    }

    public boolean isSuccessfull() {
        return isSuccessfull;
    }

    public List<VariousTicket> getVariousTickets() {
        return variousTickets;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
