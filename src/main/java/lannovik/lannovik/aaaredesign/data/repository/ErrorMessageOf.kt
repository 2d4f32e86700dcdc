package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

/**
 * Extracts the error message of a failed Retrofit [Response], falling back
 * to an empty string when none is found.
 */
internal fun <T> Response<T>.errorMessageOf(): String {
    // Callers always get a String. A missing message becomes empty, never null.
    return handleErrorResponseMessage(this).orEmpty()
}
