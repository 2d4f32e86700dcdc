/*
 * Lists the two sizes, LARGE and SMALL, for a stepper.
 */
package lannovik.lannovik.aaaredesign.components

enum class StepperViewSize {
    LARGE,
    SMALL,
}
