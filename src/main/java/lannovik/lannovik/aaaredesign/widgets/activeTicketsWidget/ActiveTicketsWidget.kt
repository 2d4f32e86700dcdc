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

class ActiveTicketsWidget : GlanceAppWidget() {

    /**
     * Preferences-backed state is what lets currentState<Preferences>() read the companion keys.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    @Composable
    private fun WidgetContent() {
        val prefs = currentState<Preferences>()
        val widgetState = WidgetState.fromPreferences(prefs)

        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(8.dp)
        ) {
            when {
                // Shows the spinner only when there is nothing to list; tickets already stored
                // stay visible during a refresh and get the loading flag instead.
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
        provideContent {
            GlanceTheme {
                WidgetContent()
            }
        }
    }

    companion object {
        val KEY_TICKETS_JSON = stringPreferencesKey("tickets_json")
        val KEY_LAST_UPDATE = longPreferencesKey("last_update")
        val KEY_IS_LOADING = booleanPreferencesKey("is_loading")

        // Gson jako lazy property
        private val gson: Gson by lazy { Gson() }

        fun serializeTickets(tickets: List<VariousTicketEntity>): String {
            return gson.toJson(tickets)
        }

        fun deserializeTickets(json: String?): List<VariousTicketEntity> {
            if (json.isNullOrEmpty()) return emptyList()

            return try {
                // The anonymous subclass keeps the element type, so Gson builds
                // VariousTicketEntity items rather than generic maps.
                val type = object : TypeToken<List<VariousTicketEntity>>() {}.type
                // Malformed JSON or a mismatched shape is caught below, so bad stored data yields
                // the empty view rather than a crash. A JSON "null" parses to null and also maps
                // to an empty list.
                gson.fromJson(json, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
