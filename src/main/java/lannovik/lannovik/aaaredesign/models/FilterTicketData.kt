/*
 * Groups selectable ticket filter items under one section title.
 */
package lannovik.lannovik.aaaredesign.models

data class FilterTicketData(
    val filterSectionTitle: String,
    val filterSectionData: List<FilterTicketDataItem>
)
