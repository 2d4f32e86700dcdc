/*
 * Helpers for Compose screens: status bar icon contrast, pixel and font-scale conversions,
 * word-level bold text, theme resolution, and click and pointer modifiers. The composable
 * functions read CompositionLocals such as LocalDensity and LocalUserState, so they can only be
 * called during composition. The modifier helpers use composed or pointerInput, so each element
 * they are applied to keeps its own remembered state. Apart from that, the helpers share no state.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.google.accompanist.systemuicontroller.SystemUiController

import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**TOP LEVEL FUNCTIONS THAT ARE USED INSIDE COMPOSABLE FUNCTIONS SCOPE
 */

/**Makes the status bar transparent and picks dark icons for a light [color]
 */
fun SystemUiController.changeStatusBarColor(color: Color){
    // The bar itself is made transparent, and color only picks the icon tone, e.g. white
    // (luminance 1.0) gives dark icons.
    setStatusBarColor(
        color = Color.Transparent,
        darkIcons = color.luminance() > 0.5f
    )
}


/**Returns [Dp] value of [int] value passed in as parameter
 */
@Composable
fun Int.toDp(): Dp {
    val density = LocalDensity.current
    // Inside the Density scope this resolves to Density's Int.toDp, treating the Int as pixels,
    // e.g. 84 px at density 2.625 gives 32.dp.
    return with(density) { this@toDp.toDp() }
}

/**Converts [Float] size to sp ignoring the
 * device font scale
 */
val Float.nonScaledSp: TextUnit
    @Composable
    get() {
        val density = LocalDensity.current
        val fontScale = density.fontScale
        // Dividing by fontScale cancels the scaling sp applies later, e.g. 16f at fontScale 1.25
        // becomes 12.8.sp and renders like 16 unscaled units.
        return (this / fontScale).sp
    }

/**Bolds the capital letters in string
 */
@Composable
fun String.boldUppercasedText(color: Color? = null): AnnotatedString {
    return buildAnnotatedString {
        // Splitting on single spaces turns repeated spaces into empty words, which are appended
        // and rejoined, so the original spacing survives.
        val words = this@boldUppercasedText.split(" ")
        words.forEachIndexed { index, word ->
            val isUppercase = word.filter { it.isLetterOrDigit() }
                .let { filtered ->
                    filtered.isNotEmpty() && filtered.all { it.isUpperCase() }
                }

            if (isUppercase) {
                val pushStyle = color?.let { SpanStyle(fontWeight = FontWeight.Bold, color = it) }
                    ?: SpanStyle(fontWeight = FontWeight.Bold)
                pushStyle(pushStyle)
                append(word)
                pop()
            } else {
                pushStyle(SpanStyle(fontWeight = FontWeight.Normal))
                append(word)
                pop()
            }

            // A separator goes between words only, outside any style span.
            if (index < words.lastIndex) append(" ")
        }
    }
}

fun AnnotatedString.Builder.appendBold(text: String) {
    val index = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
    try {
        append(text)
    } finally {
        // Popping to the returned index restores the builder's style stack even if append throws.
        pop(index)
    }
}

/**Return true if user chose dark theme ([LannovikTheme.AppTheme.NIGHTFALL])
 * or the theme is [LannovikTheme.AppTheme.UNKNOWN] and the device is set
 * to dark theme, false otherwise
 */
@Composable
fun isDarkThemeActive(): Boolean {
    val userState = LocalUserState.current

    val themeState = userState.currentTheme.collectAsState()

    val isSystemDarkTheme = isSystemInDarkTheme()

    // Keyed on both inputs, so the derived state is rebuilt whenever the theme or system setting
    // changes.
    val isNightfallActive = remember(themeState.value, isSystemDarkTheme) {
        derivedStateOf {
            // Since && binds tighter than ||, this reads NIGHTFALL or (UNKNOWN and system dark).
            themeState.value.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName
                    || themeState.value.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName
                    && isSystemDarkTheme
        }
    }

    return isNightfallActive.value
}

/**
 * A modifier that prevents double-clicks without visual feedback.
 * Clicks closer than 300 milliseconds to the previous one are ignored.
 *
 * @param onClick The action to perform on click.
 * @return A Modifier with the debounced click logic applied.
 */
fun Modifier.clickableOnce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed {
    // Starts at 0, so the first click always passes, because current epoch millis far exceed 300.
    val lastClickTime = remember { mutableStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on onClick, so a new callback gets a new lambda while lastClickTime, remembered
    // separately, is kept.
    val debouncedClick = remember(onClick) {
        {
            val currentTime = System.currentTimeMillis()
            // The check is strict, e.g. clicks at 1000, 1200 and 1301 ms run the first and third,
            // and a gap of exactly 300 ms is dropped.
            if (currentTime - lastClickTime.value > 300) {
                lastClickTime.value = currentTime
                onClick()
            }
        }
    }

    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = debouncedClick
    )
}

fun Modifier.blockClicksDuringNavigation(): Modifier {
    // The Unit key means this coroutine is never restarted, and the loop ends only when the
    // modifier leaves composition.
    return this.pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                // The Initial pass runs before children's Main pass, so consuming every change
                // here stops descendants that check consumption from reacting.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { it.consume() }
            }
        }
    }
}

@Composable
fun LazyListState.changeHeaderColor(): Boolean {
    val firstVisibleIndex = remember { derivedStateOf { firstVisibleItemIndex } }

    val firstVisibleOffset =
        remember { derivedStateOf { firstVisibleItemScrollOffset.toFloat() } }

    // The offset is in pixels, e.g. 450 px gives 0.45 and returns true, so the header switches
    // once the first item scrolls past 300 px.
    val alpha = (firstVisibleOffset.value / 1000f)
        .coerceIn(0f, 0.9f)

    return firstVisibleIndex.value > 0 || alpha > 0.3f
}

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier {
    return composed {
        // The interaction source is created per element inside composed, and indication is null,
        // so no ripple is shown.
        val interactionSource = remember { MutableInteractionSource() }

        this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
    }
}
