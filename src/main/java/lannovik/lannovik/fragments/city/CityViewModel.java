/*
 * Holds the settings of one city, either copied from a City model or built from just an id, a name
 * and a one-time-ticket flag, and exposes them through getters and setters. The City-based
 * constructor does more than copy: it reads CityCache to work out whether this city is the
 * selected one, and it writes the city's check-in pattern to SharedPreferencesManager when that
 * pattern has a usable value. Most fields are plain values that later setters can overwrite. The
 * session, distance and post-scan payment time fields are never filled by either constructor and
 * keep Java defaults until their setters run. setCityHasTicketBuySession also forwards its flag to
 * LockUtils, so it has an effect outside this object.
 */
package lannovik.lannovik.fragments.city;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.city.CityLocation;
import lannovik.lannovik.model.city.CityPurchaseType;
import lannovik.lannovik.model.city.OneTimeTicketSide;
import lannovik.lannovik.utils.LockUtils;

public class CityViewModel {

    private int id;
    private String name;

    //for one time ticket. when the value is true this city can buy only with 1 Time ticket
    private boolean isOneTimeTicket;

    private double latitude;
    private double longitude;

    /**
     * Starts at 0 and neither constructor computes it, so a caller that never calls
     * setDistanceBetweenLocation reads 0 for every city.
     */
    private float distanceBetweenLocation = 0;

    private String purchaseTicketUrl;
    private String contactFormUrl;

    /**
     * Only the City-based constructor computes this. The short constructor leaves it false and
     * there is no setter, so it cannot change after construction.
     */
    private boolean isSelected;

    /**
     * This pin setting and the lock settings and times below it are copied unchanged from City in
     * the full constructor. The short constructor leaves them all false or 0.
     */
    private boolean isPinRequired;
    private int pinInputTime;
    private int pinCityTrials;
    private boolean isCityLockWhenPinInvalid;
    private boolean isCityLockWhenReturningFromPayu;
    private boolean isCityPaymentTimerVisible;
    private boolean isCityLockWhenExceedTimeToStartOrder;
    private int timeForCityLockWhenPinInvalid;
    private int timeForCityLockWhenExceedOrderTime;
    private int timeForCityLockWhenDismissPayment;
    private boolean hasDailyCodes;

    /**
     * Neither constructor fills this field or the three session fields after it. They stay false
     * or 0 until their setters are called, so a freshly built object reports no session support
     * whatever the City held.
     */
    private boolean cityHasTicketBuySession = false; //enable payment per session
    private int cityAvailableSessionTrials; //number of trials for specific city
    private int citySessionTimeSeconds; //time of session cancelation for specific city
    private int citySessionBlockingTimeSeconds; // time of blocking entering payment session when cityAvailableSessionTrials is over

    private boolean isCityHasOneTimeTicketOwnDailyCodes;

    private int referenceId;

    private String checkinPattern;

    private String cityTagName;

    private boolean isCityOneTimeTicketPurchaseAllowed;
    private boolean isCityOnTimeTicketActivationAllowed;
    private int scanActicationTimeInSeconds;
    private int cityActivationBlockingTimeInSeconds;
    private boolean isGlobalQrScanButtonVisible;

    private CityPurchaseType cityPurchaseType;

    private boolean isCityPeriodicalAvailable;

    private int cityType;

    private boolean cityHasTakeAndDrive;

    private boolean isTransportTypePickRequired;

    private CityLocation cityLocation;

    private String mobileFilterP1;
    private String mobileFilterP2;
    private String mobileFilterP3;
    private String mobileFilterP4;

    private boolean isSidePickRequired;

    private boolean isSidePickListOpen;

    private List<OneTimeTicketSide> oneTimeTicketSideList;

    /**
     * Not copied from City in either constructor, so it reads 0 until
     * setTimeForCompletePaymentAfterQrScan is called.
     */
    private int timeForCompletePaymentAfterQrScan;

    private int isNotSuccesfullPaymentBlockTimeSeconds;
    private boolean isNotSuccessfullPaymentLockCity;

    /**
     * Sets only id, name and the one-time-ticket flag. Every other field keeps its Java default:
     * object fields such as the URLs, cityPurchaseType, cityLocation and oneTimeTicketSideList are
     * null, booleans are false and numbers are 0. Callers of this constructor must expect null
     * from those getters. No cache or preferences are touched.
     */
    public CityViewModel(int id, String name, boolean isOneTimeTicket) {
        this.name = name;

        this.id = id;
        this.isOneTimeTicket = isOneTimeTicket;
    }

