/*
 * Data holder that wraps a single untyped payload value for BLIK payments.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

data class BlikMethod(
    var data: Any
)
