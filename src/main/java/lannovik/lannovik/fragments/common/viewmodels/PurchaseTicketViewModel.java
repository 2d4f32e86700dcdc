/*
 * Copies display fields from a VariousTicket and turns a future instant into a short count plus a
 * unit for the ticket screens. getReadableDifferenceInTime tries days, then hours, then minutes,
 * then a "< 1" fallback, and rounds each count by its leftover smaller unit through roundUp. The
 * chosen unit string is stored in timeToExpireUnit as a side effect. getTimeToExpireUnit therefore
 * only matches a value once getExpireTimeString, getTimeToExpireString or getTimeToBeActiveString
 * has run. Subclasses read the protected fields directly.
 */
package lannovik.lannovik.fragments.common.viewmodels;

import android.content.Context;

import java.util.List;

import org.joda.time.DateTime;

import lannovik.lannovik.R;
import lannovik.lannovik.model.TicketParameters;
import lannovik.lannovik.model.VariousTicketType;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.ValidityTypeUtil;

public abstract class PurchaseTicketViewModel {

    private static final int ONE_DAY = 1;
    private static final int MAX_MINUTES_TO_SHOW = 120;
    private static final int MIN_UNIT_VALUE_TO_SHOW = 0;
    private static final int ROUND_UP_VALUE = 1;

    private static final String LESS_THAN_ONE_STRING = "< 1";

    private static final String MINUTE_UNIT = "MIN";
    private static final String HOUR_UNIT = "GODZ";
    private static final String DAY_UNIT = "DZIEŃ";
    private static final String DAYS_UNIT = "DNI";

    private VariousTicket variousTicket;

    /**
     * Unit of the most recently formatted count. It is null until a formatting method runs, and
     * expiry and activation texts share it, so the last call wins.
     */
    protected String timeToExpireUnit;
    protected String name;
    protected String cityPtaName;
    protected String discountName;
    protected int validityType;

    private DateTime expirationDate;
    private DateTime expiringDate;

    protected DateTime validFrom;
    protected DateTime validTill;
    protected String id;

    protected int cityId;

    protected boolean isQrCodeGeneratedByMobile;

    private boolean isWarsawTicket;
    private boolean isOneLineTicketOverTimeLimit;

    private List<TicketParameters> parameters;
    private boolean isLogoVisible;
    private String logoUrl;

    private boolean canBeRefund;

    public PurchaseTicketViewModel(VariousTicket ticket) {
        setTicketId(ticket);
        this.name = ticket.getTicketName();
        this.cityPtaName = ticket.getCityPtaName();
        this.discountName = ticket.getDiscountName();

        // Computed from the ticket here; setValidityType can recompute it later.
        this.validityType = ValidityTypeUtil.getValidityType(ticket);

        this.expirationDate = ticket.getExpirationDateTime();
        this.expiringDate = ticket.getExpiringDateTime();
        this.validFrom = ticket.getValidFromDateTime();
        this.validTill = ticket.getValidTillDateTime();

        this.cityId = ticket.getCityId();

        this.isWarsawTicket = ticket.isWarsawTicket();
        this.isQrCodeGeneratedByMobile = ticket.isQrCodeGeneratedByMobile();

        // Only one-time tickets supply the over-limit flag and the parameters. For other tickets
        // the flag stays false and getParameters returns null.
        if (null != ticket.getOneTimeTicket()) {
            this.isOneLineTicketOverTimeLimit = ticket.getOneTimeTicket().getOneLineTicketOverTimeLimit();
            this.parameters = ticket.getOneTimeTicket().getParams();
        }

        this.isLogoVisible = ticket.isLogoVisible();
        this.logoUrl = ticket.getLogoUrl();

        this.canBeRefund = ticket.isTicketCanBeRefund();

        this.variousTicket = ticket;
    }

    /**
     * For MT city types the value is recomputed from the wrapped ticket. Otherwise it comes from
     * this view model's own state, which setters such as setValidFrom may have changed since
     * construction.
     */
    public void setValidityType() {
        if (AppUtilsKt.isMTCityType(variousTicket.getCityType())) {
            this.validityType = ValidityTypeUtil.getValidityType(variousTicket);

        } else {
            this.validityType = ValidityTypeUtil.getValidityType(this);

        }
    }

    /**
     * Takes the id from the one-time or periodical part that matches the ticket type; for any
     * other type the id stays null.
     */
    private void setTicketId(VariousTicket ticket) {
        VariousTicketType variousTicketType = ticket.getVariousTicketType();
        if (variousTicketType == VariousTicketType.OneTimeTicket) {
            this.id = ticket.getOneTimeTicket().getId();
        } else if (variousTicketType == VariousTicketType.PeriodicalTicket) {
            this.id = ticket.getPeriodicalTicket().getId();
        }
    }

    protected String getTimeToExpireString(Context context) {
        return getReadableDifferenceInTime(expirationDate, context);
    }

    private String getExpiringString(Context context) {
        return getReadableDifferenceInTime(expiringDate, context);
    }

    private boolean isOneLineTicketOverTimeLimit() {
        return isOneLineTicketOverTimeLimit;
    }

    public List<TicketParameters> getParameters() {
        return parameters;
    }

