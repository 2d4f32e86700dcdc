/*
 * Renders the single-line card-name input for a lazy list item and writes every edit straight into
 * the caller-owned cardNOwnerNme state, so the surrounding form can read the name from there.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText

internal class AddCardNameItem(
    private val cardNOwnerNme: MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // onClick does nothing and the itemScope parameter goes unused; the only job here is to
        // keep the text field and the state in sync.
        AppInputText(
            value = cardNOwnerNme.value,
            placeholder = stringResource(R.string.addNewCardName),
            onClick = {},
            readOnly = false,
            onValueChange = { newValue: String ->
                cardNOwnerNme.value = newValue
            },
            maxLines = 1,
            maxLength = 100,
        )
    }
}
