package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/**
 * Never returns null; a missing error message becomes an empty string.
 */
internal suspend fun errorResponseMessage(response: Response<*>): String =
    handleErrorResponseMessage(response).orEmpty()
