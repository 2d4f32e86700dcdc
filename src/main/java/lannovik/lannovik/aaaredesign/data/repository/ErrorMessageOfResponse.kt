/*
 * Callable wrapper that yields a response's parsed error message, or an empty string when none.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class ErrorMessageOfResponse(private val response: Response<*>) {
    operator fun invoke() = handleErrorResponseMessage(response) ?: ""
}