    /**
     * Copies the City's values and, as side effects, reads the cached reference id for the given
     * context and may write the check-in pattern to shared preferences. Both city and context are
     * dereferenced, so neither may be null.
     */
    public CityViewModel(City city, int selectedReferenceId, Context context) {
        this.name = city.getName();
        this.latitude = city.getLatitude();
        this.longitude = city.getLongitude();
        this.id = city.getId();
        this.isOneTimeTicket = city.isOneTimeTicket();
        this.contactFormUrl = city.getContactFormUrl();
        this.purchaseTicketUrl = city.getPurchaseTicketUrl();
        // The ints are compared with ==. For example, a cached reference id of 7 and a city
        // reference id of 7 give true, while a cached 7 and a city 3 give false.
        this.isSelected = CityCache.getInstance().getReferenceId(context) == city.getReferenceId();
        this.isPinRequired = city.isPinRequired();
        this.pinInputTime = city.getPinInputTime();
        this.pinCityTrials = city.getPinCityTrials();
        this.isCityLockWhenPinInvalid = city.isCityLockWhenPinInvalid();
        this.isCityLockWhenReturningFromPayu = city.isCityLockWhenReturningFromPayu();
        this.isCityPaymentTimerVisible = city.isCityPaymentTimerVisible();
        this.isCityLockWhenExceedTimeToStartOrder = city.isCityLockWhenExceedTimeToStartOrder();
        this.timeForCityLockWhenPinInvalid = city.getTimeForCityLockWhenPinInvalid();
        this.timeForCityLockWhenExceedOrderTime = city.getTimeForCityLockWhenExceedOrderTime();
        this.timeForCityLockWhenDismissPayment = city.getTimeForCityLockWhenDismissPayment();
        this.hasDailyCodes = city.hasDailyCodes();
        this.isCityHasOneTimeTicketOwnDailyCodes = city.getCityHasOneTimeTicketOwnDailyCodes();
        this.referenceId = city.getReferenceId();
        this.checkinPattern = city.getCheckinPattern();
        // Persists the pattern under this city's id only when it is not null, not empty and not
        // the literal text "null". Those three cases leave whatever was stored before untouched.
        // The field assigned just above still keeps the raw value, including those cases.
        if(city.getCheckinPattern() != null && !city.getCheckinPattern().equals("") && !city.getCheckinPattern().equals("null")) {
            SharedPreferencesManager.setCheckingPattern(context, city.getCheckinPattern(), city.getId());
        }
        this.cityTagName = city.getCityTagName();

        this.isCityOneTimeTicketPurchaseAllowed = city.isCityOneTimeTicketPurchaseAllowed();
        this.isCityOnTimeTicketActivationAllowed = city.isCityOnTimeTicketActivationAllowed();
        this.scanActicationTimeInSeconds = city.getScanActicationTimeInSeconds();
        this.cityActivationBlockingTimeInSeconds = city.getCityActivationBlockingTimeInSeconds();
        this.isGlobalQrScanButtonVisible = city.isGlobalQrScanButtonVisible();

        this.cityPurchaseType = city.getCityPurchaseType();
        this.isCityPeriodicalAvailable = city.isCityPeriodicalAvailable();

        this.cityType = city.getCityType();

        this.cityHasTakeAndDrive = city.isCityHasTakeAndDrive();

        this.isTransportTypePickRequired = city.isTransportTypePickRequired();

        this.cityLocation = city.getCityLocation();

        this.mobileFilterP1 = city.getMobileFilterP1();
        this.mobileFilterP2 = city.getMobileFilterP2();
        this.mobileFilterP3 = city.getMobileFilterP3();
        this.mobileFilterP4 = city.getMobileFilterP4();

        this.isSidePickRequired = city.isSidePickRequired();
        this.isSidePickListOpen = city.isSidePickListOpen();

        // The field holds the object returned by the City getter, and getOneTimeTicketSideList
        // hands back this same object. This class makes no copy of the list.
        this.oneTimeTicketSideList = city.getOneTimeTicketSideList();

        this.timeForCityLockWhenDismissPayment = city.getTimeForCityLockWhenDismissPayment();
        this.isNotSuccesfullPaymentBlockTimeSeconds = city.getIsNotSuccesfullPaymentBlockTimeSeconds();
        this.isNotSuccessfullPaymentLockCity = city.isNotSuccessfullPaymentLockCity();
    }

