/*
 * Gives invoice kinds integer codes: 0 none, 1 company, 2 individual.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class InvoiceType(val type: Int) {
    NONE(0),
    COMPANY(1),
    INDIVIDUAL(2)
}
