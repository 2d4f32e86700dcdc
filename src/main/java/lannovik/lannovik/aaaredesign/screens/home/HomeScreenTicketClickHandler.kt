/*
 * Handles a tap on a bought ticket by opening its details screen. It passes a shared-element key
 * and the ids from the pair's second list as the tickets it was activated with.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toStringOfIds

@OptIn(ExperimentalSharedTransitionApi::class)
internal class HomeScreenTicketClickHandler(
	private val sharedTransitionScope: SharedTransitionScope,
	private val navController: NavHostController,
	private val sharedElementKey: String,
	private val boughtTicket: Pair<VariousTicketEntity, List<VariousTicketEntity>>,
	private val ignoreTicketRefreshDelegate: MutableState<Boolean>,
) : (VariousTicketEntity) -> Unit {
	override fun invoke(ticket: VariousTicketEntity) {
		// Set before the transition check, so the refresh is suppressed even when no navigation
		// happens.
		ignoreTicketRefreshDelegate.value = true
		// While a shared transition is running, a tap only sets the flag.
		if (!sharedTransitionScope.isTransitionActive) {
			val modelAction = LannovikNavigationActions(navController)
			val boughtTicketsIDs = boughtTicket.second.toStringOfIds()
			modelAction.navigateToBoughtTicketDetails(
				variousTicketEntity = ticket,
				sharedElementKey = sharedElementKey,
				activatedWith = boughtTicketsIDs
			)
		}
	}

}
