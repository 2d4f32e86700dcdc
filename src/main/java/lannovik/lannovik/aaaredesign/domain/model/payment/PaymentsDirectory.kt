/*
 * Groups a named, ordered set of payment methods read from JSON by Gson, with every field nullable
 * and mutable.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class PaymentsDirectory (
        @SerializedName("Name")
        var name: String? = "",

        @SerializedName("OrderNumber")
        var orderNumber: Int? = -1,

        @SerializedName("Methods")
        var methods: List<PayMethod>? = ArrayList()
)
