/*
 * Holds a ticket's purchase time and hash, which Gson fills from the PurchasedAt and Uhash keys.
 */
package lannovik.lannovik.model.ticket.activation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketsToActivationDetails(
        @field:SerializedName("PurchasedAt") var purchasedAt: String? = null,
        @field:SerializedName("Uhash") var ticketUhash: String? = null

) : Serializable
