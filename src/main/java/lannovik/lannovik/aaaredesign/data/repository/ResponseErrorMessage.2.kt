package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/**
 * Error message read from a failed response, or an empty string when there is none.
 */
internal suspend fun responseErrorMessage(response: Response<*>): String = handleErrorResponseMessage(response) ?: ""
