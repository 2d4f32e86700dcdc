/*
 * Wraps the view model's checkCityHash as a no-argument callback.
 */
package lannovik.lannovik.aaaredesign.screens.home

internal class HomeScreenCheckCityHash(
	private val viewModel: HomeViewModel,
) : () -> Unit {
	override fun invoke() {
		viewModel.checkCityHash()
	}
}
