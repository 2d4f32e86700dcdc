/*
 * Supplies the column content for the initial loading view: the logo, tinted with the primary text
 * colour, above a small loading message in the secondary text colour, 16 dp apart.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import lannovik.lannovik.R

/**
 * Unlike the refreshing overlay, this view shows no spinner and uses 14 sp text at default weight.
 * The logo is decorative and has a null content description.
 */
internal fun LoadingViewColumnLambda(
    context: Context
): @Composable ColumnScope.() -> Unit = {
    Image(
        provider = ImageProvider(R.drawable.ic_logo_lannovik_pl),
        contentDescription = null,
        colorFilter = ColorFilter.tint(WidgetColors.textPrimary)
    )

    Spacer(modifier = GlanceModifier.height(16.dp))

    Text(
        text = context.getString(R.string.widgetActiveTickets_ticketLoading),
        style = TextStyle(
            color = WidgetColors.textSecondary,
            fontSize = 14.sp
        )
    )
}
