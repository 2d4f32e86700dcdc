/*
 * Draws one wallet history row for a TransactionPosition: a round icon, the item name and the
 * amount, with the row clickable. The top-up flag and the quantity are remembered per item.
 * Together they choose the icon, the name format, and the amount's sign and colour. A click hands
 * the same item back to the caller.
 */
package lannovik.lannovik.aaaredesign.components.views.listItems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.TransactionPosition
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun WalletHistoryListItemView(
    modifier: Modifier  = Modifier,
    item: TransactionPosition,
    topPadding: Dp? = null,
    onItemClicked: (TransactionPosition) -> Unit
) {
    // An item counts as a top-up when its cityName contains "portfel", "wallet" or "brak" in any
    // letter case. A null cityName counts as a ticket. The result is worked out again whenever
    // the item changes.
    val isTopUp = remember(item) {
        mutableStateOf(
            item.cityName?.lowercase()?.contains("portfel") == true || // TODO: need better key
                item.cityName?.lowercase()?.contains("wallet") == true || // TODO: need better key
                item.cityName?.lowercase()?.contains("brak") == true// TODO: need better key
        )
    }

    // A null count falls back to 1, so the count text shows only for 2 or more. For example, count
    // 3 formats the name with 3, while count 1 or null shows the bare name.
    val quantity = remember(item) { mutableStateOf(item.count ?: 1) }

    // topPadding, 0 when null, adds space above the row's fixed 24/8 dp padding. clickable comes
    // after both paddings, so the touch area excludes them.
    Row(modifier = modifier
        .fillMaxWidth()
        .padding(
            top = topPadding ?: 0.dp
        )
        .padding(
            horizontal = 24.dp,
            vertical = 8.dp
        )
        .clickable {
            onItemClicked(item)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically)
    {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier
                    .size(16.dp),
                painter = painterResource(
                    when (isTopUp.value) {
                        true -> R.drawable.ic_topup_wallet_new
                        else -> R.drawable.ic_ticket_outline_new
                    }
                ),
                contentDescription = null,
                tint = LannovikTheme.colors.fgDefault
            )
        }

        // weight(1f) gives the name all leftover width, which pushes the amount text to the row's
        // end.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = 16.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier,
                text = if (quantity.value > 1) stringResource(id = R.string.walletTransactionDetail_nameWithCount, item.name ?: "", quantity.value) else item.name ?: "",
                color = LannovikTheme.colors.fgDefault,
                style = body
            )
        }

        // Top-ups show the amount unchanged. Other items get a leading minus, so "12,00" becomes
        // "-12,00". A null amount shows as empty text.
        Text(
            text = if (isTopUp.value) "${item.amountDisplayValue ?: ""}" else item.amountDisplayValue?.let { "-$it" } ?: "",
            color = item.rowColor?.let {
                Color(android.graphics.Color.parseColor(it))
            } ?: if (isTopUp.value) LannovikTheme.colors.fgSuccess else LannovikTheme.colors.fgSecondary
        )
    }
}
