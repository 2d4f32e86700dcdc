/*
 * Adapts a confirm-pairing response stream into Boolean results sent to a ProducerScope. Loading
 * is dropped, a body whose isSuccess is true becomes Success(true), and errors pass through with
 * their message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

class ConfirmPairingCollector(
    private val scope: ProducerScope<Resource<Boolean>>,
    private val repository: UserRepositoryImpl
) : FlowCollector<Resource<BaseResponse<Void>>> {

    override suspend fun emit(resource: Resource<BaseResponse<Void>>) {
        when (resource) {
            is Resource.Loading -> {
                // Pomijamy ładowanie
            }

            is Resource.Success -> {
                // A null body or an isSuccess that is not true is sent as an Error, carrying the
                // body's message or the app's unknown-error string. trySend does not suspend, so a
                // full or closed channel drops the value.
                if (resource.data?.isSuccess == true) {
                    scope.trySend(Resource.Success(true))
                } else {
                    scope.trySend(
                        Resource.Error(
                            resource.data?.message
                                ?: repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                        )
                    )
                }
            }

            is Resource.Error -> {
                // Po prostu przekazujemy błąd
                scope.trySend(Resource.Error(resource.message))
            }
        }
    }
}
