/*
 * Holds the string constants used as Firebase event names and parameter keys. Because they are
 * const val, callers inline each value at compile time.
 */
package lannovik.lannovik.aaaredesign.analitics

object FirebaseEventType {

    const val SignIn = "sign_in"
    const val LogOut = "logged_out"
    const val SINGLE_PURCHASED_COMPLETED = "single_purchased"
    const val PERIODIC_PURCHASE_MOBILE_COMPLETED = "periodic_mobile_purchased"
    const val PREFIX_COUNTRY = "prefix_country"
    const val PHONE_COUNTRY = "phone_country"
    const val PaymentFailure = "payment_failure"
    const val PaymentSuccess = "payment_success"

    /**
     * Keys for campaign attribution details, kept apart from the event names above.
     */
    const val CAMPAIGN_NAME = "campaign"
    const val CAMPAIGN_SOURCE = "source"
    const val CAMPAIGN_MEDIUM = "medium"
    const val CUSTOM_CAMPAIGN_DETAILS = "campaign_details"

}
