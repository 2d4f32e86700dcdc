/*
 * Keeps the take-and-drive home-screen widget in step with the favourite stops stored in the
 * database. Stop lists arrive either continuously, when startObserving collects the DAO flow, or
 * once, through refreshWidget. Both paths end in handleFavouritesUpdate, which keeps the current
 * city's favourites, publishes a state to an in-memory flow, writes the same data into every
 * widget instance's Glance preferences and then asks Glance to redraw. isObserving and observeJob
 * are guarded by the instance lock, so repeated start calls launch only one collector.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.widget.TakeAndDriveWidget

class TakeAndDriveGlanceRepository(
    private val context: Context,
    private val userDao: UserDao,
    private val cityDao: CityDao,
    private val appDataStore: AppDataStore,
    private val cityManager: CityManager
) {
    companion object {
        private const val TAG = "TakeAndDriveWidgetRepo"

        // Minimal loading duration: 1.5s
        private const val MIN_LOADING_DURATION_MS = 1500L

        /**
         * Looks the instance up in the application-level Hilt graph through the entry point, so
         * code that Hilt does not inject can still reach the repository.
         */
        fun get(context: Context): TakeAndDriveGlanceRepository {
            val ep = EntryPoints.get(
                context.applicationContext,
                RepositoryEntryPoint::class.java
            )
            return ep.takeAndDriverepository()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        fun takeAndDriverepository(): TakeAndDriveGlanceRepository
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * startObserving calls can still launch in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Starts as Loading, then holds Success from handleFavouritesUpdate or Error from a failed
     * collect or refresh.
     */
    private val _favouritesState = MutableStateFlow<TakeAndDriveWidgetState>(TakeAndDriveWidgetState.Loading)

    private var isObserving = false

    private var observeJob: Job? = null

    @Synchronized
    fun startObserving() {
        // A second call while a collector is running returns here instead of launching a
        // duplicate.
        if (isObserving) return
        isObserving = true

        observeJob = scope.launch {
            userDao.getAllTakeAndDriveDataFlow()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    Log.e(TAG, "Error observing favourites", e)
                    // catch ends the flow, so this collector stops; clearing the flag lets a later
                    // startObserving launch a fresh one. The lock is taken explicitly because this
                    // block runs outside the synchronized method.
                    synchronized(this@TakeAndDriveGlanceRepository) { isObserving = false }
                    _favouritesState.value = TakeAndDriveWidgetState.Error(e.message ?: "Unknown error")
                }
                .collect { stops ->
                    handleFavouritesUpdate(stops)
                }
        }
    }

    @Synchronized
    fun stopObserving() {
        // Cancelling the job ends the collect; resetting both fields allows startObserving to
        // launch again.
        observeJob?.cancel()
        observeJob = null
        isObserving = false
    }

    suspend fun refreshWidget() {
        try {
            setWidgetLoading(true)

            // Timing starts after the loading flag is written, so only the database read counts
            // toward the minimum.
            val startTime = System.currentTimeMillis()

            val stops = withContext(Dispatchers.IO) {
                userDao.getAllTakeAndDriveData()
            }

            val elapsedTime = System.currentTimeMillis() - startTime
            // Example: if the read takes 400 ms, the code waits a further 1100 ms, so the loading
            // indicator stays up for at least 1.5 s.
            if (elapsedTime < MIN_LOADING_DURATION_MS) {
                delay(MIN_LOADING_DURATION_MS - elapsedTime)
            }

            // handleFavouritesUpdate writes KEY_IS_LOADING as false along with the data, so the
            // success path needs no separate setWidgetLoading(false).
            handleFavouritesUpdate(stops)
        } catch (e: Exception) {
            Log.e(TAG, "Refresh failed", e)
            _favouritesState.value = TakeAndDriveWidgetState.Error(e.message ?: "Refresh failed")
            // The preferences write never ran on failure, so the flag is cleared here;
            // setWidgetLoading already redraws, and updateWidgetUI redraws once more.
            setWidgetLoading(false)
            updateWidgetUI()
        }
    }

    private suspend fun handleFavouritesUpdate(allStops : List<TakeAndDriveStopEntity>) {
        val favourites = allStops.filter { it.isFavourite }

        val (cityId, cityName) = getCurrentCityInfo()

        // Example: favourites in cities 3 and 5 with current city 5 leave only the city 5 stops.
        val cityFavourites = favourites.filter { it.lannovikCityId == cityId }

        _favouritesState.value = TakeAndDriveWidgetState.Success(
            favourites = cityFavourites,
            cityName = cityName,
            lastUpdate = System.currentTimeMillis()
        )

        updateWidgetPreferences(cityFavourites, cityName)
        updateWidgetUI()
    }

    /**
     * City lookup order is CityManager's in-memory city, then the database's selected city, then
     * the config for the stored id. If no city is found, the stored id is kept with an empty name.
     * Any exception yields 0 and an empty name, so only favourites with city id 0 would pass the
     * filter.
     */
    private suspend fun getCurrentCityInfo(): Pair<Int, String> {
        return withContext(Dispatchers.IO) {
            try {
                val cityId = appDataStore.selectedCityId()
                val city = cityManager.currentCity.value
                    ?: cityDao.getSelectedCity()
                    ?: cityDao.getCityConfigById(cityId)

                val resolvedId = city?.cityId ?: cityId
                // An empty displayName falls back to name.display, then to an empty string.
                val name = city?.displayName?.ifEmpty { null } ?: city?.name?.display ?: ""

                resolvedId to name
            } catch (e: Exception) {
                Log.e(TAG, "Error getting city info", e)
                0 to ""
            }
        }
    }

    private suspend fun updateWidgetPreferences(favourites: List<TakeAndDriveStopEntity>, cityName: String) {
        try {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(TakeAndDriveWidget::class.java)

            // With no widget placed, nothing is written.
            if (glanceIds.isEmpty()) return

            // The list is serialized once and shares one timestamp, so every instance receives
            // identical content.
            val serialized = TakeAndDriveWidget.serializeFavourites(favourites)
            val now = System.currentTimeMillis()

            glanceIds.forEach { glanceId ->
                updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[TakeAndDriveWidget.KEY_FAVOURITES_JSON] = serialized
                        this[TakeAndDriveWidget.KEY_CITY_NAME] = cityName
                        this[TakeAndDriveWidget.KEY_LAST_UPDATE] = now
                        this[TakeAndDriveWidget.KEY_IS_LOADING] = false
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update preferences", e)
        }
    }

    private suspend fun setWidgetLoading(isLoading: Boolean) {
        try {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(TakeAndDriveWidget::class.java)

            if (glanceIds.isEmpty()) return

            glanceIds.forEach { glanceId ->
                updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[TakeAndDriveWidget.KEY_IS_LOADING] = isLoading
                    }
                }
            }

            updateWidgetUI()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set loading state", e)
        }
    }

    private suspend fun updateWidgetUI() {
        try {
            // updateAll runs on the Main dispatcher. A failure here is only logged, so the stored
            // preferences stay written even if the redraw fails.
            withContext(Dispatchers.Main) {
                TakeAndDriveWidget().updateAll(context)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update widget UI", e)
        }
    }
}
