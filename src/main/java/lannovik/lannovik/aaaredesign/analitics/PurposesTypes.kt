/*
 * Pairs each consent purpose with its string code, held in type.
 */
package lannovik.lannovik.aaaredesign.analitics

enum class PurposesTypes(val type: String) {
    FUNCTION("c51"),
    MARKETING("c52"),
    PREFERENCES("c53"),
    MEASUREMENT("c54"),
    OTHER("c55"),
    SOCIAL_MEDIA("c56"),
}
