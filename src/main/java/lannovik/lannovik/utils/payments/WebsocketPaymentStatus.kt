/*
 * Gson-mapped payment status message: an external order id with an integer status.
 */
package lannovik.lannovik.utils.payments

import com.google.gson.annotations.SerializedName

data class WebsocketPaymentStatus (

    @SerializedName("ExtOrderId")
    val extOrderId : String,

    @SerializedName("Status")
    val status : Int

)
