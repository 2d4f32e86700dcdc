/*
 * Generic envelope around an API payload of type T, adding a success flag, user and developer
 * messages, HTTP status and error code.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Each field reads either the camelCase or the PascalCase JSON key, and missing keys keep the
 * defaults, so isSuccess starts true and errorCode 0.
 */
data class BaseResponse<T>(
    @SerializedName(
        value = "isSuccess",
        alternate = ["IsSuccess"],
    ) val isSuccess: Boolean? = true,
    @SerializedName(
        value = "data",
        alternate = ["Data"],
    ) var data: T? = null,
    @SerializedName(
        value = "message",
        alternate = ["Message"],
    ) val message: String? = "",
    @SerializedName(
        value = "developerMessage",
        alternate = ["DeveloperMessage"],
    ) val developerMessage: String? = "",
    @SerializedName(
        value = "httpStatusCode",
        alternate = ["HttpStatusCode"],
    ) val httpStatusCode: Int? = null,
    @SerializedName(
        value = "errorCode",
        alternate = ["ErrorCode"],
    ) val errorCode: Int = 0
)
