/*
 * Turns an error response into a message, using an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun tutorialErrorMessage(response: Response<*>): String =
    handleErrorResponseMessage(response) ?: ""
