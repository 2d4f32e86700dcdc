/*
 * Shows a blockade explanation as an error bottom sheet and, for the two timer blockade types, a
 * centred countdown inside the icon slot. Local state decides whether anything is drawn. The timer
 * callback, the confirm button and the trailing callback each hide the sheet first and then call
 * onDismiss. The timer's total starts at the remembered fallback and is replaced once a stored
 * duration loads.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.appManagers.BlockadeInfo
import lannovik.lannovik.aaaredesign.appManagers.BlockadeType
import lannovik.lannovik.aaaredesign.components.views.timers.TimerWithText

@Composable
fun BlockadeInfoBottomModal(
    info: BlockadeInfo? = null,
    blockadeType: BlockadeType,
    onDismiss: () -> Unit
) {
    var showDialog by remember { mutableStateOf(true) }
    val blockadeManager = LocalUserState.current
    var blockadeDuration by remember { mutableLongStateOf(30000L) } // fallback until the stored blockade duration is loaded

    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once while the composable stays in composition. A null
        // result from getBlockadeTimeValues keeps the current value.
        blockadeDuration = blockadeManager.appBlockadeManager.getBlockadeTimeValues()?.duration ?: blockadeDuration
    }

    // Once set to false, the sheet stays gone until this composable leaves composition and its
    // remembered state resets.
    if (showDialog) {
        // Each field of info falls back to its string resource separately, so a non-null info with
        // a null title still gets the default title.
        val title = info?.blockadeTitle ?: stringResource(R.string.blockade_timeLimitReached_title)
        val message = info?.blockadeMessage ?: stringResource(R.string.blockade_timeLimitPurchaseReset_desc)
        val btnLabel = stringResource(R.string.gotIt)

        ErrorDialogBottomModal(
            title = title,
            description = message,
            buttonText = btnLabel,
            hasErroIcon = true,
            customErrorIconContent = {
                if (blockadeType == BlockadeType.EXPIRED_BLOCKED_WITH_TIMER || blockadeType == BlockadeType.EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER) {

                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        // The total comes from the loaded duration, while the remaining time is
                        // read directly from the blockade manager.
                        TimerWithText(
                            modifier = Modifier.wrapContentWidth(),
                            remainingTime = blockadeManager.appBlockadeManager.remainingTime,
                            totalTime = blockadeDuration
                        ) {
                            showDialog = false
                            onDismiss()
                        }
                    }
                }
            },
            onConfirm = {
                showDialog = false
                onDismiss()
            }
        ) {
            showDialog = false
            onDismiss()
        }
    }
}
