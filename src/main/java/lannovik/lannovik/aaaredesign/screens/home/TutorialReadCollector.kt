/*
 * Clears the home state's isTutorialFinished to null once the read result arrives, whether as
 * Success with either boolean or as Error.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource

internal class TutorialReadCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<Boolean>?> {
    override suspend fun emit(value: Resource<Boolean>?) {
        // Loading and a null emission leave the state unchanged; the boolean inside Success is not
        // checked.
        when (value) {
            is Resource.Success<Boolean> -> {
                viewModel._uiState.update {
                    it.copy(
                        isTutorialFinished = null
                    )
                }
            }
            is Resource.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        isTutorialFinished = null
                    )
                }
            }
            else -> {}
        }
    }
}
