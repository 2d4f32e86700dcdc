/*
 * Holds one purchased ticket, either read from JSON by Gson or built from a periodical Ticket by
 * the second constructor. Dates are kept as strings and parsed through DateTimeUtil on every
 * getter call, so the string fields are the only source of the DateTime values. Each validity
 * predicate first calls checkValidity, which asks ValidityTypeUtil to classify this ticket and
 * stores the code in validityType; the predicate then tests that newly computed code, so none
 * relies on a code from an earlier call. Most other members are plain accessors for the
 * JSON-mapped fields.
 */
package lannovik.lannovik.model.ticket.various;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

import lannovik.lannovik.model.OneTimeTicket;
import lannovik.lannovik.model.Ticket;
import lannovik.lannovik.model.TicketTicketType;
import lannovik.lannovik.model.VariousTicketType;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.ValidityTypeUtil;

public class VariousTicket implements Serializable {

    @SerializedName("CityId")
    private int cityId;

    /**
     * The Ticket constructor sets this to PeriodicalTicket and fills periodicalTicket, leaving
     * oneTimeTicket null.
     */
    @SerializedName("TicketType")
    private VariousTicketType ticketType;

    @SerializedName("PeriodicalTicket")
    private Ticket periodicalTicket;

    @SerializedName("OneTimeTicket")
    private OneTimeTicket oneTimeTicket;

    @SerializedName("IsWarsawTicket")
    private boolean isWarsawTicket;

    @SerializedName("LogoUrl")
    private String logoUrl;

    @SerializedName("IsQrCodeGeneratedByMobile")
    private boolean isQrCodeGeneratedByMobile;

    @SerializedName("QrCodeValidSeconds")
    private int qrCodeValidSeconds;

    @SerializedName("TicketHasExtraTicketTimerAfterQrScan")
    private boolean showExtraTimerAfterQrScan;

    @SerializedName("TicketActivatedAt")
    private String ticketActivatedAt;

    @SerializedName("IsLogoVisible")
    private boolean isLogoVisible;

    /**
     * Mapped from DetailedTicketType and returned by getTicketType; the ticketType field above is
     * returned by getVariousTicketType instead.
     */
    @SerializedName("DetailedTicketType")
    private TicketTicketType TicketType;

    @SerializedName("CityType")
    private int cityType;

    @SerializedName("ActiveFrom")
    private String activeFrom;

    @SerializedName("ActiveTill")
    private String activeTill;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("FromStopName")
    private String fromStopName;

    @SerializedName("ToStopName")
    private String toStopName;

    @SerializedName("FromStopId")
    private String fromStopId;

    @SerializedName("ToStopId")
    private String toStopId;

    @SerializedName("LineId")
    private String lineId;

    @SerializedName("ValidFrom")
    private String validFrom;

    @SerializedName("ValidTill")
    private String validTill;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("ExpiringDate")
    private String expiringDate;

    @SerializedName("TicketCityPtaName")
    private String cityPtaName;

    @SerializedName("DiscountName")
    private String discountName;

    @SerializedName("TicketName")
    private String ticketName;

    @SerializedName("IsMobileRefundAllowed")
    private boolean isTicketReturnable;

    private List<String> activatedWith;

    /**
     * Each validity predicate overwrites this before reading it, so between calls it is only a
     * cache. isInvalid tests code 1 and isNotYetValid tests code 2.
     */
    private int validityType;

    public VariousTicket(){
    }

    /**
     * Copies the periodical ticket's validity window, names, discount and refund flag. Other
     * fields, such as cityId, qrCodeValidSeconds and the stop fields, keep their defaults (0,
     * false or null).
     */
    public VariousTicket(Ticket ticket)
    {
        ticketType = VariousTicketType.PeriodicalTicket;
        periodicalTicket = ticket;
        validFrom = ticket.getValidFrom();
        validTill = ticket.getValidTo();
        // validTo is parsed as UTC, shifted and formatted back. For a ticket valid to day N,
        // expirationDate becomes day N+3 and expiringDate on the next line becomes day N−3, a
        // three-day span on each side of the end.
        expirationDate = DateTimeUtil.dateToApiPattern(DateTimeUtil.getDateFromStringUTC(ticket.getValidTo()).plusDays(3));
        expiringDate = DateTimeUtil.dateToApiPattern(DateTimeUtil.getDateFromStringUTC(ticket.getValidTo()).minusDays(3));
        cityPtaName = ticket.getPTAName();
        discountName = ticket.getTicketDiscount();
        ticketName = ticket.getTitle();
        isTicketReturnable = ticket.isTicketRturnable();
    }

