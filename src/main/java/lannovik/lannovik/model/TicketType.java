/*
 * Holds one ticket type as Gson builds it from a JSON object whose keys the SerializedName
 * annotations fix. It mixes per-ticket flags, description and price with city-level input rules,
 * the line and transport-type lists, and stop and line selection data. Most accessors hand back
 * fields unchanged; isLineOrSideNumberFieldRequired, getDiscountAndPtaName and
 * getDiscountAndPtaNameVertically are the only derived values. Several setters let callers
 * overwrite city rules, transport data and stop fields after parsing, so one instance is mutable
 * state shared by whoever holds it.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lannovik.lannovik.utils.StringUtil;

/**
 * Keys missing from the JSON leave fields at Java defaults (false, 0 or null), and no Required
 * flag is tied to its Available flag, which is why the combined check below tests both.
 */
public class TicketType {
    //TicketTypeId
    @SerializedName("TicketTypeId")
    private int id;

    //TicketTypeName
    @SerializedName("TicketTypeName")
    private String name;

    //TicketTypeIsLineNumberAvailable
    @SerializedName("TicketTypeIsLineNumberAvailable")
    private boolean lineNumberAvailable;

    //TicketTypeIsLineNumberRequired
    @SerializedName("TicketTypeIsLineNumberRequired")
    private boolean lineNumberRequired;

    //TicketTypeIsSideNumberAvailable
    @SerializedName("TicketTypeIsSideNumberAvailable")
    private boolean sideNumberAvailable;

    //TicketTypeIsSideNumberRequired
    @SerializedName("TicketTypeIsSideNumberRequired")
    private boolean sideNumberRequired;

    //TicketTypeIsPersonalDataAvailable
    @SerializedName("TicketTypeIsPersonalDataAvailable")
    private boolean isNameAndSurnameAvailable;

    //TicketTypeIsPersonalDataRequired
    @SerializedName("TicketTypeIsPersonalDataRequired")
    private boolean isNameAndSurnameRequired;

    //TicketTypeIsTransportTypeAvailable
    @SerializedName("TicketTypeIsTransportTypeAvailable")
    private boolean isTransportTypeAvailable;

    //TicketTypeIsTransportTypeRequired
    @SerializedName("TicketTypeIsTransportTypeRequired")
    private boolean isTransportTypeRequired;

    //TicketTypeDiscountType
    @SerializedName("TicketTypeDiscountType")
    private String discountType;

    //TicketTypeCityPtaName
    @SerializedName("TicketTypeCityPtaName")
    private String ptaName;

    //TicketTypeDescription
    @SerializedName("TicketTypeDescription")
    private String description;

    //TicketTypePrice
    @SerializedName("TicketTypePrice")
    private int price;

    //CityIsConfirmationFormAvailable
    @SerializedName("CityIsConfirmationFormAvailable")
    @Deprecated
    private boolean isConfirmationFormAvailable;

    //TicketTypePaymentValidityTime
    @SerializedName("TicketTypePaymentValidityTime")
    private int paymentVaildityTime;

    //CityIsLinePickRequired
    @SerializedName("CityIsLinePickRequired")
    private boolean isCityIsLinePickRequired;

    //CityIsLineNumericOnly
    @SerializedName("CityIsLineNumericOnly")
    private boolean cityIsLineNumericOnly;

    //CityMaxLineLength
    @SerializedName("CityMaxLineLength")
    private int cityMaxLineLength;

    //CityMaxTicketInSinglePurchase
    @SerializedName("CityMaxTicketInSinglePurchase")
    private int cityMaxTicketInSinglePurchase;

    //CityIsSideNumberNumericOnly
    @SerializedName("CityIsSideNumberNumericOnly")
    private boolean isCitySideNumberNumericOnly;

    //TimeForChoosePaymentMethod
    @SerializedName("TimeForChoosePaymentMethod")
    private int timeForChoosePaymentMethod;

    //Lines
    @SerializedName("Lines")
    private List<LineItem> lineList;

    //TransportTypes
    @SerializedName("TransportTypes")
    private List<TransportType> transportTypesList;

    //TicketTypeMobileFilterP1
    @SerializedName("TicketTypeMobileFilterP1")
    private String mobileFilterP1;

