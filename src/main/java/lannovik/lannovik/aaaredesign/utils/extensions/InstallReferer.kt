/*
 * Mutable data holder of six nullable strings, each defaulting to empty rather than null.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

data class InstallReferer(
    var source: String? = "",
    var medium: String? = "",
    var campaignTerm: String? = "",
    var campaignContent: String? = "",
    var campainName: String? = "",
    var adNetwordId: String? = ""
)
