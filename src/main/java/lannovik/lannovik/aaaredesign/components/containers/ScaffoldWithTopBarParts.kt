package lannovik.lannovik.aaaredesign.components.containers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// The colours, modifiers and pieces ScaffoldWithTopBar draws with, written from its calls.

/** Gray at 70% opacity: the last tint of the top bar's haze. */
internal val Gray_70 = Color(0xB3808080)

/** White with zero alpha. */
internal val whiteFullyTransparent = Color.White.copy(alpha = 0f)

/** Black with zero alpha. */
internal val blackFullyTransparent = Color.Black.copy(alpha = 0f)

/** The blue of the content gradient under a bar-less top. */
internal val babyShark = Color(0xFF4A90D9)

/** A click without ripple or other indication. */
internal fun Modifier.noIndication(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/** A rounded background of the given "#RRGGBB" colour. */
internal fun Modifier.neoBackground(hexColor: String): Modifier =
    background(Color(android.graphics.Color.parseColor(hexColor)), RoundedCornerShape(16.dp))

/** A top-bar icon from a drawable, in the header colour. */
@Composable
internal fun TopBarIcon(@DrawableRes resource: Int) {
    Icon(
        painter = painterResource(resource),
        contentDescription = null,
        modifier = Modifier.padding(8.dp),
        tint = LannovikTheme.colors.fgDefaultHeader
    )
}

/** A vertical gradient from the colour at the given strength down to transparent. */
@Composable
internal fun NeoGradient(intensity: Float, color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(listOf(color.copy(alpha = color.alpha * intensity), Color.Transparent))
        )
    )
}