    //TicketTypeMobileFilterP2
    @SerializedName("TicketTypeMobileFilterP2")
    private String mobileFilterP2;

    //TicketTypeMobileFilterP3
    @SerializedName("TicketTypeMobileFilterP3")
    private String mobileFilterP3;

    //TicketTypeMobileFilterP4
    @SerializedName("TicketTypeMobileFilterP4")
    private String mobileFilterP4;

    //OneLineTicketMaxStopsCount
    @SerializedName("OneLineTicketMaxStopsCount")
    private int oneLineTicketMaxStopsCount;

    //BusQrCodeScanBehavior
    @SerializedName("BusQrCodeScanBehavior")
    private int busQrCodeScanBehavior;

    //IsReducePriceByStopPossible
    @SerializedName("IsReducePriceByStopPossible")
    private boolean isReducePriceByStopPossible;

    //FromStopId
    @SerializedName("FromStopId")
    private String fromStopId;

    //ToStopId
    @SerializedName("ToStopId")
    private String toStopId;

    //LineId
    @SerializedName("LineId")
    private String lineId;

    //FromStopName
    @SerializedName("FromStopName")
    private String fromStopName;

    //ToStopName
    @SerializedName("ToStopName")
    private String toStopName;


    /**
     * Plain int id, 0 when the key was absent.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountType() {
        return discountType;
    }

    /**
     * Raw integer price as sent; no unit or scale conversion is done here.
     */
    public int getPrice() {
        return price;
    }

    /**
     * Returns the raw Required flag without looking at the matching Available flag;
     * isLineOrSideNumberFieldRequired is the getter that combines the two.
     */
    public boolean isSideNumberRequired() {
        return sideNumberRequired;
    }

    public boolean isLineNumberRequired() {
        return lineNumberRequired;
    }

    public boolean isSideNumberAvailable() {
        return sideNumberAvailable;
    }

    public boolean isLineNumberAvailable() {
        return lineNumberAvailable;
    }

    /**
     * Backed by the personal-data Required key; the name-and-surname wording exists only in the
     * field and getter names.
     */
    public boolean isNameAndSurnameRequired() {
        return isNameAndSurnameRequired;
    }

    public boolean isNameAndSurnameAvailable() {
        return isNameAndSurnameAvailable;
    }

    public String getPtaName() {
        return ptaName;
    }

    public boolean isConfirmationFormAvailable() {
        return isConfirmationFormAvailable;
    }

    /**
     * Int passed straight through from TicketTypePaymentValidityTime with no conversion.
     */
    public int getPaymentVaildityTime() {
        return paymentVaildityTime;
    }

    /**
     * A field counts as required only when it is both available and required. Example: line
     * available false, line required true, side available true, side required true gives false ||
     * true, so true; with side available false as well, the result is false.
     */
    public boolean isLineOrSideNumberFieldRequired() {
        return (isLineNumberAvailable() && isLineNumberRequired()) || (isSideNumberAvailable() && isSideNumberRequired());
    }

    /**
     * Returns discountType alone when StringUtil.isNullOrEmpty(ptaName) holds, otherwise joins
     * both with a comma and space. Example: "Normal" and "Metro" give "Normal, Metro"; a null
     * discountType with a non-empty ptaName gives "null, Metro" through string concatenation.
     */
    public String getDiscountAndPtaName(){
       if(StringUtil.isNullOrEmpty(ptaName)){
            return  discountType;
        }else{
           return discountType +", " + ptaName;
       }
    }

    /**
     * Same choice as getDiscountAndPtaName, but a newline separates the parts, so "Normal" and
     * "Metro" give "Normal\nMetro" for two-line display.
     */
    public String getDiscountAndPtaNameVertically(){
        if(StringUtil.isNullOrEmpty(ptaName)){
            return  discountType;
        }else{
            return discountType +"\n" + ptaName;
        }
    }
    /**
     * City-level rule stored on each ticket type; the setter below overwrites the parsed value on
     * this instance only.
     */
    public boolean isCityIsLinePickRequired() {
        return isCityIsLinePickRequired;
    }

