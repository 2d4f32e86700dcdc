package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * A suspending collector of [BaseResponse] that processes the result of a DELETE_OWN_ACCOUNT operation.
 *
 * It emits [Resource.Loading], [Resource.Success] with account deletion result,
 * or [Resource.Error] with appropriate message.
 *
 * @param scope The producer scope used to emit values.
 * @param repository Reference to the enclosing repository for callback and localization access.
 */
internal class DeleteOwnAccountCollector<T>(
    private val scope: ProducerScope<Resource<*>>,
    private val repository: UserRepositoryImpl
) : FlowCollector<Resource<BaseResponse<*>>> {

    /**
     * Handles a [Resource] emitted from a service call to delete the user's own account.
     *
     * @param resource The service response, either loading, success, or error.
     */
    override suspend fun emit(resource: Resource<BaseResponse<*>>) {
        // trySend never suspends; if the scope's channel is full or closed, the state is dropped
        // rather than waited on.
        when (resource) {
            is Resource.Loading -> scope.trySend(Resource.Loading)

            is Resource.Error -> scope.trySend(Resource.Error(resource.message))

            // A 204 or empty reply (null data) means the server deleted the account too.
            is Resource.Success -> resource.data.let { baseResponse ->
                if (baseResponse == null || baseResponse.isSuccess == true) {
                    // Proceed with account deletion via callback
                    repository.proceedUserDeletion { value ->
                        if (value) {
                            // Stored data is cleared before Success(true) is sent, so a collector
                            // that sees success finds the store already empty.
                            runBlocking {
                                repository.appDataStore.clearAllData()
                            }
                            scope.trySend(Resource.Success(true))
                        } else {
                            // A failed deletion callback and a response whose isSuccess is not
                            // true give the same DELETE_ACCOUNT_ERROR message.
                            val errorMessage =
                                repository.context.getString(AppError.DELETE_ACCOUNT_ERROR.messageId)
                            scope.trySend(Resource.Error(errorMessage))
                        }
                    }
                } else {
                    val errorMessage =
                        repository.context.getString(AppError.DELETE_ACCOUNT_ERROR.messageId)
                    scope.trySend(Resource.Error(errorMessage))
                }
            }
        }
    }
}