    /**
     * The value is stored as given. No check is made against the latitude or longitude held here.
     */
    public void setDistanceBetweenLocation(float distanceBetweenLocation){
        this.distanceBetweenLocation = distanceBetweenLocation;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDistanceBetweenLocation() {
        return distanceBetweenLocation;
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

    public boolean isSelected() {
        return isSelected;
    }

    public boolean getIsPinRequired(){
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

    /**
     * Defaults to false, because no constructor sets it. Only setCityHasTicketBuySession changes
     * it.
     */
    public boolean isCityHasTicketBuySession() {
        return cityHasTicketBuySession;
    }

    /**
     * The flag goes to the static LockUtils before the field is stored. The call happens on every
     * invocation, even when the value is unchanged, so repeated calls repeat that outside effect.
     */
    public void setCityHasTicketBuySession(boolean cityHasTicketBuySession) {
        LockUtils.setEntryCounterLimit(cityHasTicketBuySession);
        this.cityHasTicketBuySession = cityHasTicketBuySession;
    }

    /**
     * Returns 0 unless setCityAvailableSessionTrials has been called, because the constructors
     * leave it unset.
     */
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

    /**
     * Copied from City in the full constructor. The short constructor leaves it false.
     */
    public boolean getIsCityHasOneTimeTicketOwnDailyCodes() {
        return isCityHasOneTimeTicketOwnDailyCodes;
    }

    public int getReferenceId() {
        return referenceId;
    }

    /**
     * Returns the pattern exactly as City supplied it, which may be null, empty or the text
     * "null". The constructor's guard only decides what is written to shared preferences and does
     * not filter this field.
     */
    public String getChechinPatter() {
        return checkinPattern;
    }

    /**
     * The value is taken from City in the full constructor and stays null after the short
     * constructor. The setter can replace it at any time.
     */
    public String getCityTagName() {
        return cityTagName;
    }

    public void setCityTagName(String cityTagName) {
        this.cityTagName = cityTagName;
    }

    public boolean isCityOneTimeTicketPurchaseAllowed() {
        return isCityOneTimeTicketPurchaseAllowed;
    }

    public void setCityOneTimeTicketPurchaseAllowed(boolean cityOneTimeTicketPurchaseAllowed) {
        isCityOneTimeTicketPurchaseAllowed = cityOneTimeTicketPurchaseAllowed;
    }

    public boolean isCityOnTimeTicketActivationAllowed() {
        return isCityOnTimeTicketActivationAllowed;
    }

    public void setCityOnTimeTicketActivationAllowed(boolean cityOnTimeTicketActivationAllowed) {
        isCityOnTimeTicketActivationAllowed = cityOnTimeTicketActivationAllowed;
    }

    public int getScanActicationTimeInSeconds() {
        return scanActicationTimeInSeconds;
    }

    public void setScanActicationTimeInSeconds(int scanActicationTimeInSeconds) {
        this.scanActicationTimeInSeconds = scanActicationTimeInSeconds;
    }

    public int getCityActivationBlockingTimeInSeconds() {
        return cityActivationBlockingTimeInSeconds;
    }

    public void setCityActivationBlockingTimeInSeconds(int cityActivationBlockingTimeInSeconds) {
        this.cityActivationBlockingTimeInSeconds = cityActivationBlockingTimeInSeconds;
    }

    public boolean isGlobalQrScanButtonVisible() {
        return isGlobalQrScanButtonVisible;
    }

    public void setGlobalQrScanButtonVisible(boolean globalQrScanButtonVisible) {
        isGlobalQrScanButtonVisible = globalQrScanButtonVisible;
    }

    /**
     * Null when the object came from the short constructor, so callers switching on it must handle
     * null.
     */
    public CityPurchaseType getCityPurchaseType() {
        return cityPurchaseType;
    }

    public void setCityPurchaseType(CityPurchaseType cityPurchaseType) {
        this.cityPurchaseType = cityPurchaseType;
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

    /**
     * Null after the short constructor. Otherwise it holds whatever City returned.
     */
    public CityLocation getCityLocation() {
        return cityLocation;
    }

    public void setCityLocation(CityLocation cityLocation) {
        this.cityLocation = cityLocation;
    }

    /**
     * Each of the four filter values comes straight from City and is null after the short
     * constructor. They have separate setters and nothing in this class ties them to each other.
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

    /**
     * This flag and isSidePickListOpen are copied from City independently. Neither setter checks
     * or changes the other.
     */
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
     * May be null, either after the short constructor or when City supplied none. Callers should
     * check before iterating.
     */
    public List<OneTimeTicketSide> getOneTimeTicketSideList() {
        return oneTimeTicketSideList;
    }

    public void setOneTimeTicketSideList(List<OneTimeTicketSide> oneTimeTicketSideList) {
        this.oneTimeTicketSideList = oneTimeTicketSideList;
    }

    /**
     * Returns 0 until the setter is used, because neither constructor reads this value from City.
     */
    public int getTimeForCompletePaymentAfterQrScan() {
        return timeForCompletePaymentAfterQrScan;
    }

    public void setTimeForCompletePaymentAfterQrScan(int timeForCompletePaymentAfterQrScan) {
        this.timeForCompletePaymentAfterQrScan = timeForCompletePaymentAfterQrScan;
    }

    /**
     * Copied from City in the full constructor and false after the short one.
     */
    public boolean isNotSuccessfullPaymentLockCity() {
        return isNotSuccessfullPaymentLockCity;
    }

    public void setNotSuccessfullPaymentLockCity(boolean notSuccessfullPaymentLockCity) {
        isNotSuccessfullPaymentLockCity = notSuccessfullPaymentLockCity;
    }

    /**
     * An int count of seconds taken from City in the full constructor, 0 after the short one. It
     * is independent of the boolean returned by isNotSuccessfullPaymentLockCity.
     */
    public int getIsNotSuccesfullPaymentBlockTimeSeconds() {
        return isNotSuccesfullPaymentBlockTimeSeconds;
    }

    public void setIsNotSuccesfullPaymentBlockTimeSeconds(int isNotSuccesfullPaymentBlockTimeSeconds) {
        this.isNotSuccesfullPaymentBlockTimeSeconds = isNotSuccesfullPaymentBlockTimeSeconds;
    }
}
