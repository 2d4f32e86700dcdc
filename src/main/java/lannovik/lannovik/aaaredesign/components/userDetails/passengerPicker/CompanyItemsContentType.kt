/*
 * Turns a per-company content-type function into an index-based one by looking each index up in
 * items.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

class CompanyItemsContentType(
    private val contentType: ((InvoiceCompanyEntity) -> Any?),
    private val items: List<InvoiceCompanyEntity>,
) : (Int) -> Any? {
    /**
     * An index out of range throws, and the returned type may be null.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(
            items[index]
        )
}
