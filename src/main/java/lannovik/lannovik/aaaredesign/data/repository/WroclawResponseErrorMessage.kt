/*
 * Returns the parsed error message of a failed response, or an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun wroclawResponseErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage().orEmpty()
}
