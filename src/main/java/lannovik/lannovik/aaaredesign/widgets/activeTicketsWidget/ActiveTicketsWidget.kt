/*
 * Draws a Glance home-screen widget that reads this widget instance's Preferences state, turns it
 * into a WidgetState, and shows one of three things: a loading card, an empty card, or a list of
 * ticket cards sorted by validTill. The companion object holds the Preferences keys and a lazily
 * built Gson. That Gson converts ticket lists to and from JSON, and reading falls back to an empty
 * list on null, empty or unparsable input. While loading, the list view draws a dimming layer and
 * a centered loading card over the cards, and the refresh button runs RefreshWidgetAction only
 * when no load is in progress. Each ticket card starts LannovikActivity with that ticket's id, and
 * several visuals switch drawables for tickets whose validity has not started yet.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import android.content.Intent
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.LocalContext
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.utils.timeUtils.isTicketNotValidYet

class ActiveTicketsWidget : GlanceAppWidget() {

    /**
     * Preferences-backed state means currentState<Preferences>() inside the content returns the
     * values stored for this particular widget instance under the keys in the companion object.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    @Composable
    private fun WidgetContent() {
        // Reading currentState inside the composition lets the widget recompose with new values
        // whenever this instance's stored Preferences are updated.
        val prefs = currentState<Preferences>()
        val widgetState = WidgetState.fromPreferences(prefs)

        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(8.dp)
        ) {
            // Branch order matters: the full-screen loader appears only when there is nothing to
            // list. For example, isLoading true with two tickets falls through to the else branch,
            // which shows the list with the loading overlay on top.
            when {
                widgetState.isLoading && widgetState.validTickets.isEmpty() -> {
                    LoadingView()
                }
                widgetState.validTickets.isEmpty() -> {
                    EmptyTicketsView()
                }
                else -> {
                    TicketsListView(
                        tickets = widgetState.validTickets.sortedBy { it.validTill },
                        isLoading = widgetState.isLoading
                    )
                }
            }
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // provideContent keeps the composition alive for this widget id, and GlanceTheme supplies
        // the theme colours to everything drawn inside it.
        provideContent {
            GlanceTheme {
                WidgetContent()
            }
        }
    }

    companion object {
        /**
         * Key under which a ticket list is stored as one JSON string, in the format produced by
         * serializeTickets and read back by deserializeTickets.
         */
        val KEY_TICKETS_JSON = stringPreferencesKey("tickets_json")
        val KEY_LAST_UPDATE = longPreferencesKey("last_update")
        val KEY_IS_LOADING = booleanPreferencesKey("is_loading")

        // Gson jako lazy property
        private val gson: Gson by lazy { Gson() }

        fun serializeTickets(tickets: List<VariousTicketEntity>): String {
            return gson.toJson(tickets)
        }

        /**
         * Returns an empty list for a null or empty string, so a widget whose state has never been
         * written shows the empty view.
         */
        fun deserializeTickets(json: String?): List<VariousTicketEntity> {
            if (json.isNullOrEmpty()) return emptyList()

            return try {
                // The anonymous TypeToken subclass keeps the generic List<VariousTicketEntity>
                // type at runtime, which Gson needs to build the element objects.
                val type = object : TypeToken<List<VariousTicketEntity>>() {}.type
                // Gson can return null, for example for the JSON literal null, so the elvis keeps
                // the result non-null.
                gson.fromJson(json, type) ?: emptyList()
            } catch (e: Exception) {
                // Any parse failure is swallowed and yields no tickets, so malformed stored JSON
                // leads to the empty view rather than an exception while rendering.
                emptyList()
            }
        }
    }
}

/**
 * Empty state view when no tickets are available.
 */
@Composable
internal fun EmptyTicketsView() {
    val context = LocalContext.current

    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(16.dp)
            .background(WidgetColors.cardBackground)
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The lambda is built from the context and then applied to this ColumnScope, so its
            // children lay out inside the centered Column.
            EmptyTicketsColumnLambda(context)(this)
        }
    }
}

