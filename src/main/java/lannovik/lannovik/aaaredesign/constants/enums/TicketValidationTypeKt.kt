/*
 * Maps code 1 to SHORT_TERM and 2 to LONG_TERM; any other value, such as 0, gives UNEXPECTED.
 */
@file:JvmName("TicketValidationTypeKt")

package lannovik.lannovik.aaaredesign.constants.enums

fun Int.validationType() = when (this) {
    1 -> TicketValidationType.SHORT_TERM
    2 -> TicketValidationType.LONG_TERM
    else -> TicketValidationType.UNEXPECTED
}
