/*
 * Renders one pager page as a QRCodeView, where the page index picks the ticket from allTickets
 * and the QR data, flow and small-size flag are shared by every page.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

internal class QRCodePageContent(
    private val allTickets: List<VariousTicketEntity>,
    private val qrCodeData: String,
    private val qrCodeFlow: QrCodeFlow,
    private val isQrSmallState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // allTickets[page] throws if the pager has more pages than the list has tickets; reading
        // isQrSmallState.value here recomposes the page whenever the flag changes.
        QRCodeView(
            data = qrCodeData,
            qrCodeFlow = qrCodeFlow,
            ticketEntity = allTickets[page],
            modifier = Modifier.fillMaxSize(),
            isSmallQr = isQrSmallState.value)
    }
}
