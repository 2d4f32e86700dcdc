/*
 * Wraps one Retrofit response and returns its error message as a string, or empty when none is
 * found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class ErrorMessageResolver(
    private val response: Response<*>,
) {
    operator fun invoke(): String {
        return response.handleErrorResponseMessage() ?: ""
    }
}
