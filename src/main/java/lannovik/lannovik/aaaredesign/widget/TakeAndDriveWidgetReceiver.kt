/*
 * Receives broadcasts for TakeAndDriveWidget. Standard widget intents go to Glance through the
 * superclass, and the custom favourites action also updates every placed widget on a background
 * coroutine.
 */
package lannovik.lannovik.aaaredesign.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TakeAndDriveWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = TakeAndDriveWidget()

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            ACTION_UPDATE_FAVOURITES -> {
                // goAsync keeps the broadcast alive after onReceive returns, so the coroutine can
                // finish its updates before the process may be reclaimed.
                val pendingResult = goAsync()

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val glanceManager = GlanceAppWidgetManager(context)
                        val glanceIds = glanceManager.getGlanceIds(TakeAndDriveWidget::class.java)

                        glanceIds.forEach { id ->
                            glanceAppWidget.update(context, id)
                        }
                    } finally {
                        // finish runs in finally, so the pending broadcast is released even when
                        // an update throws.
                        pendingResult.finish()
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_UPDATE_FAVOURITES = "lannovik.lannovik.ACTION_UPDATE_FAVOURITES"
    }
}
