/*
 * Draws the back-arrow icon for moving to the previous wallet account. Its alpha depends on
 * whether linked profiles exist and whether a previous account is active.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class PreviousAccountIcon(
    val isLeftActive: Boolean,
    private val walletUIState: State<WalletState>
) {
    @Composable
    operator fun invoke() {
        // Hidden when there are no linked profiles, dimmed when there is no previous account
        val leftIconAlpha =
            if (walletUIState.value.hasLinkedProfiles ||
                (walletUIState.value.linkedProfiles?.isNotEmpty() == true)
            ) {
                // Alpha 0f still lays the icon out, so the row keeps its width. With linked
                // profiles, an arrow whose isLeftActive is false shows at 0.3f rather than
                // vanishing.
                if (isLeftActive) 1f else 0.3f
            } else 0f

        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = "Poprzednie konto",
            tint = LannovikTheme.colors.fgSecondary.copy(alpha = leftIconAlpha),
        )
    }
}
