/*
 * Holds one labelled ticket parameter read by Gson, with its list of values, an icon, a colour
 * flag and a display name. getConcatValues joins the values for display.
 */
package lannovik.lannovik.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TicketParameters {

    @SerializedName("Label")
    private String label;

    @SerializedName("Values")
    private String[] values;

    @SerializedName("Icon")
    private Icons icon;

    @SerializedName("IsColorful")
    private boolean isColorful;
    @SerializedName("Display")
    private String displayName;

    public Icons getIcon() {
        return icon;
    }

    public void setIcon(Icons icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String getConcatValues() {
        // values must not be null. The array is joined with ", ", so {"A","B"} gives "A, B" and an
        // empty array gives "".
        return TextUtils.join(", ", values);
    }

    public boolean isColorful() {
        return isColorful;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
