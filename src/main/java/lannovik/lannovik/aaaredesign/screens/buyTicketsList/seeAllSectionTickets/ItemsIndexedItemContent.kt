package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem

// Renders one ticket type of the list as a ticket view.
@OptIn(ExperimentalSharedTransitionApi::class)
internal fun ItemsIndexedItemContent(
    items: List<TicketTypeEntity>,
    navController: NavHostController,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    BaseTicketView(
        style = ToBuyTicketItem(),
        ticketTypeEntity = items.get(index),
        controller = navController,
    )
}
