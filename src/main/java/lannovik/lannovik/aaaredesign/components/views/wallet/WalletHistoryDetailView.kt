/*
 * Renders the detail screen for one wallet history entry. It shows a date, the signed amount, an
 * optional per-ticket price, the item name, a card of label/value rows and a tappable help card.
 * WalletHistoryDetailView works out two values up front, the wallet flag held in state and
 * ticketCount. These decide which rows appear, whether the amount gets a minus sign and how much
 * top padding the status row has. A non-empty order ID is handed to AnimatedTransactionIdRow,
 * which keeps its own expanded flag and switches between a one-line header and the full,
 * selectable ID.
 */
package lannovik.lannovik.aaaredesign.components.views.wallet

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.domain.model.TransactionPosition
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.textMedium
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice
import lannovik.lannovik.utils.extensions.convertMoneyToValue

/**
 * purchaseDate is shown exactly as passed, so any formatting must happen before the call. onClick
 * defaults to a no-op, so the help card still reacts to taps but does nothing unless a handler is
 * given.
 */
@Composable
fun WalletHistoryDetailView(
    modifier: Modifier = Modifier,
    purchaseDate: String,
    walletItem: TransactionPosition,
    onClick: (TransactionPosition) -> Unit = {},
) {
    // Recomputed when the city name changes, so a new walletItem in the same slot gets a fresh
    // flag. It is true when the lowercased city name contains "portfel" or
    // "wallet". Such entries show the amount without the leading minus and skip the city row.
    val state = remember(walletItem.cityName) { mutableStateOf(walletItem.cityName?.lowercase()?.contains("portfel") == true || walletItem.cityName?.lowercase()?.contains("wallet") == true) }
    // A null count is treated as one ticket. Zero or negative counts also fail the > 1 checks
    // below, so the per-ticket price and count rows stay hidden and the division never runs with a
    // divisor below 2.
    val ticketCount = walletItem.count ?: 1
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // data zakupu
        Text(
            text = purchaseDate,
            color = LannovikTheme.colors.fgSecondary70,
            style = body
        )
        // kwota transakcji
        Text(
            text = if (state.value) walletItem.amountDisplayValue ?: "" else walletItem.amountDisplayValue?.let { "-$it" } ?: "",
            color = LannovikTheme.colors.fgDefault,
            style = heading1,
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 10.dp
                )
        )
        // cena za pojedynczy bilet, jeśli jest więcej niż jeden
        if (ticketCount > 1 && !walletItem.amountDisplayValue.isNullOrEmpty()) {
            // The enclosing check rules out a null or empty amountDisplayValue, so only a real
            // display string reaches the conversion.
            val priceValue = walletItem.amountDisplayValue.convertMoneyToValue()
            // For example, ticketCount 3 with a converted total of 30 gives 10, which is then
            // formatted and placed into the single-ticket string resource.
            val priceForOneTicket = priceValue / ticketCount
            val formattedPrice = priceForOneTicket.toFormattedPrice()
            Text(
                text = stringResource(R.string.walletTransactionDetail_priceForSingleTicket, formattedPrice),
                color = LannovikTheme.colors.fgSecondary70,
                style = body
            )
        }

        // A null name falls back to an empty string, so its 20dp top and 32dp bottom padding still
        // keep the spacing before the card.
        Text(
            text = walletItem.name ?: "",
            color = LannovikTheme.colors.fgDefault,
            style = bodyMedium,
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 32.dp
                )
        )

        // In each row of this card, both the label and the value take weight(1f), so each gets
        // half the width and the value is right-aligned.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                    RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Wallet entries (state true) skip the city row and its separator. This also changes
            // which row comes first in the card, and that affects the status row's top padding.
            if (!state.value) {
                Row(
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.cityTitle),
                        color = LannovikTheme.colors.fgSecondary70,
                        style = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    Text(
                        text = walletItem.cityName ?: "",
                        style = textMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        textAlign = TextAlign.End,
                    )
                }

                // Closes the city row so the following row is visibly divided from it; the status
                // row is the only one in the card without a trailing separator.
                SeparatorLineView(0.dp)
            }

            // ilość biletów (tylko jeśli > 1)
            if (ticketCount > 1) {
                // Shown only for more than one ticket, matching the per-ticket price line above,
                // so the count and the unit price appear together.
                Row(
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.walletTransactionDetail_ticketCount),
                        color = LannovikTheme.colors.fgSecondary70,
                        style = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    Text(
                        text = ticketCount.toString(),
                        style = textMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        textAlign = TextAlign.End,
                    )
                }

                SeparatorLineView(0.dp)
            }

            // Animated transaction ID section
            val orderId = walletItem.orderId
            // AnimatedTransactionIdRow repeats this check and returns early. With a null or empty
            // ID, neither the row nor its separator is emitted.
            if (!orderId.isNullOrEmpty()) {
                AnimatedTransactionIdRow(
                    transactionId = orderId,
                    text = text,
                    textMedium = textMedium
                )
            }

            // stan transakcji
            Row(
                modifier = Modifier.padding(
                    top = if (ticketCount <= 1 && state.value && (orderId.isNullOrEmpty())) 16.dp else 8.dp,
                    bottom = 16.dp,
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Row holding this label uses 16dp top padding only when it is the first row
                // of the card. That happens for a wallet entry with one ticket and no order ID. In
                // every other case a preceding row with its separator already provides spacing, so
                // 8dp is used.
                Text(
                    text = stringResource(R.string.walletTransactionDetail_transactionStatus),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                // A null status shows as an empty right-hand cell while the label stays.
                Text(
                    text = walletItem.status ?: "",
                    style = textMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textAlign = TextAlign.End,
                )
            }
        }

        // Modifier order matters here. The outer 16dp vertical padding comes before clip and
        // clickable, so that margin is not tappable, and the ripple is clipped to the rounded
        // shape. The inner horizontal padding comes last, so it lies inside the tappable
        // background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable { onClick(walletItem) }
                .background(
                    LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                    RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(vertical= 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weighted text takes all the remaining width, which pushes the arrow icon to the
                // right edge of the card.
                Text(
                    text = stringResource(R.string.settings_needHelp),
                    color = LannovikTheme.colors.fgDefault,
                    style = bodyMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = "",
                    tint = LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                )
            }

        }
    }
}

