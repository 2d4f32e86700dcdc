/*
 * Returns the error message extracted from a Retrofit response, or an empty string when none is
 * found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

fun errorMessageOrEmpty(response: Response<*>): String {
    return handleErrorResponseMessage(response) ?: ""
}
