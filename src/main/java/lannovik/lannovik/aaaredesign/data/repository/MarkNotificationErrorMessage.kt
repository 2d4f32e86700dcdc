/*
 * Turns a failed Response into its extracted error message, or an empty string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

private fun markNotificationErrorMessage(response: Response<*>): String =
    handleErrorResponseMessage(response).orEmpty()
