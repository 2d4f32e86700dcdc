/*
 * Holds one city's ticketing, PIN, locking, session, payment and location settings. Gson fills
 * them from the JSON keys in the annotations, or the second constructor copies them one by one
 * from a CityViewModel. The purchase type is derived from two flags: the one-time-ticket purchase
 * flag and the activation flag. getCityPurchaseType works it out again on every call rather than
 * reading a stored value. The ticket-buy-session flag is also passed to LockUtils, but only when
 * it is set through its setter.
 */
package lannovik.lannovik.model.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lannovik.lannovik.fragments.city.CityViewModel;
import lannovik.lannovik.utils.LockUtils;

public class City {
    @SerializedName("CityId")
    protected int id;

    @SerializedName("CityName")
    protected String name;

    @SerializedName("CityLatitude")
    protected double latitude;

    @SerializedName("CityLongitude")
    protected double longitude;

    @SerializedName("CityIsOneTimeTicketAvalilable")
    protected boolean isOneTimeTicket;

    /**
     * Set only by Gson or setHasDailyCodes; the CityViewModel constructor does not copy it, so a
     * copied City reports false.
     */
    @SerializedName("CityHasDailyCodes")
    protected boolean hasDailyCodes;

    @SerializedName("PurchaseTicketUrl")
    protected String purchaseTicketUrl;

    @SerializedName("ContactFormUrl")
    protected String contactFormUrl;

    @SerializedName("CityIsMobilePinRequired")
    protected boolean isPinRequired;

    @SerializedName("CityAvailablePinInputTime")
    protected int pinInputTime;

    @SerializedName("CityAvailablePinTrials")
    protected int pinCityTrials;

    @SerializedName("CityIsInvalidPinLockCity")
    protected boolean isCityLockWhenPinInvalid;

    @SerializedName("CityIsPaymentDismissLockCity")
    protected boolean isCityLockWhenReturningFromPayu;

    @SerializedName("CityIsPaymentTimerIsVisible")
    protected boolean isCityPaymentTimerVisible;

    @SerializedName("CityIsPaymentTimerLockCity")
    protected boolean isCityLockWhenExceedTimeToStartOrder;

    /**
     * Also not copied by the CityViewModel constructor, so a copied City holds 0 here until
     * setTimeForCompletePaymentAfterQrScan is called.
     */
    @SerializedName("CityTimeForCompletePaymentAfterQrScanInSeconds")
    private int timeForCompletePaymentAfterQrScan;

    @SerializedName("CityPinBlockingSeconds")
    protected int timeForCityLockWhenPinInvalid;

    @SerializedName("CityTimerBlockingSeconds")
    protected int timeForCityLockWhenExceedOrderTime;

    @SerializedName("CityPaymentDismissBlockingSeconds")
    protected int timeForCityLockWhenDismissPayment;

    @SerializedName("CityAvailableSessionTrials")
    private int cityAvailableSessionTrials;

    @SerializedName("CitySessionTimeSeconds")
    private int citySessionTimeSeconds;

    @SerializedName("CitySessionBlockingTimeSeconds")
    private int citySessionBlockingTimeSeconds;

    /**
     * The initializer matches the boolean default. Gson runs the no-argument constructor, so the
     * value stays false when the JSON lacks this key.
     */
    @SerializedName("CityHasTicketBuySession")
    private boolean isCityHasTicketBuySession = false;

    @SerializedName("CityHasOneTimeTicketOwnDailyCodes")
    private boolean cityHasOneTimeTicketOwnDailyCodes;

    @SerializedName("ReferenceId")
    private int referenceId;

    @SerializedName("CheckinPattern")
    private String checkinPattern;

    @SerializedName("CityTagName")
    private String cityTagName;

    /**
     * This flag and the activation flag below are the only inputs to getCityPurchaseTypeByAPI.
     */
    @SerializedName("CityIsOneTimeTicketPurchaseAllowed")
    private boolean isCityOneTimeTicketPurchaseAllowed;

