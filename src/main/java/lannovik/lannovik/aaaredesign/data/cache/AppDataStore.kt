/*
 * Keeps the user's session, settings and short-lived app state in a Preferences DataStore. Each
 * setter copies the current snapshot, changes one or more keys and commits it through updateData
 * or edit. Most getters read one snapshot with data.first() and fall back to a default when the
 * key is absent. Keys are declared once in the companion object, except per-city keys, which are
 * built at call time from a prefix plus the city id. Logged-in state depends on two keys together,
 * and the pending payment fields are always written and removed as one group.
 */
package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import lannovik.lannovik.aaaredesign.constants.enums.DeepLinkBehavior
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentData
import java.util.Locale

/**
 * Every read and write goes through the injected dataStore, so all instances that share that
 * DataStore see the same values.
 */
class AppDataStore(val dataStore: DataStore<Preferences>) {

    /**
     * Emits null while no phone is stored, unlike userPhone, which substitutes an empty string; it
     * maps every new snapshot without a distinct filter, so a change to any other key can emit the
     * same phone again.
     */
    val phoneNumberFlow: Flow<String?> = dataStore.data.map { preferences ->
        preferences[USER_PHONE]
    }



    /**
     * toMutablePreferences copies the current snapshot, so every other key survives the write; the
     * returned Preferences is the committed snapshot, and each setter below follows this same
     * pattern.
     */
    suspend fun saveUserUid(uid: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_UID] = uid
            }
        }
    }

    suspend fun userUid() : String?{
        return dataStore.data.first()[USER_UID]
    }

    /**
     * Both conditions must hold: a non-empty phone and a soft-logged flag explicitly stored as
     * false; an unset flag gives null == false, which is false, so phone "123" with no flag reads
     * as not logged until setSoftLogged(false) runs.
     */
    suspend fun isUserLogged(): Boolean {
        // The phone and the flag are read from two separate data.first() calls, so each comes from
        // its own snapshot.
        val loggedStoredPhone =  dataStore.data.first()[USER_PHONE]
        return if(loggedStoredPhone != null && loggedStoredPhone.isNotEmpty()){
            dataStore.data.first()[IS_USER_SOFT_LOGGED] == false
        }else{
            false
        }
    }

    suspend fun isUserMigrated(): Boolean{
        // An absent key counts as not migrated.
        return dataStore.data.first()[IS_USER_MIGRATED] ?: false
    }

    suspend fun saveUserAsMigrated() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[IS_USER_MIGRATED] = true
            }
        }
    }

    suspend fun setUserPhone(phone: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_PHONE] = phone
            }
        }
    }
    /**
     * Returns "" when unset, so callers cannot tell an unset phone from a stored empty string.
     */
    suspend fun userPhone() : String {
        return dataStore.data.first()[USER_PHONE] ?: ""
    }

    suspend fun setUserPhonePrefix(prefix: String) : Preferences {
        return dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply {
                this[USER_PHONE_PREFIX] = prefix
            }
        }
    }

    suspend fun userPhonePrefix() : String {
        return dataStore.data.first()[USER_PHONE_PREFIX] ?: ""
    }

    suspend fun setDateToAskAgainForLocation(date: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[ASK_AGAIN_FOR_LOCATION] = date
            }
        }
    }

    /**
     * Null until setDateToAskAgainForLocation has run; the string is returned exactly as the
     * caller stored it, with no parsing.
     */
    suspend fun askAgainForLocationDate(): String?{
        return dataStore.data.first()[ASK_AGAIN_FOR_LOCATION]

    }

    suspend fun setDateToProposeCityAgain(date: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[PROPOSE_CITY_AGAIN_DATE] = date
            }
        }
    }

    suspend fun proposeCityAgainDate(): String?{
        return dataStore.data.first()[PROPOSE_CITY_AGAIN_DATE]

    }

    /**
     * Returns "" until updateCurrentLanguageData has run at least once.
     */
    suspend fun currentLanguageData() : String{
        return dataStore.data.first()[CURRENT_DATA_LANGUAGE] ?: ""
    }

    /**
     * Stores the JVM default locale's language code at the moment of the call, for example "en"
     * for an en_US default, and takes no argument.
     */
    suspend fun updateCurrentLanguageData() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[CURRENT_DATA_LANGUAGE] = Locale.getDefault().language
            }
        }
    }

    /**
     * -1 stands for no selected city.
     */
    suspend fun selectedCityId(): Int{
        return dataStore.data.first()[SELECTED_CITY_ID] ?: -1
    }

    suspend fun updateSelectedCityId(cityId: Int) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[SELECTED_CITY_ID] = cityId
            }
        }
    }



    /**
     * The blockades are kept as one opaque string whose format is set by the caller.
     */
    suspend fun updateBlockade(blockades: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_ACTIVE_BLOCKADES] = blockades
            }
        }
    }

    suspend fun activeBlockade(): String{
        return dataStore.data.first()[USER_ACTIVE_BLOCKADES] ?: ""
    }

    suspend fun markUserDataAsChecked() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[IS_USER_DATA_CHECKED] = true
            }
        }
    }
    /**
     * Writes false rather than removing the key; isUserDataChecked returns false in either case.
     */
    suspend fun resetUserDataCheckState() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[IS_USER_DATA_CHECKED] = false
            }
        }
    }
    suspend fun isUserDataChecked(): Boolean {
        return dataStore.data.first()[IS_USER_DATA_CHECKED] ?: false
    }

    suspend fun updateFirstName(firstName: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_FIRST_NAME] = firstName
            }
        }
    }

    suspend fun getUserFirstName(): String{
        return dataStore.data.first()[USER_FIRST_NAME] ?: ""
    }

    suspend fun setCurrentUserProfileId(id: Int) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_PROFILE_ID] = id
            }
        }
    }

    /**
     * -1 stands for no profile id stored.
     */
    suspend fun getCurrentUserProfileId(): Int{
        return dataStore.data.first()[USER_PROFILE_ID] ?: -1
    }

    suspend fun setCurrentUserMainProfileId(id: Int) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_PROFILE_MAIN_ID] = id
            }
        }
    }

    /**
     * -1 stands for no main profile id stored; clearAllData does not remove this key.
     */
    suspend fun getCurrentUserMainProfileId(): Int{
        return dataStore.data.first()[USER_PROFILE_MAIN_ID] ?: -1
    }

    /**
     * The amount is stored as text, so no numeric conversion or rounding happens here.
     */
    suspend fun updateUserWalletAmount(amount: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_WALLET_AMOUNT] = amount
            }
        }
    }

    suspend fun getUserWalletAmount(): String{
        return dataStore.data.first()[USER_WALLET_AMOUNT] ?: ""
    }

    suspend fun setAskAgainForNotificationPermissions(date: String) : Preferences {
        return dataStore.updateData {
           it.toMutablePreferences().apply {
               this[ASK_AGAIN_FOR_NOTIFICATIONS_PERMISSIONS] = date
           }
        }
    }

    /**
     * Returns the stored date string, or null if none was saved, rather than a yes or no answer;
     * the caller decides what the date means.
     */
    suspend fun canAskAgainForNotificationPermissions(): String?{
       return dataStore.data.first()[ASK_AGAIN_FOR_NOTIFICATIONS_PERMISSIONS]
    }

    suspend fun updateUserTopicsSaved(isSaved: Boolean) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[IS_USER_TOPICS_SAVED] = isSaved
            }
        }
    }

    suspend fun areUserTopicsSaved(): Boolean{
        return dataStore.data.first()[IS_USER_TOPICS_SAVED] ?: false
    }

    /**
     * Falls back to DeepLinkBehavior.NON_OR_UNKNOWN.behavior both when the key was never set and
     * after clearAfterClickAppLinkBehavior removes it.
     */
    suspend fun afterClickAppLinkBehavior(): Int{
        return dataStore.data.first()[AFTER_CLICK_APP_LINK_BEHAVIOR] ?: DeepLinkBehavior.NON_OR_UNKNOWN.behavior
    }

    suspend fun updateAfterClickAppLinkBehavior(behavior: Int) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[AFTER_CLICK_APP_LINK_BEHAVIOR] = behavior
            }
        }
    }
    /**
     * Removes the key instead of storing the default value, so readers get the fallback in
     * afterClickAppLinkBehavior.
     */
    suspend fun clearAfterClickAppLinkBehavior() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                remove(AFTER_CLICK_APP_LINK_BEHAVIOR)
            }
        }
    }
    suspend fun updateCampaignUTM(utm: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[CAMPAIGN_UTM] = utm
            }
        }
    }

    /**
     * Null when no UTM has been saved.
     */
    suspend fun getUserCampaignUTM(): String?{
          return dataStore.data.first()[CAMPAIGN_UTM]
    }

    /**
     * This flag and the campaign name are written here, and within this class they are only ever
     * removed, by clearAllData.
     */
    suspend fun setCampaignUser(isCampainUser: Boolean) : Preferences {
        return dataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply {
                this[IS_CAMPAIN_USER] = isCampainUser
            }
        }
    }

    suspend fun setCampaignName(name: String) : Preferences {
        return dataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply {
                this[CAMPAIGN_NAME] = name
            }
        }
    }

    suspend fun setSoftLogged(softLogged: Boolean): Preferences {
        return dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply {
                this[IS_USER_SOFT_LOGGED] = softLogged
            }
        }
    }
    /**
     * An unset flag reads as false here, while isUserLogged treats an unset flag as not logged.
     */
    suspend fun isSoftLogged(): Boolean {
        return dataStore.data.first()[IS_USER_SOFT_LOGGED] ?: false
    }

    suspend fun updateShowActiveTicketUpdates(show: Boolean) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[SHOW_ACTIVE_TICKET_UPDATES] = show
            }
        }
    }

    suspend fun isActiveTicketUpdatesEnabled(): Boolean {
        // This getter defaults to true when the key is unset, and clearAllData writes true
        // explicitly to match.
        return dataStore.data.first()[SHOW_ACTIVE_TICKET_UPDATES] ?: true
    }

    suspend fun updateUserDiscountPreferences(isReduced: Boolean) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_DISCOUNT_PREFERENCES] = isReduced
            }
        }
    }

    suspend fun userDiscountPreferenceReduced(): Boolean {
        return dataStore.data.first()[USER_DISCOUNT_PREFERENCES] ?: false
    }

    suspend fun updateUserTicketListSortPreference(sortType: Int) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[USER_TICKET_LIST_PREFERENCE_SORT] = sortType
            }
        }
    }

    suspend fun userTicketListSortPreference() : Int{
        // 0 is the sort type used when none has been saved.
        return dataStore.data.first()[USER_TICKET_LIST_PREFERENCE_SORT] ?: 0
    }

    /**
     * The token is kept as an ordinary string preference beside its expiry, which is saved
     * separately by saveAuthJourneyPlannerTokenExpiry.
     */
    suspend fun saveAuthJourneyPlannerToken(token: String) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[JOURNEY_PLANNER_TOKEN] = token
            }
        }
    }

    suspend fun getAuthJourneyPlannerToken() : String? {
        return dataStore.data.first()[JOURNEY_PLANNER_TOKEN]
    }

    suspend fun saveAuthJourneyPlannerTokenExpiry(expiry: Long) : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[JOURNEY_PLANNER_TOKEN_EXPIRY] = expiry
            }
        }
    }

    /**
     * Returns 0L when no expiry has been saved.
     */
    suspend fun getAuthJourneyPlannerTokenExpiry() : Long {
        return dataStore.data.first()[JOURNEY_PLANNER_TOKEN_EXPIRY] ?: 0L
    }

    suspend fun isSavedPlacesShowcaseShown(): Boolean {
        return dataStore.data.first()[SAVED_PLACES_SHOWCASE_SHOWN] ?: false
    }

    suspend fun markSavedPlacesShowcaseShown() : Preferences {
        return dataStore.updateData {
            it.toMutablePreferences().apply {
                this[SAVED_PLACES_SHOWCASE_SHOWN] = true
            }
        }
    }

    /**
     * Session keys are removed, so their getters fall back to defaults, while three flags are
     * written with explicit values; the uid, location and city prompt dates, language, main
     * profile id, wallet amount, notification date, tokens, pending payment, sort, discount,
     * showcase and per-city keys are all kept.
     */
    suspend fun clearAllData() {
        // All removals and writes happen in one updateData, so readers never see a half-cleared
        // state; unlike the other writers, it returns nothing.
        dataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply {

                remove(USER_FIRST_NAME)
                remove(USER_PHONE)
                remove(USER_PHONE_PREFIX)
                remove(SELECTED_CITY_ID)
                remove(IS_USER_DATA_CHECKED)
                remove(IS_USER_TOPICS_SAVED)
                remove(USER_ACTIVE_BLOCKADES)
                remove(USER_PROFILE_ID)
                remove(AFTER_CLICK_APP_LINK_BEHAVIOR)
                remove(IS_CAMPAIN_USER)
                remove(CAMPAIGN_NAME)
                remove(CAMPAIGN_UTM)
                set(IS_USER_MIGRATED,false)

                set(IS_USER_SOFT_LOGGED, false)
                set(SHOW_ACTIVE_TICKET_UPDATES, true)
            }
        }
    }

    /**
     * All five fields are committed in one updateData, so getPendingPayment sees either the whole
     * group or none of it.
     */
    suspend fun savePendingPayment(
        orderId: String,
        ticketType: Int,
        expirationDate: String?,
        isWalletTopUp: Boolean,
        websocketToken: String,
    ) : Preferences {
        return dataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply {
                this[PENDING_PAYMENT_ORDER_ID] = orderId
                this[PENDING_PAYMENT_TICKET_TYPE] = ticketType
                // A preference cannot hold null, so a missing expiration date is stored as "" and
                // turned back into null by getPendingPayment.
                this[PENDING_PAYMENT_EXPIRATION_DATE] = expirationDate ?: ""
                this[PENDING_PAYMENT_IS_WALLET_TOP_UP] = isWalletTopUp
                this[PENDING_PAYMENT_WEBSOCKET_TOKEN] = websocketToken
            }
        }
    }

    suspend fun getPendingPayment(): PendingPaymentData? {
        val prefs = dataStore.data.first()
        // An absent order id means no pending payment; other fields are not read in that case.
        val orderId = prefs[PENDING_PAYMENT_ORDER_ID] ?: return null
        // An empty order id is also treated as no pending payment, so savePendingPayment("") makes
        // a later read return null.
        if (orderId.isEmpty()) return null
        // An expiration of "" becomes null again; a missing ticket type gives 0, a missing top-up
        // flag gives false and a missing token gives "".
        return PendingPaymentData(
            orderId = orderId,
            ticketType = prefs[PENDING_PAYMENT_TICKET_TYPE] ?: 0,
            expirationDate = prefs[PENDING_PAYMENT_EXPIRATION_DATE]?.takeIf { it.isNotEmpty() },
            isWalletTopUp = prefs[PENDING_PAYMENT_IS_WALLET_TOP_UP] ?: false,
            websocketToken = prefs[PENDING_PAYMENT_WEBSOCKET_TOKEN] ?: "",
        )
    }

    /**
     * Removes the same five keys that savePendingPayment writes, in one transaction.
     */
    suspend fun clearPendingPayment() : Preferences {
        return dataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply {
                remove(PENDING_PAYMENT_ORDER_ID)
                remove(PENDING_PAYMENT_TICKET_TYPE)
                remove(PENDING_PAYMENT_EXPIRATION_DATE)
                remove(PENDING_PAYMENT_IS_WALLET_TOP_UP)
                remove(PENDING_PAYMENT_WEBSOCKET_TOKEN)
            }
        }
    }

    // --- Stops UTC Sync Date (per city) ---

    suspend fun saveStopsUtcSyncDate(cityId: Int, utcSyncDate: String) {
        // The key name is built per call, so city 7 uses "stops_utc_sync_date_7"; edit applies the
        // change atomically, like updateData.
        dataStore.edit { prefs ->
            prefs[stringPreferencesKey("$PREF_STOPS_UTC_SYNC_DATE_PREFIX$cityId")] = utcSyncDate
        }
    }

    suspend fun getStopsUtcSyncDate(cityId: Int): String? {
        return dataStore.data
            .first()[stringPreferencesKey("$PREF_STOPS_UTC_SYNC_DATE_PREFIX$cityId")]
    }

    // --- Post-purchase tracking ---

    suspend fun saveLastPurchaseDate(cityId: Int) {
        // Stores the current wall-clock time in milliseconds under a per-city key, such as
        // "last_purchase_date_city_7".
        dataStore.edit { prefs ->
            prefs[longPreferencesKey("$PREF_LAST_PURCHASE_DATE_PREFIX$cityId")] =
                System.currentTimeMillis()
        }
    }

    suspend fun getLastPurchaseDate(cityId: Int): Long? {
        return dataStore.data
            .first()[longPreferencesKey("$PREF_LAST_PURCHASE_DATE_PREFIX$cityId")]
    }

    /**
     * A city with no recorded purchase always gets the success screen.
     */
    suspend fun shouldShowSuccessScreen(cityId: Int): Boolean {
        val lastDate = getLastPurchaseDate(cityId)
        if (lastDate == null) return true
        // Integer division truncates toward zero, so 29.9 days gives 29 and returns false, while
        // exactly 30 days returns true; a clock set back before lastDate gives a negative count
        // and returns false.
        val daysSincePurchase = (System.currentTimeMillis() - lastDate) / (1000L * 60 * 60 * 24)
        return daysSincePurchase >= 30
    }

    /**
     * The key strings are what is stored on disk, so renaming one makes values saved under the old
     * name unreachable.
     */
    companion object {
        /**
         * Per-city keys are these prefixes followed directly by the city id, with no separator
         * after the trailing underscore.
         */
        private const val PREF_STOPS_UTC_SYNC_DATE_PREFIX = "stops_utc_sync_date_"
        private const val PREF_LAST_PURCHASE_DATE_PREFIX = "last_purchase_date_city_"
        private val USER_PHONE = stringPreferencesKey("user_phone")
        private val USER_PHONE_PREFIX = stringPreferencesKey("user_phone_prefix")
        /**
         * The stored key string is "user_fist_name"; it must stay exactly this to keep reading
         * names that are already saved.
         */
        private val USER_FIRST_NAME = stringPreferencesKey("user_fist_name")
        private val ASK_AGAIN_FOR_LOCATION = stringPreferencesKey("ask_again_for_location")
        private val PROPOSE_CITY_AGAIN_DATE = stringPreferencesKey("propose_city_again_date")
        private val USER_UID = stringPreferencesKey("user_uid")
        private val SELECTED_CITY_ID = intPreferencesKey("selected_city_id")
        private val CURRENT_DATA_LANGUAGE = stringPreferencesKey("current_data_language")
        private val USER_ACTIVE_BLOCKADES = stringPreferencesKey("user_active_blockades")
        private val IS_USER_DATA_CHECKED = booleanPreferencesKey("is_user_data_checked")
        private val USER_PROFILE_ID = intPreferencesKey("user_profile_id")
        private val USER_PROFILE_MAIN_ID = intPreferencesKey("user_profile_main_id")
        private val USER_WALLET_AMOUNT = stringPreferencesKey("user_wallet_amount")
        private val ASK_AGAIN_FOR_NOTIFICATIONS_PERMISSIONS = stringPreferencesKey("ask_again_for_notifications_permissions")
        private val IS_USER_TOPICS_SAVED = booleanPreferencesKey("is_user_topics_saved")
        private val AFTER_CLICK_APP_LINK_BEHAVIOR = intPreferencesKey("after_click_app_link_behavior")
        /**
         * The stored key string is spelled "is_campain_user" and must stay unchanged for saved
         * values to remain readable.
         */
        private val IS_CAMPAIN_USER = booleanPreferencesKey("is_campain_user")
        private val CAMPAIGN_NAME = stringPreferencesKey("campaign_name")
        private val CAMPAIGN_UTM = stringPreferencesKey("campaign_utm")
        private val IS_USER_MIGRATED = booleanPreferencesKey("is_user_migrated")
        private val IS_USER_SOFT_LOGGED = booleanPreferencesKey("is_user_soft_logged")
        private val SHOW_ACTIVE_TICKET_UPDATES = booleanPreferencesKey("show_active_ticket_updates")
        private val PENDING_PAYMENT_ORDER_ID = stringPreferencesKey("pending_payment_order_id")
        private val PENDING_PAYMENT_TICKET_TYPE = intPreferencesKey("pending_payment_ticket_type")
        private val PENDING_PAYMENT_EXPIRATION_DATE = stringPreferencesKey("pending_payment_expiration_date")
        private val PENDING_PAYMENT_IS_WALLET_TOP_UP = booleanPreferencesKey("pending_payment_is_wallet_top_up")
        private val PENDING_PAYMENT_WEBSOCKET_TOKEN = stringPreferencesKey("pending_payment_websocket_token")
        private val JOURNEY_PLANNER_TOKEN = stringPreferencesKey("journey_planner_token")
        private val JOURNEY_PLANNER_TOKEN_EXPIRY = longPreferencesKey("journey_planner_token_expiry")
        private val USER_DISCOUNT_PREFERENCES = booleanPreferencesKey("user_discount_preferences")
        private val USER_TICKET_LIST_PREFERENCE_SORT = intPreferencesKey("user_ticket_list_preference_sort")
        private val SAVED_PLACES_SHOWCASE_SHOWN = booleanPreferencesKey("saved_places_showcase_shown")

    }
}
