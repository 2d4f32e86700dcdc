/*
 * Shows a bottom sheet that lists items of any type as radio-button rows. Each row's label and
 * selected state come from checking the item's runtime type. Tapping a row hands that item to
 * onSelected, and closing the sheet calls onDismiss. The sheet is always composed with isVisible =
 * true, so the caller decides whether it shows by composing it or not.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.listItems.ItemWithRadioButton
import lannovik.lannovik.aaaredesign.models.LanguageItem
import lannovik.lannovik.aaaredesign.screens.settings.WidgetOption
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun <T> RadioButtonSelectorModal(
    title: String,
    items: List<T>,
    currentSelected: T,
    onSelected: (T) -> Unit,
    onDismiss: () -> Unit
) {
    // Theme names are resolved through this context's getString, while widget option names use
    // stringResource.
    val context = LocalContext.current

    BaseBottomSheet(
        isVisible = true,
        content = {
            LazyColumn(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(items) { item ->
                    // Languages are matched by code, themes by equality; widget options are never preselected
                    val (txt, selected) = when (item) {
                        is LannovikTheme.AppTheme -> context.getString(item.themeName) to (item == currentSelected)
                        is LanguageItem -> item.displayName to (item.code == (currentSelected as? LanguageItem)?.code)
                        is WidgetOption -> stringResource(item.name) to false
                        else -> "" to false
                    }

                    // The click lambda only forwards the item to onSelected.
                    ItemWithRadioButton(txt, selected) { onSelected(item) }
                }
            }
        },
        showCloseButton = true,
        title = title,
        onDismiss = { onDismiss() }
    )
}
