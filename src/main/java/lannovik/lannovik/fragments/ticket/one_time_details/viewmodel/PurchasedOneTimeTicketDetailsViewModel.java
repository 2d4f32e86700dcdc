/*
 * Builds the display state for the details screen of a purchased one-time ticket, on top of the
 * shared purchased-ticket view model. The constructor lets the parent set up from the
 * VariousTicket first. Then, only when that ticket carries a one-time part, it copies the line,
 * vehicle, price, QR codes, daily codes and parameters into fields that the getters hand to the
 * layout. Row visibility, colors and the valid-till text are worked out on each call from these
 * fields, the parent's validity state and the current time. The daily code and its visibility do
 * not come from the ticket: they must be pushed in through the setters before the daily-code row
 * or isDailyCodeValid is used.
 */
package lannovik.lannovik.fragments.ticket.one_time_details.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.ticket.viewmodel.PurchasedTicketDetailsViewModel;
import lannovik.lannovik.model.DailyCode;
import lannovik.lannovik.model.OneTimeTicket;
import lannovik.lannovik.model.TicketParameters;
import lannovik.lannovik.model.TicketTicketType;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.utils.CurrencyUtil;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.ValidityTypeUtil;
import lannovik.lannovik.utils.ui.TicketValidityColorUtilV2;

public class PurchasedOneTimeTicketDetailsViewModel extends PurchasedTicketDetailsViewModel {
    private String ticketLineNumber;
    private String ticketSideNumber;
    private String description;
    private String price;
    private String uhash;
    private String ticketTransportName;
    private String transportTypeName;
    private boolean isOneLineTicket;
    private boolean isOneLineOverTimeLimitTicket;
    private boolean isDailyCodeVisible;

    /**
     * Starts at -1, so a ticket with no one-time part never takes the stop-count branches, which
     * need a value above 0.
     */
    private int stationCount = -1;
    private int ticketTypeId;
    private String ticketQRCode;
    private String ticketApiQrCode;
    private DailyCode dailyCode;
    private List<DailyCode> dailyCodes;
    private boolean hasOnwDailyCode;
    private TicketTicketType ticketType;
    private List<TicketParameters> parameters;
    private List<String> activatedWith;
    /**
     * Declaring it here hides the inherited validityType, so code in this class reads this copy.
     * The constructor fills it from ValidityTypeUtil, and it stays 0 when there is no one-time
     * ticket.
     */
    protected int validityType;
    private boolean isShowExtraTimer;
    private String activatedAt;

    public PurchasedOneTimeTicketDetailsViewModel(VariousTicket variousTicket) {
        super(variousTicket);

        // Without a one-time ticket, every field below keeps its Java default (null strings, false
        // flags, 0 ids), so the getters return null and the rows based on these strings are
        // hidden.
        if (variousTicket.getOneTimeTicket() != null) {
            ticketType = variousTicket.getTicketType();
            validityType = ValidityTypeUtil.getValidityType(variousTicket);
            setOneTimeTicketValues(variousTicket.getOneTimeTicket());
            this.activatedWith = variousTicket.getActivatedWith();
        }
    }

    /**
     * Copies the ticket values once. The transport name feeds both the displayed name and its
     * visibility check, and the price arrives in pennies and is stored as readable text from
     * CurrencyUtil.
     */
    private void setOneTimeTicketValues(OneTimeTicket oneTimeTicket) {
        this.ticketLineNumber = oneTimeTicket.getLineNumber();
        this.ticketSideNumber = oneTimeTicket.getSideNumber();
        this.ticketTransportName = oneTimeTicket.getTransportName();
        this.transportTypeName = oneTimeTicket.getTransportName();
        this.description = oneTimeTicket.getDescription();
        this.uhash = oneTimeTicket.getuHash();
        this.price = CurrencyUtil.getReadableFormatFromPenny(oneTimeTicket.getTicketPrice());
        this.isOneLineTicket = oneTimeTicket.getOneLineTicket();
        this.isOneLineOverTimeLimitTicket = oneTimeTicket.getOneLineTicketOverTimeLimit();
        this.ticketTypeId = oneTimeTicket.getTypeId();
        this.ticketQRCode = oneTimeTicket.getTicketQrCode();
        this.ticketApiQrCode = oneTimeTicket.getTicketApiQrCode();
        this.dailyCodes = oneTimeTicket.getDailyCodes();
        this.hasOnwDailyCode = oneTimeTicket.getHasOnwDailyCode();
        this.parameters = oneTimeTicket.getParams();
        this.isShowExtraTimer = oneTimeTicket.isShowExtraTimerAfterQrScan();
        this.activatedAt = oneTimeTicket.getTicketActivatedAt();
        this.stationCount = oneTimeTicket.getStationCount();
    }

