/*
 * Turns a VariousTicket into the values and colours shown on a purchased ticket details screen.
 * The constructor copies client, price, hash and check-in data from the ticket's periodical
 * ticket, and only when that object is present, so otherwise those fields keep their Java
 * defaults. The colour, visibility and check-in getters refresh the inherited validityType through
 * setValidityType() before reading it. They then combine it with the check-in state, where a
 * non-empty busNumber from setBusNumber() counts as checked in, and with isMt(). getBusNumber()
 * needs setBusNumber() to have stored a non-null value first.
 */
package lannovik.lannovik.fragments.ticket.communication.viewmodel;

import android.view.View;

import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.ticket.viewmodel.PurchasedTicketDetailsViewModel;
import lannovik.lannovik.model.Ticket;
import lannovik.lannovik.model.TicketParameters;
import lannovik.lannovik.model.TicketTicketType;
import lannovik.lannovik.model.VariousTicketType;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.CheckinRepository;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CurrencyUtil;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.ui.TicketValidityColorUtilV2;

public class CommunicationTicketDetailsViewModel extends PurchasedTicketDetailsViewModel {
    private String clientName;
    private String clientSurname;
    private String pesel;
    private String personalIdForQr;
    private String ticketNumber;
    private String price;
    private String clientPhone;
    private boolean isCheckInNeeded;
    private boolean hidePesel;
    private boolean isPeriodicalTicket;
    /**
     * Stays false unless the constructor found a periodical ticket and ran
     * setCommunicationTicketValues.
     */
    private boolean canBuyAgain = false;
    private boolean shouldHidePersonalData;
    /**
     * A source value of 0 becomes 120, while any other value such as 45 is kept as is. It also
     * stays 0 when there is no periodical ticket.
     */
    private int qrCodeValidSeconds;
    private TicketTicketType ticketType;
    private String busNumber;
    private VariousTicket variousTicket;
    private List<TicketParameters> parameters;

    /**
     * getBusNumber keeps only this many trailing characters.
     */
    private static final int BUS_NUMBER_CHARS = 4;
    private static final int DEFAULT_QR_CODE_VALID_SECONDS = 120;
    private static final int QR_CODE_VALID_SECONDS_NOT_SPECIFIED = 0;

    public CommunicationTicketDetailsViewModel(VariousTicket variousTicket) {
        super(variousTicket);
        // With a null ticket, every field keeps its default and variousTicket stays null.
        if (variousTicket != null) {
            // Set from the ticket type even when no periodical ticket object exists.
            isPeriodicalTicket = variousTicket.getVariousTicketType() == VariousTicketType.PeriodicalTicket;
            if (variousTicket.getPeriodicalTicket() != null) {
                ticketType = variousTicket.getTicketType();
                // Only 0 is treated as unspecified, so a value of 0 yields 120 and 90 yields 90.
                qrCodeValidSeconds = variousTicket.getQrCodeValidSeconds() == QR_CODE_VALID_SECONDS_NOT_SPECIFIED ? DEFAULT_QR_CODE_VALID_SECONDS : variousTicket.getQrCodeValidSeconds();
                setCommunicationTicketValues(variousTicket.getPeriodicalTicket());
            }
            this.variousTicket = variousTicket;
        }
    }

    /**
     * Needs a non-null ticket. It is the only place that sets canBuyAgain to true.
     */
    private void setCommunicationTicketValues(Ticket ticket) {
        this.clientName = ticket.getClientFirstName();
        this.clientSurname = ticket.getClientLastName();
        // Two separate values are kept: the display form for the screen and the raw id for the QR
        // payload.
        this.pesel = ticket.getClientPersonalIdDisplay();
        this.personalIdForQr = ticket.getClientPersonalId();
        this.hidePesel = ticket.getHidePesel();
        this.parameters = ticket.getParams();
        this.price = CurrencyUtil.getReadableFormatFromDouble(ticket.getTicketPrice());
        this.ticketNumber = ticket.getuHash();
        this.isCheckInNeeded = ticket.getCheckInNeeded();
        this.clientPhone = ticket.getClientPhone();
        this.canBuyAgain = true;
        this.shouldHidePersonalData = ticket.isShouldHidePersonalData();
    }

