/*
 * Renders a single-line search field that keeps its own text and cursor state, follows the
 * caller's query and reports edits through onQueryChange. Outside changes of query flow into the
 * local TextFieldValue through an effect, and typed text flows back out after being capped at
 * maxLength. Focus is driven by a FocusRequester that an autoFocus effect calls, and any keyboard
 * action clears focus. A Material DecorationBox supplies the rounded background, the optional
 * leading icon, the placeholder and the clear button, and a separator line may follow below the
 * field.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSearchView(
    modifier: Modifier? = Modifier,
    query: String,
    placeholder: String,
    spacing: Dp = 12.dp,
    backgroundColor: Color = LannovikTheme.colors.bgControl,
    horizontalPadding: Dp = 24.dp,
    leadingIcon: ImageVector = Icons.Default.Search,
    showSearchIcon: Boolean = true,
    trailingIcon: ImageVector = Icons.Default.Cancel,
    showClearButton: Boolean = false,
    showSeparator: Boolean = true,
    autoFocus: Boolean? = null,
    showPlaceholder: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
    iconSize: Dp = 20.dp,
    enabled: Boolean = true,
    isActive: Boolean = false,
    onClear: (() -> Unit)? = null,
    onFocusChanged: (() -> Unit)? = null,
    onTap: () -> Unit = {},
    onQueryChange: (String) -> Unit
) {

    // The same source goes to BasicTextField and to DecorationBox, so the decoration reacts to the
    // focus and press state of the field it wraps; remember keeps one instance across
    // recompositions.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    val focusManager = LocalFocusManager.current

    // Attached to the field through the focusRequester modifier at the end of its chain; the
    // autoFocus effect below calls requestFocus on it after composition has applied that modifier.
    val localFocus = remember { FocusRequester() }
    // remember keeps only the first autoFocus, so this records whether the caller passed null
    // at first composition; later changes to autoFocus never update it.
    val callKeyboard by remember { mutableStateOf(autoFocus) }

    // The cursor starts at the end of the text, so a query of "Rome" gives TextRange(4); with no
    // key, later query values reach this state only through the effect below.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(query, TextRange(query.length)))
    }

    // Pushes outside changes of query into the field with the cursor at the end. The equality
    // check keeps the cursor and selection in place when the new query only echoes what was just
    // typed.
    LaunchedEffect(query) {
        if (textFieldValue.text != query) {
            textFieldValue = TextFieldValue(query, TextRange(query.length))
        }
    }

    // Reruns whenever autoFocus changes. If it started as null, every run requests focus
    // whatever the new value is; otherwise only a value of true does.
    LaunchedEffect(autoFocus) {
        if (callKeyboard == null) localFocus.requestFocus()
        if (autoFocus == true) localFocus.requestFocus()
    }

    // A null modifier falls back to a plain Modifier, and fillMaxWidth is always added after
    // whatever the caller passed.
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any keyboard action clears focus, and the cursor brush uses the same colour at both
        // ends, which paints it as one solid colour.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newValue ->
                val limitedText = newValue.text.take(maxLength)

                textFieldValue = if (limitedText.length != newValue.text.length) {
                    // The selection is moved to the end because the old one could point past the
                    // trimmed text, so with maxLength 5, pasting "Barcelona" leaves "Barce" with
                    // the cursor at 5.
                    newValue.copy(text = limitedText, selection = TextRange(limitedText.length))
                } else {
                    // Within the limit the whole new value is kept, including the user's selection
                    // and any composing range.
                    newValue
                }

                if (limitedText != query) {
                    // The callback fires only when the text differs from query, so moving the
                    // cursor or changing the selection does not report an edit; once the caller
                    // echoes the text back, the query effect finds them equal and leaves the
                    // cursor alone.
                    onQueryChange(limitedText)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // Runs only when the new focus state has focus, so losing focus never
                        // calls it.
                        onFocusChanged?.invoke()
                    }
                }
                .pointerInput(Unit) {
                    // Only a completed tap calls onTap, and the empty onPress means a press by
                    // itself does nothing extra.
                    detectTapGestures(
                        onPress = {},
                        onTap = { onTap() }
                    )
                }
                .focusRequester(localFocus),
            enabled = enabled,
            textStyle = body.copy(color = LannovikTheme.colors.fgDefault),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = Brush.verticalGradient(
                0f to LannovikTheme.colors.brDivider,
                1f to LannovikTheme.colors.brDivider
            ),
            decorationBox = { inner ->
                TextFieldDefaults.DecorationBox(
                    singleLine = true,
                    value = textFieldValue.text,
                    innerTextField = inner,
                    enabled = enabled,
                    visualTransformation = VisualTransformation.None,
                    leadingIcon = if (!showSearchIcon)
                        null
                    else ({
                        // The icon tint switches to the active colour when isActive is true; when
                        // showSearchIcon is false the slot is null and the decoration reserves no
                        // space for it.
                        Icon(
                            imageVector = leadingIcon,
                            contentDescription = "Search Icon",
                            tint = if (isActive)
                                LannovikTheme.colors.fgActive
                            else
                                LannovikTheme.colors.fgDefault,
                            modifier = Modifier.size(iconSize)
                        )
                    }),
                    interactionSource = interactionSource,
                    shape = RoundedCornerShape(24.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = backgroundColor,
                        unfocusedContainerColor = backgroundColor,
                        disabledContainerColor = backgroundColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedTextColor = LannovikTheme.colors.fgDefault,
                        unfocusedTextColor = LannovikTheme.colors.fgDefault,
                        disabledTextColor = LannovikTheme.colors.fgDefault
                    ),
                    placeholder = if (showPlaceholder) ({
                        // The placeholder is passed to the decoration only when showPlaceholder is
                        // true, and it is drawn in the dimmer fgOff colour.
                        Text(
                            text = placeholder,
                            style = body,
                            color = LannovikTheme.colors.fgOff
                        )
                    }) else null,
                    contentPadding = PaddingValues(
                        start = spacing,
                        top = spacing,
                        end = if (showClearButton) spacing / 2 else spacing,
                        bottom = spacing
                    ),
                    trailingIcon = {
                        if (showClearButton) {
                            // Clearing resets the local value to empty straight away, calls
                            // onQueryChange("") only if the caller's query was not already empty,
                            // and always calls onClear. The button and its icon are sized by
                            // spacing, 12dp by default, and the end content padding shrinks to
                            // half of spacing, 6dp, while the button is shown.
                            IconButton(
                                onClick = {
                                    textFieldValue = TextFieldValue(text = "")
                                    if (query.isNotEmpty()) onQueryChange("")
                                    onClear?.invoke()
                                },
                                modifier = Modifier.size(spacing),
                                colors = IconButtonDefaults.iconButtonColors(
                                    contentColor = LannovikTheme.colors.fgOff
                                )
                            ) {
                                // The tint repeats the button's content colour, so the icon stays
                                // fgOff whatever the button colours would otherwise give it.
                                Icon(
                                    imageVector = trailingIcon,
                                    contentDescription = "Search Clear Icon",
                                    tint = LannovikTheme.colors.fgOff,
                                    modifier = Modifier.size(spacing)
                                )
                            }
                        }
                    },
                    container = {},
                )
            }
        )

        // The separator sits below the field inside the same full-width column.
        if (showSeparator) {
            SeparatorLineView()
        }
    }
}


/**
 * Previews the field on a black background with an empty query and default settings: the search
 * icon and separator are shown, the clear button is hidden, and autoFocus is null.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun PreviewAppSearchView() {
    AppSearchView(
        query = "",
        placeholder = "Search for city",
        onQueryChange = {}
    )
}
