/*
 * Extracts a failed response's error message, yielding an empty string when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

internal suspend fun userTransactionHistoryErrorMessage(
    response: Response<*>
): String = response.handleErrorResponseMessage().orEmpty()
