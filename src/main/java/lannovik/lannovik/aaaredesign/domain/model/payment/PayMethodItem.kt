/*
 * Models one entry of a payment list: a name, a position from OrderNumber, an isDirectory flag, an
 * optional PaymentsDirectory and an optional, reassignable PayMethod.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class PayMethodItem(

    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("OrderNumber")
    val orderPosition: Int? = 0,
    @SerializedName("IsDirectory")
    val isDirectory: Boolean = false,
    @SerializedName("Directory")
    val directory: PaymentsDirectory? = null,
    @SerializedName("PaymentMethod")
    var payMethod: PayMethod? = null
)
