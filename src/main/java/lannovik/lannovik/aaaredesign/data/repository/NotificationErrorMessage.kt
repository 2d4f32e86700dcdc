/*
 * Extracts an error message from a failed Retrofit response, returning an empty string when none
 * is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal class NotificationErrorMessage(
    private val response: Response<*>,
) {
    fun message(): String = response.handleErrorResponseMessage().orEmpty()
}
