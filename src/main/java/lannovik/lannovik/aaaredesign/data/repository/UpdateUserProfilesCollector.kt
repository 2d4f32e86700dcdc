/*
 * Collects the Resource values of a profile update and forwards them into a producer channel.
 * Loading and Error pass straight through. A Success whose BaseResponse holds data is stored, and
 * the saved entity is sent by saveUserProfileEntity. Otherwise an Error is sent with the response
 * message or the generic unexpected-error text.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile

internal class UpdateUserProfilesCollector<T>(
    private val producerScope: ProducerScope<Resource<Any?>>,
    private val repository: UserRepositoryImpl,
    private val userProfileBody: UserProfileBody,
) : FlowCollector<Resource<BaseResponse<UsersProfile>>> {

    override suspend fun emit(value: Resource<BaseResponse<UsersProfile>>) {
        when (value) {
            // trySend does not suspend, so a message is dropped when the channel cannot take it at
            // once, and its result is ignored here.
            Resource.Loading -> producerScope.trySend(Resource.Loading)

            is Resource.Success -> {
                // There are two null checks. A missing BaseResponse gives the generic error. A
                // response without data gives its own message, and inside with(repository) the
                // fallback text uses the repository's context.
                value.data?.apply {
                    with(repository) {
                        data?.let {
                            // Blocks until the DAO and data store writes finish, before
                            // the stored entity is sent.
                            runBlocking {
                                saveUserProfileEntity(
                                    this@with,
                                    it,
                                    userProfileBody,
                                    producerScope,
                                )
                            }
                        } ?: run {
                            producerScope.trySend(
                                Resource.Error(
                                    message ?: context.getString(
                                        R.string.error_unexpected
                                    )
                                )
                            )
                        }
                    }

                }
                    ?: producerScope.trySend(Resource.Error(repository.context.getString(R.string.error_unexpected)))
            }
            is Resource.Error -> producerScope.trySend(Resource.Error(value.message))
        }
    }
}
