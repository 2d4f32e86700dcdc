/*
 * Turns a Retrofit response into an error message, returning an empty string when
 * handleErrorResponseMessage yields null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal class TimetableStopErrorMessage(private val response: Response<*>) {
    fun message(): String {
        val errorMessage = handleErrorResponseMessage(response)
        return errorMessage ?: ""
    }
}
