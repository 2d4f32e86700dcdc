/*
 * Holds one ticket as Gson reads it from JSON, each field filled from the key named in its
 * SerializedName. Most members are plain accessors. A few getters do more: the personal-id getters
 * turn null or empty into "", and the two DateTime getters parse the raw validity strings through
 * DateTimeUtil on each call. A boxed Boolean field whose key is missing stays null, while a
 * primitive field falls back to false or 0.
 */
package lannovik.lannovik.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

import lannovik.lannovik.utils.DateTimeUtil;

public class Ticket {

    //basic informations
    @SerializedName("Id")
    private String id;

    @SerializedName("CityName")
    private String cityName;

    @SerializedName("TicketDiscount")
    private String ticketDiscount;

    //personal details
    @SerializedName("ClientFirst")
    private String clientFirstName;

    @SerializedName("ClientLast")
    private String clientLastName;

    @SerializedName("ClientPersonalId")
    private String clientPersonalId;

    @SerializedName("ClientPersonalDisplayId")
    private String clientPersonalIdDisplay;

    @SerializedName("ClientPhone")
    private String clientPhone;

    @SerializedName("ClientEmail")
    private String clientEmail;

    //dates
    @SerializedName("ValidTo")
    private String validTo;

    @SerializedName("ValidFrom")
    private String validFrom;

    /**
     * Day and month counts arrive as ints, so a missing key reads as 0.
     */
    @SerializedName("TicketDaysValid")
    private int ticketDaysValid;

    @SerializedName("TicketMonthsValid")
    private int ticketMonthsValid;

    @SerializedName("TicketPrice")
    private double ticketPrice;

    //PTA
    @SerializedName("PTAName")
    private String PTAName;

    /**
     * Filled from the JSON key PTALog, not PTALogo.
     */
    @SerializedName("PTALog")
    private String PTALogo;

    //identification
    @SerializedName("UHash")
    private String uHash;

    /**
     * Public and also wrapped by a getter and setter, so code can write it without the setter.
     */
    @SerializedName("Title")
    public String title;

    @SerializedName("Subtitle")
    public String subtitle;

    @SerializedName("Params")
    private List<TicketParameters> params;

    /**
     * A raw List, so Gson fills it with its generic types: JSON objects become maps and numbers
     * become Double, not any model class.
     */
    @SerializedName("LineListForTicket")
    private List lineList;

    /**
     * Boxed: null when the key is absent. Unboxing getCheckInNeeded() into a boolean would then
     * throw NullPointerException.
     */
    @SerializedName("IsCheckInNeeded")
    private Boolean isCheckInNeeded;

    @SerializedName("ActiveFrom")
    private String activeFrom;

    @SerializedName("ActiveTill")
    private String activeTill;

    @SerializedName("SideNumber")
    private String sideNumber;

    /**
     * Also boxed and nullable, so callers must handle null separately from false.
     */
    @SerializedName("HidePesel")
    private Boolean hidePesel;

    /**
     * Read from the key isCityIsLinePickRequired, which starts in lower case unlike the other
     * keys.
     */
    @SerializedName("isCityIsLinePickRequired")
    private boolean isCityIsLinePickRequired;

    @SerializedName("IsReturnTicket")
    private boolean isTicketReturnable;

    @SerializedName("ApiQrCode")
    private String apiQrCode;

    @SerializedName("ShouldHidePersonalData")
    private boolean shouldHidePersonalData;

    @SerializedName("IsActive")
    private boolean isActive;

    /**
     * Empty constructor.
     */
    public Ticket() {}

    /**
     * Builds a ticket whose only set field is the id, as the decimal text of the int. For example,
     * 42 becomes "42" and every other field keeps its default.
     */
    public Ticket(int idStub) {
        id = String.valueOf(idStub);
    }

    //getters

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTicketDiscount() {
        return ticketDiscount;
    }

    public String getClientFirstName() {
        return clientFirstName;
    }

    public String getClientLastName() {
        return clientLastName;
    }

