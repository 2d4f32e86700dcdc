/*
 * Outcome of adding a card: Success, or Failure carrying a message.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

sealed class CardResult {
    object Success : CardResult()
    data class Failure(val message: String) : CardResult()
}