    public VariousTicketType getVariousTicketType(){
        return ticketType;
    }

    public OneTimeTicket getOneTimeTicket() {
        return oneTimeTicket;
    }

    public Ticket getPeriodicalTicket() {
        return periodicalTicket;
    }

    /**
     * Parsed again on each call; the expiring, validFrom and validTill getters below work the same
     * way.
     */
    public DateTime getExpirationDateTime(){
        return DateTimeUtil.getDateFromStringUTC(expirationDate);
    }

    public DateTime getExpiringDateTime(){
        return DateTimeUtil.getDateFromStringUTC(expiringDate);
    }

    public DateTime getValidFromDateTime(){ return DateTimeUtil.getDateFromStringUTC(validFrom); }

    public DateTime getValidTillDateTime() { return DateTimeUtil.getDateFromStringUTC(validTill); }

    public String getTicketName() {
        return ticketName;
    }

    public String getCityPtaName() {
        return cityPtaName;
    }

    public String getDiscountName() {
        return discountName;
    }

    public int getQrCodeValidSeconds() {
        return qrCodeValidSeconds;
    }

    /**
     * Is ticket valid, expiring or not yet valid?
     */
    public boolean isValidOrExpiringOrNoYetValid(){
        checkValidity();

        // Codes 0 and 3 are the ones isValidOrExpring also accepts. Adding code 2 admits tickets
        // that are not yet valid, while code 1 (invalid) stays excluded.
        return validityType == 3 || validityType == 0 || validityType == 2;
    }

    /**
     * Is ticket expiring or now still valid?
     */
    public boolean isValidOrExpring(){
        checkValidity();

        // This is the same set without code 2, so a ticket that has not started yet returns false
        // here.
        return validityType == 3 || validityType == 0;
    }

    /**
     * Is ticket invalid?
     */
    public boolean isInvalid(){
        checkValidity();

        return validityType == 1;
    }

    /**
     * Is ticket not yet valid?
     */
    public boolean isNotYetValid(){
        checkValidity();

        return validityType == 2;
    }

    /**
     * This must run before validityType is read; every predicate above calls it first for that
     * reason.
     */
    private void checkValidity(){
        validityType = ValidityTypeUtil.getValidityType(this);
    }

    public int getCityId() {
        return cityId;
    }

    public boolean isWarsawTicket() {
        return isWarsawTicket;
    }

    public boolean isQrCodeGeneratedByMobile() {
        return isQrCodeGeneratedByMobile;
    }

    public boolean isLogoVisible() {
        return isLogoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.isLogoVisible = logoVisible;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String imageUrl) {
        this.logoUrl = imageUrl;
    }

    /**
     * Returns the value mapped from IsMobileRefundAllowed, or the one copied from the periodical
     * ticket by the constructor.
     */
    public boolean isTicketCanBeRefund() {return isTicketReturnable;}

    public void setTicketReturnable(boolean ticketReturnable) {isTicketReturnable = ticketReturnable;}

    public TicketTicketType getTicketType() {
        return TicketType;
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

    public List<String> getActivatedWith() {
        return activatedWith;
    }

    public void setActivatedWith(List<String> activatedWith) {
        this.activatedWith = activatedWith;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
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

    public Boolean isNotExpired(){
        // True when validTill is now or later, so a ticket ending at this exact instant still
        // counts. validTill is parsed once for each comparison, and the result is boxed.
        return getValidTillDateTime().isAfterNow() || getValidTillDateTime().isEqualNow();
    }

    public String getFromStopName() {
        return fromStopName;
    }

    public void setFromStopName(String fromStopName) {
        this.fromStopName = fromStopName;
    }

    public String getToStopName() {
        return toStopName;
    }

    public void setToStopName(String toStopName) {
        this.toStopName = toStopName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getFromStopId() {
        return fromStopId;
    }

    public void setFromStopId(String fromStopId) {
        this.fromStopId = fromStopId;
    }

    public String getToStopId() {
        return toStopId;
    }

    public void setToStopId(String toStopId) {
        this.toStopId = toStopId;
    }

    public void setCityPtaName(String cityPtaName) {
        this.cityPtaName = cityPtaName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

}
