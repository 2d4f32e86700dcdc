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

class TakeAndDriveWidget : GlanceAppWidget() {

    /**
     * Content is composed for each exact size the host reports.
     */
    override val sizeMode = SizeMode.Exact

    override val stateDefinition = PreferencesGlanceStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            TakeAndDriveWidgetContent()
        }
    }

    companion object {
        /**
         * Writers and fromPreferences share these key names, so renaming a string loses values
         * already stored.
         */
        val KEY_FAVOURITES_JSON = stringPreferencesKey("favourites_json")
        val KEY_CITY_NAME = stringPreferencesKey("city_name")
        val KEY_LAST_UPDATE = longPreferencesKey("last_update")
        val KEY_IS_LOADING = booleanPreferencesKey("is_loading")

        private val gson by lazy { Gson() }

        fun serializeFavourites(favourites: List<TakeAndDriveStopEntity>): String {
            return gson.toJson(favourites)
        }

        /**
         * Returns an empty list for a null or empty value, for malformed JSON, and for the literal
         * "null". A corrupt stored value then shows no favourites instead of crashing the widget.
         */
        fun deserializeFavourites(json: String?): List<TakeAndDriveStopEntity> {
            if (json.isNullOrEmpty()) return emptyList()
            return try {
                // The TypeToken keeps the element type that erasure drops; without it Gson builds
                // maps rather than TakeAndDriveStopEntity items.
                val type = object : TypeToken<List<TakeAndDriveStopEntity>>() {}.type
                gson.fromJson(json, type) ?: emptyList()
            } catch (_: Exception) {
                emptyList()
            }
        }
    }
}
