/*
 * Reports shop and screen events to Firebase Analytics, and copies add-to-cart and purchase events
 * to Facebook App Events and purchases to TikTok. Each money event sends price × quantity as its
 * value, tagged PLN, and turns items into Bundles with toParam. enableAnalytics and
 * updateAnalyticsData switch collection on or off for each SDK; the second takes its flags from
 * consentModeManager and then copies the CMP's Google consent-mode status into Firebase.
 * updateUserData sets Firebase user properties, partly at once and partly in a background
 * coroutine that reads appDataStore.
 */
package lannovik.lannovik.aaaredesign.analitics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.velbelor.app.countriesphonecode.CountriesTranslations
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent

import java.math.BigDecimal
import java.util.Currency

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.norrorel.cm_sdk_android_v3.CMPManager

import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.utils.extensions.AnalyticsTicketItem

/**
 * Most events go through the injected firebaseAnalytics, and context is only used to create a
 * Facebook logger on each call.
 */
class LannovikAnalitycs(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val consentModeManager: ConsentModeManager,
    private val cityManager: CityManager,
    private val appDataStore: AppDataStore
) {

    /**
     * VALUE is unit price times quantity, e.g. 4.5 × 2 = 9.0, sent with its CURRENCY.
     */
    fun logAddToCart(analyticsTicketItem: AnalyticsTicketItem) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART) {
            param(
                FirebaseAnalytics.Param.VALUE,
                analyticsTicketItem.price * analyticsTicketItem.quantity
            )
            param(FirebaseAnalytics.Param.CURRENCY, "PLN")
            // ITEMS takes an array of Bundles, so the single ticket becomes a one-element array.
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
        }

        // The Facebook event gets the same price × quantity as its valueToSum argument, so the
        // bundle holds only type, id and currency.
        val fbParams = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, analyticsTicketItem.itemCategory)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, analyticsTicketItem.itemId)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN")
        }
        AppEventsLogger.newLogger(context).logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
            analyticsTicketItem.price * analyticsTicketItem.quantity,
            fbParams
        )
    }

    /**
     * Has the same value, items and currency as add-to-cart, but is sent to Firebase only.
     */
    fun logBeginCheckout(analyticsTicketItem: AnalyticsTicketItem) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT) {
            param(
                FirebaseAnalytics.Param.VALUE,
                analyticsTicketItem.price * analyticsTicketItem.quantity
            )
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
            param(FirebaseAnalytics.Param.CURRENCY, "PLN")
        }
    }

    fun logCustomCampaign(campaignName: String, source: String, medium: String) {
        with(Firebase.analytics) {
            // Custom event sent through the global Firebase.analytics instance, not the injected
            // firebaseAnalytics; the three strings are passed on unchanged.
            logEvent("campaign_details") {
                param("campaign", campaignName)
                param(FirebaseAnalytics.Param.SOURCE, source)
                param(FirebaseAnalytics.Param.MEDIUM, medium)
            }
        }
    }

    /**
     * PAYMENT_TYPE carries the caller's payment name as given, beside the usual value, currency
     * and items.
     */
    fun logPaymentInfo(analyticsTicketItem: AnalyticsTicketItem, paymentName: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO) {
            param(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentName)
            param(
                FirebaseAnalytics.Param.VALUE,
                analyticsTicketItem.price * analyticsTicketItem.quantity
            )
            param(FirebaseAnalytics.Param.CURRENCY, "PLN")
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
        }
    }

    /**
     * Sends the raw prefix string; updateUserData stores the matching English country name as a
     * user property instead.
     */
    fun logPhoneCountry(phonePrefix: String) {
        firebaseAnalytics.logEvent("phone_country") {
            param("prefix_country", phonePrefix)
        }
    }

    /**
     * One purchase is reported four times, in this order: Firebase PURCHASE, a Facebook custom
     * event, a Facebook purchase and a TikTok purchase.
     */
    fun logPurchase(analyticsTicketItem: AnalyticsTicketItem, transactionId: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
            param(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            param(
                FirebaseAnalytics.Param.VALUE,
                analyticsTicketItem.price * analyticsTicketItem.quantity
            )
            param(FirebaseAnalytics.Param.CURRENCY, "PLN")
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
        }

        // builder goes to Facebook logPurchase, which takes the amount as its own argument, so
        // this bundle has no value entry.
        val builder = Bundle().apply {
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, analyticsTicketItem.quantity)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, analyticsTicketItem.itemCategory)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, analyticsTicketItem.itemId) // Identyfikator produktu
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN") // Waluta
        }
        // additionalParams goes with the custom event, which has no amount argument, so the value
        // is added as the "_valueToSum" string.
        val additionalParams = Bundle().apply {
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, analyticsTicketItem.quantity) // Liczba przedmiotów
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, analyticsTicketItem.itemCategory) // Typ zakupu
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, analyticsTicketItem.itemId)
            // BigDecimal.valueOf gives the double's shortest decimal form, e.g. 3.40 × 2 gives
            // "6.8". toPlainString keeps it out of exponent notation.
            putString("_valueToSum", BigDecimal.valueOf(analyticsTicketItem.price*analyticsTicketItem.quantity).toPlainString())
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN") // Waluta
        }

        // Custom-Event
        val event = if (analyticsTicketItem.itemCategory == AnalyticsItemCategory.SINGLE.category)
            "single_purchased" else "periodic_mobile_purchased"
        // A category equal to AnalyticsItemCategory.SINGLE.category gives "single_purchased"; any
        // other category gives "periodic_mobile_purchased".
        AppEventsLogger.newLogger(context)
            .logEvent(event, additionalParams)

        // Zaloguj zakup z walutą
        AppEventsLogger.newLogger(context)
            .logPurchase(
                BigDecimal(analyticsTicketItem.price * analyticsTicketItem.quantity),
                Currency.getInstance("PLN"),
                builder
            )

        // Raportujemy zakup do TikTok
        TikTokBusinessSdk.trackTTEvent(
            TTPurchaseEvent.newBuilder()
                .setValue(analyticsTicketItem.price * analyticsTicketItem.quantity) // Wartość zakupu
                .setCurrency(TTContentsEventConstants.Currency.PLN) // Waluta (Polish Zloty)
                .setContentType(analyticsTicketItem.itemCategory) // Typ zakupu
                .setContentId(analyticsTicketItem.itemId) // ID produktu
                .build()
        )

    }

    fun logScreenName(screenName: String, activityClass: String) {
        // Screen views are logged by hand as SCREEN_VIEW events with the caller's name and class
        // strings.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, activityClass)
        }
    }

    fun logViewCart(analyticsTicketItem: AnalyticsTicketItem) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART) {
            param(
                FirebaseAnalytics.Param.VALUE,
                analyticsTicketItem.price * analyticsTicketItem.quantity
            )
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
            param(FirebaseAnalytics.Param.CURRENCY, "PLN")
        }
    }

    fun logViewItem(analyticsTicketItem: AnalyticsTicketItem) {
        // Sends only the item bundle, with no top-level value or currency.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(analyticsTicketItem.toParam()))
        }
    }

    fun logViewItemList(list: List<AnalyticsTicketItem>) {
        // Each item becomes its own Bundle; an empty list still logs VIEW_ITEM_LIST with an empty
        // ITEMS array.
        val bundle = list.map { analyticsTicketItem -> analyticsTicketItem.toParam() }.toTypedArray()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST) {
            param(FirebaseAnalytics.Param.ITEMS, bundle)
        }
    }


    // ----------------------------------------------------------------
    // Custom events
    // ----------------------------------------------------------------
    private fun sendEvent(eventType: String, params: Bundle? = null) {
        // With the default null params the event is logged by name alone.
        firebaseAnalytics.logEvent(eventType, params)
    }

    fun logSignInEvent() {
        // Logowanie zdarzenia
        sendEvent("sign_in")
    }

    fun logOutEvent() {
        // Logowanie zdarzenia
        sendEvent("logged_out")
    }

    fun paymentSuccessEvent() {
        sendEvent("payment_success")
    }

    fun paymentFailureEvent() {
        sendEvent("payment_failure")
    }

    /**
     * Sends the same name to Firebase and to TikTok as a custom event; logPurchase uses this name
     * for Facebook.
     */
    fun logSinglePurchased() {
        sendEvent("single_purchased")
        reportTiktokCustomEvent("single_purchased")
    }

    fun logPeriodicalPurchased() {
        sendEvent("periodic_mobile_purchased")
        reportTiktokCustomEvent("periodic_mobile_purchased")
    }

    /**
     * The TikTok event has a name and no properties.
     */
    fun reportTiktokCustomEvent(eventName: String) {
        val customEvent = TTBaseEvent.newBuilder(eventName).build()
        TikTokBusinessSdk.trackTTEvent(customEvent)
    }

    /**
     * Passing false turns off Firebase collection and Facebook auto-logging and advertiser ID, but
     * TikTok is only started on true and never stopped here.
     */
    fun enableAnalytics(enable: Boolean) {
        // 1. Enable or disable Firebase Analytics
        firebaseAnalytics.setAnalyticsCollectionEnabled(enable)

        FacebookSdk.setAutoLogAppEventsEnabled(enable)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enable)

        if (enable) {
            // 2. Start TikTok tracking
            TikTokBusinessSdk.enableAutoIapTrack();
            TikTokBusinessSdk.startTrack();
        }

    }


    fun updateAnalyticsData() {
        // Measurement-purpose consent only affects Facebook auto-logging below; the other switches
        // depend on vendor consent alone.
        val measurementConsent = consentModeManager.hasPurposeConsent(PurposesTypes.MEASUREMENT)
        firebaseAnalytics.setAnalyticsCollectionEnabled(consentModeManager.isVendorEnabled(Vendors.GOOGLE_ANALYTICS))
        // Auto-logging is on if the measurement purpose or the Facebook vendor is allowed, but
        // advertiser ID needs the Facebook vendor.
        FacebookSdk.setAutoLogAppEventsEnabled(measurementConsent || consentModeManager.isVendorEnabled(Vendors.FACEBOOK))
        FacebookSdk.setAdvertiserIDCollectionEnabled(consentModeManager.isVendorEnabled(Vendors.FACEBOOK))
        // As in enableAnalytics, TikTok is started when its vendor is enabled and left as it is
        // otherwise.
        if (consentModeManager.isVendorEnabled(Vendors.TIKTOK_ANALYTICS)) {
            TikTokBusinessSdk.enableAutoIapTrack();
            TikTokBusinessSdk.startTrack();
        }
        // With no CMP manager, Firebase consent types keep their current state.
        consentModeManager.cMPManager?.let { updateFirebaseConsent(it) }
    }

    private fun updateFirebaseConsent(cmpManager: CMPManager) {
        val consentStatus = cmpManager.googleConsentModeStatus

        // Keys become ConsentType by upper-casing, e.g. "analytics_storage" gives
        // ANALYTICS_STORAGE; valueOf throws on unknown names, and mapNotNull drops those keys.
        // Only the exact value "granted" maps to GRANTED; any other value maps to DENIED.
        val firebaseConsentMap = consentStatus.mapNotNull { (key, value) ->
            try {
                // Mapowanie klucza (np. "analytics_storage") na odpowiednie ConsentType
                val consentType = FirebaseAnalytics.ConsentType.valueOf(key.uppercase())
                // Mapowanie wartości ("granted" / "denied") na ConsentStatus
                val consentStatus = if (value == "granted") FirebaseAnalytics.ConsentStatus.GRANTED
                else FirebaseAnalytics.ConsentStatus.DENIED
                consentType to consentStatus
            } catch (e: IllegalArgumentException) {
                // Jeśli klucz nie pasuje do żadnego ConsentType, loguj i ignoruj
                Log.w("ConsentManager", "Unknown consent type: $key")
                null
            }
        }.toMap()

        // If no key matched, the map is empty.
        firebaseAnalytics.setConsent(firebaseConsentMap)
    }

    fun updateUserData(isNewUser: Boolean? = null) {
        // The city property is set at once, on the calling thread, and only when both the current
        // city and its display name are non-null.
        cityManager.currentCity.value?.displayName?.let {
            firebaseAnalytics.setUserProperty("user_city", it)
        }
        // The rest runs in GlobalScope after this method returns, not tied to any lifecycle, so
        // callers can't wait for these properties.
        GlobalScope.launch {
            val phone = appDataStore.userPhone()
            // An empty stored phone leaves the Firebase user ID as it was.
            if (phone.isNotEmpty()) {
                firebaseAnalytics.setUserId(phone)
            }

            // A null isNewUser leaves "user_type" unchanged; true gives "new user" and false gives
            // "returning".
            isNewUser?.let {
                firebaseAnalytics.setUserProperty(
                    "user_type",
                    if (it) "new user" else "returning"
                )
            }
            firebaseAnalytics.setUserProperty("user_system", "Android")

            val prefix = appDataStore.userPhonePrefix()
            if (prefix.isNotEmpty()) {
                // first throws NoSuchElementException inside the coroutine if no entry has this
                // prefix; on a match the country name is taken in English.
                val localizedName = CountryCallingUtil.allPhones.first { it.prefix == prefix }
                    .getNameInProperLanguage(CountriesTranslations.EN.countryCode)
                firebaseAnalytics.setUserProperty("prefix_country", localizedName)
            }
        }


    }

}
