/*
 * Renders a tappable row for adding a payment card from a PayMethodItem: a plus icon, the item's
 * name and, in some cases, a short "unavailable" hint. Whether the row responds to taps depends on
 * the item's payMethod and on the global PayU switch read from LocalUserState. A tap passes the
 * method's external POS id, city config id and provider name to onPayMethodSelected.
 */
package lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.constants.enums.isPayu
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

@Composable
internal fun AddCardItemView(
    paymentItem: PayMethodItem,
    bgDrawer: Color = LannovikTheme.colors.bgDrawer,
    bgColor: Color = LannovikTheme.colors.bgColor,
    borderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
    fgTertiary: Color = LannovikTheme.colors.fgTertiary,
    fgSecondary: Color = LannovikTheme.colors.fgSecondary,
    onPayMethodSelected: (String, Int, String) -> Unit = { _, _, _ -> },
) {
    val payMethod = paymentItem.payMethod
    // True only when a method exists, its provider type is PayU and the blockade manager reports
    // PayU as globally disabled. It reads a composition local, so it must run during composition.
    val payUDisabledForEvent =
        payMethod != null && payMethod.paymentProviderType.isPayu() &&
                LocalUserState.current.appBlockadeManager.isGlobalPayUDisabled()
    // A null method or a null isActive gives false because of the == true check. For example, an
    // active PayU method while PayU is globally off is also unavailable.
    val isAvailable = payMethod?.isActive == true && !payUDisabledForEvent
    // The hint is shown for missing or inactive methods, non-PayU methods and PayU when it is globally disabled
    val showUnavailable =
        payMethod == null || payMethod.isActive == false || !payMethod.paymentProviderType.isPayu() ||
                LocalUserState.current.appBlockadeManager.isGlobalPayUDisabled()
    // Clicks are disabled unless isAvailable is true, and that requires a non-null method. So the
    // "", -1, "" fallbacks below never reach the callback through a tap.
    Row(
        modifier = Modifier
            .clickable(
                onClick = {
                    onPayMethodSelected(
                        payMethod?.externalPosId ?: "",
                        payMethod?.paymentCityConfigId ?: -1,
                        payMethod?.providerName ?: ""
                    )
                },
                enabled = isAvailable,
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgDrawer, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size first, then padding, background and padding again: the 50dp box loses 8dp per side
        // to a transparent margin, leaving a 34dp rounded background, and the inner 8dp leaves
        // 18dp for the glyph.
        Icon(
            modifier = Modifier
                .size(50.dp)
                .padding(8.dp)
                .background(bgColor, RoundedCornerShape(4.dp))
                .padding(8.dp),
            imageVector = Icons.Default.Add,
            contentDescription = null,
            tint = fgTertiary,
        )
        // weight(1f) gives the text column all the width left after the icon and the 8dp spacing.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // Falls back to the generic add-card title when the item has no name.
            Text(
                text = paymentItem.name ?: stringResource(R.string.addNewCardTitle),
                color = fgSecondary,
                style = textMedium
            )
            // This condition is separate from isAvailable, so an active non-PayU method is
            // clickable and still shows the hint.
            if (showUnavailable) {
                Text(
                    text = stringResource(R.string.ticketPurchase_paymentMethodUnavailableShort),
                    color = LannovikTheme.colors.fgAccent,
                    style = textMedium
                )
            }
        }
    }
}
