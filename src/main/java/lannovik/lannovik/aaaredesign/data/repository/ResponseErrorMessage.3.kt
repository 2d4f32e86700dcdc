package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/**
 * Never null: empty string when no message is found.
 */
internal fun <T> Response<T>.responseErrorMessage() = this.handleErrorResponseMessage() ?: ""
