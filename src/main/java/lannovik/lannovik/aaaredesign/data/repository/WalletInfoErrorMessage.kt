/*
 * Turns a failed Retrofit response into its error message text, or an empty string when none is
 * found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

private fun walletInfoErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage().orEmpty()
}
