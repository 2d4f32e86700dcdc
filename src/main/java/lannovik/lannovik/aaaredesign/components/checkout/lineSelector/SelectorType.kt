/*
 * Two-valued enum telling a LINE selector apart from a SIDE one.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

enum class SelectorType {
    LINE,
    SIDE
}
