/*
 * Wraps a Retrofit response so that invoking the object returns its parsed error message, with
 * null turned into an empty string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal class DeletePassengerProfileErrorMessage(private val response: Response<*>) {
    suspend operator fun invoke(): String {
        return response.handleErrorResponseMessage().orEmpty()
    }
}
