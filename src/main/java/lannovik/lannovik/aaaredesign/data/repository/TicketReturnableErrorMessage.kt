/*
 * Turns an error response into its message text, or an empty string if there is none.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal suspend fun ticketReturnableErrorMessage(response: Response<*>): String {
    return handleErrorResponseMessage(response) ?: ""
}
