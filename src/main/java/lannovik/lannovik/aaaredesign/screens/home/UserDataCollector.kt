/*
 * Copies the user's display name into the home screen state from each successful user data
 * emission, leaving the state untouched on Loading or Error.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

internal class UserDataCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<UserData>> {
    override suspend fun emit(resource: Resource<UserData>) {
        when (resource) {
            // Shows the first name of the main profile that is not a linked one
            is Resource.Success -> viewModel._uiState.update { state ->
                state.copy(
                    userName = resource.data.userProfiles?.firstOrNull {
                        // A null isMainProfile counts as not main; with no match or null
                        // userProfiles, userName is set to null.
                        it.isMainProfile == true && !it.isLinkedProfile
                    }?.firstName
                )
            }

            is Resource.Loading -> Unit
            is Resource.Error -> Unit
        }
    }
}
