/*
 * Lays out a row with an optional buy-ticket button and a close button. Each tap is passed
 * straight to the matching callback, and the caller decides what buying or closing does.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton

/**
 * Buttons over the trip map: "buy ticket" (while the purchase view is not open and the trip can
 * be bought for) and close.
 */
@Composable
internal fun CompactTicketButtons(
    onBuyTicketClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    isTicketPurchaseActivated: Boolean,
    hasTicketToPurchase: Pair<Boolean, Boolean>,
) {
    // Items are centered vertically and spaced 8 dp apart, so the close button sits alone when the
    // buy button is hidden.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shown only when the purchase view is closed and the pair's first value is true. With
        // purchase off, (true, false) shows it and (false, true) does not.
        if (!isTicketPurchaseActivated && hasTicketToPurchase.first) {
            PrimaryButton(
                text = stringResource(R.string.buy_ticket),
                wrapContent = true,
                onClick = onBuyTicketClick
            )
        }
        // Always present: a white filled circle whose tap calls onCloseClick.
        FilledIconButton(
            onClick = onCloseClick,
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color.White),
            content = `ComposableSingletons$CompactTicketButtonsKt`.lambda_1
        )
    }
}
