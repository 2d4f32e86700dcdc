/*
 * Composes the wallet bottom sheet, passing wallet state, layout sizes and list state to
 * WalletSheetContent inside an AnimatedContent keyed on whether transaction history is loading
 * without an error. The sheet reports back only through the caller's MutableStates. The header
 * offset size goes into customViewHeight, which is read again as dp on the next composition, and a
 * transaction tap sets showTransactionDetails.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState

internal class WalletBottomSheetContent(
    private val walletUIState: State<WalletState>,
    private val calculatedPeekHeight: Dp,
    private val hazeState: HazeState,
    private val listState: LazyListState,
    private val context: Context,
    private val bottomBarPadding: Float,
    private val walletViewModel: WalletViewModel,
    private val customViewHeight: MutableState<Float>,
    private val showTransactionDetails: MutableState<Boolean>,
    private val _headerTitle: MutableState<String>
) {
    @Composable
    operator fun invoke(
        bottomSheetScope: ColumnScope
    ) {
        val isTransactionLoading = walletUIState.value.isTransactionHistoryLoading
        val hasTransactionError = !walletUIState.value.transactionHistoryError.isNullOrEmpty()

        // An error overrides loading: loading with the error "timeout" gives false, so the key is
        // true only for error-free loading.
        val shouldShowShimmer = isTransactionLoading && !hasTransactionError
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The Dp reported by onHeaderOffsetSizeChange is stored as its raw Float and converted
            // back with .dp. This way headerOffsetSize follows the last size the sheet reported.
            AnimatedContent(
                targetState = shouldShowShimmer,
                content = {
                    WalletSheetContent(
                        walletUIState = walletUIState.value, peekHeight = calculatedPeekHeight, hazeState = hazeState,
                        listState = listState, context = context, accountBadgeHigh = bottomBarPadding.dp,
                        model = walletViewModel, headerOffsetSize = customViewHeight.value.dp, headerTitle = _headerTitle.value,
                        onHeaderOffsetSizeChange = { customViewHeight.value = it.value },
                        onTransactionClick = { showTransactionDetails.value = true }
                    )
                }
            )
        }
    }
}
