/*
 * Holds the data for starting one ticket purchase as read from JSON, with setters so callers can
 * fill or change it. It covers the validity and expiry dates as raw strings, the PayU amount,
 * currency, description, notify URL and external order id, the linked OrderResponse, and loader
 * and long-processing display hints. Dates stay as text until asked for, and DateTimeUtil turns
 * them into Joda DateTime values on each call.
 */
package lannovik.lannovik.model.purchase;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import lannovik.lannovik.utils.DateTimeUtil;

public class TicketPurchase {

    /**
     * This and the other date fields keep the server text as it came. Only validFromDate gets
     * parsed, in getValidFrom().
     */
    @SerializedName("TicketValidFrom")
    private String validFromDate;
    @SerializedName("OrderExpirationDate")
    private String expirationDate;
    @SerializedName("OrderLongerProcessingDate")
    private String orderLongerProcessingDate;
    /**
     * A plain int with no currency or unit attached. It means something only together with
     * payUCurrency, and it reads as 0 when the JSON leaves it out.
     */
    @SerializedName("PayUAmount")
    private int payUAmount;
    @SerializedName("PayUNotifyUrl")
    private String payUNotifyUrl;
    @SerializedName("PayUCurrency")
    private String payUCurrency;
    @SerializedName("PayUDescription")
    private String payUDescription;
    @SerializedName("PayUExtOrderId")
    private String payUExtOrderId;
    @SerializedName("OrderResponse")
    private OrderResponse orderResponse;
    /**
     * Reads as false when the JSON leaves it out.
     */
    @SerializedName("ShouldStartLoader")
    private boolean shouldStartLoader;
    @SerializedName("LongProcessingMessage")
    private String longProcessingMessage;

    public String getPayUExtOrderId() {
        return payUExtOrderId;
    }

    public void setPayUExtOrderId(String payUExtOrderId) {
        this.payUExtOrderId = payUExtOrderId;
    }

    public String getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(String validFromDate) {
        this.validFromDate = validFromDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getOrderLongerProcessingDate() {
        return orderLongerProcessingDate;
    }

    public void setOrderLongerProcessingDate(String orderLongerProcessingDate) {
        this.orderLongerProcessingDate = orderLongerProcessingDate;
    }

    public int getPayUAmount() {
        return payUAmount;
    }

    public void setPayUAmount(int payUAmount) {
        this.payUAmount = payUAmount;
    }

    public String getPayUNotifyUrl() {
        return payUNotifyUrl;
    }

    public void setPayUNotifyUrl(String payUNotifyUrl) {
        this.payUNotifyUrl = payUNotifyUrl;
    }

    public String getPayUCurrency() {
        return payUCurrency;
    }

    public void setPayUCurrency(String payUCurrency) {
        this.payUCurrency = payUCurrency;
    }

    public String getPayUDescription() {
        return payUDescription;
    }

    public void setPayUDescription(String payUDescription) {
        this.payUDescription = payUDescription;
    }

    /**
     * Parses validFromDate first and then asks DateTimeUtil whether that date lies in the future,
     * ignoring the time of day. A missing or unreadable date gets whatever handling DateTimeUtil
     * gives it.
     */
    public boolean isFutureTicket() {
        return DateTimeUtil.isDateFromFutureWithoutTime(getValidFrom());
    }

    /**
     * Parses again on every call, reading the stored string as UTC. Callers that need the value
     * more than once can keep the result.
     */
    public DateTime getValidFrom() {
        return DateTimeUtil.getDateFromStringUTC(validFromDate);
    }

    public OrderResponse getOrderResponse() {
        return orderResponse;
    }

    public void setOrderResponse(OrderResponse orderResponse) {
        this.orderResponse = orderResponse;
    }

    public boolean isShouldStartLoader() {
        return shouldStartLoader;
    }

    public void setShouldStartLoader(boolean shouldStartLoader) {
        this.shouldStartLoader = shouldStartLoader;
    }

    public String getLongProcessingMessage() {
        return longProcessingMessage;
    }

    public void setLongProcessingMessage(String longProcessingMessage) {
        this.longProcessingMessage = longProcessingMessage;
    }
}
