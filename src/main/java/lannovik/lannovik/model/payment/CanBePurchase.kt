/*
 * Holds an optional purchase flag; null default distinguishes "unknown" from false.
 */
package lannovik.lannovik.model.payment

data class CanBePurchase(
    val canBePurchase: Boolean? = null,
)
