/*
 * Builds the content for a Glance row: a small round chip that shows the refresh icon from
 * EmptyTicketsIconLambda and, when tapped, runs RefreshWidgetAction with an empty parameter set.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.size

/**
 * Returns a RowScope lambda instead of drawing directly, so callers can pass it as a Row's
 * content. A 16 dp corner radius is half of the 32 dp side, which makes the chip a circle.
 */
internal fun EmptyTicketsBoxLambda(
    context: Context
): @Composable RowScope.() -> Unit = {
    Box(
        modifier = GlanceModifier
            .size(32.dp)
            .cornerRadius(16.dp)
            .background(WidgetColors.surfaceSecondary)
            .clickable(actionRunCallback<RefreshWidgetAction>(actionParametersOf())),
        contentAlignment = Alignment.Center,
        content = EmptyTicketsIconLambda(context)
    )
}
