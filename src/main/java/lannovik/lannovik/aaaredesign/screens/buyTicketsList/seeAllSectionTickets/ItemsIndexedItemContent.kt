package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem

// Renders one ticket type of the list as a ticket view.
internal fun ItemsIndexedItemContent(
    items: List<TicketTypeEntity>,
    navController: NavHostController,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    BaseTicketView(
        toBuyTicketItem = ToBuyTicketItem(),
        ticketTypeEntity = items.get(index),
        showTwoImagesRow = true,
        navController = navController,
    )
}
