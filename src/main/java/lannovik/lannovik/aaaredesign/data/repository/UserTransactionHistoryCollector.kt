package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory

internal class UserTransactionHistoryCollector<T>(private val producerScope: ProducerScope<Resource<List<TransactionHistory>>>) :
    FlowCollector<Resource<BaseResponse<List<TransactionHistory>>>> {
    /**
     * trySend never suspends, and a failed send is ignored. Error keeps only its message and drops
     * the cause.
     */
    override suspend fun emit(value: Resource<BaseResponse<List<TransactionHistory>>>) {
        when (value) {
            is Resource.Loading -> producerScope.trySend(Resource.Loading)
            is Resource.Error -> producerScope.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                // A Success with a null body or null data ends in an Error with the server message;
                // an empty one leaves the wallet screen its own unknown-error text.
                value.data?.data?.let { apiResponse ->
                    producerScope.trySend(Resource.Success(apiResponse))
                } ?: producerScope.trySend(Resource.Error(value.data?.message.orEmpty()))
            }
        }
    }
}
