/*
 * Holds the pairing-accounts screen's values in one immutable data class, so a change is a new
 * copy. The defaults describe a screen that is still loading, has no paired users and sits at the
 * IDLE pairing step.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkInviteResponse
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingSteps

/**
 * The nullable Boolean fields have three states, with null meaning no value has been set yet.
 */
data class PairingAccountsScreenState(
    val isLoading: Boolean = true,
    val isDataLoadingInProgress: Boolean = true,
    val isConnectionRemoved: Boolean? = null,
    val pairedUsers: List<UserLink> = emptyList(),
    val pairingStep: PairingSteps = PairingSteps.IDLE,
    val pairInitData: UserLinkInviteResponse? = null,
    val showPendingInvite: Pair<Boolean, String>? = null,
    val pairingSuccessResult: Boolean? = null,
    val pairedPartnerNumber: String = "",
    val errorMessage: String? = null
)
