/*
 * Turns widget lifecycle callbacks and three custom broadcast actions into background work on
 * ActiveTicketsGlanceRepository. Updates and enablement start the repository's observation and
 * then refresh it; the manual and ticket-change actions only refresh, and the scheduled action
 * calls onScheduledRefresh. Each job is launched on an IO scope backed by a SupervisorJob, so one
 * job that fails (caught and logged) does not cancel the others. Disabling stops observation
 * directly, outside that scope.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Broadcast receiver for the active tickets widget.
 * Handles widget lifecycle events and refresh requests.
 */
class ActiveTicketsWidgetReceiver : GlanceAppWidgetReceiver() {

    companion object {
        /**
         * Custom action for manual widget refresh
         */
        const val ACTION_REFRESH_WIDGET = "lannovik.lannovik.ACTION_REFRESH_TICKETS_WIDGET"

        /**
         * Custom action for scheduled widget refresh
         */
        const val ACTION_SCHEDULED_REFRESH = "lannovik.lannovik.ACTION_SCHEDULED_WIDGET_REFRESH"

        /**
         * Custom action for when tickets are added/removed/modified
         */
        const val ACTION_TICKETS_CHANGED = "lannovik.lannovik.ACTION_TICKETS_CHANGED"

        private const val TAG = "ActionTicketsWidgetReceiver"

        /**
         * Send a refresh broadcast to update all ticket widgets
         */
        fun sendRefreshBroadcast(context: Context) {
            // Naming this receiver class makes the broadcast explicit, so it is delivered here and
            // routed by the action match in onReceive.
            val intent = Intent(context, ActiveTicketsWidgetReceiver::class.java).apply {
                action = ACTION_REFRESH_WIDGET
            }
            context.sendBroadcast(intent)
        }

        /**
         * Notify widgets that tickets have changed and need refresh
         */
        fun notifyTicketsChanged(context: Context) {
            // onReceive treats this action like ACTION_REFRESH_WIDGET: both end in a plain
            // refreshWidget call.
            val intent = Intent(context, ActiveTicketsWidgetReceiver::class.java).apply {
                action = ACTION_TICKETS_CHANGED
            }
            context.sendBroadcast(intent)
        }
    }

    /**
     * The base receiver's standard callbacks use this instance to draw the widget.
     */
    override val glanceAppWidget: GlanceAppWidget = ActiveTicketsWidget()

    // Coroutine scope for async operations in receiver
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The base class does its Glance update first; the repository work below is launched
        // without blocking this callback.
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Start observing and refresh whenever widgets are updated
        scope.launch {
            try {
                val repository = ActiveTicketsGlanceRepository.get(context)
                // Observation is started before the refresh so it is in place for the first
                // refresh. This pair runs on every onUpdate as well as in onEnabled, so
                // startObserving is called repeatedly.
                repository.startObserving()
                repository.refreshWidget()
            } catch (e: Exception) {
                // Any exception from get, startObserving or refreshWidget stops here and is only
                // logged; the supervisor scope stays usable for later launches.
                android.util.Log.e(TAG, "onUpdate failed", e)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        // Initialize repository when first widget is added
        scope.launch {
            try {
                val repository = ActiveTicketsGlanceRepository.get(context)
                repository.startObserving()
                repository.refreshWidget()
            } catch (e: Exception) {
                android.util.Log.e(TAG, "onEnabled failed", e)
            }
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        // Stop observing and cleanup when all widgets are removed
        try {
            // This is called on the thread that delivers the broadcast, not in the scope, so
            // stopObserving is invoked before onDisabled returns.
            val repository = ActiveTicketsGlanceRepository.get(context)
            repository.stopObserving()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "onDisabled cleanup failed", e)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first routes the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled. The when below then adds the custom actions, and any other action gets no
        // extra work.
        super.onReceive(context, intent)

        when (intent.action) {
            ACTION_REFRESH_WIDGET -> {
                // Manual refresh request
                scope.launch {
                    try {
                        val repository = ActiveTicketsGlanceRepository.get(context)
                        repository.refreshWidget()
                    } catch (e: Exception) {
                        android.util.Log.e(TAG, "Manual refresh failed", e)
                    }
                }
            }

            ACTION_SCHEDULED_REFRESH -> {
                // Scheduled refresh
                scope.launch {
                    try {
                        val repository = ActiveTicketsGlanceRepository.get(context)
                        // Unlike the other two actions, this one delegates to onScheduledRefresh
                        // rather than refreshWidget.
                        repository.onScheduledRefresh()
                    } catch (e: Exception) {
                        android.util.Log.e(TAG, "Scheduled refresh failed", e)
                    }
                }
            }

            ACTION_TICKETS_CHANGED -> {
                // Tickets were added/removed/modified
                scope.launch {
                    try {
                        val repository = ActiveTicketsGlanceRepository.get(context)
                        repository.refreshWidget()
                    } catch (e: Exception) {
                        android.util.Log.e(TAG, "Tickets changed refresh failed", e)
                    }
                }
            }
        }
    }
}
