/*
 * Shows a ticket purchase confirmation in a bottom sheet with a message, a price line and a buy
 * button. The hasActivePromotion flag alone picks the price: alternativePromotionPrice when true,
 * regularPrice when false. The choice is made twice, once for the text and once for the button
 * label. Confirm and dismiss go straight to the caller's callbacks.
 */
package lannovik.lannovik.aaaredesign.components.modals.ticketPromotions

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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.appendBold
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice

/**
 * A null message is treated as empty, so the text then starts with two line breaks; regularPrice
 * is required even when a promotion hides it.
 */
@Composable
fun PromotionTicketPurchaseConfirmationModal(
    message: String? = null,
    hasActivePromotion: Boolean,
    regularPrice: Double,
    alternativePromotionPrice: Double? = null,
    onConfirmPurchase: () -> Unit,
    onDismiss: () -> Unit
) {
    BaseBottomSheet(
        skipPartiallyExpanded = true,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Text(
                    style = bodyMedium,
                    text = if (hasActivePromotion) {
                        // With an active promotion but a null alternativePromotionPrice, the bold
                        // part is empty and the promo label ends the text.
                        buildAnnotatedString {
                            append("${message.orEmpty()}\n\n${stringResource(id = R.string.buyForPromo)} ")
                            appendBold(alternativePromotionPrice?.toFormattedPrice() ?: "")
                        }
                    } else {
                        buildAnnotatedString {
                            // The trailing space separates the label from the bold price, giving
                            // the message, a blank line, then the label and the formatted
                            // regularPrice.
                            append("${message.orEmpty()}\n\n${stringResource(id = R.string.buyForNoPromo)} ")
                            appendBold(regularPrice.toFormattedPrice())
                        }
                    },
                    textAlign = TextAlign.Justify,
                    color = LannovikTheme.colors.fgDefault,
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                )
                SeparatorLineView()

                // The two padding calls stack, giving 24.dp on each side, 8.dp above and 16.dp
                // below the button.
                val modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 8.dp, bottom = 16.dp)

                // This repeats the text's price branch so that both show the same price; the space
                // stays even when the price part is empty.
                PrimaryButton(
                    modifier = modifier,
                    text = stringResource(id = R.string.buyFor) + " " +
                            if (hasActivePromotion) {
                                alternativePromotionPrice?.toFormattedPrice() ?: ""
                            } else {
                                regularPrice.toFormattedPrice()
                            },
                    onClick = { onConfirmPurchase() },
                )
            }
        },
        heightFraction = null,
        wrapContent = true,
        onDismiss = { onDismiss() },
    )
}
