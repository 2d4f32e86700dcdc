/*
 * Holds a dialog's title and message in three language variants, plus a purchase-enabled flag.
 */
package lannovik.lannovik.api.remoteConfig

public  data class PaymentInfoDialog(
    val message: String,
    val title: String,
    val messageEn: String,
    val titleEn: String,
    val titleUa: String,
    val messageUa: String,
    val isPurchaseEnabled: Boolean

)
