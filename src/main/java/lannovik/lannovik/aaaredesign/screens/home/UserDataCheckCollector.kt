/*
 * Handles a user data refresh result; Loading and Error emissions are ignored.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

internal class UserDataCheckCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<UserData?>> {
    override suspend fun emit(resource: Resource<UserData?>) {
        if (resource is Resource.Success) {
            // Setting this flag stops UserDataEntityCollector from starting another refresh; it is
            // set before checkSeasonConfig runs.
            RequestManager.areUserDataChecked = true

            viewModel.checkSeasonConfig()
        }
    }
}
