/*
 * Generic Gson envelope for API replies. It holds a payload of type T under "Data", plus a success
 * flag, messages, the HTTP status and an error code.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<out T>(
        @SerializedName("Data") val data: T,
        @SerializedName("IsSuccess") val isSuccess: Boolean,
        @SerializedName("Message") val message: String?,
        @SerializedName("DeveloperMessage") val developerMessage: String?,
        @SerializedName("HttpStatusCode") val httpStatusCode: Int,
        @SerializedName("ErrorCode") val errorCode: Int = 0
)
