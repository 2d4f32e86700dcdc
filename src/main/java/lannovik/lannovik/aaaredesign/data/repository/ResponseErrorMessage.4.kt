package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/**
 * Never returns null; it falls back to an empty string.
 */
internal fun responseErrorMessage(response: Response<*>): String =
    handleErrorResponseMessage(response) ?: ""
