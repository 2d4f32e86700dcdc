/*
 * Holds the send status the picker form observes, starting as SEND_NOT_STARTED.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

data class ContactFormPickerState(
    val reportSendingStatus: ReportSendStatus = ReportSendStatus.SEND_NOT_STARTED
)
