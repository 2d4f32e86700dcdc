/*
 * Describes one alternative app, read by Gson from "appKey" and "appLabel"; with only getters, its
 * values come from deserialization.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.annotations.SerializedName;

public class BlikAlternative {
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("appLabel")
    private String appLabel;

    public BlikAlternative() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppLabel() {
        return appLabel;
    }
}
