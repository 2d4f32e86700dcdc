package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Stores the measured height (in pixels taken as dp) plus 16dp of spacing.
private fun Modifier.onHeightMeasured(
    heightState: MutableState<Dp>,
): Modifier = onGloballyPositioned {
    heightState.value = it.size.height.dp + 16.dp
}

@Composable
fun ScrollIndicator(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "scroll_indicator")
    
    // Moves 0 to 8dp over 1500ms and back, so one full bounce takes 3000ms.
    val offsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offset_animation"
    )
    
    // Uses the same transition and duration as the offset, so the button is fully opaque at the
    // lowest point of each bounce.
    val fadeProgress by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha_animation"
    )

    // The lambda form of offset reads offsetY during placement rather than composition. Offset
    // comes before clip and clickable, so the touch area moves with the bounce. The background's
    // 0.6 alpha is multiplied by fadeProgress, giving an effective 0.18 to 0.6.
    Box(
        modifier = modifier
            .size(48.dp)
            .offset { IntOffset(0, offsetY.dp.roundToPx()) }
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .alpha(fadeProgress)
            .background(
                color = LannovikTheme.colors.fgAccent.copy(alpha = 0.6f),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.ArrowDownward,
            contentDescription = "Scroll down",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
