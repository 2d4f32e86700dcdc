/*
 * Numbers invoice edit steps in tens from 10 to 40, leaving gaps, with -1 for UNKNOWN.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class MobileApiUserInvoiceDataEditStep(
    val step: Int
) {
    COMPANY_NAME(10),
    NIP(20),
    EMAIL(30),
    ADDRESS(40),
    UNKNOWN(-1)
}
