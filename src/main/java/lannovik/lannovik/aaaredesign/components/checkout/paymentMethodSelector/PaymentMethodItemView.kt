/*
 * Draws one checkout row for either a single payment method or a directory that groups methods. It
 * first picks a built-in icon or a remote SVG logo. It then works out two availability flags from
 * the active flag, the minimum transaction value against the balance, card expiry and the PayU and
 * BLIK blockades. The flags gate the row click and the radio button, and the status lines in the
 * text column explain why a method is unavailable. At the end of the row sits either a remove
 * action or a radio button with an arrow stacked on top of it.
 */
package lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.request.ImageRequest
import coil3.size.Size
import coil3.svg.SvgDecoder
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.constants.enums.PaymentItemType
import lannovik.lannovik.aaaredesign.constants.enums.isPayu
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.textMedium
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.CardManagementsHelpers
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.getMinimumTransactionValue

/**
 * The balance is compared with the item's minimum transaction value. isRemovable puts a remove
 * action in place of the selection control, and both callbacks receive the same paymentItem that
 * was passed in.
 */
@Composable
fun PaymentMethodItemView(
    balance: Double,
    isSelected: Boolean = false,
    paymentItem: PayMethodItem,
    isRemovable: Boolean = false,
    backgroundColor: Color = LannovikTheme.colors.bgColor,
    onMethodSelected: (PayMethodItem) -> Unit = {},
    onRemove: (PayMethodItem) -> Unit = {}
) {

    val payMethod = paymentItem.payMethod
    val paymentType = payMethod?.paymentMethodType
    // The tint and icon set here are overwritten only by the when below, and a null icon means the
    // remote logo is drawn instead.
    var tint = LannovikTheme.colors.bgAccentTertiary
    var icon: Painter? = null

    // The result is true only for a directory whose methods are all PAY_BY_LINK. A null directory
    // or method list falls through the elvis to false, but an empty list passes `all` and so
    // counts as a bank transfer.
    val isBankTransfer = paymentItem.isDirectory &&
            paymentItem.directory?.methods?.all {
                it.paymentMethodType == PaymentItemType.PAY_BY_LINK.type
            } ?: false

    // The wallet check comes first, so a wallet type wins. When neither case matches, icon stays
    // null.
    when {
        paymentType == PaymentItemType.WALLET.type -> {
            icon = painterResource(R.drawable.ic_wallet_new)
        }

        isBankTransfer -> {
            tint = LannovikTheme.colors.fgSecondary70
            icon = painterResource(R.drawable.ic_bank_transfer)
        }
    }

    // The painter is created on every composition, even when a built-in icon will be shown. It
    // decodes SVG at its original size and falls back to an empty string when there is no logo
    // URL.
    val logoPainter = coil3.compose.rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).decoderFactory(SvgDecoder.Factory())
            .data(payMethod?.paymentLogoUrl ?: "")
            .size(Size.ORIGINAL) // Optional: Set desired size
            .build()
    )


    // This is false only when a method exists, its provider is PayU and the global PayU blockade
    // is on. A directory with no payMethod is therefore never blocked here.
    val payuEnabled =
        !(payMethod != null && payMethod.paymentProviderType.isPayu() &&
                LocalUserState.current.appBlockadeManager.isGlobalPayUDisabled())

    // The same shape as the PayU check, limited to the BLIK method type and the BLIK blockade.
    val blikEnabled =
        !(payMethod != null && payMethod.paymentMethodType == PaymentItemType.BLIK.type &&
                LocalUserState.current.appBlockadeManager.isBlikPayuDisabled())


    var cardExpired = false
    // Both availability flags and the "available from" line compare this value with balance; for
    // example, a minimum of 15.0 with a balance of 10.0 disables the row.
    val minimumTransactionValue: Double = paymentItem.getMinimumTransactionValue()

    // Only cards are checked for expiry, using extraParam1 as the expiry value passed to the
    // helper.
    if (paymentType == PaymentItemType.CARD.type) {
        cardExpired = !CardManagementsHelpers.isCardValid(payMethod?.extraParam1)
    }

    // This drives the radio button and needs isActive to be exactly true, so a directory without
    // its own payMethod is never enabled here.
    val enabled =
        (payMethod?.isActive == true &&
                minimumTransactionValue <= balance &&
                !cardExpired &&
                payuEnabled && blikEnabled)

    // This gates the whole row's click. It differs from enabled only in that a directory with a
    // non-empty method list is also accepted, while the balance, expiry and blockade rules still
    // apply.
    val enabledClickable =
        ((payMethod?.isActive == true ||
                    (paymentItem.isDirectory && !paymentItem.directory?.methods.isNullOrEmpty())) &&
                minimumTransactionValue <= balance &&
                !cardExpired &&
                payuEnabled && blikEnabled)


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
            .clickable(enabled = enabledClickable) {
                onMethodSelected(paymentItem)
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {


        // Built-in icons get extra inner padding and a tint, while remote logos are drawn untinted
        // with only 2dp of inset.
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .padding(8.dp)
                    .background(color = LannovikTheme.colors.bgCard, shape = RoundedCornerShape(4.dp))
                    .padding(10.dp),
                tint = tint
            )
        } else {
            Image(
                painter = logoPainter,
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .padding(8.dp)
                    .background(color = LannovikTheme.colors.bgCard, shape = RoundedCornerShape(4.dp))
                    .padding(2.dp)
            )
        }

        // The weight makes the text column take all the width left between the icon and the
        // trailing control. The extra start padding applies only to removable rows.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp)
                .padding(start = if (isRemovable) 16.dp else 0.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = paymentItem.name ?: "",
                color = LannovikTheme.colors.fgDefault,
                style = textMedium
            )

            // extraParam1 serves two purposes: for cards it is the expiry shown through the
            // cardExpiration string, and for any other type it is shown as-is as a subtitle.
            val extra = payMethod?.extraParam1
            if (!extra.isNullOrEmpty()) {
                if (payMethod?.paymentMethodType == PaymentItemType.CARD.type) {
                    // An expired card hides its expiration line, and the "card expired" label
                    // further down takes its place.
                    if (!cardExpired) {
                        Text(
                            text = stringResource(R.string.cardExpiration, extra),
                            color = LannovikTheme.colors.fgSecondary70,
                            style = text
                        )
                    }
                } else {

                    Text(
                        text = extra,
                        color = LannovikTheme.colors.fgSecondary70,
                        style = text
                    )
                }
            }


            // The label appears only when isActive is explicitly false, not when it is null, or
            // when either blockade applies.
            if (payMethod?.isActive == false || !payuEnabled || !blikEnabled) {
                Text(
                    text = stringResource(R.string.ticketPurchase_paymentMethodUnavailableShort),
                    color = LannovikTheme.colors.fgAccent,
                    style = textMedium
                )
            }

            if (cardExpired) {
                Text(
                    text = stringResource(R.string.cardExpired),
                    color = LannovikTheme.colors.fgAccent,
                    style = textMedium
                )
            }

            val availableFrom = payMethod?.availableFrom
            // The hint is considered only for items that carry an availableFrom value or are
            // directories with a method list.
            if (
                availableFrom != null
                || (paymentItem.isDirectory && paymentItem.directory?.methods != null)) {

                // The hint is shown only when the minimum is positive and above the balance; for
                // example, a minimum of 20.0 with a balance of 5.0 shows it, while a minimum of
                // 0.0 never does.
                if (minimumTransactionValue > balance && minimumTransactionValue > 0.0) {

                    // If no amount can be derived below, comparable keeps its initial value and
                    // the hint is formatted with it.
                    var comparable = ""
                    if (paymentItem.isDirectory) {
                        // A directory shows the formatted minimum of its methods' availableFrom
                        // values. A single method shows its own value.
                        paymentItem.directory?.methods?.mapNotNull { it.availableFrom
                            ?.toDouble() }?.minOrNull()
                            ?.toFormattedPrice()?.let {
                            comparable = it
                        }
                    } else {
                        payMethod?.availableFrom?.toDouble()?.toFormattedPrice()?.let {
                            comparable = it
                        }
                    }

                    Text(
                        stringResource(R.string.ticketPurchase_availableFrom, comparable),
                        modifier = Modifier.fillMaxWidth(),
                        color = LannovikTheme.colors.fgAccent,
                        textAlign = TextAlign.Start,
                        style = textMedium
                    )
                }
            }

        }

        // The remove action is not gated by enabled or enabledClickable, so even unavailable
        // methods can be removed.
        if (isRemovable) {
            Text(
                text = stringResource(R.string.remove),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        onRemove(paymentItem)
                    },
                color = LannovikTheme.colors.red500,
                style = bodyMedium,
            )
        } else {

            // The radio button and the arrow are always both laid out and only swap visibility
            // through alpha. This keeps the trailing area the same size for directories and single
            // methods.
            ConstraintLayout() {
                val (arrow, red) = createRefs()

                // The radio button is pinned to the parent's end and centred vertically, and the
                // arrow below is anchored to it.
                RadioButton(
                    modifier = Modifier
                        .constrainAs(red) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }
                        .graphicsLayer {
                            // directories show the arrow in place of the radio button
                            alpha = if (paymentItem.isDirectory) 0f else 1f
                        },
                    selected = isSelected,
                    onClick = { if (enabled) onMethodSelected(paymentItem) },
                    enabled = enabled,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = LannovikTheme.colors.bgAccentTertiary,
                        unselectedColor = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f),
                        disabledSelectedColor = LannovikTheme.colors.bgAccentTertiary.copy(alpha = 0.5f),
                        disabledUnselectedColor = LannovikTheme.colors.fgTertiary
                    )
                )
                // The arrow is centred on the radio button's bounds and is visible only for
                // directories, mirroring the radio button's alpha rule.
                Icon(
                    imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
                    contentDescription = "Directory",
                    modifier = Modifier
                        .constrainAs(arrow) {
                            centerTo(red)
                        }
                        .graphicsLayer {
                            alpha = if (paymentItem.isDirectory) 1f else 0f
                        },
                    tint = LannovikTheme.colors.fgTertiary
                )
            }
        }
    }
}