    public int getLineRowVisibility() {
        return getRowVisibility(ticketLineNumber);
    }

    public int getSideRowVisibility() {
        return getRowVisibility(ticketSideNumber);
    }

    public int getTransportTypeVisibility() {
        return getRowVisibility(transportTypeName);
    }

    /**
     * Stop names are read from the VariousTicket on each call rather than cached, so the from or
     * to row hides whenever that name is null or empty.
     */
    public int getStationNameRowVisibility(boolean isFrom) {
        if (isFrom) {
            return getRowVisibility(getVariousTicket().getFromStopName());
        }
        return getRowVisibility(getVariousTicket().getToStopName());
    }

    /**
     * Shared rule for optional rows: null or empty gives GONE, so the row takes no space, and
     * anything else gives VISIBLE.
     */
    private int getRowVisibility(String value) {
        return StringUtil.isNullOrEmpty(value) ? View.GONE : View.VISIBLE;
    }

    /**
     * Depends only on the flag set through setIsDailyCodeVisible, not on whether a daily code is
     * present.
     */
    public int getDailyCodeRowVisibility() {
        return getIsDailyCodeVisible() ? View.VISIBLE : View.GONE;
    }

    public void setIsDailyCodeVisible(boolean isDailyCodeVisible) {
        this.isDailyCodeVisible = isDailyCodeVisible;
    }

    public boolean getIsDailyCodeVisible() {
        return isDailyCodeVisible;
    }

    public void setDailyCode(DailyCode dailyCode) {
        this.dailyCode = dailyCode;
    }

    public DailyCode getDailyCode() {
        return dailyCode;
    }

    /**
     * Same check-in rule as the parent, but the darker color comes from this class's validityType
     * field instead of being recomputed from the ticket.
     */
    @Override
    public int getStatusBarColor() {
        setValidityType();
        if (isOneTimeMtSystemTicket() && validityType == 2 && getValidFrom().isBeforeNow()) {
            return R.color.checkin_layout_color;
        }

        return TicketValidityColorUtilV2.getDetailsDarkerColor(validityType);
    }

    public String getTicketLineNumber() {
        return ticketLineNumber;
    }

    public String getTicketSideNumber() {
        return ticketSideNumber;
    }

