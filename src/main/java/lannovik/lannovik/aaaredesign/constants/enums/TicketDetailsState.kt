/*
 * States a ticket's details can be in, including UNKNOWN as the last one.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class TicketDetailsState {
    ACTIVE,
    INACTIVE,
    VALID_ACTIVATION_REQUIRED,
    VALID_EXPIRING,
    EXPIRED,
    NOT_VALID_YET,
    BLOCKED,
    UNKNOWN
}