/**
 * Collapsible order-ID row. When collapsed it shows a label and a one-line, ellipsized ID. Tapping
 * anywhere in the row expands it to a repeated label, the full ID in a monospaced font inside a
 * SelectionContainer, and a collapse hint. Tapping again collapses it. The separator below is
 * always drawn when the row is shown.
 */
@Composable
fun AnimatedTransactionIdRow(
    transactionId: String?,
    text: TextStyle,
    textMedium: TextStyle,
) {
    // The return comes before any remember or animation calls, so an empty ID creates no state and
    // emits nothing, not even the separator.
    if (transactionId.isNullOrEmpty()) return
    
    // remember has no key, so the expanded state survives if a different transactionId is later
    // shown in the same slot.
    var isExpanded by remember { mutableStateOf(false) }
    
    // On expand, the header slides 10dp left over 400ms and fades to 0 over 200ms, so it is
    // invisible before the slide ends. Collapsing runs both animations back to 0dp and full
    // opacity.
    val headerOffset by animateDpAsState(
        targetValue = if (isExpanded) (-10).dp else 0.dp,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "headerOffset"
    )

    val headerAlpha by animateFloatAsState(
        targetValue = if (isExpanded) 0f else 1f,
        animationSpec = tween(durationMillis = 200, easing = LinearOutSlowInEasing),
        label = "headerAlpha"
    )
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The remembered interaction source with indication = null makes taps toggle the row
        // without a ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Box stacks the header and the expanded column at TopStart. The header stays composed
        // while expanded, hidden only by alpha. animateContentSize animates the height change with
        // a bouncy, low-stiffness spring, so the height may briefly overshoot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    isExpanded = !isExpanded
                }
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessLow
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = headerOffset)
                    .alpha(headerAlpha),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.walletTransactionDetail_transactionId),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = text,
                    modifier = Modifier.weight(1f)
                )
                // Limited to one line with an ellipsis, so a long ID is cut here and shown in full
                // only in the expanded view.
                Text(
                    text = transactionId,
                    style = textMedium,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            
            // Expanded content
            if (isExpanded) {
                // The Box's clickable covers this column too, so a tap anywhere in the expanded
                // content collapses it again, as the hint text tells the user.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Label
                    Text(
                        text = stringResource(R.string.walletTransactionDetail_transactionId),
                        color = LannovikTheme.colors.fgSecondary70,
                        style = text,
                        modifier = Modifier.padding(bottom = 4.dp)
                    )
                    
                    // Selectable transaction ID
                    SelectionContainer {
                        // The SelectionContainer lets the user select the full ID. The monospaced
                        // font and 12dp padding set it apart from the proportional header text.
                        Text(
                            text = transactionId,
                            style = textMedium.copy(
                                fontFamily = FontFamily.Monospace
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            textAlign = TextAlign.Start
                        )
                    }
                    
                    // Instructions
                    Text(
                        text = stringResource(R.string.tapToCollapse),
                        color = LannovikTheme.colors.fgSecondary70,
                        style = text.copy(
                            fontSize = 12.sp
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // The separator sits outside the animated Box, so it follows the Box's animated height but
        // is not shifted or faded with the header.
        SeparatorLineView(0.dp)
    }
}
