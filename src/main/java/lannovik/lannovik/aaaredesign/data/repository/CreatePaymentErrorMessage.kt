/*
 * Reduces a create-payment response to its error message text with handleErrorResponseMessage,
 * substituting an empty string for null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse

internal fun createPaymentErrorMessage(response: Response<BaseResponse<CreatePaymentMobileResponse>?>): String =
    response.handleErrorResponseMessage().orEmpty()
