/*
 * Three chooser screens, each with an integer code from 0 to 2.
 */
package lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector

enum class PaymentChooserState(val currentState: Int) {
    PAYMENTS(0), DIRECTORY(1), ADD_CARD(2)
}
