/*
 * Takes a bought-tickets map and opens the details screen for the ticket that was just activated.
 * It finds that ticket by id, gathers the tickets tied to it into an id string, navigates, and
 * then raises the shared refresh-ignore flag.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toStringOfIds

internal class HomeScreenBoughtTicketsUpdate(
	private val navController: NavHostController,
	private val activatedFirstTicket: VariousTicketEntity?,
	private val ignoreTicketRefreshDelegate: MutableState<Boolean>,
) : (Map<VariousTicketEntity, List<VariousTicketEntity>>) -> Unit {
	override fun invoke(updatedBoughtTickets: Map<VariousTicketEntity, List<VariousTicketEntity>>) {
		// Matched by id, not equality. If nothing matches, it does not navigate and the flag is
		// left alone.
		val ticket = updatedBoughtTickets.keys.find {
			it.id == activatedFirstTicket?.id
		}
		if (ticket != null) {
			val modelAction = LannovikNavigationActions(navController)
			val boughtTicketOfActiveTicket = updatedBoughtTickets.filterKeys {
				it.id == ticket.id
			}

			// Flattens the lists of every key with that id. For example, a key with id 5 mapped to
			// [a, b] gives [a, b].
			val boughtTicketsIDs = boughtTicketOfActiveTicket.values.fold(mutableListOf<VariousTicketEntity>()) { acc, entry ->
				acc.apply {
					addAll(entry)
				}
			}.toStringOfIds()

			val sharedElementName = "ticket${ticket.id}"

			modelAction.navigateToBoughtTicketDetails(ticket, sharedElementName, boughtTicketsIDs)

			ignoreTicketRefreshDelegate.value = true
		}
	}

}
