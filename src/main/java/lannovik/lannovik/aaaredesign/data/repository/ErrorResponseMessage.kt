package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/** Error message parsed from the response, or an empty string. */
internal fun errorResponseMessage(response: Response<*>): String =
    response.handleErrorResponseMessage() ?: ""
