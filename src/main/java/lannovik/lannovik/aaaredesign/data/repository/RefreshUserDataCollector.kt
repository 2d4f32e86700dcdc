/*
 * Bridges a flow of user-data Resource values into a producer channel. Loading and Error pass
 * straight through, while Success is persisted before it is forwarded. On success it stores the
 * name and ids in the app data store and reports the new-user flag to analytics. It then saves the
 * user, profiles and invoice companies in one DAO call and only afterwards sends Success with the
 * unwrapped UserData. trySend does not suspend, so the collector never waits on the channel's
 * consumer.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

/**
 * Stores refreshed user data locally and forwards the result to the callback flow.
 */
internal class RefreshUserDataCollector<T>(
    private val scope: ProducerScope<Resource<*>>,
    private val repository: UserRepositoryImpl,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is treated as Resource<BaseResponse<UserData>> regardless of its declared type.
        when (val userDataResource = value as Resource<BaseResponse<UserData>>) {
            is Resource.Loading -> {
                scope.trySend(Resource.Loading)
            }
            is Resource.Success -> {
                val userDataBaseResponse: BaseResponse<UserData>? = userDataResource.data
                val userData = userDataBaseResponse?.data

                // A missing wrapper or missing data sends the generic error and stores nothing.
                if (userDataBaseResponse == null || userData == null) {
                    scope.trySend(
                        Resource.Error(message = repository.context.getString(lannovik.lannovik.R.string.error_unexpected))
                    )
                    return
                }

                // Of profiles [main+linked "Ann", main+unlinked "Bob"] this stores "Bob"; it
                // stores an empty string if there is no such profile or its name is null.
                repository.appDataStore.updateFirstName(
                    userData.userProfiles
                        ?.firstOrNull { it.isMainProfile == true && !it.isLinkedProfile }
                        ?.firstName ?: ""
                )
                repository.appDataStore.setCurrentUserProfileId(userData.id)

                // This ignores the linked flag, so it can pick a different profile than the one
                // used for the name; with no main profile the stored id is left unchanged.
                userData.userProfiles?.firstOrNull { it.isMainProfile == true }?.let { mainProfile ->
                    repository.appDataStore.setCurrentUserMainProfileId(mainProfile.id)
                }

                repository.lannovikAnalitycs.updateUserData(userData.isNewUser)

                // Null profile or company lists are saved as empty lists.
                repository.userDao.saveAllUserData(
                    repository.userDataMapper.asEntity(userData),
                    repository.userProfileListMapper.asEntity(userData.userProfiles ?: emptyList()),
                    repository.userInvoiceCompanyListMapper.asEntity(userData.userInvoiceCompanies ?: emptyList()),
                )

                scope.trySend(Resource.Success(userData))
            }
            is Resource.Error -> {
                // Only the message is forwarded; any exception on the incoming Error is dropped.
                scope.trySend(
                    Resource.Error(message = userDataResource.message)
                )
            }
        }
    }
}
