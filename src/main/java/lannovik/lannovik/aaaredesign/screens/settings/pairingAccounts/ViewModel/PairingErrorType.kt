package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel

/**
 * Why a pending pairing is cancelled: the invite ran out of time, or the user cancelled it.
 */
enum class PairingErrorType {
    PROCESS_TIMEOUT,
    PROCESS_CANCELED,
}
