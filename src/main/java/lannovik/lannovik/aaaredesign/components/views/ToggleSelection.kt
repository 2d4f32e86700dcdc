/*
 * Three values, LEFT, CENTER and RIGHT, whose ordinals run from 0 to 2 in that order.
 */
package lannovik.lannovik.aaaredesign.components.views

enum class ToggleSelection {
    LEFT,
    CENTER,
    RIGHT
}
