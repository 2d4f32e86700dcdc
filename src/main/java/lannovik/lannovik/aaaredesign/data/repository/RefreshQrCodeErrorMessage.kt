/*
 * Returns the message read from an error response, or an empty string when none.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

private fun refreshQrCodeErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage() ?: ""
}
