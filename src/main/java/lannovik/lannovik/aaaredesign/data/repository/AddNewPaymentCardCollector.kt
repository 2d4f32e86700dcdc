/*
 * Unwraps a flow of server envelopes into a flow of the bare payment payload, passing each item to
 * the wrapped downstream collector. Error and Loading pass through unchanged, and a Success
 * becomes either the payload or an Error message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse

private class AddNewPaymentCardCollector(
    private val collector: FlowCollector<Resource<CreatePaymentMobileResponse>>,
    private val repository: PurchasesRepositoryImpl
) :
    FlowCollector<Resource<BaseResponse<CreatePaymentMobileResponse>>> {
    override suspend fun emit(resource: Resource<BaseResponse<CreatePaymentMobileResponse>>) {
        when (resource) {
            is Resource.Error -> collector.emit(Resource.Error(resource.message))
            is Resource.Loading -> collector.emit(Resource.Loading)
            is Resource.Success -> {
                // resource.data is the envelope and its data field is the payload; when the
                // payload is present it is emitted even if isSuccess is false.
                val data = resource.data?.data
                if (data != null) {
                    collector.emit(Resource.Success(data))
                } else if (resource.data?.isSuccess == false && resource.data?.message != null) {
                    collector.emit(Resource.Error(resource.data.message!!))
                } else {
                    // Reached when there is no payload and no server message to use, for example
                    // isSuccess true with null data, or a null envelope.
                    collector.emit(
                        Resource.Error(
                            repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                        )
                    )
                }
            }
        }
    }
}
