/*
 * Wraps the JSON Methods array as a list of PayMethodItem entries.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class PaymentMethodsListResponse(
    @SerializedName("Methods")
    val methodsList: List<PayMethodItem>? = emptyList()
)
