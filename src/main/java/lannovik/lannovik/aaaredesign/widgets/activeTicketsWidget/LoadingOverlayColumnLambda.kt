/*
 * Provides the inner content of the loading overlay: a 48 dp progress spinner in the accent colour
 * above a medium-weight refreshing message, 20 dp apart. LoadingOverlayLambda places this content
 * inside a Column centered on both axes.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import lannovik.lannovik.R

/**
 * The context is used only to resolve the refreshing string. No progress value is passed to the
 * spinner, so it shows activity without a fraction.
 */
internal fun LoadingOverlayColumnLambda(
    context: Context
): @Composable ColumnScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = GlanceModifier.size(48.dp),
        color = WidgetColors.accentColor
    )

    Spacer(modifier = GlanceModifier.height(20.dp))

    Text(
        text = context.getString(R.string.widgetActiveTickets_refreshing),
        style = TextStyle(
            color = WidgetColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    )
}
