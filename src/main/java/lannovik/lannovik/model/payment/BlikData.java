/*
 * Holds BLIK app data: Gson reads a list from "alternatives", and the unannotated appKey field
 * maps to a key of the same name.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlikData {
    @SerializedName("alternatives")
    private List<BlikAlternative> blikAlternatives;
    private String appKey;

    public BlikData() {
    }

    /**
     * PayMethods uses this to attach a chosen app key to a BLIK payment.
     */
    public BlikData(String appKey) {
        this.appKey = appKey;
    }

    public List<BlikAlternative> getBlikAlternatives() {
        return blikAlternatives;
    }
}
