/*
 * Handles a Glance widget click by redrawing every placed TakeAndDriveWidget instance, not only
 * the clicked one; the glanceId and parameters go unused.
 */
package lannovik.lannovik.aaaredesign.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.updateAll

class RefreshAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        TakeAndDriveWidget().updateAll(context)
    }
}
