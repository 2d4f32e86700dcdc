/*
 * Stores each successful user data entity on the view model and, while user data is unchecked and
 * linked profiles exist, collects a refresh through UserDataCheckCollector.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity

internal class UserDataEntityCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<UserDataEntity?>> {
    override suspend fun emit(resource: Resource<UserDataEntity?>) {
        if (resource !is Resource.Success) return

        viewModel.currentUserData = resource.data

        // Refreshes user data once when linked profiles are present
        if (!RequestManager.areUserDataChecked &&
            viewModel.currentUserData?.hasLinkedProfiles == true) {
            // collect suspends this emit until the refresh flow finishes, holding back further
            // entity emissions.
            viewModel.userRepository.refreshUserData().collect(UserDataCheckCollector(viewModel))
        }
    }
}
