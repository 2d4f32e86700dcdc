package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

/**
 * Only ContactFormPickerState uses NOT_STARTED and IN_PROGRESS; the direct form reports only
 * success or failure.
 */
enum class ReportSendStatus {
    SEND_SUCCESSFULLY, SEND_FAILED, SEND_IN_PROGRESS, SEND_NOT_STARTED
}
