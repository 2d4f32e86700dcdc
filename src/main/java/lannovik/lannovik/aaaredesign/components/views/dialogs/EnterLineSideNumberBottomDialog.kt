/*
 * Shows a bottom sheet where the user types a value and confirms it, and can also offer to paste a
 * digits-only value from the clipboard. The field text is remembered Compose state and is cut to
 * enterMaxLength on every edit. The clipboard is read in a coroutine on first composition and
 * again on every ON_RESUME of the lifecycle owner, so a value copied in another app appears on
 * return. Dismissing the sheet calls onCancel, and confirming passes the untrimmed text to
 * onButtonClick.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * The confirm button needs non-blank text whose raw length reaches enterMinLength, and spaces
 * count toward that length. For example, "ab " passes a minimum of 3, while "   " never passes.
 */
@Composable
@Suppress("Deprecation")
fun EnterLineSideNumberBottomDialog(
    title: String,
    buttonText: String,
    initialText: String? = "",
    enterMaxLength: Int = Int.MAX_VALUE,
    hintText: String,
    maxLines: Int = Int.MAX_VALUE,
    enterMinLength: Int = 1,
    showPasteFromClipboardOption: Boolean = false,
    keyboardOptions: KeyboardOptions? = null,
    onButtonClick: (String) -> Unit,
    onCancel: () -> Unit,
) {
    val clipboard = LocalClipboard.current
    val owner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    // This state is remembered without a key, so a later change to initialText does not reset the
    // field. A null initialText starts the field empty.
    var sideNumberText by remember { mutableStateOf(initialText ?: "") }
    var showClipboardOption by remember { mutableStateOf(false) }
    var clipBardText by remember { mutableStateOf("") }

    // The result reaches the UI by writing state inside the coroutine, which triggers a
    // recomposition that shows or hides the paste row. For example, "123456" shows the row, while
    // "12345" and "12 3456" hide it.
    fun checkClipboard() {
        if (!showPasteFromClipboardOption) {
            showClipboardOption = false
            return
        }
        scope.launch {
            try {
                val clip = clipboard.getClipEntry()

                // Only the first clip item is used. A missing clip, a clip with no items, or null
                // text all become an empty string, which hides the row.
                val text = clip?.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: ""

                clipBardText = text
                // Offer pasting only when the clipboard holds a number of at least six digits
                showClipboardOption = text.isNotEmpty() &&
                        TextUtils.isDigitsOnly(text) && text.length >= 6
            } catch (e: Exception) {
                // Any failure while reading the clipboard hides the offer instead of propagating
                // out of the coroutine.
                clipBardText = ""
                showClipboardOption = false
            }
        }
    }

    // This effect covers the first read, because ON_RESUME may already have passed when the sheet
    // appears. It reruns whenever the clipboard instance or the flag changes.
    LaunchedEffect(clipboard, showPasteFromClipboardOption) {
        if (showPasteFromClipboardOption) checkClipboard()
    }

    // The effect is keyed on the flag, so turning it off disposes it and removes the observer.
    // While the flag is off, no observer is registered and disposal does nothing.
    DisposableEffect(owner, showPasteFromClipboardOption) {
        if (!showPasteFromClipboardOption) return@DisposableEffect onDispose { }

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) checkClipboard()
        }

        owner.lifecycle.addObserver(observer)
        // Removing the observer stops resume events from calling checkClipboard after this
        // composable leaves the composition.
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // The purchase manager only decides whether the sheet shows a timer.
    val appPurchaseManager = LocalUserState.current.appPurchaseManager

    BaseBottomSheet(
        isVisible = true,
        title = title,
        onDismiss = { onCancel.invoke() },
        skipPartiallyExpanded = true,
        hasTimer = appPurchaseManager.isTimerVisible(),
        titleFontWeight = FontWeight.Normal,
        content = {
            AppInputText(
                horizontalPadding = 24.dp,
                value = sideNumberText,
                placeholder = hintText,
                onValueChange = { newText: String ->
                    sideNumberText = newText.take(enterMaxLength)
                },
                maxLines = maxLines,
                trailingIconAction = {
                    sideNumberText = ""
                },
                showTrailingIcon = sideNumberText.trim().isNotEmpty(),
                keyboardOptions = keyboardOptions ?: KeyboardOptions()
            )
            if (showClipboardOption && clipBardText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.pasteFromClipboard),
                        color = LannovikTheme.colors.fgSecondary,
                        style = textMedium
                    )
                    // The weighted spacer pushes the paste button to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    SecondaryButton(
                        text = clipBardText,
                        textColor = LannovikTheme.colors.fgDefault,
                        endIconPainter = painterResource(R.drawable.ic_clipboard_copy),
                    ) {
                        // Pasting applies the same enterMaxLength cap as typing. For example, with
                        // a cap of 8, "1234567890" becomes "12345678".
                        sideNumberText = clipBardText.take(enterMaxLength)
                    }
                }
            }
            SeparatorLineView(0.dp)
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                enabled = sideNumberText.trim().isNotEmpty() && sideNumberText.length >= enterMinLength,
                text = buttonText,
                onClick = {
                    onButtonClick.invoke(sideNumberText)
                }
            )
        }
    )
}
