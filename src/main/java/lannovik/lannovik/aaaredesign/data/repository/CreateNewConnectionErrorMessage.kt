/*
 * Gets the error message from a failed response, returning an empty string instead of null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun createNewConnectionErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage() ?: ""
}
