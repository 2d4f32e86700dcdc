/*
 * Bundles a Glance home-screen widget with its receiver class and an integer name value.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

data class WidgetOption(
    val name: Int,
    val receiverClass: Class<out GlanceAppWidgetReceiver>,
    val widget: GlanceAppWidget
)
