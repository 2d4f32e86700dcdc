/*
 * Renders a home-screen widget that lists favourite stops, using only the Preferences stored for
 * the widget id. That state holds the favourites as a JSON string, plus a city name, a timestamp
 * and a loading flag, under the companion keys. WidgetContent turns it into
 * TakeAndDriveWidgetUiState through fromPreferences, which decodes the JSON with
 * deserializeFavourites. It then picks a loading, empty or list view. Taps leave as callbacks: the
 * refresh button runs TakeAndDriveRefreshAction, and each stop row runs OpenStopAction with that
 * stop's id and name. A stored favourites value must have the shape serializeFavourites produces,
 * because anything Gson cannot read shows as the empty state.
 */
package lannovik.lannovik.aaaredesign.widget

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.SizeMode
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.currentState
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.OpenStopAction
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveRefreshAction

/**
 * Glance entry point; the companion owns the preference keys and the JSON format that the state
 * reader depends on.
 */
class TakeAndDriveWidget : GlanceAppWidget() {

    /**
     * Exact makes Glance compose for the exact size the launcher reports, so the list and overlay
     * are laid out for the widget's actual size rather than a fixed set of breakpoints.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * Gives each widget id its own Preferences store, which currentState<Preferences>() in
     * WidgetContent reads; the KEY_* entries below are its schema.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Content depends only on stored state, and nothing is fetched here, so what appears changes
     * only when those Preferences change.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WidgetContent()
        }
    }

    companion object {
        /**
         * These names identify persisted values, so renaming one leaves earlier stored data unread
         * and the UI falls back to the defaults in fromPreferences.
         */
        val KEY_FAVOURITES_JSON = stringPreferencesKey("favourites_json")
        val KEY_CITY_NAME = stringPreferencesKey("city_name")
        val KEY_LAST_UPDATE = longPreferencesKey("last_update")
        val KEY_IS_LOADING = booleanPreferencesKey("is_loading")

        /**
         * Lazy, so one Gson instance is built on the first serialize or deserialize call and then
         * shared by both helpers.
         */
        private val gson by lazy { Gson() }

        fun serializeFavourites(favourites: List<TakeAndDriveStopEntity>): String {
            return gson.toJson(favourites)
        }

        /**
         * Never throws. Null or empty input gives an empty list. So does JSON that Gson cannot
         * parse into the list type, caught below, and the literal JSON null, for which fromJson
         * returns null.
         */
        fun deserializeFavourites(json: String?): List<TakeAndDriveStopEntity> {
            if (json.isNullOrEmpty()) return emptyList()
            return try {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // TakeAndDriveStopEntity objects instead of generic maps.
                val type = object : TypeToken<List<TakeAndDriveStopEntity>>() {}.type
                gson.fromJson(json, type) ?: emptyList()
            } catch (_: Exception) {
                emptyList()
            }
        }
    }
}

@Composable
private fun WidgetContent() {

    // Missing keys resolve to the defaults in fromPreferences, so a new widget with nothing stored
    // has no favourites, is not loading, and shows the empty state.
    val currentState = currentState<Preferences>()
    val uiState = TakeAndDriveWidgetUiState.fromPreferences(currentState)

    // Box stacks its children in order, so the overlay added after the Column is drawn on top of
    // the card.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(4.dp)
    ) {
        // The rounded card sits inside the 4dp transparent margin, and its 12dp padding insets the
        // header, divider and content.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(16.dp)
                .background(TakeAndDriveWidgetColors.cardBackground)
                .padding(12.dp)
        ) {
            WidgetHeader(
                favouritesCount = uiState.favourites.size,
                isLoading = uiState.isLoading
            )

            Spacer(modifier = GlanceModifier.height(8.dp))
            Divider()
            Spacer(modifier = GlanceModifier.height(8.dp))

            // Main content area
            when {
                // Branch order matters: with isLoading true and 0 stops this shows LoadingView,
                // with false and 0 stops it falls through to EmptyStateView, and any non-empty
                // list shows the rows whatever the flag.
                uiState.isLoading && uiState.favourites.isEmpty() -> {
                    LoadingView()
                }
                uiState.favourites.isEmpty() -> {
                    EmptyStateView()
                }
                else -> {
                    FavouritesListView(
                        favourites = uiState.favourites,
                        cityName = uiState.cityName,
                        isLoading = uiState.isLoading
                    )
                }
            }
        }

        // When stops are already listed, a load keeps the rows and dims them under the overlay
        // instead of swapping in LoadingView; for example, isLoading true with 3 stops renders the
        // list plus LoadingOverlay.
        if (uiState.isLoading && uiState.favourites.isNotEmpty()) {
            LoadingOverlay()
        }
    }
}

@Composable
private fun WidgetHeader(
    favouritesCount: Int,
    isLoading: Boolean
) {
    // Resource strings are resolved through the Glance LocalContext, since this composable has no
    // Android Context of its own.
    val context = LocalContext.current
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // defaultWeight gives the logo and label the width left after the fixed 28dp refresh
        // button, which keeps the button at the right edge.
        Row(
            modifier = GlanceModifier.defaultWeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                provider = ImageProvider(R.drawable.ic_logo_lannovik_pl_white),
                contentDescription = "lannoVik",
                modifier = GlanceModifier.size(32.dp),
                colorFilter = ColorFilter.tint(TakeAndDriveWidgetColors.accent)
            )
            Spacer(modifier = GlanceModifier.width(8.dp))
            // The count is appended after the localized label, so 3 favourites shows the label
            // followed by ": 3".
            Text(
                text = context.getString(R.string.your_favourites_departures) + ": $favouritesCount",
                style = TextStyle(
                    color = TakeAndDriveWidgetColors.textSecondary,
                    fontSize = 11.sp
                )
            )
        }
        RefreshButton(isLoading = isLoading)
    }
}

