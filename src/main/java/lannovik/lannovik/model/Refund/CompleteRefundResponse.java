/*
 * Carries a refund completion result parsed by Gson; getIsSuccess boxes a primitive, so it never
 * returns null.
 */
package lannovik.lannovik.model.Refund;

import com.google.gson.annotations.SerializedName;

public class CompleteRefundResponse {

    @SerializedName("IsSuccess")
    private boolean isSuccess;

    @SerializedName("Error")
    private String error;

    public String getError() {
        return error;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }
}
