/*
 * Draws a fixed-height row with a small circular progress indicator above a caption, shown or
 * hidden by a vertical expand and shrink animation. isLoading chooses between two states. When
 * true, it shows a spinning indeterminate indicator with loadingText. When false, it shows a
 * determinate indicator filled to progress with pullText.
 */
package lannovik.lannovik.aaaredesign.components.loaders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun LoadingIndicatorItem(
    visible: Boolean,
    isLoading: Boolean,
    progress: Float,
    loadingText: String,
    pullText: String,
) {
    // Toggling visible animates the row's height open from, and closed toward, its vertical center
    // instead of appearing or vanishing at once.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(expandFrom = Alignment.CenterVertically),
        exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
    ) {
        // The 56dp height stays fixed whatever the content, and the indicator, the 4dp gap and the
        // caption are centered inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // While loading, the progress value is not used at all.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.Companion.size(24.dp),
                        color = Color(0xFF2F3D61),
                        strokeWidth = 2.dp,
                    )
                } else {
                    // Determinate mode reads progress through a lambda, as this Material 3
                    // overload takes it; for example, 0.5 draws half the circle. Only this branch
                    // sets trackColor.
                    CircularProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.Companion.size(24.dp),
                        color = Color(0xFF2F3D61),
                        strokeWidth = 2.dp,
                        trackColor = LannovikTheme.colors.fgTertiary,
                    )
                }
                // The caption follows the same isLoading flag as the indicator, so the text and
                // indicator mode always switch together.
                Text(
                    text = if (isLoading) loadingText else pullText,
                    color = LannovikTheme.colors.fgDefault,
                    style = body,
                )
            }
        }
    }
}
