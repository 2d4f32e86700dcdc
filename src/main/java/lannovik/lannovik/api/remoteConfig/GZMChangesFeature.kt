/*
 * Immutable holder for a feature's live date, minimum Android version and post-live purchase flag.
 */
package lannovik.lannovik.api.remoteConfig

public  data class GZMChangesFeature (
    val gzmFeatureLiveDate: String,
    val minAndroidVersion: String,
    val canPurchaseAfterLive: Boolean)