@Composable
private fun Divider() {
    // A full-width 0.5dp box filled with the divider colour draws the line.
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(TakeAndDriveWidgetColors.divider)
    ) {
        // Empty - just the divider line
    }
}

@Composable
private fun RefreshButton(isLoading: Boolean) {
    val context = LocalContext.current
    Box(
        modifier = GlanceModifier
            .size(28.dp)
            .cornerRadius(8.dp)
            .background(
                if (isLoading)
                    TakeAndDriveWidgetColors.refreshButtonLoading
                else
                    TakeAndDriveWidgetColors.accent
            )
            .then(
                if (!isLoading) {
                    // While loading there is no click action, so a refresh cannot be started again
                    // until the stored flag is cleared; the refreshButtonLoading fill and the
                    // spinner show this state.
                    GlanceModifier.clickable(actionRunCallback<TakeAndDriveRefreshAction>())
                } else {
                    GlanceModifier
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = GlanceModifier.size(14.dp),
                color = TakeAndDriveWidgetColors.iconOnAccent
            )
        } else {
            Image(
                provider = ImageProvider(R.drawable.ic_refresh),
                contentDescription = context.getString(R.string.refresh),
                modifier = GlanceModifier.size(16.dp),
                colorFilter = ColorFilter.tint(TakeAndDriveWidgetColors.iconOnAccent)
            )
        }
    }
}

@Composable
private fun LoadingView() {
    val context = LocalContext.current
    // Reached only when a load is running and no stops are stored yet.
    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = GlanceModifier.size(32.dp),
                color = TakeAndDriveWidgetColors.accent
            )
            Spacer(modifier = GlanceModifier.height(12.dp))
            Text(
                text = context.getString(R.string.widgetActiveTickets_ticketLoading),
                style = TextStyle(
                    color = TakeAndDriveWidgetColors.textSecondary,
                    fontSize = 12.sp
                )
            )
        }
    }
}

@Composable
private fun FavouritesListView(
    favourites: List<TakeAndDriveStopEntity>,
    cityName: String,
    isLoading: Boolean
) {
    LazyColumn(
        modifier = GlanceModifier.fillMaxSize()
    ) {
        // Item ids are the hash of tadId, so a row keeps its id as long as its tadId is unchanged;
        // two entries with equal tadId get the same id.
        items(
            items = favourites,
            itemId = { it.tadId.hashCode().toLong() }
        ) { stop ->
            StopItem(stop = stop, cityName = cityName)
        }
    }
}

@Composable
private fun StopItem(
    stop: TakeAndDriveStopEntity,
    cityName: String
) {
    // Each entry is a clickable row followed by a thin separator line.
    Column(
        modifier = GlanceModifier.fillMaxWidth()
    ) {
        // The whole row is the tap target; it passes the stop's id and name to OpenStopAction
        // under the names stop_id and stop_name, and the callback must read them with those exact
        // keys.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .clickable(
                    actionRunCallback<OpenStopAction>(
                        actionParametersOf(
                            ActionParameters.Key<String>("stop_id") to stop.tadId,
                            ActionParameters.Key<String>("stop_name") to stop.name
                        )
                    )
                )
                .padding(horizontal = 0.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stop icon
            Box(
                modifier = GlanceModifier
                    .size(32.dp)
                    .cornerRadius(16.dp)
                    .background(TakeAndDriveWidgetColors.stopIconBackground),
                contentAlignment = Alignment.Center
            ) {
            }

            Spacer(modifier = GlanceModifier.width(12.dp))

            // Stop name
            Column(
                modifier = GlanceModifier.defaultWeight()
            ) {
                Text(
                    text = stop.name,
                    style = TextStyle(
                        color = TakeAndDriveWidgetColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                // cityName is an empty string when the key is missing, and that hides this second
                // line and its spacer.
                if (cityName.isNotEmpty()) {
                    Spacer(modifier = GlanceModifier.height(2.dp))
                    Text(
                        text = cityName,
                        style = TextStyle(
                            color = TakeAndDriveWidgetColors.textSecondary,
                            fontSize = 12.sp
                        )
                    )
                }
            }

            // Chevron
            Text(
                text = "›",
                style = TextStyle(
                    color = TakeAndDriveWidgetColors.chevron,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }

        // Separator
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(0.5.dp)
                .padding(start = 44.dp)
        ) {
            // The outer box's 44dp start padding equals the 32dp icon plus the 12dp spacer, so the
            // line starts under the stop name rather than under the icon.
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(TakeAndDriveWidgetColors.divider)
            ) {
                // Empty - just the divider line
            }
        }
    }
}

@Composable
private fun EmptyStateView() {
    val context = LocalContext.current
    // Reached when not loading and the list is empty, which includes stored JSON that failed to
    // decode.
    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = GlanceModifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.getString(R.string.non_fav_stations),
                style = TextStyle(
                    color = TakeAndDriveWidgetColors.textSecondary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
private fun LoadingOverlay() {
    val context = LocalContext.current
    // The translucent fill covers the whole card and fades the existing rows, while the inner card
    // shows the refreshing message on top.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(TakeAndDriveWidgetColors.loadingOverlay)
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = GlanceModifier
                .cornerRadius(16.dp)
                .background(TakeAndDriveWidgetColors.cardBackground)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = GlanceModifier.size(36.dp),
                    color = TakeAndDriveWidgetColors.accent
                )
                Spacer(modifier = GlanceModifier.height(12.dp))
                Text(
                    text = context.getString(R.string.widgetActiveTickets_refreshing),
                    style = TextStyle(
                        color = TakeAndDriveWidgetColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}
