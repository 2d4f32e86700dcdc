/*
 * Wraps a Retrofit response so that invoke() returns its parsed error message, or an empty string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

class WebsocketErrorMessage(val response: Response<*>) {
    suspend fun invoke(): String = handleErrorResponseMessage(response).orEmpty()
}
