/*
 * Holds install referrer fields, each nullable and defaulting to an empty string.
 */
package lannovik.lannovik.utils

data class InstallReferer(
        var source: String? =  "",
        var medium: String? =  "",
        var campaignTerm: String? =  "",
        var campaignContent: String? =  "",
        var campainName: String? =  "",
        var adNetwordId: String? =  ""){

}
