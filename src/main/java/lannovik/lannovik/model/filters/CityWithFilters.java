/*
 * Extends a city record with the package fields Gson reads from JSON: a package hash, a validity
 * date, and lists of ticket types and daily codes. The two lists start empty, and Gson runs the
 * implicit no-argument constructor, so a response that omits them leaves them empty rather than
 * null; an explicit JSON null or a setter can still make them null.
 */
package lannovik.lannovik.model.filters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.model.DailyCode;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.city.City;

public class CityWithFilters extends City {

    @SerializedName("PackageHash")
    private String cityHash;
    /**
     * Kept as the raw string from JSON; nothing here parses it as a date.
     */
    @SerializedName("PackageValidDate")
    private String validDate;
    @SerializedName("TicketTypes")
    private List<TicketType> ticketTypes = new ArrayList<>();
    @SerializedName("DailyCodes")
    private List<DailyCode> dailyCodes = new ArrayList<>();

    public String getCityHash() {
        return cityHash;
    }

    public String getValidDate() {
        return validDate;
    }

    public List<TicketType> getTicketTypes() {
        return ticketTypes;
    }

    public List<DailyCode> getDailyCodes() {
        return dailyCodes;
    }

    /**
     * Reads the id field inherited from City directly, so that field must stay visible to this
     * subclass.
     */
    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setCityHash(String cityHash) {
        this.cityHash = cityHash;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setTicketTypes(List<TicketType> ticketTypes) {
        this.ticketTypes = ticketTypes;
    }

    public void setDailyCodes(List<DailyCode> dailyCodes) {
        this.dailyCodes = dailyCodes;
    }
}
