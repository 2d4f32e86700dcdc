/*
 * Renders one ticket that is waiting for activation as a lazy-list item. The entity at the given
 * index goes to BaseTicketView with the ToActivateTicketItem style, and its count is used as the
 * quantity. Selection goes to a HomeScreenActivateTicket handler, which shares the view model,
 * navController and ignoreTicketRefresh state with the rest of the home screen.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToActivateTicketItem

@OptIn(ExperimentalSharedTransitionApi::class)
class ActivationTicketContent(
    private val items: List<TicketForActivationEntity>,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel,
    private val ignoreTicketRefresh: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers must pass indexes that come from this same
        // list.
        val s = items[index]
        val ticketInfo = ToActivateTicketItem()

        val activationDetails = s.count
        // Remembered so that recomposition reuses one handler; it is rebuilt only when one of the
        // three keys changes.
        val activationIntent = remember(homeViewModel, navController, ignoreTicketRefresh) {
            HomeScreenActivateTicket(
                homeViewModel,
                navController,
                ignoreTicketRefresh
            )
        }

        Box(Modifier.padding(horizontal = 24.dp), Alignment.TopStart) {
            BaseTicketView(
                style = ticketInfo,
                activatedTicketEntity = s,
                onVariousTicketSelected = activationIntent,
                ticketQuantity = activationDetails,
                controller = navController
            )
        }
    }
}
