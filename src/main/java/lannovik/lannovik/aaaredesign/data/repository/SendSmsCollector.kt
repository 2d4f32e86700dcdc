/*
 * Converts a stream of Resource<BaseResponse<SendSmsResponse>> into Resource<SendSmsResponse> for
 * a downstream collector by unwrapping the BaseResponse. Loading and Error pass straight through.
 * A Success leads to one of three results: the payload as Success after the uid is saved, a
 * generic error when the body or payload is missing, or an Error carrying the server message and
 * possibly the login-limit type. Each upstream value produces one downstream emission.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse

/**
 * The uid is held unused until a successful response with data arrives. The repository provides
 * the context for strings and the data store.
 */
class SendSmsCollector<T>(
    private val downstream: FlowCollector<Resource<SendSmsResponse>>,
    private val repository: UserRepositoryImpl,
    private val uid: String
) : FlowCollector<Resource<BaseResponse<SendSmsResponse>>> {

    override suspend fun emit(value: Resource<BaseResponse<SendSmsResponse>>) {
        when (value) {
            is Resource.Loading -> {
                downstream.emit(Resource.Loading)
            }

            is Resource.Error -> {
                // Only the message is forwarded; any cause or customErrorType on the upstream
                // error is dropped.
                downstream.emit(
                    Resource.Error(value.message)
                )
            }

            is Resource.Success -> {
                val result = value.data
                if (result == null) {
                    val genericErrorString =
                        repository.context.getString(R.string.error_unexpected)

                    downstream.emit(
                        Resource.Error(
                            message = genericErrorString
                        )
                    )

                    return
                }

                // Only an explicit true counts as success; a null isSuccess goes to the failure
                // branch along with false.
                if (result.isSuccess == true) {
                    val data = result.data
                    if (data != null) {
                        // The uid is stored only on success with data, and
                        // before Success is emitted.
                        repository.appDataStore.saveUserUid(uid)

                        downstream.emit(Resource.Success(data))
                    } else {
                        val genericErrorString =
                            repository.context.getString(R.string.error_unexpected)

                        downstream.emit(
                            Resource.Error(
                                message = genericErrorString
                            )
                        )

                    }
                    return
                } else {
                    // This stays null unless the failure payload reports isLimitExceeded, so
                    // otherwise downstream receives a plain error.
                    var error: CustomError? = null

                    result.data?.let {
                        if (it.isLimitExceeded) {
                            error = CustomError.LOGIN_LIMIT_EXCEEDED_ERROR
                        }
                    }

                    // The server message is preferred, with the generic localized string as the
                    // fallback when it is null.
                    downstream.emit(
                        Resource.Error(
                            message = result.message
                                ?: repository.context.getString(R.string.error_unexpected),
                            customErrorType = error
                        )
                    )

                    return
                }
            }
        }
    }
}
