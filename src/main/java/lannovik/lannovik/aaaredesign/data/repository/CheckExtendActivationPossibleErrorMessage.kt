/*
 * Turns a failed check-extend-activation Response into its error text, giving an empty string when
 * handleErrorResponseMessage returns null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response

import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.domain.model.CheckExtendActivationPossibleResponse

suspend fun Response<List<CheckExtendActivationPossibleResponse>>.checkExtendActivationPossibleErrorMessage(): String =
    handleErrorResponseMessage() ?: ""
