/*
 * Extracts a readable error message from a confirm-pairing response, returning an empty string
 * when none is found.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

class ConfirmPairingErrorMessage(private val response: Response<BaseResponse<String?>>) {

    suspend operator fun invoke(): String {
        return handleErrorResponseMessage(response) ?: ""
    }
}
