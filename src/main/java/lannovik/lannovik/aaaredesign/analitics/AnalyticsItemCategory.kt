/*
 * Category labels sent with analytics items, chosen from ticketType in toAnalyticsItem.
 */
package lannovik.lannovik.aaaredesign.analitics

enum class AnalyticsItemCategory(val category: String) {
    SINGLE("Jednorazowy"),
    PERIODICAL("Okresowy")
}
