/*
 * Fills a widget column with a refresh header, an 8 dp gap and a lazily built list of ticket cards
 * that fills the remaining space. An empty ticket list still shows the header above an empty list.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

internal fun TicketsListColumn(
    isLoading: Boolean,
    tickets: List<VariousTicketEntity>
): @Composable ColumnScope.() -> Unit = {
    // Header
    RefreshHeader(isLoading)

    Spacer(modifier = GlanceModifier.height(8.dp))

    // Tickets list
    val lazyListContent: LazyListScope.() -> Unit = remember(tickets) {
        {
            // The item builder is remembered per tickets value, so it is rebuilt only when the
            // list changes. Items are addressed by index, e.g. three tickets give indices 0 to 2,
            // with gaps after 0 and 1.
            items(tickets.size) { index ->
                Column {
                    TicketCard(tickets[index])
                    // Gap between cards, none after the last one
                    if (index < tickets.size - 1) {
                        Spacer(modifier = GlanceModifier.height(12.dp))
                    }
                }
            }
        }
    }
    LazyColumn(
        modifier = GlanceModifier.fillMaxSize(),
        content = lazyListContent
    )
}
