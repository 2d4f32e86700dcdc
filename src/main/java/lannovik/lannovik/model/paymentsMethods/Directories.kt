/*
 * Serializable Gson model grouping payment methods under a name and an order number; every field
 * is nullable and has a default.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Directories(
    @SerializedName("Name") var name: String? = "",
    @SerializedName("OrderNumber") var orderNumber: Int? = -1,
    @SerializedName("Methods") var methods: ArrayList<PaymentMethod>? = arrayListOf()
) : Serializable
