/*
 * Holds a full text together with the list of link segments belonging to it.
 */
package lannovik.lannovik.aaaredesign.models

data class LinkData(
    val fullText: String,
    val linksList: List<TextWithLink>
)