/**
 * Loading overlay displayed on top of the ticket list during data refresh,
 * with a centered card containing the loading content.
 */
@Composable
private fun LoadingOverlay() {
    val context = LocalContext.current

    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Inner card
        Box(
            modifier = GlanceModifier
                .cornerRadius(24.dp)
                .background(WidgetColors.loadingCardBackground)
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // The lambda from LoadingOverlayLambda takes no receiver and is invoked directly
            // inside the inner card.
            LoadingOverlayLambda(context)()
        }
    }
}

/**
 * Loading state view.
 */
@Composable
internal fun LoadingView() {
    val context = LocalContext.current

    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(16.dp)
            .background(WidgetColors.cardBackground)
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingViewColumnLambda(context)(this)
        }
    }
}

/**
 * Refresh header with loading indicator and refresh button.
 *
 * @param isLoading Whether data is currently being refreshed
 */
@Composable
internal fun RefreshHeader(isLoading: Boolean = false) {
    val context = LocalContext.current
    val headerModifier = GlanceModifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)

    Row(
        modifier = headerModifier,
        horizontalAlignment = Alignment.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The refreshing label appears only during a load, followed by an 8dp gap before the
        // button.
        if (isLoading) {
            Text(
                text = context.getString(R.string.widgetActiveTickets_refreshing),
                style = TextStyle(
                    color = WidgetColors.textSecondary,
                    fontSize = 12.sp
                )
            )
            Spacer(modifier = GlanceModifier.width(8.dp))
        }
        // Use actionRunCallback to trigger RefreshWidgetAction
        val refreshButtonBaseModifier = GlanceModifier
            .size(36.dp)
            .cornerRadius(18.dp)
            .background(if (isLoading) WidgetColors.refreshButtonLoading else WidgetColors.surfaceSecondary)
        // The click action is attached only when not loading, so while a refresh runs the button
        // shows the loading colour and does nothing when tapped.
        Box(
            modifier = if (!isLoading) {
                refreshButtonBaseModifier.clickable(actionRunCallback<RefreshWidgetAction>())
            } else {
                refreshButtonBaseModifier
            },
            contentAlignment = Alignment.Center
        ) {
            RefreshHeaderLambda(isLoading, context)()
        }
    }
}

/**
 * The whole card is one click target that opens LannovikActivity with this ticket's id.
 */
@Composable
internal fun TicketCard(ticket: VariousTicketEntity) {
    val context = LocalContext.current

    // Extract validFrom for use across this composable and its children
    val validFrom = ticket.validFrom
    // Ticket whose validity period has not started yet
    val isFutureTicket = validFrom != null && isTicketNotValidYet(validFrom)

    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .wrapContentSize()
            .clickable(
                actionStartActivity(
                    Intent(
                        context,
                        LannovikActivity::class.java
                    ).apply {
                        // A widget starts activities from outside any task, so
                        // FLAG_ACTIVITY_NEW_TASK is required; FLAG_ACTIVITY_CLEAR_TOP reuses an
                        // existing LannovikActivity and drops activities stacked above it.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // These extras carry a request flag and the ticket id to the activity the
                        // card opens.
                        putExtra("OpenExpiringTicket", true)
                        putExtra("TicketIdToOpen", ticket.id)
                    }
                )
            ),
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(16.dp)
                .background(WidgetColors.cardSolid)
        ) {
            // TicketCardContent returns a composable lambda, which is invoked here inside the
            // rounded solid-colour card.
            TicketCardContent(isFutureTicket, ticket)()
        }
    }
}

