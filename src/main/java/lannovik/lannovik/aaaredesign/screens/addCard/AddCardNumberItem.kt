/*
 * Renders the card-number input for a lazy list item and keeps two caller-owned states in step:
 * the raw text typed and whether the number belongs to the Amex scheme. Edits go straight into
 * cardNumber. A remembered visual transformation groups the shown digits and also sets isAmexCard
 * each time the field applies it, so the flag follows the text without a separate listener.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.utils.cardsUtils.CardScheme
import lannovik.lannovik.aaaredesign.utils.cardsUtils.formatAmex
import lannovik.lannovik.aaaredesign.utils.cardsUtils.formatOtherCardNumbers
import lannovik.lannovik.aaaredesign.utils.cardsUtils.identifyCardScheme

internal class AddCardNumberItem(
    private val cardNumber: MutableState<String>,
    private val isAmexCard: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Formats the number by card scheme and records whether it is an Amex card
        val transformation =
            remember {
                // The scheme comes from cardNumber.value, while the formatter gets the text handed
                // to the transformation. remember keeps this one instance across recompositions,
                // which still works because it reads the state on every call.
                VisualTransformation { number ->
                    when (identifyCardScheme(cardNumber.value)) {
                        CardScheme.AMEX -> {
                            isAmexCard.value = true
                            formatAmex(number)
                        }
                        else -> {
                            isAmexCard.value = false
                            formatOtherCardNumbers(number)
                        }
                    }
                }
            }
        // The transformation changes only what is displayed, so cardNumber keeps the unformatted
        // text. The field opens a number keyboard and passes maxLength 16 to AppInputText.
        AppInputText(
            value = cardNumber.value,
            placeholder = stringResource(R.string.addNewCardNumber),
            onClick = {},
            readOnly = false,
            onValueChange = { newValue: String ->
                cardNumber.value = newValue
            },
            maxLines = 1,
            visualTransformation = transformation,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
            maxLength = 16,
        )
    }
}
