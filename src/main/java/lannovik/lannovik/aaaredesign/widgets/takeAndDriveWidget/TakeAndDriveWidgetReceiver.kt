/*
 * Connects the home-screen widget to its data. It hands drawing to a TakeAndDriveWidget and keeps
 * a TakeAndDriveGlanceRepository in step with the widget's lifecycle. Update and enable events
 * start the repository observing and then refresh the widget. The last widget being disabled stops
 * observation. Three custom broadcast actions, sent by the companion helpers, only trigger a
 * refresh. Repository work runs in background coroutines, and failures are logged rather than
 * rethrown.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.widget.TakeAndDriveWidget

class TakeAndDriveWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = TakeAndDriveWidget()

    /**
     * SupervisorJob lets one failed job leave the scope usable for later broadcasts.
     * Dispatchers.IO keeps repository calls off the main thread, where receiver callbacks arrive.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // This starts observation as well as refreshing. Each system update therefore calls
        // startObserving again, even if it is already running since onEnabled.
        scope.launch {
            try {
                val repository = TakeAndDriveGlanceRepository.get(context)
                repository.startObserving()
                repository.refreshWidget()
            } catch (e: Exception) {
                Log.e(TAG, "onUpdate failed", e)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scope.launch {
            try {
                val repository = TakeAndDriveGlanceRepository.get(context)
                repository.startObserving()
                repository.refreshWidget()
            } catch (e: Exception) {
                Log.e(TAG, "onEnabled failed", e)
            }
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // This runs directly, not in the scope. stopObserving is therefore called before
        // onDisabled returns, after the last widget instance is removed.
        try {
            val repository = TakeAndDriveGlanceRepository.get(context)
            repository.stopObserving()
        } catch (e: Exception) {
            Log.e(TAG, "onDisabled cleanup failed", e)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass handles standard widget broadcasts and routes them to the overrides
        // above. Only the custom actions below are matched here, and any other action is ignored.
        super.onReceive(context, intent)
        when (intent.action) {
            // All three custom actions do the same thing: one refreshWidget call, without starting
            // observation.
            ACTION_REFRESH_WIDGET -> {
                scope.launch {
                    try {
                        val repository = TakeAndDriveGlanceRepository.get(context)
                        repository.refreshWidget()
                    } catch (e: Exception) {
                        Log.e(TAG, "Manual refresh failed", e)
                    }
                }
            }
            ACTION_FAVOURITES_CHANGED -> {
                scope.launch {
                    try {
                        val repository = TakeAndDriveGlanceRepository.get(context)
                        repository.refreshWidget()
                    } catch (e: Exception) {
                        Log.e(TAG, "Favourites changed refresh failed", e)
                    }
                }
            }
            ACTION_CITY_CHANGED -> {
                scope.launch {
                    try {
                        val repository = TakeAndDriveGlanceRepository.get(context)
                        repository.refreshWidget()
                    } catch (e: Exception) {
                        Log.e(TAG, "City changed refresh failed", e)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "TakeAndDriveWidgetReceiver"

        const val ACTION_REFRESH_WIDGET = "lannovik.lannovik.ACTION_REFRESH_TAD_WIDGET"
        const val ACTION_FAVOURITES_CHANGED = "lannovik.lannovik.ACTION_TAD_FAVOURITES_CHANGED"
        const val ACTION_CITY_CHANGED = "lannovik.lannovik.ACTION_TAD_CITY_CHANGED"

        /**
         * The intent names this receiver class explicitly, so only this receiver gets it. For
         * example, notifyCityChanged leads to onReceive with ACTION_CITY_CHANGED and then one
         * background refreshWidget call.
         */
        fun sendRefreshBroadcast(context: Context) {
            val intent = Intent(context, TakeAndDriveWidgetReceiver::class.java).apply {
                action = ACTION_REFRESH_WIDGET
            }
            context.sendBroadcast(intent)
        }

        fun notifyFavouritesChanged(context: Context) {
            val intent = Intent(context, TakeAndDriveWidgetReceiver::class.java).apply {
                action = ACTION_FAVOURITES_CHANGED
            }
            context.sendBroadcast(intent)
        }

        fun notifyCityChanged(context: Context) {
            val intent = Intent(context, TakeAndDriveWidgetReceiver::class.java).apply {
                action = ACTION_CITY_CHANGED
            }
            context.sendBroadcast(intent)
        }
    }
}