    @Override
    public int getCircleVisibility() {
        setValidityType();
        // Shown only when the ticket counts as checked and the refreshed code is neither 1 nor 2.
        // For example, code 3 with a stored bus number gives VISIBLE.
        if (isChecked() && (validityType != 1 && validityType != 2)) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientSurname() {
        return clientSurname;
    }

    public String getPesel() {
        return pesel;
    }

    public String getPersonalIdForQr() {
        return personalIdForQr;
    }

    public boolean isHidePesel() {
        return hidePesel;
    }

    @Override
    public List<TicketParameters> getParameters() {
        return parameters;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCheckInNeeded() {
        return isCheckInNeeded;
    }

    public void setBusNumber() {
        // Looks up the check-in by the ticket hash. A null or empty result leaves isChecked()
        // false while check-in is available.
        this.busNumber = CheckinRepository.getCheckinBusNumber(ticketNumber);
    }

    public boolean isCheckinAvailable() {
        setValidityType();
        boolean shouldShowCheckin = false;
        // Codes 3 and 0 allow check-in directly. Otherwise it is allowed only for an MT ticket
        // that is also periodical. For example, code 1 with an MT periodical ticket gives true,
        // but only if isCheckInNeeded is true.
        if (validityType == 3 || validityType == 0) {
            shouldShowCheckin = true;
        } else if (isMt()) {
            if (isPeriodicalTicket()) {
                shouldShowCheckin = true;
            }
        }
        return shouldShowCheckin && isCheckInNeeded;
    }

    public String getBusNumber() {
        // For example, "AB12345" (7 chars) becomes "2345", while "123" is returned unchanged.
        return busNumber.length() > BUS_NUMBER_CHARS ? busNumber.substring(busNumber.length() - BUS_NUMBER_CHARS) : busNumber;
    }

    public boolean isChecked() {
        // Any ticket without available check-in, including every ticket with isCheckInNeeded
        // false, counts as checked.
        return !isCheckinAvailable() || !StringUtil.isNullOrEmpty(busNumber);
    }

    public boolean isValidityStartInFuture() {
        return getValidFrom().isAfterNow();
    }

    @Override
    public int getCircleColor() {
        setValidityType();
        return TicketValidityColorUtilV2.getDetailsCircleColor(validityType);
    }

    @Override
    public int getBackgroundColor() {
        setValidityType();
        // Orange is chosen when the ticket is not checked and either it is not MT, it has no
        // periodical ticket, or its activeTill and validTo parse to equal UTC dates.
        if (!isChecked() && (!isMt() || getVariousTicket().getPeriodicalTicket() == null
                || DateTimeUtil.getDateFromStringUTC(getVariousTicket().getPeriodicalTicket().getActiveTill())
                .isEqual(DateTimeUtil.getDateFromStringUTC(getVariousTicket().getPeriodicalTicket().getValidTo())))) {
            return R.color.ticket_circle_orange_color;
        } else {
            // Code 2 whose validity has already started gets the check-in layout colour instead of
            // the mapped colour.
            if (validityType == 2 && getValidFrom().isBeforeNow()) {
                return R.color.checkin_layout_color;
            } else {
                return TicketValidityColorUtilV2.getDetailsColor(validityType);
            }
        }
    }

    public String getClientPhone() {
        return clientPhone;
    }

    @Override
    public boolean shouldShowAnimation() {
        // isChecked() runs first and, through isCheckinAvailable(), refreshes validityType, so
        // getTicketValidityType() reads a current code here. The parent's condition must hold as
        // well.
        return (isChecked() || (isMt() && (getTicketValidityType() == 0 || getTicketValidityType() == 2))) && super.shouldShowAnimation();
    }

    @Override
    public int getStatusBarColor() {
        // Uses the same condition as getBackgroundColor. isChecked() refreshes validityType before
        // isMt() is evaluated.
        if (!isChecked() && (!isMt() || getVariousTicket().getPeriodicalTicket() == null
                || DateTimeUtil.getDateFromStringUTC(getVariousTicket().getPeriodicalTicket().getActiveTill())
                .isEqual(DateTimeUtil.getDateFromStringUTC(getVariousTicket().getPeriodicalTicket().getValidTo())))) {
            return R.color.checkin_layout_color;
        }
        return super.getStatusBarColor();
    }

    public boolean isPeriodicalTicket() {
        return isPeriodicalTicket;
    }

    public int getQrCodeValidSeconds() {
        return qrCodeValidSeconds;
    }

    public boolean canBuyAgain() {
        return canBuyAgain;
    }

    public TicketTicketType getTicketType() {
        return ticketType;
    }

    public boolean isShouldHidePersonalData() {
        return shouldHidePersonalData;
    }

    /**
     * Overrides the value copied from the ticket in the constructor.
     */
    public void setShouldHidePersonalData(boolean shouldHidePersonalData) {
        this.shouldHidePersonalData = shouldHidePersonalData;
    }

    public boolean isMt() {
        // An expired ticket returns false without reading the city type.
        return validTill.isBeforeNow() ? false :
                AppUtilsKt.isMTCityType(getVariousTicket().getCityType());
    }

    public int getTicketValidityType() {
        // Returns the last stored code without refreshing it, so it is current only after one of
        // the refreshing getters has run.
        return validityType;
    }
}
