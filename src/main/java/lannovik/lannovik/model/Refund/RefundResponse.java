/*
 * Holds a refund reply parsed by Gson: title and text strings plus an IsRefundAllowed flag, which
 * stays false when that key is missing.
 */
package lannovik.lannovik.model.Refund;

import com.google.gson.annotations.SerializedName;

public class RefundResponse {
    @SerializedName("Title")
    private String title;

    @SerializedName("Text")
    private String text;

    @SerializedName("IsRefundAllowed")
    private boolean isRefundAllowed;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean getIsRefundAllowed() {
        return isRefundAllowed;
    }
}
