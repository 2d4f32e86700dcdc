/*
 * Shows a bottom sheet that describes one ticket and lists its entries awaiting activation,
 * closing through the caller's onClose when dismissed. Everything is laid out as items of a single
 * LazyColumn in a fixed order: the name, an optional styled description, a spacer row, and then
 * one block per TicketsToActivationDetails. Each block shows a purchase date and a hash id,
 * followed by either a divider or, after the last block, a bottom gap.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyBold
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText
import lannovik.lannovik.utils.DateTimeUtil

@Composable
fun TicketToActivationModal(
    ticketName: String,
    description: String? = null,
    ticketsToActivationDetails: List<TicketsToActivationDetails>,
    onClose: () -> Unit
) {
    // A null description becomes an empty string here, so the styled text is still built and the
    // blank check below decides whether it is shown.
    val appendedBoldStyleForUppercasesForDescription =
        description.orEmpty().boldUppercasedText(LannovikTheme.colors.red500)

    // Dismissing the sheet only forwards to onClose, so the caller owns any visibility state.
    BaseBottomSheet(
        true,
        onDismiss = { onClose() },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(min = 50.dp)
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Text(
                        text = ticketName,
                        style = bodyBold,
                        color = LannovikTheme.colors.fgDefault
                    )
                }

                // Skips the description row for a null, empty or whitespace-only description, so
                // no empty gap is added by spacedBy.
                if (appendedBoldStyleForUppercasesForDescription.isNotBlank()) {
                    item {
                        Text(
                            text = appendedBoldStyleForUppercasesForDescription,
                            style = text,
                            color = LannovikTheme.colors.fgDefault
                        )
                    }
                }

                // This divider has zero thickness and a transparent color, so it draws nothing.
                // With its 10dp top padding and the column's 10dp spacing, it adds extra space
                // before the list.
                item {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        thickness = 0.dp,
                        color = Color.Transparent
                    )
                }

                // The purchase time is parsed from a UTC string and then reformatted for display.
                // The result is appended after the localized label and a space.
                itemsIndexed(ticketsToActivationDetails) { index, details ->
                    Text(
                        text = stringResource(R.string.purchased_at_date) + " ${
                            DateTimeUtil.getDateFullFromApi(
                                DateTimeUtil.getDateFromStringUTC(
                                    details.purchasedAt
                                )
                            )
                        }",
                        style = text,
                        color = LannovikTheme.colors.fgDefault
                    )

                    // A null ticketUhash shows the label followed only by a space.
                    Text(
                        text = stringResource(R.string.ticket_uhash_id) + " ${
                            details.ticketUhash.orEmpty()
                        }",
                        style = text,
                        color = LannovikTheme.colors.fgDefault
                    )

                    // Divider between entries, extra space after the last one
                    if (ticketsToActivationDetails.size == 1 || index == ticketsToActivationDetails.size - 1) {
                        // For three entries, indices 0 and 1 are followed by dividers and index 2
                        // gets this 40dp gap. A single entry takes the gap directly.
                        Spacer(modifier = Modifier.height(40.dp))
                    } else {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp)
                        )
                    }
                }
            }
        }
    )
}
