/*
 * Adapts the user-data request flow to a callback-based producer by forwarding each Resource to
 * the ProducerScope with trySend. On a Success it first persists the user: it marks the data as
 * checked, stores the first name and profile ids in appDataStore, updates analytics, and saves the
 * user, profiles and invoice companies through userDao. After that it forwards the UserData itself
 * rather than the wrapping BaseResponse.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

internal class UserDataCollector<T>(
    private val callbackFlow: ProducerScope<Resource<T>>,
    private val repository: UserRepositoryImpl,

    ) : FlowCollector<Resource<BaseResponse<UserData>>> {

    override suspend fun emit(value: Resource<BaseResponse<UserData>>) {

        when (value) {
            Resource.Loading -> {
                // Loading carries no data, so the unchecked cast to Resource<T> is only a
                // retyping.
                callbackFlow.trySend(Resource.Loading as Resource<T>)
            }

            is Resource.Success<BaseResponse<UserData>> -> {
                val data = value.data
                val responseData: UserData? = value.data?.data

                // A success without a body or without data becomes a generic error, and nothing is
                // stored.
                if (data == null || responseData == null) {
                    callbackFlow.trySend(Resource.Error(repository.context.getString(R.string.error_unexpected)))
                    return
                }
                repository.appDataStore.markUserDataAsChecked()
                // The first name comes from the first profile flagged main and not linked; a null
                // isLinkedProfile counts as not linked. It is an empty string if no profile
                // matches.
                val firstName = responseData.userProfiles
                    ?.firstOrNull { it.isMainProfile == true && it.isLinkedProfile != true }
                    ?.firstName.orEmpty()

                repository.appDataStore.updateFirstName(firstName)
                repository.appDataStore.setCurrentUserProfileId(responseData.id)
                // Unlike the first-name lookup, this accepts a linked main profile. If there is
                // none, the stored main profile id is left unchanged.
                val mainProfileId: Int? = responseData.userProfiles?.firstOrNull {
                    it.isMainProfile == true
                }?.id
                if (mainProfileId != null) {
                    repository.appDataStore.setCurrentUserMainProfileId(mainProfileId)
                }
                repository.lannovikAnalitycs.updateUserData(responseData.isNewUser)

                // Null profile or company lists are saved as empty lists.
                repository.userDao.saveAllUserData(
                    repository.userDataMapper.asEntity(responseData),
                    repository.userProfileListMapper.asEntity(
                        responseData.userProfiles
                            ?: emptyList(),
                    ),
                    repository.userInvoiceCompanyListMapper.asEntity(
                        responseData.userInvoiceCompanies
                            ?: emptyList(),
                    ),
                )
                // This is sent only after the save call returns.
                callbackFlow.trySend(Resource.Success(responseData) as Resource<T>)
            }

            is Resource.Error -> {
                val errorBodyStr = value.message
                // Only the message is forwarded; any exception held by the incoming Error is not
                // passed on.
                callbackFlow.trySend(Resource.Error(errorBodyStr))
            }
        }
    }
}
