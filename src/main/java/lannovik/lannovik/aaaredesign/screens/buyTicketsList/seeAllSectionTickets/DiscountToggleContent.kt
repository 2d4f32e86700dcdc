/*
 * Renders the discount filter as a toggle with two or three options, chosen by the state's
 * showOtherOption flag. The selected option comes from the state, and each new selection goes to
 * filterTicketsByDiscount on the view model. The view model gets the raw ToggleSelection, so what
 * RIGHT means depends on the flag.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.AnimatedToggleButton
import lannovik.lannovik.aaaredesign.components.views.ToggleSelection

internal class DiscountToggleContent(
    private val seeAllSectionTicketsViewModel: SeeAllSectionTicketsViewModel,
    private val seeAllSectionTicketsState: State<SeeAllSectionTicketsState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val title = stringResource(R.string.ticketList_filterP2Title)
        val leftOptionTitle = stringResource(R.string.ticketList_discountNormal)
        // The centre option exists only when showOtherOption is true. When it is false,
        // centerOption is null and the toggle has just left and right.
        val centerOptionTitle = if (seeAllSectionTicketsState.value.showOtherOption) {
            stringResource(R.string.ticketList_discountReduced)
        } else null
        // With showOtherOption true, the options are Normal, Reduced and Other. With it false,
        // they are Normal and Reduced, and Reduced moves from the centre to the right slot.
        val rightOptionTitle = if (seeAllSectionTicketsState.value.showOtherOption) {
            stringResource(R.string.ticketList_discountOther)
        } else stringResource(R.string.ticketList_discountReduced)
        // Each value maps to itself. Because this when is used as an expression with no else
        // branch, adding a new ToggleSelection value breaks the build until a branch is added
        // here.
        val currentSelection = when (seeAllSectionTicketsState.value.currentDiscountSelection) {
            ToggleSelection.LEFT -> ToggleSelection.LEFT
            ToggleSelection.CENTER -> ToggleSelection.CENTER
            ToggleSelection.RIGHT -> ToggleSelection.RIGHT
        }
        // Remembered against the view model so AnimatedToggleButton gets a stable callback across
        // recompositions.
        val onSelectionChanged: (ToggleSelection) -> Unit = remember(seeAllSectionTicketsViewModel) {
            {
                seeAllSectionTicketsViewModel.filterTicketsByDiscount(it)
            }
        }
        AnimatedToggleButton(
            title = title,
            leftOption = leftOptionTitle,
            centerOption = centerOptionTitle,
            rightOption = rightOptionTitle,
            selection = currentSelection,
            onOptionSelected = onSelectionChanged
        )
    }
}
