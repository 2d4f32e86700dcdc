/*
 * Reads the error message from a failed Retrofit response through handleErrorResponseMessage and
 * falls back to an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

suspend fun CoroutineScope.deleteInvoiceCompanyErrorMessage(resp: Response<*>): String {
    val errorMessage = resp.handleErrorResponseMessage()

    return when {
        errorMessage != null -> {
           errorMessage
        }
        else -> {
           ""
        }
    }
}
