/*
 * Holds a ticket purchase order for Gson to send, together with per-field checks that are not
 * serialized. The full constructor copies the rule flags from a TicketType and then stores the
 * payload. The four validators then report whether each optional text field meets its rule.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lannovik.lannovik.model.mtCore.StopTicketReferenceData;
import lannovik.lannovik.model.payment.PayMethods;
import lannovik.lannovik.utils.StringUtil;

/**
 * Order sent to the API. Gson skips the transient flags in both directions, and they are set only
 * in initializeTicketDetails, from the ticket type given to the full constructor. The no-argument
 * constructor leaves them false, so every validator on such an order returns true.
 */
public class TicketOrder {

    /**
     * Marks whether the ticket type offers a line number. The three fields after it do the same
     * for side number, transport type and personal data.
     */
    private transient boolean isLineNumberAvailable;

    private transient boolean isSideNumberAvailable;

    private transient boolean isTransportTypeAvailable;

    private transient boolean isNameAndSurnameAvailable;

    /**
     * Marks whether the line number must be filled. It takes effect only together with its
     * availability flag.
     */
    private transient boolean isLineNumberRequired;

    private transient boolean isSideNumberRequired;

    private transient boolean isTransportTypeRequired;

    private transient boolean isNameAndSurnameRequired;


    @SerializedName("TicketTypeId")
    private int ticketTypeId;

    @SerializedName("SideNumber")
    private String sideNumber;

    @SerializedName("LineNumber")
    private String lineNumber;

    @SerializedName("TransportTypeName")
    private String transportType;

    @SerializedName("PersonalData")
    private String nameAndSurname;

    @SerializedName("TicketCount")
    private int ticketCount;

    /**
     * Carries a vehicle-check response and is serialized under the key KatowiceData.
     */
    @SerializedName("KatowiceData")
    private GZMVehicleCheckResponse katowiceData;

    @SerializedName("StopTicketReferenceData")
    private StopTicketReferenceData stopTicketReferenceData;

    @SerializedName("TicketIds")
    private List<String> ticketIds;

    @SerializedName("CountryPrefix")
    private String countryPrefix;

    @SerializedName("PayMethods")
    private PayMethods paymentMethod;

    public TicketOrder() {
        super();
    }

    /**
     * ticketType must not be null, because its getId and rule getters are called first. The
     * assignments after that repeat the ones in initializeTicketDetails, except ticketTypeId,
     * which the argument overwrites. For example, a type with id 5 and an argument of 7 sends 7.
     */
    public TicketOrder(
            TicketType ticketType,
            int ticketTypeId,
            String sideNumber,
            String lineNumber,
            String transportType,
            String nameAndSurname,
            int ticketCount,
            GZMVehicleCheckResponse katowiceData,
            StopTicketReferenceData stopTicketReferenceData,
            List<String> ticketIds,
            String countryPrefix
    ) {
        initializeTicketDetails(ticketType, lineNumber, sideNumber, transportType, nameAndSurname, ticketCount, katowiceData);
        this.ticketTypeId = ticketTypeId;
        this.sideNumber = sideNumber;
        this.lineNumber = lineNumber;
        this.transportType = transportType;
        this.nameAndSurname = nameAndSurname;
        this.ticketCount = ticketCount;
        this.katowiceData = katowiceData;
        this.stopTicketReferenceData = stopTicketReferenceData;
        this.ticketIds = ticketIds;
        this.countryPrefix = countryPrefix;
    }

    /* ===== Initialization ===== */

    private void initializeTicketDetails(
            TicketType ticketType,
            String lineNumber,
            String sideNumber,
            String transportType,
            String nameAndSurname,
            int ticketCount,
            GZMVehicleCheckResponse katowiceData
    ) {
        // Set from the type here, but the constructor replaces it with its own ticketTypeId
        // argument right after this method returns.
        ticketTypeId = ticketType.getId();
        this.sideNumber = sideNumber;
        this.lineNumber = lineNumber;
        this.transportType = transportType;
        this.nameAndSurname = nameAndSurname;
        this.isLineNumberRequired = ticketType.isLineNumberRequired();
        this.isSideNumberRequired = ticketType.isSideNumberRequired();
        this.isLineNumberAvailable = ticketType.isLineNumberAvailable();
        this.isSideNumberAvailable = ticketType.isSideNumberAvailable();
        this.isTransportTypeAvailable = ticketType.isTransportTypeAvailable();
        this.isTransportTypeRequired = ticketType.isTransportTypeRequired();
        this.isNameAndSurnameAvailable = ticketType.isNameAndSurnameAvailable();
        this.isNameAndSurnameRequired = ticketType.isNameAndSurnameRequired();
        this.katowiceData = katowiceData;
        this.ticketCount = ticketCount;
    }

    /* ===== Getters and setters ===== */

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(int ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getSideNumber() {
        return sideNumber;
    }

    public void setSideNumber(String sideNumber) {
        this.sideNumber = sideNumber;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public boolean isTicketLineNumberValid() {
        // Fails only when the line number is both required and available and the value is null or
        // empty. For example, required but not available gives true even for "".
        if (isLineNumberRequired && isLineNumberAvailable) {
            return !StringUtil.isNullOrEmpty(this.lineNumber);
        }
        return true;
    }

    public boolean isTicketSideNumberValid() {
        // Uses the same required-and-available rule as the line-number check, applied to
        // sideNumber.
        if (isSideNumberRequired && isSideNumberAvailable) {
            return !StringUtil.isNullOrEmpty(this.sideNumber);
        }
        return true;
    }

    public boolean isTransportTypeNameValid() {
        // Uses the same rule, applied to transportType.
        if (isTransportTypeRequired && isTransportTypeAvailable) {
            return !StringUtil.isNullOrEmpty(this.transportType);
        }
        return true;
    }

    public boolean isNameAndSurnameValid() {
        // Uses the same rule, applied to nameAndSurname, which is sent as PersonalData.
        if (isNameAndSurnameRequired && isNameAndSurnameAvailable) {
            return !StringUtil.isNullOrEmpty(this.nameAndSurname);
        }
        return true;
    }
}
