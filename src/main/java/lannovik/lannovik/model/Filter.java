package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the ticket filters: its name and the parameters to choose from.
 */
public class Filter
{
    @SerializedName("FilterName")
    private String name;
    @SerializedName("FilterParams")
    private List<FilterParam> parameters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<FilterParam> getParameters() {
        return parameters;
    }
}