    @SerializedName("CityIsOneTimeTicketActivationAllowed")
    private boolean isCityOnTimeTicketActivationAllowed;

    @SerializedName("CityQrScanActivationTimeInSeconds")
    private int scanActicationTimeInSeconds;

    @SerializedName("CityQrScanActivationBlockingTimeInSecond")
    private int cityActivationBlockingTimeInSeconds;

    @SerializedName("CityIsGlobalQrScanActivationButtonVisible")
    private boolean isGlobalQrScanButtonVisible;

    private CityPurchaseType cityPurchaseType;

    @SerializedName("CityIsPeriodicalAvailable")
    private boolean isCityPeriodicalAvailable;

    @SerializedName("CityType")
    private int cityType;

    @SerializedName("CityHasTakeAndDrive")
    private boolean cityHasTakeAndDrive;

    @SerializedName("CityIsTransportTypePickRequired")
    private boolean isTransportTypePickRequired;

    /**
     * Gson builds the nested CityLocation from the "Location" object; it is null when that object
     * is missing.
     */
    @SerializedName("Location")
    private CityLocation cityLocation;

    @SerializedName("CityMobileFilterP1")
    private String mobileFilterP1;

    @SerializedName("CityMobileFilterP2")
    private String mobileFilterP2;

    @SerializedName("CityMobileFilterP3")
    private String mobileFilterP3;

    @SerializedName("CityMobileFilterP4")
    private String mobileFilterP4;

    @SerializedName("CityIsSidePickRequired")
    protected boolean isSidePickRequired;

    @SerializedName("CityIsSidePickListOpen")
    protected boolean isSidePickListOpen;

    /**
     * Built from the "OneTimeSides" array; it is null when the key is missing.
     */
    @SerializedName("OneTimeSides")
    protected List<OneTimeTicketSide> oneTimeTicketSideList;

    private String cityLang;

    private boolean isCurrentCity;

    /**
     * Pairs with isNotSuccessfullPaymentLockCity below; the two fields' spellings differ and must
     * be used as they stand.
     */
    @SerializedName("CityIsNotSuccesfullPaymentBlockingSeconds")
    private int isNotSuccesfullPaymentBlockTimeSeconds;

    @SerializedName("CityIsNotSuccesfullPaymentLockCity")
    private boolean isNotSuccessfullPaymentLockCity;

    /**
     * Gson uses this no-argument constructor, so field initializers run before JSON values are
     * written in.
     */
    public City() {
    }

