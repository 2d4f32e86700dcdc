/*
 * Offers three ways to get a Retrofit response's error message from handleErrorResponseMessage,
 * each giving an empty string when that returns null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class ResponseErrorMessage(
    private val response: Response<*>,
) {
    suspend operator fun invoke(): String = handleErrorResponseMessage(response) ?: ""
}

internal fun responseErrorMessage(response: Response<*>): String =
    handleErrorResponseMessage(response) ?: ""

internal fun <T> Response<T>.responseErrorMessage() = this.handleErrorResponseMessage() ?: ""
