/*
 * Wraps the loading overlay content in a Column centered both vertically and horizontally.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column

/**
 * Implements the composable function type as a class, so an instance can be passed wherever a
 * composable lambda is expected.
 */
internal class LoadingOverlayLambda(
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = LoadingOverlayColumnLambda(context)
        )
    }
}
