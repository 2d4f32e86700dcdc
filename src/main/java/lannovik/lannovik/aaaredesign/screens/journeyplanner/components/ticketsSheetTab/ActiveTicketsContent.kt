/*
 * Shows the user's active tickets in the journey planner tickets sheet: an empty-state view when
 * the list is empty, otherwise a lazily built column with one ticket card per entry. Tapping a
 * card hands its entity to the caller's callback, and the composable keeps no state of its own.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.isDarkThemeActive

/**
 * onTicketDetailClicked defaults to a no-op, so taps do nothing unless the caller passes a
 * handler.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ActiveTicketsContent(
    tickets: List<VariousTicketEntity>,
    onTicketDetailClicked: (VariousTicketEntity) -> Unit = {}
) {
    if (tickets.isEmpty()) {
        EmptyStateView(
            icon = Icons.Default.ConfirmationNumber,
            title = stringResource(R.string.you_dont_have_active_tickets),
            subtitle = ""
        )
    } else {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows are addressed by index with no key, so each card is identified only by its list
            // position.
            items(
                count = tickets.size
            ) { index ->
                val ticket = tickets[index]
                // The background is passed twice, as a theme color and as a color resource id
                // chosen by whether dark theme is active.
                BaseTicketView(
                    singleVariousTicketEntity = ticket,
                    style = BoughtTicketItemWithValidity(
                        backgroundColor = LannovikTheme.colors.bgControl,
                        backgroundColorInt = if (isDarkThemeActive()) R.color.nightfall_bgControl else R.color.dawn_bgControl
                    ),
                    controller = null,
                    onVariousTicketClick = onTicketDetailClicked
                )
            }

            // Because of spacedBy, this 1 dp spacer leaves 13 dp below the last ticket.
            item { Spacer(modifier = Modifier.height(1.dp)) }
        }
    }
}
