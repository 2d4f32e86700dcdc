/*
 * Immutable screen state: whether adding is in progress, plus an optional error.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

data class AddCardState(
    val isCardAdding: Boolean = false,
    val errorMessage: String? = null
)
