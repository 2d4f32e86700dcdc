package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource

/** Updates the Wrocław urban card availability in [HomeViewModel.userRepository]. */
internal class WroclawUrbanCarAvailabilityCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // Loading and error results return early and leave the stored availability as it was; only
        // success writes it.
        if (value !is Resource.Success) return
        // Without a positive answer, one specific account phone still counts as available
        viewModel.userRepository.updateWroclawUrbanCarAvailability(
            isAvailable = value.data == true ||
                    viewModel.appDataStore.userPhone() == "200000006"
        )
    }
}
