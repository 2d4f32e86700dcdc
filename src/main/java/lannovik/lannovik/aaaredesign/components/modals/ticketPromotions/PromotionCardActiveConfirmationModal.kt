/*
 * Shows a bottom sheet with the promotion declaration text and two buttons: acknowledging calls
 * onConfirmed, while the cancel button and dismissing the sheet both call onDismiss.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4

/**
 * Holds no state of its own, so both outcomes reach the caller only through the two callbacks.
 */
@Composable
fun PromotionCardActiveConfirmationModal(
    onDismiss: () -> Unit,
    onConfirmed: () -> Unit,
) {
    // The lambda wraps onDismiss rather than passing it directly, but the effect is the same:
    // closing the sheet and pressing cancel report the same outcome.
    BaseBottomSheet(
        confirmAllChanges = true,
        heightFraction = null,
        wrapContent = true,
        skipPartiallyExpanded = true,
        onDismiss = { onDismiss() },
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Resolved during composition because stringResource is composable, so the text
                // follows the current configuration, such as a locale change.
                val text = stringResource(R.string.promotionDeclarationSwitcher_desc)
                // Justified alignment spreads the long description evenly between the 24dp side
                // paddings.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Justify,
                    style = heading4
                )

                // Divides the description from the two action buttons.
                SeparatorLineView()

                // The container is red500 at 40% alpha, and the button gets only 16dp of top
                // padding; the 8dp gap below it comes from the cancel button's own top padding.
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 16.dp),
                    text = stringResource(R.string.gotIt),
                    containerColor = LannovikTheme.colors.red500.copy(alpha = 0.4f),
                    onClick = onConfirmed,
                )

                // Differs from the confirm button only by its container colour.
                // The chained paddings add up to 24dp on each side, 8dp above and 16dp below.
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 8.dp)
                        .padding(bottom = 16.dp),
                    text = stringResource(R.string.cancel_not_upercase),
                    containerColor = LannovikTheme.colors.fgSecondary,
                    onClick = onDismiss,
                )
            }
        }
    )
}
