/*
 * Holds one language's list of cities as Gson maps it from JSON, with the language code under
 * "Lang" and the list under "Result".
 */
package lannovik.lannovik.model.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityPerLang {
    @SerializedName("Lang")
    private String language;
    @SerializedName("Result")
    private List<City> cities;

    /**
     * Gson can call this empty constructor before filling fields by reflection.
     */
    public CityPerLang() {
    }

    public String getLanguage() {
        return language;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
