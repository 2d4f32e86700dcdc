/*
 * Holds one ticket as returned by the API, with each field mapped by Gson to a Ticket-prefixed key
 * or to Params. The fields cover identity, name and price, QR codes, validity and activation
 * windows, transport and operator details, type flags, parameters and daily codes. Dates arrive
 * and stay as strings; only valid-from and valid-to have helpers that parse them through
 * DateTimeUtil. Most fields are read-only. The id, activation time and window, active flag,
 * station count and extra-timer flag have setters.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

import lannovik.lannovik.utils.DateTimeUtil;

public class OneTimeTicket {

    @SerializedName("TicketId")
    private String id;
    @SerializedName("TicketName")
    private String name;
    @SerializedName("TicketDiscountName")
    private String discount;
    @SerializedName("TicketDescription")
    private String description;
    /**
     * Integer price exactly as sent; Gson leaves it at 0 when the key is missing.
     */
    @SerializedName("TicketPrice")
    private int ticketPrice;
    @SerializedName("TicketTypeId")
    private int typeId;
    @SerializedName("TicketQrCode")
    private String ticketQrCode;
    @SerializedName("TicketApiQrCode")
    private String ticketApiQrCode;
    @SerializedName("TicketActivatedAt")
    private String ticketActivatedAt;
    @SerializedName("TicketApiQrCodeValidTill")
    private String ticketApiQrCodeValidTill;
    /**
     * Filled from TicketOneLineTicketMaxStopsCount; 0 when absent, and replaceable through
     * setStationCount.
     */
    @SerializedName("TicketOneLineTicketMaxStopsCount")
    private int stationCount;
    @SerializedName("TicketIsActive")
    private boolean isActive;

    @SerializedName("TicketValidTill")
    private String validTo;
    @SerializedName("TicketValidFrom")
    private String validFrom;
    @SerializedName("TicketActiveFrom")
    private String activeFrom;
    @SerializedName("TicketActiveTill")
    private String activeTill;
    @SerializedName("TicketExpirationDate")
    private String expirationDate;
    /**
     * Primitive flags such as this one fall back to false when their key is missing.
     */
    @SerializedName("TicketHasOwnDailyCode")
    private boolean hasOnwDailyCode;
    @SerializedName("TicketHasExtraTicketTimerAfterQrScan")
    private boolean showExtraTimerAfterQrScan;


    @SerializedName("TicketSideNumber")
    private String sideNumber;
    @SerializedName("TicketLineNumber")
    private String lineNumber;
    @SerializedName("TicketTransportTypeName")
    private String ticketTransportName;
    @SerializedName("TicketCityPtaName")
    private String PTAName;

    @SerializedName("TicketExpiringDate")
    private String expiringDate;
    @SerializedName("TicketCityPtaLogo")
    private String PTALogo;
    @SerializedName("TicketUhash")
    private String uHash;
    /**
     * These three flags are boxed Booleans, so each stays null when its key is missing. Unboxing a
     * null getter result into a boolean throws NullPointerException.
     */
    @SerializedName("TicketIsTimeTicket")
    private Boolean isTimeTicket;
    @SerializedName("TicketIsOneLineTicket")
    private Boolean isOneLineTicket;
    @SerializedName("TicketIsOneLineTicketOverTimeLimit")
    private Boolean isOneLineTicketOverTimeLimit;
    /**
     * Both lists stay null when their keys are absent, since neither has an initializer.
     */
    @SerializedName("Params")
    private List<TicketParameters> params;
    @SerializedName("TicketDailyCodes")
    private List<DailyCode> dailyCodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getValidTo()
    {
        return validTo;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getSideNumber() {
        return sideNumber;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public String getTransportName() {
        return ticketTransportName;
    }

    public String getPTAName() {
        return PTAName;
    }

    public String getPTALogo() {
        return PTALogo;
    }

    public String getuHash()
    {
        return uHash;
    }

    public Boolean getTimeTicket() {
        return isTimeTicket;
    }

    /**
     * Parses the TicketValidFrom string through DateTimeUtil on every call rather than caching a
     * DateTime.
     */
    public DateTime getValidFromDateTime() {
        return DateTimeUtil.getDateFromStringUTC(getValidFrom());
    }

    /**
     * Parses TicketValidTill the same way, on each call.
     */
    public DateTime getValidToDateTime() {
        return DateTimeUtil.getDateFromStringUTC(getValidTo());
    }

    public Boolean getOneLineTicket() {
        return isOneLineTicket;
    }

    public Boolean getOneLineTicketOverTimeLimit()
    {
        return isOneLineTicketOverTimeLimit;
    }

    public String getTicketQrCode()
    {
        return ticketQrCode;
    }

    public String getTicketApiQrCode() {
        return ticketApiQrCode;
    }

    public List<TicketParameters> getParams() {
        return params;
    }

    public List<DailyCode> getDailyCodes() {
        return dailyCodes;
    }

    public boolean getHasOnwDailyCode()
    {
        return hasOnwDailyCode;
    }

    public boolean isShowExtraTimerAfterQrScan() {
        return showExtraTimerAfterQrScan;
    }

    public void setShowExtraTimerAfterQrScan(boolean showExtraTimerAfterQrScan) {
        this.showExtraTimerAfterQrScan = showExtraTimerAfterQrScan;
    }

    public String getTicketActivatedAt() {
        return ticketActivatedAt;
    }

    public void setTicketActivatedAt(String ticketActivatedAt) {
        this.ticketActivatedAt = ticketActivatedAt;
    }

    public String getTicketApiQrCodeValidTill() {
        return ticketApiQrCodeValidTill;
    }

    public int getStationCount() {
        return stationCount;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getActiveFrom() {
        return activeFrom;
    }

    public void setActiveFrom(String activeFrom) {
        this.activeFrom = activeFrom;
    }

    public String getActiveTill() {
        return activeTill;
    }

    public void setActiveTill(String activeTill) {
        this.activeTill = activeTill;
    }
}
