/*
 * Gson-mapped result of a vehicle check, holding a success flag, an error message, an external id
 * and the vehicle's line, code and kind.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an explicit JSON null parses, while the error message, control flag
 * and timestamp stay reassignable.
 */
data class GZMVehicleCheckResponse (
    @SerializedName("IsSuccess") val isSuccess: Boolean? = false,
    @SerializedName("ErrorMessage") var errorMessage: String? = "",
    @SerializedName("ExternalId") val externalId: Int? = null,
    @SerializedName("LineCode") val lineCode: String? = "",
    @SerializedName("VehicleCode") val vehicleCode: String? = "",
    @SerializedName("VehiKind") val vehicleKind: String? = "",
    @SerializedName("IsTicketControlInProgress") var isTicketControlInProgress: Boolean? = false,
    @SerializedName("UtcCreatedAt") var utcCreatedAt: String? = ""
)
