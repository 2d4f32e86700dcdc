package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import android.graphics.Bitmap

import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

internal suspend fun fetchQrCode(
    ticketEntity: VariousTicketEntity?,
    qrCodeFlow: QrCodeFlow,
    viewModel: QRCodeViewModel,
    widthPx: Int,
    heightPx: Int
): Bitmap? {
    // A null ticket yields null, even for Tricity flows.
    if (ticketEntity == null) return null
    return when {
        // SYSTEM_FALA tickets without an API QR code fall back to the Tricity code
        qrCodeFlow == QrCodeFlow.SYSTEM_FALA
                && ticketEntity.oneTimeTicket?.ticketApiQrCode.isNullOrEmpty() -> {
            // The Tricity code is drawn from its SVG state, so no bitmap comes back.
            viewModel.getQrCodeForTricity()
            null
        }

        // TROJMIASTO never uses the ticket; other flows, and SYSTEM_FALA with an API code, render
        // at widthPx by heightPx.
        qrCodeFlow == QrCodeFlow.TROJMIASTO -> {
            viewModel.getQrCodeForTricity()
            null
        }

        else -> viewModel.generateQRCodeBitmap(
            ticketEntity,
            widthPx,
            heightPx,
            qrCodeFlow
        )
    }
}
