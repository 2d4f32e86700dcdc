/*
 * Shows the empty-list message for a filtered ticket section: a centred text with the ticket count
 * and a button that clears the filters through the view model. The class is built with the view
 * model and the screen state. Its invoke must run inside a lazy list item, because it needs that
 * item's scope to size itself against the list. The text reads the state's value when it renders,
 * so it re-renders when the state changes.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading3

internal class ClearFiltersContent(
    private val seeAllSectionTicketsViewModel: SeeAllSectionTicketsViewModel,
    private val seeAllSectionTicketsState: State<SeeAllSectionTicketsState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val secondaryTextColor = LannovikTheme.colors.fgSecondary70
        // Keyed on the view model, so recomposition reuses the same click lambda until a different
        // view model is passed in.
        val onClick: () -> Unit = remember(seeAllSectionTicketsViewModel) {
            {
                seeAllSectionTicketsViewModel.clearFilters()
            }
        }
        // fillParentMaxSize sizes the box to the lazy list's viewport rather than to the item's
        // own content, so the centred column sits in the middle of the visible list area.
        Box(
            modifier = with(item) { Modifier.fillParentMaxSize() },
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = with(item) { Modifier.fillParentMaxWidth() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // allTicketSize is the format argument of ticketList_ticketsHidden, so with 12
                // tickets the formatted message gets 12 as its value.
                Text(
                    text = stringResource(
                        R.string.ticketList_ticketsHidden,
                        seeAllSectionTicketsState.value.allTicketSize
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = secondaryTextColor,
                    textAlign = TextAlign.Center,
                    style = heading3
                )
                // The 24dp top padding separates the button from the message, and it uses the same
                // secondary colour as the text.
                SecondaryButton(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(R.string.ticketsList_clearFilters),
                    startIconPainter = painterResource(R.drawable.ic_cancel),
                    onClick = onClick,
                    textColor = secondaryTextColor
                )
            }
        }
    }
}
