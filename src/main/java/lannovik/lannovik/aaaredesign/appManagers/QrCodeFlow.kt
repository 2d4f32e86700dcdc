package lannovik.lannovik.aaaredesign.appManagers

import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

enum class QrCodeFlow {
    LODZ,
    LUBLIN,
    OPOLE,
    TROJMIASTO,
    DEFAULT,
    ELBLAG,
    SYSTEM_FALA;

    companion object {
        /**
         * QRCodeCoder strips these prefixes before decoding and puts them back after encoding.
         */
        const val LANNOVIK_QR_PREFIX = "v2!"
        const val LODZ_QR_PREFIX = "v2||"
        /**
         * The purchase-type city is checked first, so OPOLE, ELBLAG and SYSTEM_FALA win over any
         * ticket city id. Unlisted ids give DEFAULT.
         */
        fun qrCodeGenerationFlow(ticketCityId: Int, cityPurchaseType: Int): QrCodeFlow {
            val city = enumCityTypeToAppCity(cityPurchaseType)
            return when {
                city == AppCity.OPOLE -> OPOLE
                city == AppCity.ELBLAG -> ELBLAG
                city == AppCity.SYSTEM_FALA -> SYSTEM_FALA
                ticketCityId == 0 -> LODZ
                ticketCityId == 23 -> LUBLIN
                ticketCityId == 25 ||
                        ticketCityId == 35 ||
                        ticketCityId == 40 ||
                        ticketCityId == 41 ||
                        ticketCityId == 1001 ||
                        ticketCityId == 1002 -> TROJMIASTO
                ticketCityId == 51 -> OPOLE
                else -> DEFAULT
            }
        }
    }
}