    /**
     * Over-limit one-line tickets count down to expiringDate, all other tickets to expirationDate.
     */
    public String getExpireTimeString(Context context) {
        if (isOneLineTicketOverTimeLimit()) {
            return getExpiringString(context);
        }
        return getTimeToExpireString(context);
    }

    /**
     * The checks run in order and the first that holds decides the unit. If none holds, "< 1" with
     * the minute unit is returned.
     */
    private String getReadableDifferenceInTime(DateTime future, Context context) {
        if (shouldShowDays(future)) {
            return getDaysStringValue(future, context);
        } else if (shouldShowHours(future)) {
            return getHoursStringValue(future, context);
        } else if (shouldShowMinutes(future)) {
            return getMinutesStringValue(future, context);
        }
        timeToExpireUnit = context.getResources().getString(R.string.minute_unit);
        return LESS_THAN_ONE_STRING;
    }

    private boolean shouldShowDays(DateTime future) {
        return DateTimeUtil.getDaysBetweenNowAndFuture(future) > MIN_UNIT_VALUE_TO_SHOW;
    }

    /**
     * The local named hours holds the rounded minute count. Hours are shown only above
     * MAX_MINUTES_TO_SHOW (120) minutes, so 120 rounded minutes or fewer fall through to the
     * minute branch.
     */
    private boolean shouldShowHours(DateTime future) {
        int hours = getMinutes(future, DateTimeUtil.getTimeMinutesBetweenNowAndDate(future));
        return hours > MAX_MINUTES_TO_SHOW;
    }

    /**
     * Also true when the minute count is zero or less but validTill has passed. In that case the
     * minute branch returns that count instead of "< 1". Because of short-circuiting, validTill is
     * only read when the minute count is not positive.
     */
    private boolean shouldShowMinutes(DateTime future) {
        return DateTimeUtil.getTimeMinutesBetweenNowAndDate(future) > MIN_UNIT_VALUE_TO_SHOW || validTill.isBeforeNow();
    }

    /**
     * Example: if the hour count is 38, then 38 % 24 = 14, which is at least 24 / 2 = 12, so a day
     * count of 1 becomes 2 and takes the plural unit. Only exactly ONE_DAY takes the singular
     * unit.
     */
    private String getDaysStringValue(DateTime future, Context context) {
        int days = DateTimeUtil.getDaysBetweenNowAndFuture(future);
        days = getDays(future, days);

        if (days == ONE_DAY) {
            timeToExpireUnit = context.getResources().getString(R.string.day_unit);
        } else {
            timeToExpireUnit = context.getResources().getString(R.string.days_unit);
        }

        return String.valueOf(days);
    }

    private String getHoursStringValue(DateTime future, Context context) {
        int hours = DateTimeUtil.getHoursBetweenFutureAndNow(future);
        timeToExpireUnit = context.getResources().getString(R.string.hour_unit);

        // Rounds by the minute count modulo 60, so 30 or more leftover minutes add one hour.
        return String.valueOf(getHours(future, hours));
    }

    private String getMinutesStringValue(DateTime future, Context context) {
        int minutes = DateTimeUtil.getTimeMinutesBetweenNowAndDate(future);
        minutes = getMinutes(future, minutes);
        timeToExpireUnit = context.getResources().getString(R.string.minute_unit);

        return String.valueOf(minutes);
    }

    private int getMinutes(DateTime future, int minutes) {
        return roundUp(minutes, DateTimeUtil.getTimeSecondsBetweenNowAndDate(future), 60);
    }


    private int getHours(DateTime future, int hours) {
        return roundUp(hours, DateTimeUtil.getTimeMinutesBetweenNowAndDate(future), 60);
    }

    private int getDays(DateTime future, int days) {
        return roundUp(days, DateTimeUtil.getHoursBetweenFutureAndNow(future), 24);
    }


    /**
     * Adds one when remainder modulo lowerUnitsToRoundUp reaches half of it, using integer
     * division. With 60, a remainder of 90 gives 30, which is not below 30, so value grows by one;
     * 89 gives 29 and value is kept. A negative or zero remainder gives a modulo below half, so
     * value is kept.
     */
    private int roundUp(int value, long remainder, int lowerUnitsToRoundUp) {
        long remainderTemp = remainder % lowerUnitsToRoundUp;
        if (remainderTemp < (lowerUnitsToRoundUp / 2)) {
            return value;
        }
        return value + ROUND_UP_VALUE;
    }


    /**
     * Formats the time until validFrom with the same rules, and overwrites timeToExpireUnit as it
     * does so.
     */
    protected String getTimeToBeActiveString(Context context) {
        return getReadableDifferenceInTime(validFrom, context);
    }

    public String getTimeToExpireUnit() {
        return timeToExpireUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityPtaName() {
        return cityPtaName;
    }

    public String getDiscountName() {
        return discountName;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public DateTime getExpiringDate() {
        return expiringDate;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public DateTime getValidTill() {
        return validTill;
    }

    public String getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public boolean isQrCodeGeneratedByMobile() {
        return isQrCodeGeneratedByMobile;
    }

    protected boolean isWarsawTicket() {
        return isWarsawTicket;
    }

    public boolean isLogoVisible() {
        return isLogoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        isLogoVisible = logoVisible;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isCanBeRefund() {
        return canBeRefund;
    }

    public void setWarsawTicket(boolean warsawTicket) {
        isWarsawTicket = warsawTicket;
    }

}
