/*
 * Describes one filter parameter from the API: its value, a destination filter id, the ticket type
 * ids it covers, and which kind of destination it leads to. Fields have getters only, so their
 * values come from Gson.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilterParam
{
    @SerializedName("FilterParamValue")
    private String value;
    @SerializedName("FilterParamDestinationFilterId")
    private int destinationFilterId;
    /**
     * Starts as an empty list, which Gson leaves in place when the key is absent from the JSON.
     */
    @SerializedName("FilterParamTicketTypesId")
    private List<Integer> typesId = new ArrayList<>();
    @SerializedName("FilterParamDestination")
    private FilterParamDestination paramDestination;

    public String getValue() {
        return value;
    }

    public int getDestinationFilterId() {
        return destinationFilterId;
    }

    public List<Integer> getTypesId() {
        return typesId;
    }

    public FilterParamDestination getParamDestination() {
        return paramDestination;
    }

    public enum FilterParamDestination
    {
        @SerializedName("0")
        Filter,
        @SerializedName("1")
        List,
        @SerializedName("2")
        Ticket;
    }
}
