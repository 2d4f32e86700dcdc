/*
 * Lays out the widget's empty state as a ColumnScope lambda. From top to bottom it shows a
 * right-aligned refresh chip from EmptyTicketsBoxLambda, the logo, a centered bold message, and a
 * full-width button that opens LannovikActivity. The gaps between these parts are 8, 16 and 12 dp,
 * in that order. Both strings are read from the passed context each time the lambda runs.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.text.Text
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivity

/**
 * The row needs fillMaxWidth so that Alignment.End has room to push the chip to the right edge,
 * because a wrapping row would be only as wide as the chip. The logo has a null content
 * description, so it is treated as decorative. The bold text below carries the meaning for
 * accessibility.
 */
internal fun EmptyTicketsColumnLambda(
    context: Context
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
        content = EmptyTicketsBoxLambda(context)
    )

    Spacer(modifier = GlanceModifier.height(8.dp))

    Image(
        provider = ImageProvider(R.drawable.ic_logo_lannovik_pl),
        contentDescription = null,
        colorFilter = ColorFilter.tint(WidgetColors.textPrimary)
    )

    Spacer(modifier = GlanceModifier.height(16.dp))

    val emptyText = context.getString(R.string.home_emptyStateTickets)
    Text(
        text = emptyText,
        style = TextStyle(
            color = WidgetColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    )

    Spacer(modifier = GlanceModifier.height(12.dp))

    val buttonText = context.getString(R.string.buy_ticket)
    val intent = Intent(context, LannovikActivity::class.java).apply {
        // The widget starts the activity from outside any task, so FLAG_ACTIVITY_NEW_TASK is
        // required. CLEAR_TOP reuses an existing LannovikActivity rather than stacking another
        // one.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    Button(
        text = buttonText,
        onClick = actionStartActivity(intent),
        modifier = GlanceModifier.fillMaxWidth()
    )
}
