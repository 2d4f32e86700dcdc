/*
 * Reads the error message of a wallet response and gives an empty string when there is none.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal fun walletResponseErrorMessage(response: Response<Any?>): String =
    response.handleErrorResponseMessage().orEmpty()
