/*
 * Holds the result of a vehicle check: success flag, error message, external id, line, vehicle and
 * vehicle-kind codes, whether ticket control is in progress, and the creation time as a string.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson uses it, and
 * absent keys keep false, an empty string or null.
 */
data class GZMVehicleCheckResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean? = false,

    @SerializedName("ErrorMessage")
    var errorMessage: String? = "",

    @SerializedName("ExternalId")
    val externalId: Int? = null,

    @SerializedName("LineCode")
    val lineCode: String? = "",

    @SerializedName("VehicleCode")
    val vehicleCode: String? = "",

    @SerializedName("VehiKind")
    val vehicleKind: String? = "",

    @SerializedName("IsTicketControlInProgress")
    var isTicketControlInProgress: Boolean? = false,

    @SerializedName("UtcCreatedAt")
    var utcCreatedAt: String? = "",
)
