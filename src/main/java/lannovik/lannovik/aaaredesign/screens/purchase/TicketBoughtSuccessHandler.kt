/*
 * On purchase success, asks the view model to finish up with home navigation as its success
 * callback; the String argument goes unused.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.navigation.NavHostController

internal class TicketBoughtSuccessHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val navController: NavHostController
) : (String) -> Unit {

    override fun invoke(it: String) {
        ticketPurchaseViewModel.handleTicketBoughtSuccess(onSuccess = NavigateHomeAction(navController))
    }
}
