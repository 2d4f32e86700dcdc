/*
 * Draws a pill-shaped secondary action as a Material 3 elevated suggestion chip with an optional
 * leading icon, a text label and an optional trailing icon. The public composable only chooses
 * whether to wrap the chip in a ShadowBox, which it does solely when a haze state and a shadow are
 * both requested. It forwards every setting to the private content composable and tells it whether
 * it sits inside that box. The content composable layers a haze blur onto the caller's modifier
 * when a haze state is given and clears the container for ghost or hazed buttons. It also takes
 * icon tints and alphas from the theme colours and renders the label as either plain text or
 * auto-resized text.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ChipElevation
import androidx.compose.material3.ElevatedSuggestionChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The caller's modifier is handed to the chip, not to the ShadowBox, so size and padding modifiers
 * act inside the shadow. Both branches pass the same arguments except inShadowBox.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonTextStyle: TextStyle = bodyMedium,
    textColor: Color? = null,
    containerColor: Color? = null,
    startIcon: ImageVector? = null,
    startIconPainter: Painter? = null,
    startIconTintColor: Color? = null,
    endIcon: ImageVector? = null,
    endIconPainter: Painter? = null,
    rotateIcon: Float? = null,
    radius: Dp = 100.dp,
    enabled: Boolean = true,
    isToggled: Boolean = false,
    useAutoResize: Boolean = false,
    hasShadow: Boolean = false,
    isGhost: Boolean = false,
    hazeState: HazeState? = null,
    contentLabelVerticalPadding: Dp? = 10.dp,
    isTextCenter: Boolean = false,
    useMultipleLines: Boolean = false,
    onClick: () -> Unit,
) {
    // Haze without shadow and shadow without haze both take the else path. In the shadow-only case
    // the chip's own 8dp elevation supplies the shadow unless the button is a ghost.
    if (hazeState != null && hasShadow) {
        // The Int overload means percent, so 100 gives fully rounded ends, matching the pill the
        // chip draws with its 100.dp corners.
        val shape = RoundedCornerShape(100)
        ShadowBox(
            shape = shape,
            elevation = 4.dp
        ) {
            SecondaryButtonContent(
                modifier = modifier,
                hazeState = hazeState,
                hasShadow = hasShadow,
                isGhost = isGhost,
                containerColor = containerColor,
                customContentColor = textColor,
                onClick = onClick,
                contentLabelVerticalPadding = contentLabelVerticalPadding,
                isTextCenter = isTextCenter,
                startIcon = startIcon,
                startIconPainter = startIconPainter,
                useAutoResize = useAutoResize,
                useMultipleLines = useMultipleLines,
                buttonTextStyle = buttonTextStyle,
                buttonText = text,
                endIcon = endIcon,
                endIconPainter = endIconPainter,
                startIconTintColor = startIconTintColor,
                rotateIcon = rotateIcon,
                enabled = enabled,
                inShadowBox = true
            )
        }
    } else {
        SecondaryButtonContent(
            modifier = modifier,
            hazeState = hazeState,
            hasShadow = hasShadow,
            isGhost = isGhost,
            containerColor = containerColor,
            customContentColor = textColor,
            onClick = onClick,
            contentLabelVerticalPadding = contentLabelVerticalPadding,
            isTextCenter = isTextCenter,
            startIcon = startIcon,
            startIconPainter = startIconPainter,
            useAutoResize = useAutoResize,
            useMultipleLines = useMultipleLines,
            buttonTextStyle = buttonTextStyle,
            buttonText = text,
            endIcon = endIcon,
            endIconPainter = endIconPainter,
            startIconTintColor = startIconTintColor,
            rotateIcon = rotateIcon,
            enabled = enabled,
            inShadowBox = false
        )
    }
}

/**
 * Builds the chip itself; inShadowBox only decides whether the chip may add its own elevation.
 */
