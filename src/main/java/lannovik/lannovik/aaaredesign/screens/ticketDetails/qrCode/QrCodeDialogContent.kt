/*
 * Builds a full-screen QR code dialog for one ticket or several tickets. The main ticket and any
 * extra tickets are merged into one list. With more than one entry, a horizontal pager shows one
 * QR code per page, and the text rows, dots and counter follow the pager's current page. Otherwise
 * a single QRCodeView is drawn for the main ticket. The caller owns pagerState and isQrSmall, so
 * the page position and the QR size toggle are kept outside this class and read here on each
 * recomposition.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.screens.ticketDetails.components.TicketUhashRow
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

/**
 * The class holds the dialog's inputs, and invoking it emits the content. isQrSmall is the shared
 * size flag: this class flips it, and the QR views read it.
 */
internal class QrCodeDialogContent(
    private val onDismiss: () -> Unit,
    private val qrCodeFlow: QrCodeFlow,
    private val pagerState: PagerState,
    private val ticketEntity: VariousTicketEntity?,
    private val qrCodeData: String,
    private val onExtraTickets: List<VariousTicketEntity>?,
    private val isQrSmall: MutableState<Boolean>
) {
    /**
     * Emits three siblings with no wrapper: a close-button layer, the centred ticket column and an
     * optional zoom toggle. How they stack is decided by the caller's layout.
     */
    @Composable
    internal operator fun invoke() {
        // The whole layer is clickable with no ripple, so a tap anywhere on it that no other
        // element takes calls onDismiss.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp, end = 24.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    onDismiss()
                },
            contentAlignment = Alignment.TopEnd
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Background comes before size, and padding comes after clickable. So the circle
                // and its touch area cover the full 40dp, while the glyph is inset to 40 − 2×8 =
                // 24dp.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .background(LannovikTheme.colors.bgCard, CircleShape)
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            onDismiss()
                        }
                        .padding(8.dp),
                    tint = LannovikTheme.colors.fgTertiary
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically)
        ) {
            // The main ticket first, followed by any extra tickets
            val tickets = buildList {
                // A null main ticket adds nothing. It does not leave a null entry that would shift
                // the page indexes.
                ticketEntity?.let { add(it) }
                onExtraTickets?.let { addAll(it) }
            }
            // The pager is used only for two or more tickets. For zero or one ticket the else
            // branch runs, and it renders from ticketEntity alone, not from the tickets list.
            if (tickets.size > 1) {
                // Each page builds a QRCodePageContent with the whole list and calls it with the
                // pager scope and page index. The QR for a page is chosen from those values, and
                // the size state object is passed in, not its current value.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxHeight(0.5f),
                ) { page ->
                    QRCodePageContent(
                        allTickets = tickets,
                        qrCodeData = qrCodeData,
                        qrCodeFlow = qrCodeFlow,
                        isQrSmallState = isQrSmall
                    )(this, page)
                }

                // getOrNull gives null when currentPage is outside the list. The rows below then
                // fall back to empty text.
                val currentTicket = tickets.getOrNull(pagerState.currentPage)

                // The city check reads the main ticket's cityType for every page, while the
                // parameters shown come from the ticket on the current page.
                if (ticketEntity?.cityType.enumCityTypeToAppCity() == AppCity.SYSTEM_FALA ||
                    ticketEntity?.cityType.enumCityTypeToAppCity() == AppCity.WEJHEROWO
                ) {
                    // Only the non-colorful parameters are listed as text rows
                    val colorfulParams =
                        currentTicket?.oneTimeTicket?.params?.filterNot { e -> e.isColorful }
                    // Each kept parameter becomes a row with its label (empty if absent) and its
                    // displayName.
                    colorfulParams?.forEach { currentParam ->
                        TicketUhashRow(
                            currentParam.label ?: "",
                            emptyList(),
                            currentParam.displayName
                        )
                    }
                }

                // The hash shown is the one-time ticket's uHash, else the periodical ticket's,
                // else an empty string.
                TicketUhashRow(
                    currentTicket?.oneTimeTicket?.uHash
                        ?: currentTicket?.periodicalTicket?.uHash ?: "", emptyList()
                )

                // Page indicator dots
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dot count and the highlighted dot come from pagerState, not from
                    // tickets.size. With currentPage 1 of 3, the second dot uses fgAccent and the
                    // other two use fgTertiary at half alpha.
                    repeat(pagerState.pageCount) { index ->
                        val color = if (pagerState.currentPage == index)
                            LannovikTheme.colors.fgAccent
                        else
                            LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f)
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .clip(CircleShape)
                                .background(color)
                                .size(8.dp)
                        )
                    }
                }
                // The counter is shown one-based. Page index 1 with pageCount 3 reads "2 / 3".
                Text(
                    text = "${pagerState.currentPage + 1} / ${pagerState.pageCount}",
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = LannovikTheme.colors.fgSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {

                // Here the size flag is passed as a plain Boolean read from the state. Reading it
                // inside composition makes this view recompose when the toggle flips it.
                QRCodeView(
                    data = qrCodeData,
                    qrCodeFlow = qrCodeFlow,
                    ticketEntity = ticketEntity,
                    modifier = Modifier.fillMaxHeight(0.5f),
                    isSmallQr = isQrSmall.value
                )

                // Same parameter rows as the pager branch, but taken from the main ticket, because
                // this branch has no current page.
                if (ticketEntity?.cityType.enumCityTypeToAppCity() == AppCity.SYSTEM_FALA ||
                    ticketEntity?.cityType.enumCityTypeToAppCity() == AppCity.WEJHEROWO
                ) {
                    // Only the non-colorful parameters are listed as text rows
                    val colorfulParams =
                        ticketEntity?.oneTimeTicket?.params?.filterNot { e -> e.isColorful }
                    colorfulParams?.forEach { currentParam ->
                        TicketUhashRow(
                            currentParam.label ?: "",
                            emptyList(),
                            currentParam.displayName
                        )
                    }
                }

                // Same hash fallback chain as the pager branch, applied to the main ticket.
                TicketUhashRow(
                    ticketEntity?.oneTimeTicket?.uHash
                        ?: ticketEntity?.periodicalTicket?.uHash ?: "", emptyList()
                )
            }
        }
        // The size toggle is left out for the TROJMIASTO flow. For that flow isQrSmall keeps
        // whatever value the caller gave it.
        if (qrCodeFlow != QrCodeFlow.TROJMIASTO) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(24.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                // Toggles between the small and the enlarged QR code
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(LannovikTheme.colors.bgCard)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Flipping the shared state recomposes the QR views, this button's
                            // icon and its label together.
                            isQrSmall.value = !isQrSmall.value
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The icon shows the action a tap will take: zoom in while the code is small,
                    // zoom out while it is large.
                    Icon(
                        imageVector = if (isQrSmall.value) Icons.Default.ZoomIn else Icons.Default.ZoomOut,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = LannovikTheme.colors.fgDefault
                    )
                    // The label follows the same rule as the icon. It offers to enlarge the code
                    // while it is small and to shrink it while it is large.
                    Text(
                        text = if (isQrSmall.value) stringResource(R.string.ticketDetails_increaseQrCode)
                        else stringResource(R.string.ticketDetails_decreaseQrCode),
                        color = LannovikTheme.colors.fgDefault,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
