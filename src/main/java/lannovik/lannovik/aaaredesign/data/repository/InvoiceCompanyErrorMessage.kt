/*
 * Wraps a Retrofit response so that invoking it returns the parsed error message, or an empty
 * string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class InvoiceCompanyErrorMessage(private val response: Response<*>) {

    suspend operator fun invoke(): String {
        return response.handleErrorResponseMessage() ?: ""
    }
}