@Composable
private fun SecondaryButtonContent(
    modifier: Modifier,
    hazeState: HazeState?,
    hasShadow: Boolean,
    isGhost: Boolean,
    containerColor: Color?,
    customContentColor: Color?,
    onClick: () -> Unit,
    contentLabelVerticalPadding: Dp?,
    isTextCenter: Boolean,
    startIcon: ImageVector?,
    startIconPainter: Painter?,
    useAutoResize: Boolean,
    useMultipleLines: Boolean,
    buttonTextStyle: TextStyle,
    buttonText: String,
    endIcon: ImageVector?,
    endIconPainter: Painter?,
    startIconTintColor: Color?,
    rotateIcon: Float?,
    enabled: Boolean,
    inShadowBox: Boolean,
) {
    // With a haze state the chip blurs the content registered in that state behind it, tinted with
    // bgDefault40. The container colour is made transparent further down so the blur stays
    // visible.
    val chipModifier = if (hazeState != null) {
        modifier.hazeEffect(
            state = hazeState,
            style = HazeStyle(
                tint = HazeTint(LannovikTheme.colors.bgDefault40),
                blurRadius = 12.dp,
                noiseFactor = 0.04f
            )
        )
    } else {
        modifier
    }
    // The container is transparent for ghost or hazed buttons and otherwise uses containerColor or
    // the theme bgColor. The label uses the custom colour or fgDefault, dimmed to 0.7 for ghosts.
    ElevatedSuggestionChip(
        onClick = { onClick() },
        label = {
            Row(
                modifier = if (contentLabelVerticalPadding != null) Modifier.padding(horizontal = contentLabelVerticalPadding / 2, vertical = contentLabelVerticalPadding) else {
                    // With the default 10.dp the label gets 5dp horizontal and 10dp vertical
                    // padding. Only an explicit null reaches this fallback of 0dp for ghosts and
                    // 10dp on every side otherwise.
                    if (isGhost) Modifier.padding(0.dp) else Modifier.padding(10.dp)
                },
                horizontalArrangement = if (isTextCenter) Arrangement.Center else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The vector icon wins when both a vector and a painter are given; with neither,
                // no leading icon is drawn. Its tint falls back to fgDefaultHeader, not the label
                // colour.
                when {
                    startIcon != null -> Icon(
                        modifier = Modifier.padding(end = 4.dp),
                        imageVector = startIcon,
                        contentDescription = null,
                        tint = startIconTintColor ?: LannovikTheme.colors.fgDefaultHeader
                    )
                    startIconPainter != null -> Icon(
                        modifier = Modifier.padding(end = 4.dp),
                        painter = startIconPainter,
                        contentDescription = null,
                        tint = startIconTintColor ?: LannovikTheme.colors.fgDefaultHeader
                    )
                }
                // The font may shrink from the style's own size down to 10sp, for example from
                // 16sp to 10sp for a 16sp style. useMultipleLines only has an effect on this
                // branch.
                if (useAutoResize) {
                    AutoResizeText(
                        modifier = if (isTextCenter) Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp) else Modifier.padding(horizontal = 4.dp),
                        maxLines = if (useMultipleLines) Int.MAX_VALUE else 1,
                        text = buttonText,
                        overflow = TextOverflow.Ellipsis,
                        style = buttonTextStyle,
                        fontSizeRange = FontSizeRange(min = 10.sp, max = buttonTextStyle.fontSize.value.sp),
                        textAlign = if (isTextCenter) TextAlign.Center else TextAlign.Start
                    )
                } else {
                    // Plain text is always a single line and uses Text's default clipping rather
                    // than an ellipsis.
                    Text(
                        modifier = if (isTextCenter) Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp) else Modifier.padding(horizontal = 4.dp),
                        text = buttonText,
                        maxLines = 1,
                        style = buttonTextStyle,
                        textAlign = if (isTextCenter) TextAlign.Center else TextAlign.Start
                    )
                }
                // The elvis result is typed Any?, so the when below dispatches on its runtime
                // type. A vector is preferred over a painter, and null matches neither branch, so
                // no trailing icon is drawn.
                val endIconOrPainter = endIcon ?: endIconPainter
                // Modifier.rotate takes degrees, so 180f would turn a drop-down arrow to point up.
                val modifierWithRotation =
                    if (rotateIcon != null) Modifier.rotate(rotateIcon) else Modifier
                // copy replaces the alpha rather than scaling it, so a custom colour becomes fully
                // opaque when enabled and 0.3 when disabled, whatever alpha it had. Without a
                // custom colour the icon uses fgDefault at 0.7, or at 0.3 when disabled.
                val colorWithAlpha =
                    customContentColor?.copy(alpha = if (enabled) 1F else 0.3F) ?: LannovikTheme.colors.fgDefault.copy(alpha = if (enabled) 0.7F else 0.3F)
                // Only the two handled types draw anything here; any other value, including null,
                // leaves the row without a trailing icon.
                when (endIconOrPainter) {
                    is ImageVector -> {
                        Icon(
                            modifier = modifierWithRotation,
                            imageVector = endIconOrPainter,
                            contentDescription = null,
                            tint = colorWithAlpha
                        )
                    }
                    is Painter -> {
                        Icon(
                            modifier = modifierWithRotation,
                            painter = endIconOrPainter,
                            contentDescription = null,
                            tint = colorWithAlpha
                        )
                    }
                }
            }
        },
        modifier = chipModifier,
        shape = RoundedCornerShape(100.dp),
        colors = ChipColors(
            containerColor = if (!isGhost && hazeState == null) (containerColor ?: LannovikTheme.colors.bgColor) else Color.Transparent,
            labelColor = customContentColor
                ?: LannovikTheme.colors.fgDefault.copy(alpha = if (isGhost) 0.7F else 1F),
            leadingIconContentColor = LannovikTheme.colors.fgDefault,
            trailingIconContentColor = LannovikTheme.colors.fgDefault,
            disabledContainerColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3F),
            disabledLabelColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3F),
            disabledLeadingIconContentColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3F),
            disabledTrailingIconContentColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3F)
        ),
        // Inside the shadow box the chip draws no elevation of its own
        elevation = ChipElevation(
            elevation = if (hasShadow && !isGhost && !inShadowBox) 8.dp else 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            draggedElevation = 0.dp,
            disabledElevation = 0.dp
        )
    )
}

/**
 * hasShadow without a haze state takes the plain path. Being a ghost, the button gets a
 * transparent container and no elevation, and because enabled is false the drop-down arrow is
 * drawn at 0.3 alpha.
 */
@Preview
@Composable
fun PreviewSecondaryButton() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannovikTheme.colors.white),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SecondaryButton(
            text = "Label",
            endIcon = Icons.Default.ArrowDropDown,
            radius = 100.dp,
            enabled = false,
            isToggled = false,
            hasShadow = true,
            isGhost = true,
            onClick = {}
        )
    }
}