@Composable
internal fun TicketContent(
    ticket: VariousTicketEntity,
    isFutureTicket: Boolean,
) {
    val context = LocalContext.current

    val contentModifier = GlanceModifier
        .wrapContentSize()
        .fillMaxHeight()
        .padding(horizontal = 16.dp, vertical = 16.dp)

    Column(
        modifier = contentModifier
    ) {
        // Ticket name
        Text(
            text = ticket.ticketName ?: context.getString(R.string.ticketPurchase_ticket),
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Spacer(modifier = GlanceModifier.height(4.dp))

        // Ticket type
        Text(
            text = ticket.discountWithPtaName ?: "",
            style = TextStyle(
                color = WidgetColors.textSecondary,
                fontSize = 12.sp
            )
        )

        Spacer(modifier = GlanceModifier.height(12.dp))

        // Dashed separator
        DashedSeparator()

        Spacer(modifier = GlanceModifier.height(8.dp))

        // Bottom row with QR code button or event date
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // QR Code button
            TicketContentRow(
                isFutureTicket,
                context,
                ticket
            )(this)
        }
    }
}

@Composable
private fun DashedSeparator() {
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
    ) {
        dashedSeparatorContent()
    }
}

@Composable
internal fun QrCodeIcon(isFutureTicket: Boolean) {
    Box(
        modifier = GlanceModifier
            .size(48.dp)
            .cornerRadius(4.dp)
            .background(WidgetColors.cardSolid)
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            provider = ImageProvider(
                if (isFutureTicket) {
                    R.drawable.ic_event
                } else {
                    R.drawable.ic_show_qr_code_button
                }),
            contentDescription = null, // decorative
            colorFilter = ColorFilter.tint(WidgetColors.textPrimary)
        )
    }
}

@Composable
internal fun TicketPerforationColumn(
    isFutureTicket: Boolean,
) {
    Column(
        modifier = GlanceModifier
            .width(12.dp)
            .fillMaxHeight()
            .background(
                ImageProvider(if (isFutureTicket) R.drawable.radial_gradient_not_yet_valid else R.drawable.radial_gradient)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        perforationContent()
    }
}

@Composable
internal fun TicketsListView(
    tickets: List<VariousTicketEntity>,
    isLoading: Boolean,
) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
    ) {
        // Main content layer - ticket cards with spacing
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
        ) {
            // The column lambda receives isLoading as well as the tickets, so the list content can
            // adapt to an ongoing load.
            TicketsListColumn(isLoading, tickets)(this)
        }

        // Loading overlay layer - on top of everything when loading
        if (isLoading) {
            // Semi-transparent dark overlay that darkens the ticket cards
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(WidgetColors.loadingOverlayDim)
            ) {
                // Empty - the dim colour is the whole layer
            }

            // Centered loading card on top
            LoadingOverlay()
        }
    }
}

/**
 * Dashes in the separator colour, spread evenly over the row's width by their weights.
 */
@Composable
private fun RowScope.dashedSeparatorContent() {
    // Each dash has the same default weight, so the space left after the gaps is split equally.
    // For example, 24 dashes have 23 spacers of 4dp, which reserves 92dp, and the rest of the row
    // is shared by the 24 dashes.
    repeat(SEPARATOR_DASHES) { index ->
        Box(
            modifier = GlanceModifier
                .defaultWeight()
                .height(1.dp)
                .background(WidgetColors.separator)
        ) {}
        // The last dash gets no trailing spacer, so the row ends with a dash.
        if (index < SEPARATOR_DASHES - 1) {
            Spacer(modifier = GlanceModifier.width(4.dp))
        }
    }
}

/**
 * Perforation holes: small round dots in the perforation colour, spread evenly down the strip.
 */
@Composable
private fun ColumnScope.perforationContent() {
    // Each hole is preceded by a weighted spacer, and one more spacer follows the loop. With 6
    // holes there are 7 equal gaps, so the holes sit evenly spaced, with margins at the top and
    // bottom.
    repeat(PERFORATION_HOLES) {
        Spacer(modifier = GlanceModifier.defaultWeight())
        Box(
            modifier = GlanceModifier
                .size(4.dp)
                .cornerRadius(2.dp)
                .background(WidgetColors.perforation)
        ) {}
    }
    Spacer(modifier = GlanceModifier.defaultWeight())
}

/**
 * Number of dashes in the separator and of holes in the perforation strip; changing them rescales
 * the dash length and the hole spacing automatically through the weights.
 */
private const val SEPARATOR_DASHES = 24
private const val PERFORATION_HOLES = 6
