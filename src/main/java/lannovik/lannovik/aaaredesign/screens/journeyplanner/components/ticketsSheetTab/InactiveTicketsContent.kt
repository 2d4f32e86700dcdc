/*
 * Lists tickets waiting to be activated, or shows an empty-state view when there are none. Each
 * entry is drawn by BaseTicketView with a control-background style that follows the current theme.
 * When a ticket is picked in that view, it is passed to onActivate.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToActivateTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.isDarkThemeActive

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun InactiveTicketsContent(
	tickets: List<TicketForActivationEntity> = emptyList<TicketForActivationEntity>(),
	onActivate: (VariousTicketEntity) -> Unit
) {
	// The default empty list also lands here, so a caller that passes no tickets gets the empty
	// state.
	if (tickets.isEmpty()) {
		EmptyStateView(
			icon = Icons.Default.ConfirmationNumber,
			title = stringResource(id = R.string.emptyState_noTicketsToActive),
			subtitle = ""
		)
	} else {
		LazyColumn(
			verticalArrangement = Arrangement.spacedBy(12.dp)
		) {
			items(tickets) { ticketEntity ->
				Box(
					modifier = Modifier.padding(vertical = 10.dp),
					contentAlignment = Alignment.TopStart
				) {
					// The Compose colour and the colour resource id are both picked from the
					// active theme, so the two stay in step with each other.
					val toActivateTicketItem = ToActivateTicketItem(
						backgroundColor = LannovikTheme.colors.bgControl,
						backgroundColorInt = if (isDarkThemeActive()) R.color.nightfall_bgControl else R.color.dawn_bgControl,
					)
					// No controller is passed. The entity's count is handed over as the quantity
					// to show.
					BaseTicketView(
						activatedTicketEntity = ticketEntity,
						style = toActivateTicketItem,
						controller = null,
						onVariousTicketSelected = { ticket ->
							if (ticket != null) onActivate(ticket)
						},
						ticketQuantity = ticketEntity.count
					)
				}
			}
			// Because of spacedBy, this spacer sits 12dp below the last card and adds 10dp more at
			// the bottom.
			item { Spacer(modifier = Modifier.size(10.dp)) }
		}
	}
}
