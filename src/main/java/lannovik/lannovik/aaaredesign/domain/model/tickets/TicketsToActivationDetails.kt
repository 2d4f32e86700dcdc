/*
 * Holds a ticket's Uhash and PurchasedAt string read by Gson; both fields are mutable, nullable
 * and default to null.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TicketsToActivationDetails(
    @SerializedName("PurchasedAt")
    var purchasedAt: String? = null,

    @SerializedName("Uhash")
    var ticketUhash: String? = null,
) : Serializable
