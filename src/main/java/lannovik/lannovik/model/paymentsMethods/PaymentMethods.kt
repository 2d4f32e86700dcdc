/*
 * Wraps the list of Methods found under the JSON key "Methods".
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

data class PaymentMethods(
    @SerializedName("Methods")
    val methodsList: List<Methods>? = listOf()
)
