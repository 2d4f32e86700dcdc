package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class DeleteInvoiceCompanyCollector<T>(
    private val scope: ProducerScope<Resource<BaseResponse<Void>?>>,
    private val repository: UserRepositoryImpl,
    private val profileId: Int,
    private val companyId: Int
) : FlowCollector<Resource<BaseResponse<Void>>> {
    /**
     * A null Success payload, as from a 204 or empty reply, still deletes the local row and is
     * forwarded as Success.
     */
    override suspend fun emit(resource: Resource<BaseResponse<Void>>) {
        when (resource) {
            is Resource.Loading -> {
                // trySend does not suspend, and its result is ignored, so a full or closed channel
                // drops the value.
                scope.trySend(Resource.Loading)
            }
            is Resource.Error -> {
                scope.trySend(Resource.Error(resource.message))
            }
            is Resource.Success -> {
                // A body flagged isSuccess false is sent as an Error and keeps the local row.
                if (resource.data?.isSuccess == false) {
                    scope.trySend(Resource.Error(resource.data.message ?: repository.context.getString(R.string.error_unexpected)))
                    return
                }
                // The local row is deleted before Success is sent, so observers see the updated
                // table.
                repository.userDao.deleteInvoiceCompany(profileId, companyId)

                scope.trySend(Resource.Success(resource.data))
            }
        }
    }
}
