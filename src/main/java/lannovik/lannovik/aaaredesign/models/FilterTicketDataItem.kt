/*
 * Pairs a display name with a TranslatableField; isSelected defaults to false.
 */
package lannovik.lannovik.aaaredesign.models

import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

data class FilterTicketDataItem(
    val isSelected: Boolean = false,
    val displayName: String,
    val item: TranslatableField,
)
