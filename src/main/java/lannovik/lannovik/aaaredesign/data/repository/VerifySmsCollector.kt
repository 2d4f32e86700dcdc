/*
 * Wraps a downstream collector and post-processes SMS verification results before passing them on.
 * Loading passes through unchanged. Success first stores the phone and prefix through the
 * repository and then forwards the data. Error deletes the private key from the authentication
 * keys provider and then forwards the same message and cause.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.VerifySmsResponse

internal class VerifySmsCollector(
    private val collector: FlowCollector<Resource<VerifySmsResponse>>,
    private val repository: UserRepositoryImpl,
    private val phone: String,
    private val prefix: String
) : FlowCollector<Resource<VerifySmsResponse>> {
    override suspend fun emit(value: Resource<VerifySmsResponse>) {
        when (value) {
            is Resource.Loading -> {
                collector.emit(Resource.Loading)
            }
            is Resource.Success -> {
                // Blocks until the phone number is stored
                runBlocking {
                    repository.setUserPhone(
                        phone = phone,
                        prefix = prefix
                    )
                }
                // The phone is stored even when data is null, in which case the caller gets a
                // generic Error instead of Success.
                value.data?.let {
                    collector.emit(Resource.Success(it))
                } ?: kotlin.run {
                    collector.emit(
                        Resource.Error(
                            repository.context.getString(R.string.error_unexpected)
                        )
                    )
                }
            }
            is Resource.Error -> {
                // The key is removed before the error reaches the downstream collector.
                repository.authenticationKeysProvider.deletePrivateKey()
                collector.emit(
                    Resource.Error(
                        message = value.message,
                        cause = value.cause
                    )
                )
            }
        }
    }
}
