/*
 * Forwards each Resource from an upstream flow of check-extend-activation responses into a
 * producer channel, reducing a successful list to one entry's result. Loading passes through, and
 * Error keeps only its message. A Success with no entries becomes an Error whose text comes from
 * the repository's context. trySend never suspends, so emit returns without waiting for the
 * channel's consumer.
 */
package lannovik.lannovik.aaaredesign.data.repository

import java.util.Locale

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.CheckExtendActivationPossibleResponse
import lannovik.lannovik.utils.language

class CheckExtendActivationPossibleCollector<T>(
    private val scope: ProducerScope<Resource<*>>,
    private val repository: TicketsRepositoryImpl
) : FlowCollector<Resource<List<CheckExtendActivationPossibleResponse>>> {

    override suspend fun emit(value: Resource<List<CheckExtendActivationPossibleResponse>>) {
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Success -> {
                val data = value.data
                // A null list and an empty list are treated alike, since neither has an entry to
                // pick from.
                if (data.isNullOrEmpty()) {
                    scope.trySend(
                        Resource.Error(message = repository.context.getString(AppError.TICKET_ACTIVATION_EXTEEND_CHECK_POSSIBLE_ERROR.messageId))
                    )
                } else {
                    // Prefer the entry in the device language, otherwise fall back to the first one
                    scope.trySend(
                        Resource.Success(
                            (data.firstOrNull { it.lang == language(Locale.getDefault().language) } ?: data.first()).result
                        )
                    )
                }
            }
            is Resource.Error -> scope.trySend(Resource.Error(message = value.message))
        }
    }
}
