/*
 * Draws the header's 20 dp refresh icon. Its tint and accessibility label depend on isLoading,
 * which is fixed when the instance is created.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import lannovik.lannovik.R

internal class RefreshHeaderLambda(
    private val isLoading: Boolean,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val refreshIcon = ImageProvider(R.drawable.ic_refresh)

        // While loading, the description uses the refreshing message so that screen readers
        // announce the state; otherwise it is the plain refresh label.
        val contentDesc = if (isLoading) {
            context.getString(R.string.widgetActiveTickets_refreshing)
        } else {
            context.getString(R.string.refresh)
        }

        val modifier = GlanceModifier.size(20.dp)
        // The disabled tint marks the icon as inactive during loading. This class only draws the
        // image and attaches no click action of its own.
        val colorFilter = ColorFilter.tint(
            if (isLoading) WidgetColors.iconDisabled else WidgetColors.iconSecondary
        )

        Image(
            provider = refreshIcon,
            contentDescription = contentDesc,
            modifier = modifier,
            colorFilter = colorFilter
        )
    }
}
