/*
 * Payment method body with a type, a value, and optionally either an authorization code or BLIK
 * app data. Each constructor sets at most one of these optional parts and leaves the other null.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.annotations.SerializedName;

public class CustomPayMethod {


    /**
     * Unannotated fields serialize under their own names: type, value and authorizationCode.
     */
    private String type;
    private String value;
    private String authorizationCode;
    @SerializedName("blikData")
    private BlikData blikData;

    public CustomPayMethod(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public CustomPayMethod(String type, String value, String authorizationCode) {
        this.type = type;
        this.value = value;
        this.authorizationCode = authorizationCode;
    }

    public CustomPayMethod(String type, String value, BlikData blikData) {
        this.type = type;
        this.value = value;
        this.blikData = blikData;
    }

    public String getValue() {
        return value;
    }
}
