/*
 * Supplies the refresh icon drawn inside the empty-state chip, tinted with the secondary icon
 * colour.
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

/**
 * An 18 dp icon inside the 32 dp chip leaves 7 dp on each side. The localized refresh label is its
 * content description because the icon is the chip's only content.
 */
internal fun EmptyTicketsIconLambda(
    context: Context
): @Composable () -> Unit = {
    Image(
        provider = ImageProvider(R.drawable.ic_refresh),
        contentDescription = context.getString(R.string.refresh),
        modifier = GlanceModifier.size(18.dp),
        colorFilter = ColorFilter.tint(WidgetColors.iconSecondary)
    )
}
