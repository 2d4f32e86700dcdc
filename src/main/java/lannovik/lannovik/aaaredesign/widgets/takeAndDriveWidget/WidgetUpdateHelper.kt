/*
 * Re-renders every placed TakeAndDriveWidget on the IO dispatcher, returning to the caller at once
 * without waiting for the update.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.widget.TakeAndDriveWidget

object WidgetUpdateHelper {
    
    fun refreshWidget(context: Context) {
        // Use a coroutine scope to perform background work
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                val glanceIds = glanceAppWidgetManager.getGlanceIds(
                    TakeAndDriveWidget::class.java
                )

                // With no widget on the home screen the id list is empty and nothing is updated.
                glanceIds.forEach { glanceId ->
                    TakeAndDriveWidget().update(context, glanceId)
                }
            } catch (e: Exception) {
                // Failures are only printed, never passed back to the caller.
                e.printStackTrace()
            }
        }
    }
}
