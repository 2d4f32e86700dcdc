/*
 * Reacts to banner dismissal results by asking the view model to reload city alerts; only a
 * Success carrying true does so, while false, Error and Loading are ignored.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource

internal class BannerDismissCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value) {
            is Resource.Success -> {
                if(value.data) {
                    viewModel.getCityAlerts()
                }
            }
            else -> {}
        }
    }
}
