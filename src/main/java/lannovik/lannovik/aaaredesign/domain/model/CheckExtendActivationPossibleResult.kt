/*
 * Holds the Gson-mapped answer on whether activation can be extended, with activation and payment
 * flags, ticket count, type, message and ticket ids.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so keys
 * missing from the JSON keep these defaults.
 */
data class CheckExtendActivationPossibleResult(
		@SerializedName("IsActivationPossible")
		var isActivationPossible: Boolean = false,

    @SerializedName("IsPaymentPossible")
    var isPaymentPossible: Boolean = false,

    @SerializedName("TicketCount")
    var ticketCount: Int = 0,

    @SerializedName("TicketTypeId")
    var ticketTypeId: Int = 0,

    @SerializedName("Message")
    var message: String? = null,

    @SerializedName("TicketIds")
    var ticketIds: List<String>? = null
)
