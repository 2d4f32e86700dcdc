package lannovik.lannovik.aaaredesign.utils

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Header/status bar colour that fades from transparent to the page colour once the list is
 * scrolled (past the first item, or 30% into it as changeHeaderColor counts).
 */
@Composable
fun rememberScrollAndAnimatedColor(listState: LazyListState): Color {
    val scrolled by remember(listState) {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset / 1000f > 0.3f
        }
    }
    val color by animateColorAsState(
        targetValue = if (scrolled) LannovikTheme.colors.bgColor else Color.Transparent,
        label = "scrollAnimatedColor"
    )
    return color
}
