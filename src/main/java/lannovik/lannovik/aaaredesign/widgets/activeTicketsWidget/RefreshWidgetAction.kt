/*
 * Handles a tap on the widget's refresh button by getting the ticket repository for the context
 * and asking it to refresh the widget.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import android.util.Log
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

/**
 * Akcja kliknięcia przycisku refresh - wywołuje repository.refreshWidget()
 */
class RefreshWidgetAction : ActionCallback {

    companion object {
        private const val TAG = "RefreshAction"
    }

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Any exception from the repository lookup or the refresh is logged here instead of being
        // rethrown out of the Glance action.
        try {
            val repository = ActiveTicketsGlanceRepository.get(context)
            repository.refreshWidget()
        } catch (e: Exception) {
            Log.e(TAG, "Refresh action failed", e)
        }
    }
}