    public String getClientPersonalId() {
        // Returns "" when the stored id is null or empty, so callers never get null here. For
        // example, a missing ClientPersonalId key gives "".
        return !TextUtils.isEmpty(clientPersonalId) ? clientPersonalId : "";
    }

    public String getClientPersonalIdDisplay() {
        // Uses the same null-or-empty fallback to "" as getClientPersonalId.
        return !TextUtils.isEmpty(clientPersonalIdDisplay) ? clientPersonalIdDisplay : "";
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public int getTicketDaysValid() {
        return ticketDaysValid;
    }

    public int getTicketMonthsValid() {
        return ticketMonthsValid;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public String getPTAName() {
        return PTAName;
    }

    public String getPTALogo() {
        return PTALogo;
    }

    public String getuHash() {
        return uHash;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TicketParameters> getParams() {
        return params;
    }

    public Boolean getHidePesel() {
        return hidePesel;
    }

    //setters


    public void setId(String id) {
        this.id = id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTicketDiscount(String ticketDiscount) {
        this.ticketDiscount = ticketDiscount;
    }

    public void setClientFirstName(String clientFirstName) {
        this.clientFirstName = clientFirstName;
    }

    public void setClientLastName(String clientLastName) {
        this.clientLastName = clientLastName;
    }

    public void setClientPersonalId(String clientPersonalId) {
        this.clientPersonalId = clientPersonalId;
    }

    public void setClientPersonalIdDisplay(String clientPersonalIdDisplay) {
        this.clientPersonalIdDisplay = clientPersonalIdDisplay;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setTicketDaysValid(int ticketDaysValid) {
        this.ticketDaysValid = ticketDaysValid;
    }

    public void setTicketMonthsValid(int ticketMonthsValid) {
        this.ticketMonthsValid = ticketMonthsValid;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setPTAName(String PTAName) {
        this.PTAName = PTAName;
    }

    public void setPTALogo(String PTALogo) {
        this.PTALogo = PTALogo;
    }

    public void setuHash(String uHash) {
        this.uHash = uHash;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setParams(List<TicketParameters> params) {
        this.params = params;
    }

    public void setCheckInNeeded(Boolean isCheckInNeeded) {
        this.isCheckInNeeded = isCheckInNeeded;
    }

    public void setHidePesel(Boolean hidePesel) {
        this.hidePesel = hidePesel;
    }

    public Boolean getCheckInNeeded() {
        return isCheckInNeeded;
    }

    public DateTime getValidFromDateTime() {
        // Parses validFrom again on every call through DateTimeUtil.getDateFromStringUTC, so it
        // behaves just as that helper does on the raw string, including a null one.
        return DateTimeUtil.getDateFromStringUTC(this.getValidFrom());
    }

    public DateTime getValidToDateTime() {
        // Same per-call parsing, applied to validTo.
        return DateTimeUtil.getDateFromStringUTC(this.getValidTo());
    }

    public void setCityIsLinePickRequired(boolean cityIsLinePickRequired) {
        isCityIsLinePickRequired = cityIsLinePickRequired;
    }

    public boolean isCityIsLinePickRequired() {
        return isCityIsLinePickRequired;
    }

    public List getLineList() {
        return lineList;
    }

    public void setLineList(List lineList) {
        this.lineList = lineList;
    }

    /**
     * Reads the value stored from the JSON key IsReturnTicket.
     */
    public boolean isTicketRturnable() {
        return isTicketReturnable;
    }

    public void setTicketRturnable(boolean ticketRturnable) {
        isTicketReturnable = ticketRturnable;
    }

    public String getApiQrCode() {
        return apiQrCode;
    }

    public void setApiQrCode(String apiQrCode) {
        this.apiQrCode = apiQrCode;
    }

    public boolean isShouldHidePersonalData() {
        return shouldHidePersonalData;
    }

    public void setShouldHidePersonalData(boolean shouldHidePersonalData) {
        this.shouldHidePersonalData = shouldHidePersonalData;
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

    public String getSideNumber() {
        return sideNumber;
    }

    public void setSideNumber(String sideNumber) {
        this.sideNumber = sideNumber;
    }
}
