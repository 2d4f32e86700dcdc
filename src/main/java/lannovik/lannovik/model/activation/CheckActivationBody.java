/*
 * Request body sent with either one ticket id under "ticketid" or a list under "ticketids",
 * depending on which constructor builds it; the field the other constructor would fill stays null.
 */
package lannovik.lannovik.model.activation;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class CheckActivationBody {

    @SerializedName("ticketid")
    private String ticketId;
    @SerializedName("ticketids")
    private List<String> ticketsIdList;

    /**
     * Reads only the first list element, which must be one bracketed, quoted, comma-joined string.
     * For example, ["a","b"] loses its first and last characters to give "a","b", loses its quotes
     * to give a,b, and splits into [a, b]. An empty list, or a first element shorter than two
     * characters, throws. Arrays.asList returns a fixed-size list.
     */
    public CheckActivationBody(List<String> ticketsIdList) {
        super();
        StringBuilder builder = new StringBuilder(ticketsIdList.get(0));
        builder.deleteCharAt(0);
        builder.deleteCharAt(builder.length() - 1);
        this.ticketsIdList = Arrays.asList(builder.toString().replace("\"", "").split(","));
    }

    public CheckActivationBody(String ticketId) {
        super();
        this.ticketId = ticketId;
    }

    public List<String> getTicketsIdList() {
        return ticketsIdList;
    }

    public void setTicketsIdList(List<String> ticketsIdList) {
        this.ticketsIdList = ticketsIdList;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
