/*
 * Screen state that starts loading with no QR code until one is loaded.
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode

import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes

data class WejherowoQrCodeState(
    val isLoading: Boolean = true,
    val qrCode: WejherowoQrCodes? = null
)
