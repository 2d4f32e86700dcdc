/*
 * Creates the blocked tickets banner composable from the blocked keys of boughtTickets. Each label
 * falls back from periodical uHash to ticketName to id, e.g. a null periodicalTicket with
 * ticketName "X" gives "X". A click does nothing.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.components.views.banners.BlockedTicketsInfoBanner

internal fun HomeScreenBlockedTicketsBanner(
    homeViewModel: HomeViewModel,
    homeState: androidx.compose.runtime.State<HomeState>
): @Composable () -> Unit = {
    BlockedTicketsInfoBanner(
        blockedTicketsIds = homeState.value.boughtTickets.filterKeys { it.isBlocked }
            .keys.map { it.periodicalTicket?.uHash ?: it.ticketName ?: it.id },
        onClicked = {
        },
        onDismissClicked = {
            homeViewModel.dismissBlockedTicketsInfoBanner()
        }
    )
}
