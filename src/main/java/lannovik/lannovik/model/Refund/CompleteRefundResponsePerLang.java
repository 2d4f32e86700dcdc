/*
 * Pairs the Lang string with the completion result under Result; each getter yields null if its
 * key is absent.
 */
package lannovik.lannovik.model.Refund;

import com.google.gson.annotations.SerializedName;

public class CompleteRefundResponsePerLang {

    @SerializedName("Lang")
    private String language;

    @SerializedName("Result")
    private CompleteRefundResponse refund;

    public String getLanguage() {
        return language;
    }

    public CompleteRefundResponse getRefund() {
        return refund;
    }
}
