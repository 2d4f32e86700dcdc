/*
 * Publishes tutorial details into the home state's isTutorialFinished field only when a Success
 * holds details whose shouldShow is true.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails

internal class TutorialDetailsCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<TutorialDetails?>> {
    override suspend fun emit(value: Resource<TutorialDetails?>) {
        when(value) {
            is Resource.Success -> {
                value.data?.let { tutorialDetails ->
                    if(tutorialDetails.shouldShow == true) {
                        viewModel._uiState.update {
                            it.copy(
                                isTutorialFinished = tutorialDetails
                            )
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
