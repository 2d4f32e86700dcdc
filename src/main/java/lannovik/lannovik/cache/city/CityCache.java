/*
 * A process-wide singleton that holds city settings and per-city lock records. Most getters simply
 * delegate to the CityConfig instance or to SharedPreferencesManager. City locks live in an
 * in-memory map keyed by city id, and after each change that map is written as JSON to a cache
 * file. readCityLocksFromFile must run to load the map after a restart; until then the map is
 * empty and getCityLock returns null.
 */
package lannovik.lannovik.cache.city;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import lannovik.lannovik.cache.FileHandler;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.model.CityLock;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.utils.StringUtil;

public class CityCache {

	private static final String CITY_LOCKS_FILENAME = "city_locks.bin";

	/**
	 * Kept in memory only and separate from the flag that setIsCityChanged stores in shared
	 * preferences; nothing here keeps the two in step.
	 */
	private boolean isCityChanged = false;
	/**
	 * True once filters are loaded. areFilterFetched also requires the queried city to be the
	 * current one, and clearData resets this flag.
	 */
	private boolean filterFetched;
	/**
	 * One lock per city id; the whole map is written to the file on every save or remove.
	 */
	private HashMap<Integer, CityLock> cityLocks;
	private static final int DEFAULT_TRIALS = 0;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CityCache ourInstance = new CityCache();


	public static CityCache getInstance() {
		return ourInstance;
	}

	private CityCache() {
		cityLocks = new HashMap<>();
	}

	public String getCityHash(Context context) {
		return SharedPreferencesManager.getCityHash(context);
	}

	public void putCityHash(Context context, String cityHash) {
		SharedPreferencesManager.putCityHash(context, cityHash);
	}

	public int getCityId(Context context) {
		return CityConfig.Companion.getInstance(context).getCityId();
	}

	public void resetCityFromCache(Context context) {
		SharedPreferencesManager.putCity(context, null);
	}

	public City getCity(Context context) {
		return CityConfig.Companion.getInstance(context).getCity();
	}

	public String getCityName(Context context) {
		return CityConfig.Companion.getInstance(context).getCityName();
	}

	public String getCityTagName(Context context) {
		return CityConfig.Companion.getInstance(context).getTagName();
	}

	public String getPurchaseTicketUrl(Context context) {
		return CityConfig.Companion.getInstance(context).getPurchaseTicketUrl();
	}

	public String getContactFormUrl(Context context) {
		return CityConfig.Companion.getInstance(context).getContactFormUrl();
	}

	public boolean getSavedOneTimeTicketAvailable(Context context) {
		return CityConfig.Companion.getInstance(context).getSaveOneTimeTicketAvailable();
	}

	public boolean isCityLockWhenReturningFromPayu(Context context) {
		return CityConfig.Companion.getInstance(context).isCityLockWhenReturningFromPayu();
	}

	public boolean isCityLockWhenExceedTimeToStartOrder(Context context) {
		return CityConfig.Companion.getInstance(context).isCityLockWhenExceedTimeToStartOrder();
	}

	public boolean isCityPaymentTimerVisible(Context context) {
		return CityConfig.Companion.getInstance(context).isCityPaymentTimerVisible();
	}

	/**
	 * For example, with current city 7 and filterFetched true, areFilterFetched(7) is true but
	 * areFilterFetched(3) is false.
	 */
	public boolean areFilterFetched(int cityId, Context context) {
		return cityId == CityConfig.Companion.getInstance(context).getCityId() && filterFetched;
	}

	private String toGson(Object T) {
		Gson gson = new Gson();
		return gson.toJson(T);
	}

	public void setFilterFetched(boolean filterFetched) {
		this.filterFetched = filterFetched;
	}

	public boolean isCityChanged() {
		return isCityChanged;
	}

	public void setCityChanged(boolean cityChanged) {
		isCityChanged = cityChanged;
	}

	private HashMap<Integer, CityLock> getCityLocks() {
		return this.cityLocks;
	}

	public void saveCityLock(int cityId, CityLock cityLock, Context context) {

		cityLocks.put(cityId, cityLock);
		saveCityLockToFile(context, cityLocks);
	}

	/**
	 * The old file is deleted before the smaller map is written, so removing the last lock still
	 * leaves a file holding {}.
	 */
	public void removeCityLock(int cityId, Context context) {
		cityLocks.remove(cityId);
		FileHandler.clearFile(FileHandler.fileBuilder(context, CITY_LOCKS_FILENAME));
		saveCityLockToFile(context, cityLocks);
	}

	private void saveCityLockToFile(Context context, HashMap<Integer, CityLock> cityLocksHashMap) {
		FileHandler.saveToFile(toGson(cityLocksHashMap), FileHandler.fileBuilder(context, CITY_LOCKS_FILENAME));
	}

	public void readCityLocksFromFile(Context context, String phoneNumber) {
		String cityLocksGson = FileHandler.readFileContent(FileHandler.fileBuilder(context, CITY_LOCKS_FILENAME));
		Type type = new TypeToken<HashMap<Integer, CityLock>>() {
		}.getType();

		// A missing or empty file leaves the current map as it is; otherwise Gson's result
		// replaces the map object and its earlier entries.
		if (!StringUtil.isNullOrEmpty(cityLocksGson)) {
			cityLocks = new Gson().fromJson(cityLocksGson, type);
			// Only the lock for the current city is compared with phoneNumber. If that lock
			// belongs to another phone, the file is deleted and every city's lock is dropped, not
			// just this one.
			if (getCityLock(context) != null && !getCityLock(context).getPhoneNumber().equals(phoneNumber)) {
				clearCityLocks(context);
				cityLocks.clear();
			}
		}

	}

	private void clearCityLocks(Context context) {
		FileHandler.clearFile(FileHandler.fileBuilder(context, CITY_LOCKS_FILENAME));
	}

	public boolean hasDailyCodes(Context context) {
		return CityConfig.Companion.getInstance(context).getHasDailCodes();
	}

	public boolean hasTicketDailyCodes(Context context) {
		return CityConfig.Companion.getInstance(context).getTicketHasDailyCodes();
	}

	/**
	 * Looks up the lock under the city id that CityConfig currently reports, and returns null when
	 * that city has no lock.
	 */
	public CityLock getCityLock(Context context) {
		return getCityLocks().get(getCityId(context));
	}

	/**
	 * Resets only the filter flag; locks, the city-changed flags and stored preferences stay as
	 * they are.
	 */
	public void clearData(Context context) {
		filterFetched = false;
	}

	public boolean isCityHaveSession(Context context) {
		return CityConfig.Companion.getInstance(context).getHasSession();
	}

	public int getReferenceId(Context context) {
		return CityConfig.Companion.getInstance(context).getReferenceId();
	}

	public String getSelectedCityName(Context context) {
		return SharedPreferencesManager.getSelectedCityName(context);
	}

	public String getSelectedCityTagName(Context context) {
		return SharedPreferencesManager.getSelectedCityTagName(context);
	}

	public void setIsCityChanged(Context context, boolean isCityChanged) {
		SharedPreferencesManager.setIsCityChanged(context, isCityChanged);
	}

	public boolean getIsCityChanged(Context context) {
		return SharedPreferencesManager.isCityChanged(context);
	}

	public void updateCityStopVersion(Context context, String version) {
		SharedPreferencesManager.updateCityStopVersion(context, version);
	}

	public String getCityStopListVersion(Context context) {
		return SharedPreferencesManager.getCityStopListVersion(context);
	}
}
