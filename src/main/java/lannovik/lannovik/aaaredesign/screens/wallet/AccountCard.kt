package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.math.RoundingMode
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * One account's card in WalletScreenBodyContent's pager: its text lines, the balance with its
 * currency (a loader while it loads), the real amount under a blacklisted card's label, and the
 * top-up button when the card has its bottom buttons and a top-up action. The linked-profiles
 * section, the PLN maximum and the action menu have nothing to draw in this version's wallet data.
 */
@Composable
internal fun AccountCard(
    amount: String,
    currency: String,
    line1: String?,
    line2: String?,
    line3: String?,
    isLoading: Boolean,
    shouldShowBottomButtons: Boolean,
    shouldShowLinkedProfilesSection: Boolean,
    linkedProfilesCount: Int,
    looseChangeAmount: String? = null,
    shouldShowPlnMaxAmount: Boolean = false,
    isBlacklisted: Boolean = false,
    onActionMenuClick: () -> Unit = {},
    onTopUpClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        listOfNotNull(line1, line2, line3).filter { it.isNotEmpty() }.forEach { line ->
            Text(text = line, style = textMedium, textAlign = TextAlign.Center, color = LannovikTheme.colors.fgDefaultHeader)
        }
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(8.dp))
        } else {
            Text(
                text = "$amount $currency".trim(),
                style = heading1,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = LannovikTheme.colors.bgAccentTertiary
            )
            if (isBlacklisted && looseChangeAmount != null) {
                Text(text = "$looseChangeAmount $currency".trim(), style = text, color = LannovikTheme.colors.fgSecondary)
            }
        }
        if (shouldShowBottomButtons && onTopUpClick != null) {
            SecondaryButton(
                text = stringResource(R.string.wallet_add_founds),
                onClick = onTopUpClick,
                modifier = Modifier.padding(bottom = 16.dp),
                startIconPainter = painterResource(R.drawable.ic_plus_enabled),
                startIconTintColor = LannovikTheme.colors.fgSecondary
            )
        }
    }
}

/** The balance in currencyCode from balances (currency code to amount), else the amount itself. */
internal fun parseBalancesForCurrency(amount: String, currencyCode: String, balances: Map<String, String>): String =
    balances[currencyCode] ?: balances[currencyCode.uppercase()] ?: amount

/**
 * A numeric amount with two decimals and a decimal comma ("12.5" gives "12,50"); text that is no
 * number is returned as it is.
 */
internal fun formatAmountForDisplay(amount: String): String =
    amount.trim().replace(',', '.').toBigDecimalOrNull()
        ?.setScale(2, RoundingMode.HALF_UP)?.toPlainString()?.replace('.', ',') ?: amount
