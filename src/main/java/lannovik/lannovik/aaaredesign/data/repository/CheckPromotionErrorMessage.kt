/*
 * Extracts an error response's message, falling back to an empty string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun checkPromotionErrorMessage(response: Response<*>) = response.handleErrorResponseMessage() ?: ""
