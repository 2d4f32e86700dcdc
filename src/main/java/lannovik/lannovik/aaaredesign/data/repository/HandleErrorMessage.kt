/*
 * Gets the response's error message, or an empty string if there is none.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun Response<*>.handleErrorMessage(): String {
    return handleErrorResponseMessage() ?: ""
}
