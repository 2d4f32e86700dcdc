/*
 * Gives a response's parsed error message, falling back to an empty string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun deleteOwnAccountErrorMessage(response: Response<*>): String =
    handleErrorResponseMessage(response) ?: ""
