package lannovik.lannovik.aaaredesign.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import lannovik.lannovik.aaaredesign.LannovikActivity

class OpenStopAction : ActionCallback {

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Null when the action was built without a "stop_id" parameter. The extra is then still
        // added, holding null.
        val stopId = parameters[ActionParameters.Key<String>("stop_id")]

        val intent = Intent(context, LannovikActivity::class.java).apply {
            // NEW_TASK is needed to start an Activity from a non-Activity context. CLEAR_TOP
            // reuses an existing LannovikActivity in the task instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP

            putExtra("navigate_to", "take_and_drive")
            putExtra("stop_id", stopId)
        }

        context.startActivity(intent)
    }
}
