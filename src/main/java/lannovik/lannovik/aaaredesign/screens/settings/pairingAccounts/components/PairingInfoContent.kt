/*
 * Shows a bottom sheet that explains account pairing, with two tabs that switch between
 * instructions for the side starting the pairing and the side that already has a pairing code.
 * PairingInfoSheet puts PairingInfoContent inside BaseBottomSheet and passes the dismiss callback
 * on. The content keeps the selected tab index as local remembered state and uses it to choose
 * which instruction composable appears below the tab row.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Entry point for callers: it only configures the shared sheet and passes dismissal to onDismiss.
 */
@Composable
fun PairingInfoSheet(
    onDismiss: () -> Unit
) {
    BaseBottomSheet(
        title = stringResource(R.string.settings_pairingAccountsTutorial_title),
        onDismiss = { onDismiss() },
        containerColor = LannovikTheme.colors.bgDrawer,
        hasTitle = true,
        showCloseButton = true,
        titleFontWeight = FontWeight.SemiBold,
        content = {
            PairingInfoContent()
        }
    )
}

@Composable
internal fun PairingInfoContent() {
    // Starts at 0, so the initiator tab opens first; plain remember keeps the index across
    // recompositions but not across configuration changes.
    var selectedTab by remember { mutableStateOf(0) }
    // Each title's list position is the index matched in the when below (0 to
    // InitiatorInstructions, 1 to ReceiverInstructions), so reordering titles requires reordering
    // those branches too.
    val tabs = listOf(
        stringResource(R.string.settings_pairingAccountsTutorial_initTitle),
        stringResource(R.string.settings_pairingAccountsGotPairingCode)
    )

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty indicator removes the selection underline, leaving bold weight as the only
        // sign of the selected tab.
        PrimaryTabRow(
            selectedTabIndex = selectedTab,
            containerColor = Color.Transparent,
            contentColor = LannovikTheme.colors.fgDefault,
            indicator = {},
        ) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = { 
                        Text(
                            title,
                            fontWeight = if (selectedTab == index) FontWeight.SemiBold else FontWeight.Normal,
                            style = MaterialTheme.typography.labelLarge
                        ) 
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // There is no else branch, so an index other than 0 or 1 shows nothing under the tabs; a
        // third tab needs its own branch.
        when (selectedTab) {
            0 -> InitiatorInstructions()
            1 -> ReceiverInstructions()
        }
    }
}
