/*
 * Back action for the FAQ screen that pops the top destination off the navigation back stack,
 * ignoring the result.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.navigation.NavHostController

private class FAQScreenPopBack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
