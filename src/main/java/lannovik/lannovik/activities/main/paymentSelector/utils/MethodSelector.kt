/*
 * Mutable pair of an optional type label and untyped payment data.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

data class MethodSelector(
    var type: String? = "",
    var data: Any? = null
)
