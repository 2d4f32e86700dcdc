package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel

/**
 * The link statuses the hub's "StatusUpdate" event carries, by their numeric value.
 */
enum class UserLinkingWebSocketStatus(val status: Int) {
    CREATED(0),
    COMPLETED(1),
    CANCELED(2),
}

/**
 * One "StatusUpdate" event of the user-links hub: the link's status and the other side's phone.
 */
data class LinkProfilesReceivedStatus(
    val status: Int,
    val phone: String,
)
