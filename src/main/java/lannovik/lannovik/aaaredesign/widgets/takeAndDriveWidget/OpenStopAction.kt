package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget

import android.content.Context
import android.content.Intent

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import lannovik.lannovik.aaaredesign.LannovikActivity

/**
 * Akcja kliknięcia na PRZYSTANEK — otwiera Lannovik i przechodzi
 * do ekranu Take & Drive z podanym przystankiem.
 *
 * Mechanizm: ActionParameters z kluczem "stop_id" → string identyfikatora przystanku.
 */
class OpenStopAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Null when the widget set no "stop_id"; it is still passed on as the extra.
        val stopName = parameters[ActionParameters.Key<String>("stop_id")]

        // Otwórz LannovikActivity na ekranie Take & Drive z zaznaczonym przystankiem.
        val intent = Intent(context, LannovikActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
            // reuses an existing LannovikActivity instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("navigate_to", "take_and_drive")
            putExtra("stop_id", stopName)
        }
        context.startActivity(intent)
    }
}
