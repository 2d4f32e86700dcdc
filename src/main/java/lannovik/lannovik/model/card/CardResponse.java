/*
 * Success flag and error text of a card reply, filled by Gson; getIsSuccess boxes a primitive, so
 * it never returns null.
 */
package lannovik.lannovik.model.card;

import com.google.gson.annotations.SerializedName;

public class CardResponse {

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
