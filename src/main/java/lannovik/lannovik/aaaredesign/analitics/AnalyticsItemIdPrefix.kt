/*
 * Prefixes prepended to ticketId, so zbj_ and 7 give zbj_7.
 */
package lannovik.lannovik.aaaredesign.analitics

enum class AnalyticsItemIdPrefix(val prefix: String) {
    SINGLE("zbj_"),
    PERIODICAL("zbo_")
}
