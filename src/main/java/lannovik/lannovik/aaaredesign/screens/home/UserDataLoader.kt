/*
 * Collects the repository's user data into UserDataEntityCollector, suspending until the flow
 * completes.
 */
package lannovik.lannovik.aaaredesign.screens.home

internal class UserDataLoader(
    private val viewModel: HomeViewModel
) {
    suspend fun load() {
        viewModel.userRepository.getUserData().collect(UserDataEntityCollector(viewModel))
    }
}
