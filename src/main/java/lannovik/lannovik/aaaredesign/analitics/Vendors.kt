/*
 * Pairs each analytics vendor with its string id, held in vendorId.
 */
package lannovik.lannovik.aaaredesign.analitics

enum class Vendors(val vendorId: String) {
    FACEBOOK(vendorId = "s7"),
    GOOGLE_ANALYTICS(vendorId = "s26"),
    TIKTOK_ANALYTICS(vendorId = "s3009")
}
