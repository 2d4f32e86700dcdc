/*
 * Shows the discount toggle as a lazy list item only while no filters are active and the ticket
 * list is not empty. It slides in and out vertically when either condition changes.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LazyItemAnimatedVisibility(
    private val seeAllSectionTicketsState: State<SeeAllSectionTicketsState>,
    private val seeAllSectionTicketsViewModel: SeeAllSectionTicketsViewModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // For example, with five tickets and no filters the toggle is visible. It slides out when
        // a filter is applied or the tickets become empty.
        AnimatedVisibility(
            visible = !seeAllSectionTicketsState.value.areFiltersUsed && seeAllSectionTicketsState.value.tickets.isNotEmpty(),
            enter = slideInVertically(),
            exit = slideOutVertically()
        ) {
            // A new DiscountToggleContent is built on each composition, and it receives this
            // AnimatedVisibility's scope.
            DiscountToggleContent(
                seeAllSectionTicketsViewModel = seeAllSectionTicketsViewModel,
                seeAllSectionTicketsState = seeAllSectionTicketsState
            ).invoke(scope = this)
        }
    }
}