    /**
     * Copies every model value it reads straight into the fields; a null model throws
     * NullPointerException at the first getter. Values are assigned directly, so setter side
     * effects such as the LockUtils call in setCityHasTicketBuySession do not happen here.
     */
    public City(CityViewModel model) {
        name = model.getName();
        latitude = model.getLatitude();
        longitude = model.getLongitude();
        id = model.getId();
        isOneTimeTicket = model.isOneTimeTicket();
        contactFormUrl = model.getContactFormUrl();
        purchaseTicketUrl = model.getPurchaseTicketUrl();
        isPinRequired = model.getIsPinRequired();
        pinInputTime = model.getPinInputTime();
        pinCityTrials = model.getPinCityTrials();
        isCityLockWhenPinInvalid = model.isCityLockWhenPinInvalid();
        isCityLockWhenReturningFromPayu = model.isCityLockWhenReturningFromPayu();
        isCityPaymentTimerVisible = model.isCityPaymentTimerVisible();
        isCityLockWhenExceedTimeToStartOrder = model.isCityLockWhenExceedTimeToStartOrder();
        timeForCityLockWhenPinInvalid = model.getTimeForCityLockWhenPinInvalid();
        timeForCityLockWhenExceedOrderTime = model.getTimeForCityLockWhenExceedOrderTime();
        timeForCityLockWhenDismissPayment = model.getTimeForCityLockWhenDismissPayment();
        isCityHasTicketBuySession = model.isCityHasTicketBuySession();
        cityAvailableSessionTrials = model.getCityAvailableSessionTrials();
        citySessionTimeSeconds = model.getCitySessionTimeSeconds();
        citySessionBlockingTimeSeconds = model.getCitySessionBlockingTimeSeconds();
        cityHasOneTimeTicketOwnDailyCodes = model.getIsCityHasOneTimeTicketOwnDailyCodes();
        referenceId = model.getReferenceId();
        checkinPattern = model.getChechinPatter();
        cityTagName = model.getCityTagName();
        isCityOneTimeTicketPurchaseAllowed = model.isCityOneTimeTicketPurchaseAllowed();
        isCityOnTimeTicketActivationAllowed = model.isCityOnTimeTicketActivationAllowed();
        scanActicationTimeInSeconds = model.getScanActicationTimeInSeconds();
        cityActivationBlockingTimeInSeconds = model.getCityActivationBlockingTimeInSeconds();
        isGlobalQrScanButtonVisible = model.isGlobalQrScanButtonVisible();
        // Must stay after the two purchase and activation flags are assigned above. Run earlier,
        // it would see both as false and always yield AUTOMATIC.
        cityPurchaseType = getCityPurchaseTypeByAPI();
        isCityPeriodicalAvailable = model.isCityPeriodicalAvailable();
        cityType = model.getCityType();
        cityHasTakeAndDrive = model.isCityHasTakeAndDrive();
        isTransportTypePickRequired = model.isTransportTypePickRequired();
        cityLocation = model.getCityLocation();
        mobileFilterP1 = model.getMobileFilterP1();
        mobileFilterP2 = model.getMobileFilterP2();
        mobileFilterP3 = model.getMobileFilterP3();
        mobileFilterP4 = model.getMobileFilterP4();
        isSidePickRequired = model.isSidePickRequired();
        isSidePickListOpen = model.isSidePickListOpen();
        oneTimeTicketSideList = model.getOneTimeTicketSideList();
        timeForCityLockWhenDismissPayment = model.getTimeForCityLockWhenDismissPayment();
        isNotSuccesfullPaymentBlockTimeSeconds = model.getIsNotSuccesfullPaymentBlockTimeSeconds();
        isNotSuccessfullPaymentLockCity = model.isNotSuccessfullPaymentLockCity();
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    /**
     * Maps the two flags to a purchase type: purchase and activation both allowed gives HYBRID,
     * purchase only gives AUTOMATIC, and activation only gives MANUAL.
     */
    private CityPurchaseType getCityPurchaseTypeByAPI() {
        if (isCityOneTimeTicketPurchaseAllowed && isCityOnTimeTicketActivationAllowed) {
            return CityPurchaseType.HYBRID;
        } else if (isCityOneTimeTicketPurchaseAllowed && !isCityOnTimeTicketActivationAllowed) {
            return CityPurchaseType.AUTOMATIC;
        } else if (!isCityOneTimeTicketPurchaseAllowed && isCityOnTimeTicketActivationAllowed) {
            return CityPurchaseType.MANUAL;
        }
        // Reached only when neither purchase nor activation is allowed; that case also yields
        // AUTOMATIC.
        return CityPurchaseType.AUTOMATIC;
    }

    /**
     * Works the result out again on each call, so changes made through
     * setCityOneTimeTicketPurchaseAllowed or setCityOnTimeTicketActivationAllowed show at once.
     */
    public CityPurchaseType getCityPurchaseType() {
        return getCityPurchaseTypeByAPI();
    }

    /**
     * Writes the stored field that Gson serializes; getCityPurchaseType derives its result from
     * the two flags instead.
     */
    public void setCityPurchaseType(CityPurchaseType cityPurchaseType) {
        this.cityPurchaseType = cityPurchaseType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isOneTimeTicket() {
        return isOneTimeTicket;
    }

    public String getPurchaseTicketUrl() {
        return purchaseTicketUrl;
    }

    public String getContactFormUrl() {
        return contactFormUrl;
    }

    public boolean isPinRequired() {
        return isPinRequired;
    }

    public int getPinInputTime() {
        return pinInputTime;
    }

    public int getPinCityTrials() {
        return pinCityTrials;
    }

    public boolean isCityLockWhenPinInvalid() {
        return isCityLockWhenPinInvalid;
    }

    public boolean isCityLockWhenReturningFromPayu() {
        return isCityLockWhenReturningFromPayu;
    }

    public boolean isCityPaymentTimerVisible() {
        return isCityPaymentTimerVisible;
    }

    public boolean isCityLockWhenExceedTimeToStartOrder() {
        return isCityLockWhenExceedTimeToStartOrder;
    }

    public int getTimeForCityLockWhenPinInvalid() {
        return timeForCityLockWhenPinInvalid;
    }

    public int getTimeForCityLockWhenExceedOrderTime() {
        return timeForCityLockWhenExceedOrderTime;
    }

    public int getTimeForCityLockWhenDismissPayment() {
        return timeForCityLockWhenDismissPayment;
    }

    public boolean hasDailyCodes() {
        return hasDailyCodes;
    }

    public boolean isCityHasTicketBuySession() {
        return isCityHasTicketBuySession;
    }

    /**
     * Within this class, only this setter passes the flag to LockUtils, and it does so before
     * storing it. The constructor and Gson assign the field directly.
     */
    public void setCityHasTicketBuySession(boolean cityHasTicketBuySession) {
        LockUtils.setEntryCounterLimit(cityHasTicketBuySession);
        isCityHasTicketBuySession = cityHasTicketBuySession;
    }

    public int getCityAvailableSessionTrials() {
        return cityAvailableSessionTrials;
    }

    public void setCityAvailableSessionTrials(int cityAvailableSessionTrials) {
        this.cityAvailableSessionTrials = cityAvailableSessionTrials;
    }

    public int getCitySessionTimeSeconds() {
        return citySessionTimeSeconds;
    }

    public void setCitySessionTimeSeconds(int citySessionTimeSeconds) {
        this.citySessionTimeSeconds = citySessionTimeSeconds;
    }

    public int getCitySessionBlockingTimeSeconds() {
        return citySessionBlockingTimeSeconds;
    }

    public void setCitySessionBlockingTimeSeconds(int citySessionBlockingTimeSeconds) {
        this.citySessionBlockingTimeSeconds = citySessionBlockingTimeSeconds;
    }

    public boolean getCityHasOneTimeTicketOwnDailyCodes() {
        return cityHasOneTimeTicketOwnDailyCodes;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public String getCheckinPattern() {
        return checkinPattern;
    }

    public String getCityTagName() {
        return cityTagName;
    }

    public boolean isCityOneTimeTicketPurchaseAllowed() {
        return isCityOneTimeTicketPurchaseAllowed;
    }

    public boolean isCityOnTimeTicketActivationAllowed() {
        return isCityOnTimeTicketActivationAllowed;
    }

    /**
     * Pairs with getCityActivationBlockingTimeInSeconds below; both are read from the QR scan
     * activation keys and returned exactly as received.
     */
    public int getScanActicationTimeInSeconds() {
        return scanActicationTimeInSeconds;
    }

    public int getCityActivationBlockingTimeInSeconds() {
        return cityActivationBlockingTimeInSeconds;
    }

    public boolean isGlobalQrScanButtonVisible() {
        return isGlobalQrScanButtonVisible;
    }

    public boolean isCityPeriodicalAvailable() {
        return isCityPeriodicalAvailable;
    }

    public void setCityPeriodicalAvailable(boolean cityPeriodicalAvailable) {
        isCityPeriodicalAvailable = cityPeriodicalAvailable;
    }

    public boolean isCityHasTakeAndDrive() {
        return cityHasTakeAndDrive;
    }

    public void setCityHasTakeAndDrive(boolean cityHasTakeAndDrive) {
        this.cityHasTakeAndDrive = cityHasTakeAndDrive;
    }

    public boolean isTransportTypePickRequired() {
        return isTransportTypePickRequired;
    }

    public void setTransportTypePickRequired(boolean transportTypePickRequired) {
        isTransportTypePickRequired = transportTypePickRequired;
    }

    public CityLocation getCityLocation() {
        return cityLocation;
    }

    public void setCityLocation(CityLocation cityLocation) {
        this.cityLocation = cityLocation;
    }

    /**
     * The four mobile filter strings are returned exactly as received; each is null when its key
     * is missing from the JSON.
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
     * These setters store values without any checks, so negative times, zero counts and null
     * strings are kept unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setOneTimeTicket(boolean oneTimeTicket) {
        isOneTimeTicket = oneTimeTicket;
    }

    public void setPurchaseTicketUrl(String purchaseTicketUrl) {
        this.purchaseTicketUrl = purchaseTicketUrl;
    }

    public void setContactFormUrl(String contactFormUrl) {
        this.contactFormUrl = contactFormUrl;
    }

    public void setPinRequired(boolean pinRequired) {
        isPinRequired = pinRequired;
    }

    public void setPinInputTime(int pinInputTime) {
        this.pinInputTime = pinInputTime;
    }

    public void setPinCityTrials(int pinCityTrials) {
        this.pinCityTrials = pinCityTrials;
    }

    public void setCityLockWhenPinInvalid(boolean cityLockWhenPinInvalid) {
        isCityLockWhenPinInvalid = cityLockWhenPinInvalid;
    }

    public void setCityLockWhenReturningFromPayu(boolean cityLockWhenReturningFromPayu) {
        isCityLockWhenReturningFromPayu = cityLockWhenReturningFromPayu;
    }

    public void setCityPaymentTimerVisible(boolean cityPaymentTimerVisible) {
        isCityPaymentTimerVisible = cityPaymentTimerVisible;
    }

    public void setCityLockWhenExceedTimeToStartOrder(boolean cityLockWhenExceedTimeToStartOrder) {
        isCityLockWhenExceedTimeToStartOrder = cityLockWhenExceedTimeToStartOrder;
    }

    public void setTimeForCityLockWhenPinInvalid(int timeForCityLockWhenPinInvalid) {
        this.timeForCityLockWhenPinInvalid = timeForCityLockWhenPinInvalid;
    }

    public void setTimeForCityLockWhenExceedOrderTime(int timeForCityLockWhenExceedOrderTime) {
        this.timeForCityLockWhenExceedOrderTime = timeForCityLockWhenExceedOrderTime;
    }

    public void setTimeForCityLockWhenDismissPayment(int timeForCityLockWhenDismissPayment) {
        this.timeForCityLockWhenDismissPayment = timeForCityLockWhenDismissPayment;
    }

    /**
     * Besides Gson, this is the only way hasDailyCodes gets a value.
     */
    public void setHasDailyCodes(boolean hasDailyCodes) {
        this.hasDailyCodes = hasDailyCodes;
    }

    public void setCityHasOneTimeTicketOwnDailyCodes(boolean cityHasOneTimeTicketOwnDailyCodes) {
        this.cityHasOneTimeTicketOwnDailyCodes = cityHasOneTimeTicketOwnDailyCodes;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setCheckinPattern(String checkinPattern) {
        this.checkinPattern = checkinPattern;
    }

    public void setCityTagName(String cityTagName) {
        this.cityTagName = cityTagName;
    }

    /**
     * Changes getCityPurchaseType at once. For example, with activation allowed, setting this to
     * true turns MANUAL into HYBRID.
     */
    public void setCityOneTimeTicketPurchaseAllowed(boolean cityOneTimeTicketPurchaseAllowed) {
        isCityOneTimeTicketPurchaseAllowed = cityOneTimeTicketPurchaseAllowed;
    }

    /**
     * With purchase allowed, setting this to false turns HYBRID into AUTOMATIC; with purchase not
     * allowed, it turns MANUAL into AUTOMATIC.
     */
    public void setCityOnTimeTicketActivationAllowed(boolean cityOnTimeTicketActivationAllowed) {
        isCityOnTimeTicketActivationAllowed = cityOnTimeTicketActivationAllowed;
    }

    public void setScanActicationTimeInSeconds(int scanActicationTimeInSeconds) {
        this.scanActicationTimeInSeconds = scanActicationTimeInSeconds;
    }

    public void setCityActivationBlockingTimeInSeconds(int cityActivationBlockingTimeInSeconds) {
        this.cityActivationBlockingTimeInSeconds = cityActivationBlockingTimeInSeconds;
    }

    public void setGlobalQrScanButtonVisible(boolean globalQrScanButtonVisible) {
        isGlobalQrScanButtonVisible = globalQrScanButtonVisible;
    }

    public void setMobileFilterP1(String mobileFilterP1) {
        this.mobileFilterP1 = mobileFilterP1;
    }

    public void setMobileFilterP2(String mobileFilterP2) {
        this.mobileFilterP2 = mobileFilterP2;
    }

    public void setMobileFilterP3(String mobileFilterP3) {
        this.mobileFilterP3 = mobileFilterP3;
    }

    public void setMobileFilterP4(String mobileFilterP4) {
        this.mobileFilterP4 = mobileFilterP4;
    }

    public String getCityLang() {
        return cityLang;
    }

    /**
     * Nothing in this class reads cityLang except its getter.
     */
    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
    }

    public boolean isSidePickRequired() {
        return isSidePickRequired;
    }

    public void setSidePickRequired(boolean sidePickRequired) {
        isSidePickRequired = sidePickRequired;
    }

    public boolean isSidePickListOpen() {
        return isSidePickListOpen;
    }

    public void setSidePickListOpen(boolean sidePickListOpen) {
        isSidePickListOpen = sidePickListOpen;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this City's list too.
     */
    public List<OneTimeTicketSide> getOneTimeTicketSideList() {
        return oneTimeTicketSideList;
    }

    /**
     * Stores the reference it is given; later changes to that list show through
     * getOneTimeTicketSideList.
     */
    public void setOneTimeTicketSideList(List<OneTimeTicketSide> oneTimeTicketSideList) {
        this.oneTimeTicketSideList = oneTimeTicketSideList;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    /**
     * Set only here or by Gson under the field name; the CityViewModel constructor leaves it
     * false.
     */
    public void setCurrentCity(boolean currentCity) {
        isCurrentCity = currentCity;
    }

    public int getTimeForCompletePaymentAfterQrScan() {
        return timeForCompletePaymentAfterQrScan;
    }

    /**
     * The only setter for the value that the CityViewModel constructor does not copy.
     */
    public void setTimeForCompletePaymentAfterQrScan(int timeForCompletePaymentAfterQrScan) {
        this.timeForCompletePaymentAfterQrScan = timeForCompletePaymentAfterQrScan;
    }

    /**
     * Lock flag that pairs with getIsNotSuccesfullPaymentBlockTimeSeconds below; both come from
     * the "CityIsNotSuccesfullPayment" keys.
     */
    public boolean isNotSuccessfullPaymentLockCity() {
        return isNotSuccessfullPaymentLockCity;
    }

    public void setNotSuccessfullPaymentLockCity(boolean notSuccessfullPaymentLockCity) {
        isNotSuccessfullPaymentLockCity = notSuccessfullPaymentLockCity;
    }

    public int getIsNotSuccesfullPaymentBlockTimeSeconds() {
        return isNotSuccesfullPaymentBlockTimeSeconds;
    }

    /**
     * Stores the value unchanged; the constructor copies it from the model's getter of the same
     * name.
     */
    public void setIsNotSuccesfullPaymentBlockTimeSeconds(int isNotSuccesfullPaymentBlockTimeSeconds) {
        this.isNotSuccesfullPaymentBlockTimeSeconds = isNotSuccesfullPaymentBlockTimeSeconds;
    }
}
