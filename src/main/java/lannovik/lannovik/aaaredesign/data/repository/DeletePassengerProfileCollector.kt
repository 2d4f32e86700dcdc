/*
 * Forwards delete-passenger states into a ProducerScope channel and removes the passenger row from
 * the local database before passing on a success. trySend does not suspend, so if the channel is
 * full or closed, the value is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class DeletePassengerProfileCollector<T>(
    private val scope: ProducerScope<Resource<BaseResponse<Void>>>,
    private val repository: UserRepositoryImpl,
    private val profileId: Int,
    private val passengerId: Int
) : FlowCollector<Resource<BaseResponse<Void>>> {

    override suspend fun emit(value: Resource<BaseResponse<Void>>) {
        // An Error is forwarded with its message only; any attached throwable is not passed on.
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Success -> {
                // Success with null data, as from a 204 or empty reply, still removes the local row.
                repository.userDao.deletePassengerProfile(profileId, passengerId)
                scope.trySend(Resource.Success(value.data))
            }
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
        }
    }
}
