/*
 * Gets a failed Retrofit response's error message, using an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal suspend fun checkLublinQrCodeErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage() ?: ""
}
