/*
 * Holds the scanner screen's UI state as read-only values, so every change needs a new instance,
 * for example from copy(). By default, the manual-entry option is shown and the camera button is
 * hidden.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

data class ScannerState(
    val isGoogleScannerAvailable: Boolean = false,
    val scanValue: String = "",
    val scanQrCodeError: Boolean = false,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val showEnterCodeManuallyOption: Boolean = true,
    val scanProcessed: Boolean = false,
    val restartViewAfterGoogleScannerResult: Boolean = false,
    val returnToSideNumberList: Boolean = false,
    val shouldStartScannerViaCode: Boolean = false,
    val isCityWithInitialTicketActivationScreen: Boolean = false,
)
