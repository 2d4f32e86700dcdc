/*
 * Serves as the activate-ticket callback. It asks the home view model for the bought-tickets list
 * and passes a HomeScreenBoughtTicketsUpdate that carries the chosen ticket, which may be null,
 * and the shared refresh flag.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

internal class HomeScreenActivateTicket(
	private val homeViewModel: HomeViewModel,
	private val navController: NavHostController,
	private val ignoreTicketRefreshDelegate: MutableState<Boolean>,
) : (VariousTicketEntity?) -> Unit {
	override fun invoke(ticket: VariousTicketEntity?) {
		homeViewModel.getBoughtTicketsList(
			HomeScreenBoughtTicketsUpdate(navController, ticket, ignoreTicketRefreshDelegate)
		)
	}

}
