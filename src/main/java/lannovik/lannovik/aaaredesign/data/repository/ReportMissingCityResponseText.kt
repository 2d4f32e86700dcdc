/*
 * Gets a Retrofit response's error message text, or an empty string if handleErrorResponseMessage
 * returns null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal class ReportMissingCityResponseText(
    private val response: Response<*>,
) {
    suspend operator fun invoke(): String = response.handleErrorResponseMessage() ?: ""
}
