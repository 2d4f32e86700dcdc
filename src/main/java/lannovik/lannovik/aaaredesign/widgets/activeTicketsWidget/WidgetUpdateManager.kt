/*
 * Wraps an ActiveTicketsGlanceRepository so callers can trigger widget refreshes.
 * notifyTicketsChanged refreshes on a background IO scope and logs failures, while forceRefresh
 * suspends the caller and lets exceptions propagate. Observation start and stop are forwarded
 * unchanged.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WidgetUpdateManager(
    private val context: Context,
    private val repository: ActiveTicketsGlanceRepository,
) {
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun notifyTicketsChanged() {
        scope.launch {
            try {
                repository.refreshWidget()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to notify widget", e)
            }
        }
    }

    suspend fun forceRefresh() {
        repository.refreshWidget()
    }

    fun startObserving() {
        repository.startObserving()
    }

    fun stopObserving() {
        repository.stopObserving()
    }

    companion object {
        private const val TAG = "WidgetUpdateManager"
    }
}
