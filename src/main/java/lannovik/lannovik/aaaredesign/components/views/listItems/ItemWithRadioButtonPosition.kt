/*
 * Picks which side of the title ItemWithRadioButton draws its radio on.
 */
package lannovik.lannovik.aaaredesign.components.views.listItems

enum class ItemWithRadioButtonPosition {
    START,
    END
}
