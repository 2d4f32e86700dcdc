/*
 * Turns a Retrofit error response into a message, returning an empty string when
 * handleErrorResponseMessage returns null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class CityErrorMessageLoader(private val response: Response<*>) {

    internal operator fun invoke(): String {
        return handleErrorResponseMessage(response) ?: ""
    }
}
