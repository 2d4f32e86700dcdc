/*
 * Marks which of the two destination inputs, start or end, is focused.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

enum class FocuedDestinationInput {
    START,
    END,
}
