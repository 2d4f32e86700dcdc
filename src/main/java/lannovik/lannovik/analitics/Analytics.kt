/*
 * Reports ticket-shop funnel steps, navigation taps, widget and push events and user properties to
 * Firebase Analytics. Cart and purchase events also go to Facebook App Events, and purchases also
 * go to TikTok. Each ticket becomes a Firebase item bundle through toParam, and every amount is
 * the unit price times the quantity, always in PLN. Plain UI events pass through sendEvent, which
 * logs to Firebase only. The consent methods switch collection in each SDK, and context must be
 * assigned before any method that reads it.
 */
package lannovik.lannovik.analitics

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import net.norrorel.cm_sdk_android_v3.CMPManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.utils.extensions.AnalyticsTicketItem
import java.math.BigDecimal
import java.util.Currency

/**
 * The singleton keeps an Application, not an Activity, in a static field, so the lint warning is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
object Analytics {
    /**
     * Read by the Facebook calls, the consent update and updateUserData. Reading it before
     * assignment throws UninitializedPropertyAccessException, so set it before any of those run.
     */
    lateinit var context: Application

    /**
     * Logs add_to_cart to Firebase with the total and one item bundle. Logs Facebook's
     * added-to-cart event with the same total as its value. For price 5.0 and quantity 2, both
     * receive 10.0.
     */
    @JvmStatic
    fun logAddToCart(item: AnalyticsTicketItem) {
        val param = toParam(item)

        // Firebase
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, Bundle(3).apply {
            putDouble(FirebaseAnalytics.Param.VALUE, item.price * item.quantity)
            putString(FirebaseAnalytics.Param.CURRENCY, "PLN")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
        })

        //FB
        Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item.itemCategory)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.itemId)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN")
        }.run {
            // A new AppEventsLogger is created on every call, bound to the application context
            // rather than to any screen.
            AppEventsLogger.newLogger(context.applicationContext)
                .logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, item.price * item.quantity, this)
        }
    }

    /**
     * Firebase-only begin_checkout event, carrying the same total, item and currency as the cart
     * event.
     */
    @JvmStatic
    fun logBeginCheckout(item: AnalyticsTicketItem) {

        val param = toParam(item)

        Bundle(3).apply {
            putDouble(FirebaseAnalytics.Param.VALUE, item.price * item.quantity)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
            putString(FirebaseAnalytics.Param.CURRENCY, "PLN")
        }.run {
            Firebase.analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, this)
        }
    }

    /**
     * Sends the three campaign fields as one custom event. Empty strings are passed through
     * unchanged.
     */
    @JvmStatic
    fun logCustomCampaign(campaignName: String, source: String, medium: String) {
        Firebase.analytics.logEvent(FirebaseEventType.CUSTOM_CAMPAIGN_DETAILS, Bundle(3).apply {
            putString(FirebaseEventType.CAMPAIGN_NAME, campaignName)
            putString(FirebaseEventType.CAMPAIGN_SOURCE, source)
            putString(FirebaseEventType.CAMPAIGN_MEDIUM, medium)
        })
    }

    /**
     * A null code is replaced by a fixed fallback constant, so the event always carries an
     * error-code parameter.
     */
    @JvmStatic
    fun logPaymentError(paymentErrorCode: String?) {
        Firebase.analytics.logEvent(FirebaseEventType.paymentFailure, Bundle(2).apply {
            putString(FirebaseEventType.PAYMENT_ERROR_CODE, paymentErrorCode ?: FirebaseEventType.UNKNOWN_ERROR_CODE_OR_NULL)
        })
    }

    /**
     * Adds the caller's payment method name to the usual total, currency and item. Nothing is
     * validated.
     */
    @JvmStatic
    fun logPaymentInfo(item: AnalyticsTicketItem, paymentName: String) {
        val param = toParam(item)

        Bundle(4).apply {
            putString(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentName)
            putDouble(FirebaseAnalytics.Param.VALUE, item.price * item.quantity)
            putString(FirebaseAnalytics.Param.CURRENCY, "PLN")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
        }.run {
            Firebase.analytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, this)
        }
    }

    /**
     * The prefix is sent as given. updateUserData stores a country name under this same key as a
     * user property.
     */
    @JvmStatic
    fun logPhoneCountry(phonePrefix: String) {
        Firebase.analytics.logEvent(FirebaseEventType.PHONE_COUNTRY, Bundle(1).apply {
            putString(FirebaseEventType.PREFIX_COUNTRY, phonePrefix)
        })
    }

    /**
     * Sends the purchase to three SDKs: Firebase purchase with the transaction id, two Facebook
     * events, and a TikTok purchase with the total, PLN, category and item id. Each one repeats
     * the price times quantity calculation.
     */
    @JvmStatic
    fun logPurchase(item: AnalyticsTicketItem, transactionId: String) {
        // item.run(::toParam) is the same as calling toParam(item).
        val param = item.run(::toParam)

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle(5).apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            putDouble(FirebaseAnalytics.Param.VALUE, item.price * item.quantity)
            putString(FirebaseAnalytics.Param.CURRENCY, "PLN")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
        })

        // FB purchase params
        val purchaseParams = Bundle().apply {
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, item.quantity)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item.itemCategory)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.itemId)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN")
        }
        // FB purchase completed event
        Bundle().apply {
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, item.quantity)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item.itemCategory)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.itemId)
            // BigDecimal.valueOf goes through the double's shortest decimal string, and
            // toPlainString avoids exponent notation. A total of 10.0 becomes "10.0".
            putString("_valueToSum", BigDecimal.valueOf(item.price * item.quantity).toPlainString())
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PLN")
        }.run {
            // Sent under the custom completed-purchase name. logSinglePurchased logs the same name
            // to Firebase.
            AppEventsLogger.newLogger(context.applicationContext)
                .logEvent(FirebaseEventType.SINGLE_PURCHASED_COMPLETED, this)
            // BigDecimal(double) keeps the exact binary value. A total of 0.1 becomes
            // 0.1000000000000000055511151231257827..., unlike the valueOf path above.
            AppEventsLogger.newLogger(context.applicationContext)
                .logPurchase(BigDecimal(item.price * item.quantity), Currency.getInstance("PLN"), purchaseParams)
        }

        // TT
        TikTokBusinessSdk.trackTTEvent(
            TTPurchaseEvent.newBuilder()
            .setValue(item.price * item.quantity)
            .setCurrency(TTContentsEventConstants.Currency.PLN)
            .setContentType(item.itemCategory)
            .setContentId(item.itemId)
            .build()
        )
    }

    /**
     * Logs screen_view explicitly, with the screen name and class the caller supplies.
     */
    @JvmStatic
    fun logScreenName(screenName: String, activityClass: String) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle(2).apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, activityClass)
        })
    }

    /**
     * Firebase-only view_cart event with the total, one item and the currency.
     */
    @JvmStatic
    fun logViewCart(item: AnalyticsTicketItem) {
        val param = item.run(::toParam)

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, Bundle(3).apply {
            putDouble(FirebaseAnalytics.Param.VALUE, item.price * item.quantity)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
            putString(FirebaseAnalytics.Param.CURRENCY, "PLN")
        })
    }

    /**
     * Only the item array is sent, with no value or currency.
     */
    @JvmStatic
    fun logViewItem(item: AnalyticsTicketItem) {
        val param = item.run(::toParam)

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle(1).apply {
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(param))
        })
    }

    /**
     * Each list element becomes its own item bundle, in list order. An empty list sends an empty
     * array.
     */
    @JvmStatic
    fun logViewItemList(list: List<AnalyticsTicketItem>) {
        val param = list.map(::toParam).toTypedArray()

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle(1).apply {
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, param)
        })
    }

    /**
     * These wrappers only pick an event name. When the bundle is null, the event is logged without
     * parameters.
     */
    @JvmStatic
    fun signInEvent(bundle: Bundle?) =
        sendEvent(FirebaseEventType.signIn, bundle)

    @JvmStatic
    fun logOutEvent() =
        sendEvent(FirebaseEventType.logOutButtonTapped)

    @JvmStatic
    fun citySelectStatus(bundle: Bundle?) =
        sendEvent(FirebaseEventType.citySelect, bundle)

    @JvmStatic
    fun buyOneTimeTicketEvent() =
        sendEvent(FirebaseEventType.openTicket)

    @JvmStatic
    fun buyPeriodicalTicketEvent() =
        sendEvent(FirebaseEventType.periodicTicketButtonTapped)

    @JvmStatic
    fun goToMyTicketsEvent() =
        sendEvent(FirebaseEventType.showMyTicketButtonTapped)

    @JvmStatic
    fun goToSettingEvent() =
        sendEvent(FirebaseEventType.settingButtonTapped)

    @JvmStatic
    fun contactFormButtonTappedEvent() =
        sendEvent(FirebaseEventType.contactFormButtonTapped)

    @JvmStatic
    fun pinChangeEvent(bundle: Bundle?) =
        sendEvent(FirebaseEventType.pinChange, bundle)

    @JvmStatic
    fun addCardButtonTappedEvent() =
        sendEvent(FirebaseEventType.addCardButtonTapped)

    @JvmStatic
    fun paymentChangeEvent(bundle: Bundle?) =
        sendEvent(FirebaseEventType.paymentChange, bundle)

    @JvmStatic
    fun goToPageEvent() =
        sendEvent(FirebaseEventType.websideButtonTapped)

    @JvmStatic
    fun goToTermsEvent() =
        sendEvent(FirebaseEventType.regulationsButtonTapped)

    @JvmStatic
    fun goToPrivacyPolicyEvent() =
        sendEvent(FirebaseEventType.privatyPolicyButton)

    @JvmStatic
    fun goToPaymentInfoEvent() =
        sendEvent(FirebaseEventType.paymentInfoButtonTapped)

    @JvmStatic
    fun pinChangeButtonTappedEvent() =
        sendEvent(FirebaseEventType.pinChangeButtonTapped)

    @JvmStatic
    fun addCardEvent(bundle: Bundle?) =
        sendEvent(FirebaseEventType.addCard, bundle)

    @JvmStatic
    fun allTicketButtonTappedEvent() =
        sendEvent(FirebaseEventType.allTicketsButtonTapped)

    @JvmStatic
    fun wholeOfferViewButtonTappedEvent() =
        sendEvent(FirebaseEventType.wholeOfferViewButtonTapped)

    @JvmStatic
    fun changeCityButtonTapped() =
        sendEvent(FirebaseEventType.changeCityButtonTapped)

    @JvmStatic
    fun showOtherTicketButtonTapped() =
        sendEvent(FirebaseEventType.showBuyTicketButtonTapped)

    @JvmStatic
    fun buyAndPayButtonTappedEvent() =
        sendEvent(FirebaseEventType.buyAndPaymentButtonTapped)

    @JvmStatic
    fun showQrCodeButtonTapped() =
        sendEvent(FirebaseEventType.showQRButtonTapped)

    @JvmStatic
    fun buyAgainButtonTapped() =
        sendEvent(FirebaseEventType.buyAgainButtonTapped)

    @JvmStatic
    fun buyAgainPeriodicButtonTapped() =
        sendEvent(FirebaseEventType.buyAgainPeriodicButtonTapped)

    @JvmStatic
    fun blikPaymentMethod(bundle: Bundle?) =
        sendEvent(FirebaseEventType.blikPaymentCodeType, bundle)

    @JvmStatic
    fun paymentSuccessEvent() =
        sendEvent(FirebaseEventType.paymentSuccess)

    @JvmStatic
    fun shareButtonTapped() =
        sendEvent(FirebaseEventType.shareAppTapped)

    @JvmStatic
    fun widgetActiveTicketAdded() =
        sendEvent(FirebaseEventType.widgetActiveTicketAdded)

    @JvmStatic
    fun widgetActiveTicketAddedFromSettings() =
        sendEvent(FirebaseEventType.widgetActiveTicketAddedFromSettings)

    @JvmStatic
    fun goToTicketDetailsFromWidget() =
        sendEvent(FirebaseEventType.goToTicketFromWidget)

    @JvmStatic
    fun widgetFavouriteTicketsAdded() =
        sendEvent(FirebaseEventType.widgetFavouriteTicketsAdded)

    @JvmStatic
    fun widgetFavouriteTicketsAddedFromHome() =
        sendEvent(FirebaseEventType.widgetFavouriteTicketsAddedFromHome)

    @JvmStatic
    fun widgetFavouriteTicketsAddedFromSettings() =
        sendEvent(FirebaseEventType.widgetFavouriteTicketsAddedFromSettings)

    @JvmStatic
    fun goToTicketBuyFromWidget() =
        sendEvent(FirebaseEventType.goToTicketToBuyFromWidget)

    @JvmStatic
    fun widgetFavouriteStopAdded() =
        sendEvent(FirebaseEventType.widgetFavouriteStopsAdded)

    @JvmStatic
    fun widgetFavouriteStopAddedFromSettings() =
        sendEvent(FirebaseEventType.widgetFavouriteStopsAddedFromSettings)

    @JvmStatic
    fun goToStopFromWidget() =
        sendEvent(FirebaseEventType.goToStopFromWidget)

    @JvmStatic
    fun onFilterPerformed() =
        sendEvent(FirebaseEventType.onFilterPerformed)

    @JvmStatic
    fun onFilterOptionSelected() =
        sendEvent(FirebaseEventType.onFilterOptionSelected)

    @JvmStatic
    fun onFiltersShown() =
        sendEvent(FirebaseEventType.onFiltersShown)

    @JvmStatic
    fun onStopTicketToggled() =
        sendEvent(FirebaseEventType.onStopTicketToggled)

    @JvmStatic
    fun paymentWithStopTicketSelected() =
        sendEvent(FirebaseEventType.paymentWithStopTicketSelected)

    /**
     * Unlike the other wrappers, this one requires a non-null bundle.
     */
    @JvmStatic
    fun stopListTimeSpend(params: Bundle) =
        sendEvent(FirebaseEventType.stopListTimeSpend, params)

    /**
     * The single path for simple events. It goes to Firebase only, never to Facebook or TikTok.
     */
    private fun sendEvent(event: String, bundle: Bundle? = null) {
        Firebase.analytics.logEvent(event, bundle)
    }

    /**
     * Applies consent per purpose and per vendor, not as a single switch.
     */
    @JvmStatic
    fun updateAnalyticsData() {
        // Apply the CMP consent state to the Firebase, Facebook and TikTok SDKs
        val consentManager = ConsentModeManager.getInstance(context)
        // The measurement purpose flag only affects Facebook auto-logging below.
        val isAnalysisConsentGranted = consentManager.hasPurposeConsent(PurposesTypes.MEASUREMENT)
        val isTiktokAnalyticsConsentGranted = consentManager.isVendorEnabled(Vendors.TIKTOK_ANALYTICS)

        // Firebase collection depends only on the Google Analytics vendor flag.
        Firebase.analytics.setAnalyticsCollectionEnabled(
            consentManager.isVendorEnabled(Vendors.GOOGLE_ANALYTICS)
        )
        // Auto-logging turns on if either the measurement purpose or the Facebook vendor is
        // granted. Advertiser-ID collection needs the Facebook vendor itself.
        FacebookSdk.setAutoLogAppEventsEnabled(
           isAnalysisConsentGranted || consentManager.isVendorEnabled(Vendors.FACEBOOK)
        )
        FacebookSdk.setAdvertiserIDCollectionEnabled(consentManager.isVendorEnabled(Vendors.FACEBOOK))
        // TikTok is only started here. When its vendor is not enabled, no TikTok method is called.
        if (isTiktokAnalyticsConsentGranted){
            TikTokBusinessSdk.enableAutoIapTrack()
            TikTokBusinessSdk.startTrack()
        }
        // Google consent-mode types are applied only when a CMP manager instance is available.
        consentManager.getCMPManager()?.let { cmpManager ->
            updateFirebaseConsent(cmpManager)
        }
    }

    /**
     * Uses one flag for every SDK. true enables Firebase, Facebook auto-logging and the advertiser
     * ID, and starts TikTok. false disables the first three and leaves TikTok untouched.
     */
    @JvmStatic
    fun enableAnalytics(isConsentGranted: Boolean){
        Firebase.analytics.setAnalyticsCollectionEnabled(isConsentGranted)
        FacebookSdk.setAutoLogAppEventsEnabled(isConsentGranted)
        FacebookSdk.setAdvertiserIDCollectionEnabled(isConsentGranted)

        if (isConsentGranted){
            TikTokBusinessSdk.enableAutoIapTrack()
            TikTokBusinessSdk.startTrack()
        }
    }

    /**
     * Converts the CMP's string map into Firebase consent types before calling setConsent.
     */
    private fun updateFirebaseConsent(cmpManager: CMPManager) {
        val consentSettings = cmpManager.getGoogleConsentModeStatus()
        val firebaseConsentMap = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

        consentSettings.forEach { (key, value) ->
            try {
                // Keys map to enum names by uppercasing. For example, "analytics_storage" becomes
                // ANALYTICS_STORAGE. Any key without a matching constant throws
                // IllegalArgumentException.
                val consentType = FirebaseAnalytics.ConsentType.valueOf(key.uppercase())
                // Only the exact lowercase string "granted" counts as granted. "Granted", "denied"
                // or any other value maps to DENIED.
                val consentStatus = if (value == "granted") {
                    FirebaseAnalytics.ConsentStatus.GRANTED
                } else {
                    FirebaseAnalytics.ConsentStatus.DENIED
                }
                firebaseConsentMap[consentType] = consentStatus
            } catch (e: IllegalArgumentException) {
                // Unknown keys are logged and skipped, so they are simply absent from the map
                // passed to setConsent.
                Log.w("ConsentManager", "Unknown consent type: $key")
            }
        }

        Firebase.analytics.setConsent(firebaseConsentMap)
        StringBuilder().append("Updated Firebase consent: $firebaseConsentMap")
    }

    /**
     * Sets the Firebase user id and user properties from the cached city, phone and prefix
     * country.
     */
    @JvmStatic
    fun updateUserData(isUserNotExist: Boolean? = null) {
        val firebaseAnalytics = Firebase.analytics

        context.applicationContext?.let { app ->
            val currentCity = CityConfig.getInstance(app).cityName
            // An empty city name leaves the user_city property untouched.
            if (currentCity.isNotEmpty()) {
                firebaseAnalytics.setUserProperty("user_city", currentCity)
            }
            // The phone number becomes the Firebase user id, but only when it is non-empty.
            val phoneNumber = UserCache.getInstance().getPhone(app)!!
            if (phoneNumber.isNotEmpty()) {
                firebaseAnalytics.setUserId(phoneNumber)
            }
            // The user type is set only when the argument is given. true gives "new user", false
            // gives "returning", and null leaves it unchanged.
            isUserNotExist?.let { notExistUser ->
                firebaseAnalytics.setUserProperty("user_type", if(notExistUser) "new user" else "returning")
            }
            // Set on every call with no condition.
            firebaseAnalytics.setUserProperty("user_system", "Android")
            // Uses the same PREFIX_COUNTRY key that logPhoneCountry uses as an event parameter.
            firebaseAnalytics.setUserProperty(
                FirebaseEventType.PREFIX_COUNTRY,
                UserCache.getInstance().getPhonePrefixCountryName(context.applicationContext)
            )
        }
    }

    /**
     * Pairs each ticket kind with its category label.
     */
    enum class AnalyticsItemCategory(val category: String) {
        SINGLE("Jednorazowy"), PERIODICAL("Okresowy")
    }

    /**
     * Pairs each ticket kind with its item-id prefix, under the same SINGLE and PERIODICAL names
     * as the category enum.
     */
    enum class AnalyticsItemIdPrefix(val prefix : String) {
        SINGLE("zbj_"), PERIODICAL("zbo_")
    }

    /**
     * Builds the one Firebase item bundle that every item-based event uses. PRICE is the unit
     * price and QUANTITY is separate; the events' VALUE is their product, for example 5.0 and 2
     * give 10.0.
     */
    private fun toParam(item: AnalyticsTicketItem): Bundle =
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, item.itemId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, item.itemName)
            putInt(FirebaseAnalytics.Param.INDEX, item.index)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.itemCategory)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, item.itemCategory2)
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, item.itemListId)
            putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.itemVariant)
            putDouble(FirebaseAnalytics.Param.PRICE, item.price)
            putInt(FirebaseAnalytics.Param.QUANTITY, item.quantity)
        }

    /**
     * Firebase-only marker event with no parameters.
     */
    @JvmStatic
    fun logGoogleScannerUsed() = sendEvent(FirebaseEventType.GOOGLE_SCANNER_USED)

    /**
     * Firebase-only marker event, sent with no parameters, like the push-clicked events below.
     */
    @JvmStatic
    fun logPTAPushReceived() = sendEvent(FirebaseEventType.PTA_PUSH_RECEIVED)
    @JvmStatic
    fun logPTAPushClicked() = sendEvent(FirebaseEventType.PTA_PUSH_CLICKED)
    @JvmStatic
    fun logPTAPushClickedHistory() = sendEvent(FirebaseEventType.PTA_PUSH_CLICKED_HISTORY)

    /**
     * Firebase only, with no amount. The Facebook event under this name is sent by logPurchase.
     */
    @JvmStatic
    fun logSinglePurchased(){
        sendEvent(FirebaseEventType.SINGLE_PURCHASED_COMPLETED)
    }

    /**
     * Sends one event name to all three SDKs with no amount, currency or item.
     */
    @JvmStatic
    fun logPeriodicPurchased() {
        sendEvent(FirebaseEventType.PERIODIC_PURCHASE_MOBILE_COMPLETED)

        // FB
        AppEventsLogger
            .newLogger(context.applicationContext)
            .logEvent(FirebaseEventType.PERIODIC_PURCHASE_MOBILE_COMPLETED)

        // TT
        TikTokBusinessSdk.trackTTEvent(TTBaseEvent.newBuilder(FirebaseEventType.PERIODIC_PURCHASE_MOBILE_COMPLETED).build())
    }
}
