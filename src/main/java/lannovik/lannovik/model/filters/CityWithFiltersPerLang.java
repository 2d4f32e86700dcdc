/*
 * Pairs a language code with a single filtered city, as Gson maps it from JSON under the "Lang"
 * and "Result" keys.
 */
package lannovik.lannovik.model.filters;

import com.google.gson.annotations.SerializedName;

public class CityWithFiltersPerLang {
    @SerializedName("Lang")
    private String language;
    @SerializedName("Result")
    private CityWithFilters cityWithFilters;

    /**
     * With no no-argument constructor, Gson cannot call this one when deserializing and sets the
     * fields directly instead.
     */
    public CityWithFiltersPerLang(String language, CityWithFilters cityWithFilters) {
        this.language = language;
        this.cityWithFilters = cityWithFilters;
    }

    public String getLanguage() {
        return language;
    }

    public CityWithFilters getCityWithFilters() {
        return cityWithFilters;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCityWithFilters(CityWithFilters cityWithFilters) {
        this.cityWithFilters = cityWithFilters;
    }
}
