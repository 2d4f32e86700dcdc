/*
 * Renders a Material3 TextButton with rounded corners and theme-derived colors. It shows either
 * caller-supplied content or a centered row of optional icons followed by a label. Width mode,
 * shape and colors are computed first and passed to TextButton, which uses the enabled flag to
 * choose between the normal and disabled color pair and forwards clicks unchanged.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier? = Modifier,
    text: String,
    icon: ImageVector? = null,
    iconPainter: Painter? = null,
    cornerRadius: Dp = Dp(50f),
    enabled: Boolean = true,
    wrapContent: Boolean = false,
    customContent: (@Composable () -> Unit)? = null,
    containerColor: Color = LannovikTheme.colors.bgAccentTertiary,
    disabledContainerColor: Color = LannovikTheme.colors.bgAccentTertiaryDisabled,
    disabledContentColor: Color = LannovikTheme.colors.white,
    contentColor: Color = LannovikTheme.colors.white,
    textAlign: TextAlign = TextAlign.Center,
    onClick: () -> Unit,
) {
    // With wrapContent true the button is only as wide as its content; otherwise the caller's
    // modifier is extended to stretch across the available width.
    val textButtonModifier =
        if (wrapContent) {
            Modifier
                .wrapContentWidth()
        } else {
            modifier
                .fillMaxWidth()
        }

    // Compose caps a corner radius at half the shape's smaller side, so the default 50 dp gives
    // fully round ends on a single-line button.
    val buttonShape = RoundedCornerShape(cornerRadius)

    // TextButton uses the disabled pair whenever enabled is false.
    val buttonColors: ButtonColors =
        ButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )

    TextButton(
        onClick = { onClick() },
        modifier = textButtonModifier,
        enabled = enabled,
        shape = buttonShape,
        colors = buttonColors,
        contentPadding = PaddingValues(16.dp),
    ) {
        // Custom content replaces the icon and text entirely, so text is ignored here.
        if (customContent != null) {
            customContent()
        } else {
            Row(
                modifier = buttonModifier ?: Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    Icon(imageVector = icon, contentDescription = null, tint = contentColor)
                }
                // icon and iconPainter are independent, so passing both draws two icons side by
                // side.
                if (iconPainter != null) {
                    Icon(painter = iconPainter, contentDescription = null, tint = contentColor)
                }
                // A single 8 dp gap separates the icons from the label, added only when at least
                // one icon is present.
                if (icon != null || iconPainter != null) {
                    Spacer(Modifier.padding(end = 8.dp))
                }
                Text(text = text, style = bodyMedium, textAlign = textAlign)
            }
        }
    }
}

/**
 * Design-time preview of an enabled button with a thumbs-up icon and an empty click handler.
 */
@Preview
@Composable
fun PreviewPrimaryButton() {
    PrimaryButton(
        text = "Buy ticket",
        icon = Icons.Default.ThumbUp,
        cornerRadius = 50.dp,
        enabled = true,
    ) {
        // Button action
    }
}
