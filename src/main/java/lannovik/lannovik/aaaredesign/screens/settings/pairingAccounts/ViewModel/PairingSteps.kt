package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel

/**
 * Where the pairing flow stands: the list (IDLE), the initiator typing the phone and waiting for
 * the invite, the initiator's code screen, and the receiver entering the code.
 */
enum class PairingSteps {
    IDLE,
    INIT_PHONE,
    INIT_LOADING,
    INITATOR_FIRST_STEP,
    RECEIVER_CODE_VERIFICATION,
}
