/*
 * Pairs the Lang string with a RefundResponse read from Result; both getters return the parsed
 * references, or null when absent.
 */
package lannovik.lannovik.model.Refund;

import com.google.gson.annotations.SerializedName;

public class RefundResponsePerLang {
    @SerializedName("Lang")
    private String language;

    @SerializedName("Result")
    private RefundResponse refund;

    public String getLanguage() {
        return language;
    }

    public RefundResponse getRefund() {
        return refund;
    }
}
