/*
 * Carries one ticket item's id, name, position, categories, list id, variant, price and quantity
 * as an immutable value.
 */
package lannovik.lannovik.utils.extensions

data class AnalyticsTicketItem(
    val itemId: String,
    val itemName: String,
    val index: Int,
    val itemCategory: String,
    val itemCategory2: String,
    val itemListId: String,
    val itemVariant: String,
    val price: Double,
    val quantity: Int
)
