/*
 * Presents one purchased VariousTicket as a list row, turning its validity state, ticket kind and
 * dates into colours, icons and display strings. The constructor stores the ticket and its type,
 * derives a kind from its one-time part and reads a station count. Most getters call
 * setValidityType before reading validityType, so validity is recomputed on each call rather than
 * kept from construction. Validity, dates, names and the id are fields of the
 * PurchaseTicketViewModel superclass, which is built from the same ticket; MT city types take
 * their own branches in validity, expiry wording and stop handling.
 */
package lannovik.lannovik.fragments.tickets.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.common.viewmodels.PurchaseTicketViewModel;
import lannovik.lannovik.model.OneTimeTicket;
import lannovik.lannovik.model.VariousTicketType;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.ValidityTypeUtil;
import lannovik.lannovik.utils.ui.IconUtil;
import lannovik.lannovik.utils.ui.TicketValidityColorUtilV2;

public class PurchasedTicketListItemViewModel extends PurchaseTicketViewModel {
    /**
     * Kinds derived by setTicketKind from the ticket's one-time part; they choose the expiry text
     * and whether the expires-in section shows.
     */
    private static final int TIME_TICKET = 0;
    private static final int ONE_LINE_OVER_LIMIT = 1;
    private static final int ONE_LINE_TICKET = 2;

    private VariousTicket variousTicket;
    private VariousTicketType variousTicketType;
    /**
     * Station count of the one-time part; it stays -1 when there is none, which sends
     * getExpiresWhenString to the end-of-course wording.
     */
    private int availabilityCount = -1;
    private int ticketKind;

    public PurchasedTicketListItemViewModel(VariousTicket variousTicket) {
        super(variousTicket);
        this.variousTicket = variousTicket;
        this.variousTicketType = variousTicket.getVariousTicketType();
        setValidityType();
        setTicketKind(variousTicket);

        if (variousTicket.getOneTimeTicket() != null) {
            availabilityCount = variousTicket.getOneTimeTicket().getStationCount();
        }
    }

    public int getBackgroundColor() {
        setValidityType();
        return TicketValidityColorUtilV2.getListColor(validityType);
    }

    public int getIconResource() {
        setValidityType();
        return IconUtil.getTicketIcon(validityType);
    }

    @Override
    public void setValidityType() {
        // MT city tickets are rated from the raw ticket, all others from this view model and its
        // superclass fields.
        if (AppUtilsKt.isMTCityType(variousTicket.getCityType())) {
            validityType = ValidityTypeUtil.getValidityType(variousTicket);
        } else {
            validityType = ValidityTypeUtil.getValidityType(this);
        }
    }

    // validity types: 0 valid, 1 invalid, 2 not yet valid, 3 expiring
    public boolean isValidOrExpiring() {
        setValidityType();
        return validityType == 0 || validityType == 3;
    }

    public boolean isExpiring() {
        setValidityType();
        return validityType == 3;
    }

    public boolean isNotYetValid() {
        setValidityType();
        return validityType == 2;
    }

    public boolean isInvalid() {
        setValidityType();
        return validityType == 1;
    }

    public String getExpiresInOrValidInString(Context context) {
        String expiresInOrActiveIn = "";
        // A hidden section yields an empty string; an invalid ticket also clears the superclass's
        // timeToExpireUnit before returning empty.
        if (!shouldShowExpiresInSection()) {
            return expiresInOrActiveIn;
        }
        if (isValidOrExpiring()) {
            expiresInOrActiveIn = getExpireTimeString(context);
        } else if (isNotYetValid()) {
            expiresInOrActiveIn = getTimeToBeActiveString(context);
        } else {
            this.timeToExpireUnit = "";
        }
        return expiresInOrActiveIn;
    }

    public String getExpiresWhenString(Context context) {
        String expiryDate = "";
        // A not-yet-valid ticket shows its start date whatever its kind; in every other state the
        // text depends on the kind.
        if (isNotYetValid()) {
            expiryDate = context.getResources().getString(R.string.valid_from) + DateTimeUtil.getExpirationDate(validFrom);
        } else {
            switch (this.ticketKind) {
                case TIME_TICKET:
                    expiryDate = context.getResources().getString(R.string.ticket_valid_till) + DateTimeUtil.getExpirationDate(validTill);
                    break;
                case ONE_LINE_TICKET:
                    // Only a count from 1 to 998 is shown as a stop limit, e.g. 5 gives the
                    // stops-count text formatted with 5; -1, 0 or 999 and above fall through to
                    // end-of-course wording, which for MT tickets also depends on whether a
                    // destination stop is set.
                    if (availabilityCount > 0 && availabilityCount < 999) {
                        expiryDate = context.getResources().getString(R.string.ticket_valid_till_stops_count, availabilityCount);
                    } else {
                        if (isMTTicket()) {
                            if (!TextUtils.isEmpty(getVariousTicket().getToStopName())) {
                                expiryDate = context.getResources().getString(R.string.ticket_active_till_selected_end_of_course);
                            } else {
                                expiryDate = context.getResources().getString(R.string.ticket_active_till_end_of_course);
                            }
                        } else {
                            expiryDate = context.getResources().getString(R.string.ticket_valid_till_end_of_course);
                        }
                    }
                    break;
                case ONE_LINE_OVER_LIMIT:
                    // An over-limit one-line ticket shows its end time while that time is still
                    // ahead, and end-of-course wording once it has passed.
                    if (validTill.isAfterNow()) {
                        expiryDate = context.getResources().getString(R.string.ticket_valid_till) + DateTimeUtil.getExpirationDate(validTill);
                    } else {
                        expiryDate = context.getResources().getString(R.string.ticket_valid_till_end_of_course);
                    }
                    break;
            }
        }
        return expiryDate;
    }

