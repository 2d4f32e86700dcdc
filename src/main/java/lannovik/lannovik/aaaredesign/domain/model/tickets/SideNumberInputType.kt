/*
 * Each combined mode's code is the sum of its single modes, e.g. MANUAL_AND_SCAN_QR_CODE is 1+4=5.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

@Suppress("MagicNumber")
enum class SideNumberInputType(val type: Int) {
    NONE(0),
    MANUAL(1),
    FROM_LIST(2),
    SCAN_QR_CODE(4),
    MANUAL_AND_SCAN_QR_CODE(5),
    FROM_LIST_AND_SCAN_QR_CODE(6),
    MANUAL_AND_FROM_LIST(3),
    MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE(7)
}
