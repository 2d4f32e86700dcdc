/*
 * Asks the city repository to make the proposed city the selected one. Only the entity's id is
 * passed on.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.CoroutineScope

import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

/**
 * Switches the selected city to the proposed [AvailableCitiesEntity].
 */
internal class UpdateSelectedCityFromProposalTask(
    private val viewModel: HomeViewModel,
    private val city: AvailableCitiesEntity,
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.cityRepository.updateSelectedCity(city.id)
    }
}
