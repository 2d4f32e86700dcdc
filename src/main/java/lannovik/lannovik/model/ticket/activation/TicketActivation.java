/*
 * A VariousTicket that is waiting for activation. It adds a count, a type id, a description, flags
 * for whether activation needs a side number, a line number or a QR scan, and the list of tickets
 * to activate. It is Serializable, so it can be passed whole between components.
 */
package lannovik.lannovik.model.ticket.activation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lannovik.lannovik.model.ticket.various.VariousTicket;

public class TicketActivation extends VariousTicket implements Serializable {

    @SerializedName("TicketDescription")
    private String ticketDescription;
    @SerializedName("Count")
    private int count;
    @SerializedName("TicketTypeId")
    private int ticketTypeId;
    @SerializedName("IsSideNumberRequired")
    private boolean isSideNumberRequired;
    /**
     * The misspelled field and accessor names are used as they are. The JSON key comes from the
     * annotation, so renaming the Java names changes no mapping.
     */
    @SerializedName("IsLineNumberRequired")
    private boolean isLineNumberRequeired;
    @SerializedName("IsQrCodeScanRequired")
    private boolean isQrCodeScanRequired;

    @SerializedName(value = "Tickets")
    private List<TicketsToActivationDetails> ticketsToActivationDetailsList;

    public TicketActivation() {
    }

    /**
     * Fills both the inherited and the local fields through their setters. It does not set the
     * description, the three "required" flags or a line id, so the flags stay false, the
     * description stays null, and the line id is left to be set elsewhere.
     */
    public TicketActivation(boolean isActive, int count, int ticketTypeId, String fromStopId, String toStopId,
                            String fromStopName, String toStopName, String ticketName, String discountName,
                            String cityPtaName, int cityId, List<TicketsToActivationDetails> ticketsToActivationDetailsList) {
        setActive(isActive);
        setCount(count);
        setTicketTypeId(ticketTypeId);
        setFromStopId(fromStopId);
        setToStopId(toStopId);
        setFromStopName(fromStopName);
        setToStopName(toStopName);
        setTicketName(ticketName);
        setDiscountName(discountName);
        setCityPtaName(cityPtaName);
        setCityId(cityId);
        setTicketsToActivationDetailsList(ticketsToActivationDetailsList);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(int ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }

    public boolean isSideNumberRequired() {
        return isSideNumberRequired;
    }

    public void setSideNumberRequired(boolean sideNumberRequired) {
        isSideNumberRequired = sideNumberRequired;
    }

    public boolean isLineNumberRequeired() {
        return isLineNumberRequeired;
    }

    public void setLineNumberRequeired(boolean lineNumberRequeired) {
        isLineNumberRequeired = lineNumberRequeired;
    }

    public boolean isQrCodeScanRequired() {
        return isQrCodeScanRequired;
    }

    public void setQrCodeScanRequired(boolean qrCodeScanRequired) {
        isQrCodeScanRequired = qrCodeScanRequired;
    }

    /**
     * All three values must be non-empty. TextUtils.isEmpty treats null and "" as empty, so from
     * "A", to "B" with a line id of "" gives false.
     */
    public boolean isStopTicket() {
        return !TextUtils.isEmpty(getFromStopName()) && !TextUtils.isEmpty(getToStopName()) && !TextUtils.isEmpty(getLineId());
    }

    public List<TicketsToActivationDetails> getTicketsToActivationDetailsList() {
        return ticketsToActivationDetailsList;
    }

    /**
     * Keeps the list reference passed in, so later changes to that list show through this object.
     */
    public void setTicketsToActivationDetailsList(List<TicketsToActivationDetails> ticketsToActivationDetailsList) {
        this.ticketsToActivationDetailsList = ticketsToActivationDetailsList;
    }
}
