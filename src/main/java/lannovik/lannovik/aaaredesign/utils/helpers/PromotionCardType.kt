/*
 * Links each promotion card to the ticket city number it serves.
 */
package lannovik.lannovik.aaaredesign.utils.helpers

enum class PromotionCardType(val city: Int) {
    KARTA_LODZIANINA(0),
    KARTA_RYBKA(12),
    ZGIERSKA_KARTA_MIESZKANCA(20),
    KARTA_RYBKA_TEST(998)
}
