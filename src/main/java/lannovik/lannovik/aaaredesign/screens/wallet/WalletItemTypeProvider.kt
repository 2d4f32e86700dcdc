package lannovik.lannovik.aaaredesign.screens.wallet

import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory

/**
 * Wszystkie elementy mają ten sam (pusty) typ zawartości.
 */
class WalletItemTypeProvider(
    private val items: List<TransactionHistory>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check; an invalid index throws.
        items[index]
        return null
    }
}
