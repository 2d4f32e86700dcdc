/*
 * Renders a single text input that draws a Material 3 outlined look around a BasicTextField. The
 * caller owns the text: each edit goes back through onValueChange, cut to maxLength, and is
 * dropped while enabled is false. One shared interaction source links the field's focus to the
 * decoration and the container, so focus changes the border and background colours. The minimum
 * height comes from maxLines. When hasCustomClickAction is set, taps on the whole column and on
 * the trailing icon run onClick.
 */
package lannovik.lannovik.aaaredesign.components.views.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppInputText(
    modifier: Modifier? = null,
    enabled: Boolean = true,
    value: String,
    placeholder: String,
    radiusCorner: Dp = 12.dp,
    horizontalPadding: Dp = 24.dp,
    verticalPadding: Dp = 0.dp,
    leadingIcon: ImageVector? = null,
    showLeadingIcon: Boolean = false,
    trailingIcon: ImageVector = Icons.Default.Cancel,
    trailingIconAction: (() -> Unit)? = null,
    showTrailingIcon: Boolean = false,
    onValueChange: (newValue: String) -> Unit,
    contentPadding: PaddingValues = AppInputTextDefaults.contentPadding,
    maxLines: Int = 1,
    readOnly: Boolean = false,
    keepTrailingIconSpace: Boolean = true,
    hasCustomClickAction: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    maxLength: Int? = null,
    onClick: () -> Unit = {}
) {
    // Fixed height given to each text line when working out the minimum height of the field.
    val textStrokeWidth = 16.dp
    // Density is read from the composition so the per-line height can go through a px round trip.
    val density = LocalDensity.current
    // Room for every line plus one extra stroke of spacing
    val linesMinHeight = with(density) {
        (maxLines * textStrokeWidth.toPx()).toDp()
    }
    // Adds one more stroke on top of the line room. For example, maxLines = 1 gives 16 + 16 =
    // 32dp, and maxLines = 3 gives 48 + 16 = 64dp.
    val minHeight = linesMinHeight + textStrokeWidth
    // Used by the keyboard actions below to drop focus from the field.
    val focusManager = LocalFocusManager.current
    // The remembered state keeps the same MutableInteractionSource across recompositions. The
    // field, DecorationBox and Container all read this one instance, so they agree on whether the
    // field is focused.
    val interaction = remember { mutableStateOf(MutableInteractionSource()) }
    // A null modifier falls back to the empty Modifier, so the chain below always has a base.
    val modifierNotNull = modifier ?: Modifier
    // The column only gets a working click handler when hasCustomClickAction is true. Otherwise
    // clickable is disabled and the column does not react to taps.
    val finalModifier = modifierNotNull
        .fillMaxWidth()
        .clickable(
            enabled = hasCustomClickAction,
            onClick = {
                onClick()
            }
        )
    Column(
        modifier = finalModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every IME action, such as Done, Next or Search, only clears focus. None of them moves to
        // another field or reports the action to the caller.
        val keyboardActions = KeyboardActions(
            onAny = {
                focusManager.clearFocus()
            }
        )
        // The minimum height is set before the padding, so the padding sits inside that height.
        val internalModifier = Modifier
            .fillMaxWidth()
            .heightIn(minHeight)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        // When enabled is false, the text keeps the body style but its colour drops to half alpha.
        val internalTextStyle = body.takeIf { enabled } ?: body.copy(
            color = body.color.copy(alpha = 0.5f)
        )
        // BasicTextField's own enabled flag comes only from readOnly. The enabled parameter does
        // not reach it; it instead controls text style, icons, container colour and whether edits
        // are passed on.
        val isEnabled = !readOnly
        // Both gradient stops use the same colour, so the cursor is drawn as a solid brDivider
        // colour.
        val brush = Brush.verticalGradient(
            0.0f to LannovikTheme.colors.brDivider, 1.0f to LannovikTheme.colors.brDivider,
            startY = 0.0f
        )
        // The value shown is always the caller's value, so text only changes if the caller stores
        // what onValueChange gives it. The container inside the decoration is always drawn as
        // enabled, with a 1dp border when focused and none when unfocused. Its unfocused
        // background is 0.6 alpha when enabled and 0.3 when not.
        BasicTextField(
            value = value,
            onValueChange = { query ->
                if (enabled) {
                    // Input longer than maxLength, such as a paste, is cut to its first maxLength
                    // characters rather than rejected. A maxLength of 0 always reports an empty
                    // string, and a negative value makes take throw.
                    maxLength?.let {
                        val finalQuery = query.take(it)
                        // For example, maxLength = 5 with typed "abcdefg" passes "abcde" up. With
                        // a null maxLength the query passes through unchanged.
                        onValueChange(finalQuery)
                    } ?: onValueChange(query)
                }
            },
            modifier = internalModifier,
            enabled = isEnabled,
            readOnly = readOnly,
            textStyle = internalTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interaction.value,
            cursorBrush = brush,
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = maxLines == 1,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interaction.value,
                    isError = false,
                    label = null,
                    placeholder = {
                        Text(
                            text = placeholder,
                            modifier = Modifier,
                            color = LannovikTheme.colors.fgDefault50,
                            maxLines = maxLines,
                            style = body
                        )
                    },
                    leadingIcon = if (showLeadingIcon && leadingIcon != null && enabled) {
                        {
                            // The leading slot is filled only when showLeadingIcon is true, an
                            // icon is given and the input is enabled. In any other case the
                            // decoration gets null and keeps no space for it.
                            Icon(
                                imageVector = leadingIcon,
                                contentDescription = null,
                                tint = LannovikTheme.colors.fgDefault50,
                            )
                        }
                    } else {
                        null
                    },
                    trailingIcon = if (keepTrailingIconSpace) {
                        {
                            // With keepTrailingIconSpace set, the slot lambda is always passed, so
                            // the decoration keeps room for it even when nothing is drawn. The
                            // icon itself appears only when showTrailingIcon is true, an action
                            // exists and the input is enabled.
                            if (showTrailingIcon && trailingIconAction != null && enabled) {
                                // The icon is made clickable itself, separate from the column's
                                // clickable.
                                Icon(
                                    imageVector = trailingIcon,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable(
                                            enabled = enabled,
                                            onClick = {
                                                if (hasCustomClickAction) {
                                                    // With hasCustomClickAction set, tapping the icon
                                                    // runs the same onClick as the column.
                                                    // trailingIconAction is then skipped, even though it
                                                    // must be non-null for the icon to show.
                                                    onClick()
                                                } else {
                                                    // This is the normal path: a tap on the trailing
                                                    // icon runs the caller's trailing action, such as
                                                    // clearing the text.
                                                    trailingIconAction()
                                                }
                                            }
                                        ),
                                    tint = LannovikTheme.colors.fgDefault50,
                                )
                            }
                        }
                    } else {
                        // Passing null removes the trailing slot, so the text area can use that
                        // width.
                        null
                    },
                    prefix = null,
                    suffix = null,
                    supportingText = null,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                        unfocusedContainerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f)
                            .copy(alpha = if (enabled) 1.0f else 0.1f),
                        cursorColor = LannovikTheme.colors.fgDefault50,
                        focusedBorderColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.1f),
                        unfocusedBorderColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                        disabledTrailingIconColor = LannovikTheme.colors.fgDefault50,
                        focusedPlaceholderColor = LannovikTheme.colors.fgDefault50,
                        unfocusedPlaceholderColor = LannovikTheme.colors.fgDefault50,
                        disabledPlaceholderColor = LannovikTheme.colors.fgDefault50,
                    ),
                    contentPadding = contentPadding,
                    container = {
                        val containerColors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                            unfocusedContainerColor = LannovikTheme.colors.bgColor.takeIf { enabled }
                                ?.copy(alpha = 0.6f)
                                ?: LannovikTheme.colors.bgColor.copy(alpha = 0.3f),
                            cursorColor = LannovikTheme.colors.fgDefault50,
                            focusedBorderColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.1f),
                            unfocusedBorderColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                            disabledTrailingIconColor = LannovikTheme.colors.fgDefault50,
                            focusedPlaceholderColor = LannovikTheme.colors.fgDefault50,
                            unfocusedPlaceholderColor = LannovikTheme.colors.fgDefault50,
                            disabledPlaceholderColor = LannovikTheme.colors.fgDefault50,
                        )
                        OutlinedTextFieldDefaults.Container(
                            enabled = true,
                            isError = false,
                            interactionSource = interaction.value,
                            colors = containerColors,
                            shape = RoundedCornerShape(radiusCorner),
                            focusedBorderThickness = 1.dp,
                            unfocusedBorderThickness = 0.dp,
                        )
                    }
                )
            },
        )
    }
}
