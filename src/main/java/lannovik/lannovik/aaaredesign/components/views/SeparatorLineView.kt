package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun SeparatorLineView(
    topPadding: Dp = 12.dp,
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
    color: Color? = null,
    dividerAlpha: Float = 0.1f
) {
    // The two top paddings add up: topPadding 12dp plus verticalPadding 4dp leaves 16dp above the
    // line. dividerAlpha affects only the theme divider; a passed color is drawn unchanged.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .height(1.dp)
            .background(color = color ?: LannovikTheme.colors.brDivider.copy(alpha = dividerAlpha)))
}
