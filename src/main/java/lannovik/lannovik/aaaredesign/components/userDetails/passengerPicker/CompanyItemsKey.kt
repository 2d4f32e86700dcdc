/*
 * Turns a per-company key function into an index-based one that returns the key of items[index].
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

class CompanyItemsKey(
    private val key: ((InvoiceCompanyEntity) -> Any),
    private val items: List<InvoiceCompanyEntity>,
) : (Int) -> Any {
    /**
     * The key cannot be null by its type, and an index out of range throws.
     */
    override fun invoke(index: Int): Any =
        key.invoke(
            items[index]
        )
}
