/*
 * Shows a right-aligned sort trigger (a label plus a sort icon) that opens a dropdown with two
 * choices: price and validity time. Tapping the trigger sets a local expanded flag. Picking an
 * item records it as the highlighted option, closes the menu and passes the choice to the caller
 * through onSortTickets. The highlight starts from initSortType and is then held locally, so the
 * caller does not have to feed the choice back for the highlight to move.
 */
package lannovik.lannovik.aaaredesign.components.views.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SortOption
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

@Composable
fun TicketsListSortDropdownMenu(initSortType: SortOption, onSortTickets: (SortOption) -> Unit) {
    // The menu starts closed. This state is not keyed, so it survives changes to initSortType.
    var sortMenuExpanded by remember { mutableStateOf(false) }
    // Keyed on initSortType, so a new value from the caller resets the highlight. For example,
    // with PRICE passed in, the user picks VALIDITY. If the caller recomposes with PRICE again,
    // the key is unchanged and VALIDITY stays highlighted.
    var selectedSortOption by remember(initSortType) { mutableStateOf(initSortType) }

    // Takes the full width and aligns its content to the end edge, inset by 24dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 24.dp),  contentAlignment = Alignment.CenterEnd
    ) {
        // Wraps only the trigger and the menu, so the DropdownMenu popup anchors to this box near
        // the trigger rather than to the full-width outer box.
        Box(
            Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Because clickable comes before padding, the 8dp padding is part of the tap area.
            Row(
                modifier = Modifier
                    .clickable { sortMenuExpanded = true }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ticketList_sortTitle),
                    color = LannovikTheme.colors.fgDefault,
                    style = textMedium
                )
                Icon(
                    Icons.AutoMirrored.Filled.Sort,
                    contentDescription = stringResource(R.string.ticketList_sortTitle),
                    tint = LannovikTheme.colors.fgDefault
                )
            }
            // Dismissing the menu by tapping outside it or pressing back only closes it. The
            // selection and the callback are left untouched.
            DropdownMenu(
                expanded = sortMenuExpanded,
                onDismissRequest = { sortMenuExpanded = false },
                modifier = Modifier.background(LannovikTheme.colors.bgDrawer)
            ) {
                // The onClick handler updates local state first, then reports the choice. The
                // callback fires even when the option was already selected. A selected item tints
                // both its text and its icon with fgAccent. An unselected item uses fgDefault for
                // its text and fgSecondary70 for its icon.
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(R.string.ticketList_sortByPrice),
                            color = if (selectedSortOption == SortOption.PRICE)
                                LannovikTheme.colors.fgAccent else LannovikTheme.colors.fgDefault,
                            style = textMedium
                        )
                    },
                    onClick = {
                        selectedSortOption = SortOption.PRICE
                        sortMenuExpanded = false
                        onSortTickets(SortOption.PRICE)
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Filled.AttachMoney,
                            contentDescription = null,
                            tint = if (selectedSortOption == SortOption.PRICE)
                                LannovikTheme.colors.fgAccent else LannovikTheme.colors.fgSecondary70
                        )
                    }
                )
                // Mirrors the price item for VALIDITY. Only these two options are offered, so any
                // other initSortType leaves both items unhighlighted.
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(R.string.ticketList_sortByValidityTime),
                            color = if (selectedSortOption == SortOption.VALIDITY)
                                LannovikTheme.colors.fgAccent else LannovikTheme.colors.fgDefault,
                            style = textMedium
                        )
                    },
                    onClick = {
                        selectedSortOption = SortOption.VALIDITY
                        sortMenuExpanded = false
                        onSortTickets(SortOption.VALIDITY)
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Filled.Timer,
                            contentDescription = null,
                            tint = if (selectedSortOption == SortOption.VALIDITY)
                                LannovikTheme.colors.fgAccent else LannovikTheme.colors.fgSecondary70
                        )
                    }
                )
            }
        }
    }

}
