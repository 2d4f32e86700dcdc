/*
 * Lists the cities that support sticker entry. Each has a numeric id, a sticker image, an input
 * hint, a maximum input length and an optional message resource that stays null unless given.
 */
package lannovik.lannovik.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import lannovik.lannovik.R

enum class StickerCity(
    val id: Int,
    @DrawableRes val stickerId: Int,
    @StringRes val hintText: Int,
    val maxInputLength: Int,
    @StringRes val customMessage: Int? = null
) {
    RYBNIK(12, R.drawable.img_ryb_sticker, R.string.enter_mt_vehicle_numer, 6),
    SKIERNIEWICE(11, R.drawable.ic_skierniewice_sticker, R.string.enter_mt_number, 6),
    CZESTOCHOWA(4, R.drawable.ic_sticker_czestochowa, R.string.enter_mt_vehicle_numer, 6),
    /**
     * Int.MAX_VALUE serves as no practical length limit, and these entries also carry a custom
     * message.
     */
    LUBLIN(23,
        R.drawable.ic_lublin_sidenumber_sticker,
        R.string.enter_mt_vehicle_numer, Int.MAX_VALUE,
        R.string.scanner_lublin_type_description),
    POZNAN(33, R.drawable.poznan_qr,
        R.string.enter_mt_vehicle_numer, Int.MAX_VALUE,
        R.string.scanner_layout_top_text_poznan
    ),
    /**
     * Fallback entry with id -1; it reuses the Rybnik sticker and hint and has no length limit.
     */
    UNDEFINED(-1, R.drawable.img_ryb_sticker, R.string.enter_mt_vehicle_numer, Int.MAX_VALUE),
    RYBNIK_TAS(998, R.drawable.img_ryb_sticker, R.string.enter_mt_vehicle_numer, 6),
}
