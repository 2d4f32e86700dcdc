/*
 * Tracks per-city entry attempts and lock timing. It keeps a session window of sessionTime seconds
 * from startSessionTime, a count of entries within it, a count of blocks, and the instant the lock
 * time is measured from. isSessionValid starts a new window once the old one has expired, zeroing
 * the entry counter. resetSession and incrementBlockedTimes also zero that counter.
 */
package lannovik.lannovik.model;

import java.util.Calendar;

import org.joda.time.DateTime;

import lannovik.lannovik.model.city.City;
import lannovik.lannovik.utils.EntryLockState;

public class CityLock
{
    /**
     * Defaults to 5; the city-aware constructor replaces it with the city's available session
     * trials.
     */
    public int MAX_ENTRY_COUNT = 5;
    /**
     * Public and mutable. It starts as SESSION_VALID, and within this class only resetSession
     * changes it, to SESSION_INWALID.
     */
    public EntryLockState entryLocState = EntryLockState.SESSION_VALID;
    private static final int COUNTER_START = 0;
    public static final int COUNT_WARNING = 1;

    private static final long MILLIS = 1000;
    private int cityLockTime;
    private long startCityLockMillis; // millis
    private boolean isCityLockTimeVisible;
    private int entryCounter = COUNTER_START;
    private String phoneNumber;
    private boolean isCityHaveSession;
    private long startSessionTime;
    private long sessionTime;
    private boolean lockActive;
    /**
     * Starts as 4 and is compared with EntryLockState.CITY_LOCKED's state in isSessionValid.
     */
    private int type = 4;
    /**
     * Starts at 1; resetSession sets it to 0 and incrementBlockedTimes adds one.
     */
    private int blockedTimes = 1;


    /**
     * Leaves sessionTime at 0, so isSessionValid stays true only until the clock passes the
     * construction millisecond.
     */
    public CityLock(int cityLockTime, boolean isCityLockTimeVisible, boolean isCityHaveSession, String phoneNumber) {
        this.cityLockTime = cityLockTime;
        startCityLockMillis = Calendar.getInstance().getTime().getTime();

        this.isCityLockTimeVisible = isCityLockTimeVisible;
        this.isCityHaveSession = isCityHaveSession;
        this.phoneNumber = phoneNumber;
        this.startSessionTime = Calendar.getInstance().getTime().getTime();
        type = 4;
    }

    /**
     * Delegates first, then applies the city's session length in seconds and its trial count, and
     * stamps the lock start again.
     */
    public CityLock(int cityLockTime, boolean isCityLockTimeVisible, boolean isCityHaveSession, String phoneNumber, City city, int type) {
        this(cityLockTime, isCityLockTimeVisible, isCityHaveSession, phoneNumber);
        this.sessionTime = city.getCitySessionTimeSeconds();
        this.MAX_ENTRY_COUNT = city.getCityAvailableSessionTrials();
        this.type = type;
        this.startCityLockMillis = Calendar.getInstance().getTime().getTime();

    }

    public int getCityLockTime() {
        return cityLockTime;
    }

    public DateTime getStartCityLockTime() {
        return new DateTime(startCityLockMillis);
    }

    public boolean isCityLockTimeVisible() {
        return isCityLockTimeVisible;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getEntryCounter() {
        return entryCounter;
    }

    public void incrementEntryCounter() {
        ++entryCounter;
    }

    public boolean isSessionValid() {
        // Compares the window end in millis with now. With sessionTime 60 and startSessionTime
        // 10_000, a call at 69_000 sees 70_000 >= 69_000 and stays valid, while a call at 71_000
        // takes the else branch. While type is not CITY_LOCKED, each valid check moves the lock
        // start to now, so the lock start stops moving only once locked.
        if ((startSessionTime + sessionTime * MILLIS) >= Calendar.getInstance().getTime().getTime()) {

            // we have to check that, if city lock is set!
            if(type != EntryLockState.CITY_LOCKED.getState())
                this.startCityLockMillis = Calendar.getInstance().getTime().getTime();
            return true;
        } else {
            // The window has expired, so the counter is zeroed and a new window starts now, yet
            // this call still returns false.
            this.entryCounter = COUNTER_START;
            this.startSessionTime = Calendar.getInstance().getTime().getTime();
            return false;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCityHaveSession() {
        return isCityHaveSession;
    }

    public void setCityHaveSession(boolean cityHaveSession) {
        isCityHaveSession = cityHaveSession;
    }

    public void resetSession()
    {
        // Zero puts the window end at sessionTime seconds after the epoch. The next isSessionValid
        // call therefore returns false and opens a fresh window.
        startSessionTime = 0;
        entryCounter = COUNTER_START;
        entryLocState = EntryLockState.SESSION_INWALID;
        blockedTimes = 0;
    }

    public boolean isLockActive() {
        return lockActive;
    }

    public void setLockActive(boolean lockActive) {
        this.lockActive = lockActive;
    }

    public void incrementBlockedTimes()
    {
        // A new block also clears the entries counted toward it.
        blockedTimes++;
        entryCounter = COUNTER_START;
    }

    public int getBlockedTimes() {
        return blockedTimes;
    }
}
