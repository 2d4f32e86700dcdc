package lannovik.lannovik.aaaredesign.screens.wallet

import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory

/**
 * Zwraca klucz elementu listy na podstawie jego indeksu.
 */
class WalletItemKeyProvider(
    private val key: (index: Int, element: TransactionHistory) -> Any?,
    private val items: List<TransactionHistory>
) : (Int) -> Any? {
    /**
     * The index must be within items; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
