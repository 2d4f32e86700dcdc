/*
 * Forwards a single update call to the view model's updateSelectedCity.
 */
package lannovik.lannovik.aaaredesign.screens.home

internal class SelectedCityUpdater(
    private val viewModel: HomeViewModel
) {
    fun update() {
        viewModel.updateSelectedCity()
    }
}
