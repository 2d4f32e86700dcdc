/*
 * Returns the response's error message, or an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

fun vehiclePositionErrorMessage(response: Response<*>): String {
    return handleErrorResponseMessage(response) ?: ""
}
