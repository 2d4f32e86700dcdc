package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

// Error message of a failed response, or an empty string when there is none
fun errorResponseMessageLambda(response: Response<*>): String {
    // A null from handleErrorResponseMessage becomes an empty string, so callers never get null.
    return response.handleErrorResponseMessage() ?: ""
}
