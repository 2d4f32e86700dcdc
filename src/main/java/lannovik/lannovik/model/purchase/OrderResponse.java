/*
 * Holds a payment order's reply as Gson reads it from JSON: its id, redirect and return URLs, a
 * reference id, a status block and optional BLIK data.
 */
package lannovik.lannovik.model.purchase;

import com.google.gson.annotations.SerializedName;

import lannovik.lannovik.model.payment.BlikData;

public class OrderResponse {

    private String orderId;
    private String redirectUri;
    private OrderResponseStatus status;
    private String continueUrl;
    private String notifyUrl;
    private String refId;

    /**
     * This is the only field with a setter, so callers can attach or replace the BLIK data after
     * parsing. The other fields keep what deserialization put in them.
     */
    @SerializedName("blikData")
    private BlikData blikData;

    public String getOrderId() {
        return orderId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public OrderResponseStatus getStatus() {
        return status;
    }

    public String getContinueUrl() {
        return continueUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getRefId() {
        return refId;
    }

    public BlikData getBlikData() {
        return blikData;
    }

    public void setBlikData(BlikData blikData) {
        this.blikData = blikData;
    }
}
