/*
 * Renders a checkout price summary as a vertical stack of label and amount rows, spaced 16dp
 * apart. Every amount is a per-unit price multiplied by count and formatted with toFormattedPrice.
 * When an originalPrice is given and differs from price, two extra rows come first: the
 * undiscounted subtotal and then the discount. The total row is always drawn last. Nothing is
 * remembered between recompositions, so each call redraws everything from its arguments.
 */
package lannovik.lannovik.aaaredesign.components.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice

/**
 * price and originalPrice are per-unit values and count multiplies both, so a count of zero gives
 * zero in every row.
 */
@Composable
fun TotalPriceView(price: Double, originalPrice: Double? = null, count: Int, flag: Boolean = false) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The subtotal and discount rows appear only when an original price exists and differs
        // from price, so a zero discount is never shown.
        if (originalPrice != null && originalPrice != price) {
            // Label and amount each take weight 1F, so they split the row width in half. The
            // amount is end-aligned, limited to one line and ellipsized so long figures cannot
            // wrap.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.ticketPurchase_ticket),
                    modifier = Modifier.weight(1F),
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgSecondary70,
                )


                // This is the subtotal for all units at the original price, drawn in the tertiary
                // color at half alpha.
                Text(
                    text =
                        originalPrice.times(count)
                            .toFormattedPrice(),
                    modifier = Modifier.weight(1F),
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f),
                    textAlign = TextAlign.End,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.ticketPurchase_discount),
                    modifier = Modifier.weight(1F),
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgSecondary70,

                    )
                // The discount is the difference of the two subtotals with a leading minus. For
                // originalPrice 10.0, price 8.0 and count 3, it is 30.0 − 24.0 = 6.0, shown as "-"
                // followed by the formatted 6.0.
                Text(
                    text = "-${(originalPrice.times(count) - price.times(count)).toFormattedPrice()}",
                    modifier = Modifier.weight(1F),
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgSuccess,
                    textAlign = TextAlign.End,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = R.string.ticketPurchase_total),
                modifier = Modifier.weight(1F),
                style = bodyMedium,
                color = LannovikTheme.colors.fgSecondary70,
            )
            // The total is price × count, which gives 24.0 in the example above. It uses the
            // larger heading2 style so it stands out from the other rows.
            Text(
                text = price.times(count).toFormattedPrice(),
                modifier = Modifier.weight(1F),
                style = heading2,
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.End,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
