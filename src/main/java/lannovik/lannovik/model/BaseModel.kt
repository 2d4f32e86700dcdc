/*
 * Untyped Gson response envelope. Its payload is Any, and responseData is a var so that callers
 * can replace it. Success defaults to true and the messages default to empty.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class BaseModel(
        @SerializedName("IsSuccess")
        val isSuccess: Boolean? = true,
        @SerializedName("Data")
        var responseData: Any? = null,
        @SerializedName("Message")
        val message: String? = "",
        @SerializedName("DeveloperMessage")
        val developerMessage: String? = "",
        @SerializedName("ErrorCode")
        val errorCode: Int = 0
)
