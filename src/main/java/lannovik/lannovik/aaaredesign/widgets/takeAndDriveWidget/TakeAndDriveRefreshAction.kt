/*
 * Handles a click on the widget's refresh button by getting the Take & Drive repository for the
 * context and asking it to refresh the widget.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context
import android.util.Log

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

/**
 * Akcja kliknięcia przycisku „Odśwież" w widgecie.
 *
 * Po prostu używa repository do odświeżenia widgetu.
 */
class TakeAndDriveRefreshAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Any exception from getting the repository or refreshing is caught and only logged under
        // TAG, so it does not leave the click callback.
        try {
            val repo = TakeAndDriveGlanceRepository.get(context)
            repo.refreshWidget()
        } catch (e: Exception) {
            Log.e(TAG, "Refresh action failed", e)
        }
    }

    companion object {
        private const val TAG = "TakeAndDriveRefreshAction"
    }
}
