/*
 * A content-type function that returns null for any input.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

/**
 * Because it takes Any? and returns Nothing?, function-type variance lets it stand in for
 * (InvoiceCompanyEntity) -> Any?.
 */
object CompanyItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
