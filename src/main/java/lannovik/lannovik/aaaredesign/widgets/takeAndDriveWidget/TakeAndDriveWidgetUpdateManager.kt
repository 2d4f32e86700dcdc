package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Manager responsible for updating the TakeAndDrive widget when relevant data changes.
 */
class TakeAndDriveWidgetUpdateManager(
    private val context: Context,
    private val repository: TakeAndDriveGlanceRepository
) {
    
    companion object {
        private const val TAG = "TakeAndDriveWidgetUpdateManager"
    }
    
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later notify calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    /**
     * Trigger a widget update due to favourites change.
     */
    fun notifyFavouritesChanged() {
        // Returns without waiting; failures are caught and logged here, so callers never see them.
        scope.launch {
            try {
                repository.refreshWidget()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to notify widget about favourites change", e)
            }
        }
    }
    
    /**
     * Trigger a widget update due to city change.
     */
    fun notifyCityChanged() {
        scope.launch {
            try {
                repository.refreshWidget()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to notify widget about city change", e)
            }
        }
    }
    
    /**
     * Force a complete widget refresh.
     */
    suspend fun forceRefresh() {
        // Unlike the notify methods, this waits for the refresh and lets its exceptions reach the
        // caller.
        repository.refreshWidget()
    }
    
    /**
     * Start observing data changes for widget updates.
     */
    fun startObserving() {
        repository.startObserving()
    }
    
    /**
     * Stop observing data changes.
     */
    fun stopObserving() {
        repository.stopObserving()
    }
}