    public void setCityIsLinePickRequired(boolean cityIsLinePickRequired) {
        isCityIsLinePickRequired = cityIsLinePickRequired;
    }

    /**
     * Returns the field itself, null when Lines was absent, so changes made to the returned list
     * change this object.
     */
    public List<LineItem> getLineList() {
        return lineList;
    }

    public boolean isCityIsLineNumericOnly() {
        return cityIsLineNumericOnly;
    }

    public void setCityIsLineNumericOnly(boolean cityIsLineNumericOnly) {
        this.cityIsLineNumericOnly = cityIsLineNumericOnly;
    }

    /**
     * Int limit as sent, or as last set; 0 when the key was absent, and no code here gives 0 a
     * special meaning.
     */
    public int getCityMaxLineLength() {
        return cityMaxLineLength;
    }

    public void setCityMaxLineLength(int cityMaxLineLength) {
        this.cityMaxLineLength = cityMaxLineLength;
    }

    /**
     * Same pattern as the line length limit: parsed int, overwritable, no range check.
     */
    public int getCityMaxTicketInSinglePurchase() {
        return cityMaxTicketInSinglePurchase;
    }

    public void setCityMaxTicketInSinglePurchase(int cityMaxTicketInSinglePurchase) {
        this.cityMaxTicketInSinglePurchase = cityMaxTicketInSinglePurchase;
    }

    /**
     * Has no setter, unlike the line-numeric flag, so only deserialization sets it.
     */
    public boolean isCitySideNumberNumericOnly() {
        return isCitySideNumberNumericOnly;
    }

    /**
     * Read-only int from TimeForChoosePaymentMethod, 0 when absent.
     */
    public int getTimeForChoosePaymentMethod() {
        return timeForChoosePaymentMethod;
    }

    /**
     * Both transport-type flags, unlike the line and side flags, can be overwritten after parsing.
     */
    public boolean isTransportTypeAvailable() {
        return isTransportTypeAvailable;
    }

    public void setTransportTypeAvailable(boolean transportTypeAvailable) {
        isTransportTypeAvailable = transportTypeAvailable;
    }

    public boolean isTransportTypeRequired() {
        return isTransportTypeRequired;
    }

    public void setTransportTypeRequired(boolean transportTypeRequired) {
        isTransportTypeRequired = transportTypeRequired;
    }

    /**
     * Null when TransportTypes was absent; the setter swaps in the given reference as is.
     */
    public List<TransportType> getTransportTypesList(){
        return transportTypesList;
    }

    public void setTransportTypesList(List<TransportType> transportTypesList) {
        this.transportTypesList = transportTypesList;
    }

    /**
     * The four mobile filter strings are returned unparsed, each null when its key is missing.
     */
    public String getMobileFilterP1() {
        return mobileFilterP1;
    }

    public String getMobileFilterP2() {
        return mobileFilterP2;
    }

    public String getMobileFilterP3() {
        return mobileFilterP3;
    }

    public String getMobileFilterP4() {
        return mobileFilterP4;
    }

    /**
     * Int as sent or as last set, with no check against the stop data.
     */
    public int getOneLineTicketMaxStopsCount() {
        return oneLineTicketMaxStopsCount;
    }

    public void setOneLineTicketMaxStopsCount(int oneLineTicketMaxStopsCount) {
        this.oneLineTicketMaxStopsCount = oneLineTicketMaxStopsCount;
    }

    /**
     * Int code returned as parsed or as last set; no range check is made.
     */
    public int getBusQrCodeScanBehavior() {
        return busQrCodeScanBehavior;
    }

    public void setBusQrCodeScanBehavior(int busQrCodeScanBehavior) {
        this.busQrCodeScanBehavior = busQrCodeScanBehavior;
    }

    /**
     * Parsed flag that the setter below can overwrite.
     */
    public boolean isReducePriceByStopPossible() {
        return isReducePriceByStopPossible;
    }

    public void setReducePriceByStopPossible(boolean reducePriceByStopPossible) {
        isReducePriceByStopPossible = reducePriceByStopPossible;
    }

    /**
     * The stop names and the stop and line ids are all Strings and settable, so they can be
     * changed on this instance after parsing.
     */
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
}
