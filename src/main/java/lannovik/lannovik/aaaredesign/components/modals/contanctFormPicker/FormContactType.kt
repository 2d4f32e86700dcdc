package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

/**
 * Picks which fixed email subject ContactFormDirectViewModel sends.
 */
enum class FormContactType {
    TRANSACTION_HISTORY, TICKET_DETAILS, BLOCKED_TICKET
}