    public String getTicketTransportTypeName() {
        return ticketTransportName;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getUhash() {
        return uhash;
    }

    /**
     * Hides the circle for one-line tickets, once validTill has passed, or when validityType is 2.
     * For example, a time-limited ticket of type 0 that is still within validTill shows it.
     */
    @Override
    public int getCircleVisibility() {
        setValidityType();
        return isOneLineTicket || validTill.isBeforeNow() || validityType == 2 ?
                View.GONE : View.VISIBLE;
    }

    public boolean isCircleVisible() {
        return getCircleVisibility() == View.VISIBLE;
    }

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    /**
     * Unlike the parent's version, this returns the check-in color for an MT one-time ticket of
     * validity type 2 whose validFrom has passed.
     */
    @Override
    public int getBackgroundColor() {
        setValidityType();
        if (isOneTimeMtSystemTicket() && validityType == 2 && getValidFrom().isBeforeNow()) {
            return R.color.checkin_layout_color;
        }
        return TicketValidityColorUtilV2.getDetailsColor(validityType);
    }

    public String getTicketQRCode() {
        return ticketQRCode;
    }

    public String getTicketApiQrCode() {
        return ticketApiQrCode;
    }

    /**
     * Branch order matters. The over-time-limit flag is checked first, then one-line tickets
     * outside MT cities, then MT one-time tickets. Anything not matched falls back to the parent's
     * formatted validTill date.
     */
    @Override
    public String getValidTillString(Context context) {
        if (isOneLineOverTimeLimitTicket) {
            return getValidStillStringWhenOneLineOverTimeLimitTicket(context);
        } else if (isOneLineTicket && !isOneTimeMtSystemTicket()) {

            // For example, stationCount 3 formats R.string.valid_till_stops_count with 3, while
            // the default -1 or a 0 ends in the end-of-trip text.
            if (stationCount > 0) {
                return context.getResources().getString(R.string.valid_till_stops_count, stationCount);
            } else if (isOneTimeMtSystemTicket() && !TextUtils.isEmpty(getVariousTicket().getToStopName())) {
                return context.getResources().getString(R.string.for_selected_end_stops);


            } else {
                return context.getResources().getString(R.string.till_the_end_of_trip);

            }

        } else if (isOneTimeMtSystemTicket()) {
            // isOneTimeMtSystemTicket has already checked that the one-time ticket exists, so the
            // one-time ticket read below is known to be present.
            VariousTicket variousTicket = getVariousTicket();

            // A chosen destination stop takes priority over the one-line text. An MT ticket with
            // neither shows the parent's date.
            if (!TextUtils.isEmpty(variousTicket.getToStopName())) {
                return context.getResources().getString(R.string.for_selected_end_stops);
            }

            if (variousTicket.getOneTimeTicket().getOneLineTicket()) {
                return context.getResources().getString(R.string.till_the_end_of_trip);
            }
        }

        return super.getValidTillString(context);

    }

    public List<DailyCode> getTicketDailyCodes() {
        return dailyCodes;
    }

    /**
     * While validTill is still ahead, the normal date is shown. Once it has passed, the text
     * switches to the stop count if it is above 0 (5 gives the stops-count string with 5), or else
     * to the end-of-trip text.
     */
    private String getValidStillStringWhenOneLineOverTimeLimitTicket(Context context) {
        if (validTill.isAfterNow()) {
            return super.getValidTillString(context);
        } else if (stationCount > 0) {
            return context.getResources().getString(R.string.valid_till_stops_count, stationCount);
        } else {
            return context.getResources().getString(R.string.till_the_end_of_trip);
        }
    }

    /**
     * Requires setDailyCode to have been called with a non-null code first. The result comes from
     * DateTimeUtil.isBetweenDates on that code's validTill and validFrom.
     */
    public boolean isDailyCodeValid() {
        return DateTimeUtil.isBetweenDates(getDailyCode().getValidTill(), getDailyCode().getValidFrom());
    }

    public boolean getHasOnwDailyCode() {
        return hasOnwDailyCode;
    }

    public TicketTicketType getTicketType() {
        return ticketType;
    }

    public int getValidityType() {
        return validityType;
    }

    public boolean isShowExtraTimer() {
        return isShowExtraTimer;
    }

    /**
     * Lets the screen switch the extra timer on or off after construction, replacing the flag
     * copied from the ticket.
     */
    public void setShowExtraTimer(boolean showExtraTimer) {
        isShowExtraTimer = showExtraTimer;
    }

    public String getActivatedAt() {
        return activatedAt;
    }

    public List<String> getActivatedWith() {
        return activatedWith;
    }

    public void setActivatedWith(List<String> activatedWith) {
        this.activatedWith = activatedWith;
    }

    /**
     * Replaces the API QR code copied from the ticket, so later getTicketApiQrCode calls return
     * the new value.
     */
    public void setTicketApiQrCode(String ticketApiQrCode) {
        this.ticketApiQrCode = ticketApiQrCode;
    }
}
