/*
 * Icon kinds as Gson reads and writes them: each constant maps to a digit string, not its name.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public enum Icons {
    @SerializedName("0")
    NotSet,
    @SerializedName("1")
    Branch,
    @SerializedName("2")
    Dots,
    @SerializedName("3")
    Line
}