    public String getPtaAndDiscountName() {
        // Null or empty names are replaced by empty strings in the fields themselves and then
        // joined by two spaces; e.g. discount "Student" with no PTA name gives "Student  ".
        if (StringUtil.isNullOrEmpty(discountName)) {
            discountName = "";
        }
        if (StringUtil.isNullOrEmpty(cityPtaName)) {
            cityPtaName = "";
        }
        return discountName + "  " + cityPtaName;
    }

    public boolean isMTToActivate() {
        // True for an MT city ticket that the ticket marks as not yet valid but whose valid-from
        // time is now or already past.
        return variousTicket.isNotYetValid() && AppUtilsKt.isMTCityType(variousTicket.getCityType()) &&
                (variousTicket.getValidFromDateTime().isBeforeNow()
                        || variousTicket.getValidFromDateTime().isEqualNow());

    }

    public boolean isMTTicket() {
        return AppUtilsKt.isMTCityType(variousTicket.getCityType());
    }

    @Override
    public String getId() {
        return id;
    }

    public int getFontColor() {
        if (isValidOrExpiring()) {
            return R.color.white;
        } else {
            return R.color.text_color;
        }
    }

    public int getIconBackgroundColor() {
        setValidityType();
        return TicketValidityColorUtilV2.getIconColor(validityType);
    }

    /**
     * The flags are checked in order and each later match overrides an earlier one, so over-limit
     * beats one-line and one-line beats time; with no flag set, or no one-time part, the kind
     * stays TIME_TICKET.
     */
    private void setTicketKind(VariousTicket variousTicket) {
        OneTimeTicket oneTimeTicket = variousTicket.getOneTimeTicket();
        if (oneTimeTicket == null) {
            ticketKind = TIME_TICKET;
            return;
        }
        if (oneTimeTicket.getTimeTicket()) {
            this.ticketKind = TIME_TICKET;
        }
        if (oneTimeTicket.getOneLineTicket()) {
            this.ticketKind = ONE_LINE_TICKET;
        }
        if (oneTimeTicket.getOneLineTicketOverTimeLimit()) {
            this.ticketKind = ONE_LINE_OVER_LIMIT;
        }
    }

    private boolean isOneLineTicket() {
        return ticketKind == ONE_LINE_TICKET;
    }

    private boolean isTimeTicket() {
        return ticketKind == TIME_TICKET;
    }

    private boolean isOneLineOverTimeLimitTicket() {
        return ticketKind == ONE_LINE_OVER_LIMIT;
    }

    public boolean shouldShowExpiresInSection() {
        // MT and time tickets always show the section, one-line tickets never do, and over-limit
        // tickets show it only until validTill has passed; the final return covers an over-limit
        // ticket whose validTill is not yet past.
        if (isMTTicket()) {
            return true;
        } else if (isTimeTicket()) {
            return true;
        } else if (isOneLineTicket()) {
            return false;
        } else if (isOneLineOverTimeLimitTicket() && validTill.isBeforeNow()) {
            return false;
        }
        return true;
    }


    public String getExpiresInLabelString(Context context) {
        String expiresInText = "";
        // Follows the same branch order as getExpiresInOrValidInString, so the label matches the
        // value shown beside it.
        if (!shouldShowExpiresInSection()) {
            return expiresInText;
        }
        if (isValidOrExpiring()) {
            expiresInText = context.getResources().getString(R.string.ticket_valid_until_label);
        } else if (isNotYetValid()) {
            expiresInText = context.getResources().getString(R.string.ticket_active_in_label);
        } else {
            expiresInText = "";
        }
        return expiresInText;
    }

    public VariousTicket getVariousTicket() {
        return variousTicket;
    }

    public boolean isOneTimeTicket() {
        // A ticket counts as one-time when its type says so, or when it has a one-time part and no
        // periodical part.
        return variousTicketType == VariousTicketType.OneTimeTicket || (variousTicket.getOneTimeTicket() != null && variousTicket.getPeriodicalTicket() == null);
    }

    public boolean isStopTicket() {
        // Only MT city tickets can be stop tickets, and only when from-stop, to-stop and line id
        // are all non-empty.
        if (!AppUtilsKt.isMTCityType(this.variousTicket.getCityType())) {
            return false;
        }
        return this.variousTicket != null
                && !TextUtils.isEmpty(this.variousTicket.getFromStopName())
                && !TextUtils.isEmpty(this.variousTicket.getToStopName())
                && !TextUtils.isEmpty(this.variousTicket.getLineId());

    }

    public int getTicketIdIfExist() {
        if (this.variousTicket != null && this.variousTicket.getOneTimeTicket() != null) {
            return this.variousTicket.getOneTimeTicket().getTypeId();
        } else {
            return -1;
        }
    }

}
