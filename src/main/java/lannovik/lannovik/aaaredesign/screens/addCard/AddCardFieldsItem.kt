/*
 * Adds one lazy-list item that shows the card expiry and CVV inputs side by side and writes each
 * edit straight into the caller's MutableState holders. Expiry edits go through validateCardExpiry
 * before they are stored, and CardExpiryVisualTransformation formats them for display. The CVV
 * input is masked, and its length limit follows isAmexCard. The item also reads isNotValid, so it
 * recomposes whenever that flag changes.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.utils.cardsUtils.validateCardExpiry
import lannovik.lannovik.aaaredesign.utils.visualTransformations.CardExpiryVisualTransformation

/**
 * The caller owns all four states: this item writes cardValidity and cardCVV, and only reads
 * isAmexCard and isNotValid.
 */
internal fun LazyListScope.addCardFieldsItem(
    cardValidity: MutableState<String>,
    cardCVV: MutableState<String>,
    isAmexCard: MutableState<Boolean>,
    isNotValid: State<Boolean>,
) = item {
    // These are delegated properties, so assigning them updates the caller's state directly and no
    // separate change callback is needed.
    var cardValidityValue by cardValidity
    var cardCvvValue by cardCVV
    var isAmexCardValue by isAmexCard

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both boxes use weight(1f), so the two fields share the row width equally.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // The stored value is the output of validateCardExpiry, not the raw input, and
                // maxLength is fixed at 5.
                AppInputText(
                    modifier = Modifier,
                    value = cardValidityValue,
                    placeholder = stringResource(id = R.string.addNewCardValidityDate),
                    onClick = {},
                    readOnly = false,
                    onValueChange = { newValue ->
                        cardValidityValue = validateCardExpiry(newValue)
                    },
                    maxLines = 1,
                    visualTransformation = CardExpiryVisualTransformation,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    maxLength = 5
                )
            }

            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                AppInputText(
                    modifier = Modifier,
                    value = cardCvvValue,
                    placeholder = stringResource(id = R.string.addNewCardCvv),
                    onClick = {},
                    readOnly = false,
                    onValueChange = { newValue ->
                        cardCvvValue = newValue
                    },
                    maxLines = 1,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword
                    ),
                    maxLength = if (isAmexCardValue) 4 else 3
                )
            }
        }

        // Reading the state subscribes this item to its changes.
        isNotValid.value
    }
}
