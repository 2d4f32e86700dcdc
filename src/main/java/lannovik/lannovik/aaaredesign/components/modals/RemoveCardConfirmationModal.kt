/*
 * Shows a bottom sheet that asks the user to confirm removing a payment method, with the method's
 * name set in bold inside a localized sentence. The composable fills the string resource with the
 * name, cuts the result around that name, and rebuilds it as styled text. Dismissing the sheet
 * calls onDismissed and the red button calls onRemove, so the caller decides what happens next.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun RemoveCardConfirmationModal(payMethodItem: PayMethodItem,
                                onDismissed: () -> Unit,
                                onRemove: () -> Unit) {
    // Split the confirmation text around the card name so the name can be rendered in bold
    val name = payMethodItem.name.orEmpty()
    val fullText = stringResource(R.string.settings_yourPaymentCardsConfirmation, name)
    // Splitting by an empty name would cut the text apart at every position, so the whole sentence
    // is kept as one piece instead; for example, "Remove Visa 1234?" with name "Visa 1234" splits
    // into "Remove " and "?".
    val text = if (name.isEmpty()) listOf(fullText) else fullText.split(name)
    // If the name does not appear in the formatted text, the split gives one piece, so second
    // becomes "" and the bold name is appended at the end.
    val (first, second) = text.first() to (text.getOrNull(1) ?: "")

    BaseBottomSheet(
        confirmAllChanges = true,
        titleTextColor = LannovikTheme.colors.red600,
        titleFontWeight = FontWeight.Bold,
        title = stringResource(R.string.settings_yourPaymentCardsDeleteCardTitle),
        onDismiss = onDismissed,
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty name the bold span is empty, so the result equals fullText.
            val annotatedString = buildAnnotatedString {
                append(first)
                pushStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                )
                append(name)
                // Closing the style here keeps the text after the name at normal weight.
                pop()
                append(second)
            }
            Text(
                text = annotatedString,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                color = LannovikTheme.colors.fgDefault,
                style = body
            )

            SeparatorLineView()

            PrimaryButton(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                text = stringResource(R.string.remove),
                containerColor = LannovikTheme.colors.red500,
                onClick = onRemove
            )
        }
    }
}
