/*
 * Starts the tutorial flow only when a tutorial check succeeds and its nested payload asks for it.
 * Errors, loading and a null at any layer of the response are ignored.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialCheckResponse

internal class TutorialAvailableCollector(private val viewModel : HomeViewModel) : FlowCollector<Resource<BaseResponse<TutorialCheckResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<TutorialCheckResponse>>) {
        if (value is Resource.Success && value.data?.data?.shouldShowTutorial == true){
            viewModel.getTutorialDetailsAndShow()
        }
    }
}
