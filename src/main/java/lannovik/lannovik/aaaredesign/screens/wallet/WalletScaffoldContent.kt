/*
 * Renders the wallet screen inside the shared top-bar scaffold. An instance is built with the
 * navigation controller and with state holders owned by its caller. Invoking it as a composable
 * draws ScaffoldWithTopBar. Inside the scaffold's content slot, it builds a
 * WalletScreenBodyContent from the same holders and calls it with the padding the scaffold
 * supplies.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar

/**
 * MutableState holders are passed by reference, so writes the body makes, such as to
 * showTopUpModal or currentAccountIndex, are seen by the caller that created them.
 */
class WalletScaffoldContent(
    private val navController: NavHostController,
    private val totalAccounts: Int,
    private val walletViewModel: WalletViewModel,
    private val density: Density,
    private val currentAccountIndex: MutableState<Int>,
    private val columnHeightDp: MutableState<Dp>,
    private val walletUIState: State<WalletState>,
    private val currentUser: Triple<String, String, String>,
    private val showAmountLoading: MutableState<Boolean>,
    private val customTopUpPassenger: MutableState<ConnectedUserInfo?>,
    private val showTopUpModal: MutableState<Boolean>
){
    @Composable
    operator fun invoke(it: PaddingValues) {
        ScaffoldWithTopBar(content = { padding ->
            WalletScreenBodyContent(
                totalAccounts = totalAccounts,
                walletViewModel = walletViewModel,
                density = density,
                currentAccountIndex = currentAccountIndex,
                columnHeightDp = columnHeightDp,
                walletUIState = walletUIState,
                currentUser = currentUser,
                showAmountLoading = showAmountLoading,
                customTopUpPassenger = customTopUpPassenger,
                showTopUpModal = showTopUpModal
            )(padding)
        }, navController = navController)
    }
}
