/*
 * Answer to an activation check, filled by Gson straight into the fields from the capitalized JSON
 * keys named in the annotations. A key missing from the JSON leaves its field at the Java default:
 * false for both flags, 0 for the count and type id, and null for the message and id list. The
 * getters and setters read and write these fields directly and do no checking.
 */
package lannovik.lannovik.model.activation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckActivationResult {

    @SerializedName("IsActivationPossible")
    private boolean isActivationPossible;
    /**
     * Setter names drop the "is" prefix (setActivationPossible, setPaymentPossible), but Gson
     * works on the fields and ignores these methods.
     */
    @SerializedName("IsPaymentPossible")
    private boolean isPaymentPossible;
    @SerializedName("TicketCount")
    private int ticketCount;
    @SerializedName("TicketTypeId")
    private int ticketTypeId;
    @SerializedName("Message")
    private String message;
    /**
     * Filled from a JSON array of strings; when the key is missing, getTicketIds returns null, so
     * callers must check before iterating.
     */
    @SerializedName("TicketIds")
    private List<String> ticketIds;

    public boolean isActivationPossible() {
        return isActivationPossible;
    }

    public void setActivationPossible(boolean activationPossible) {
        isActivationPossible = activationPossible;
    }

    public boolean isPaymentPossible() {
        return isPaymentPossible;
    }

    public void setPaymentPossible(boolean paymentPossible) {
        isPaymentPossible = paymentPossible;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(int ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getTicketIds() {
        return ticketIds;
    }

    public void setTicketIds(List<String> ticketIds) {
        this.ticketIds = ticketIds;
    }
}
