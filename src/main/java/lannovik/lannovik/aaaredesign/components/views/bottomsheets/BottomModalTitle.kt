/*
 * Draws the header row of a bottom modal, with a title on the left and, on the right, an optional
 * countdown timer and close button. The button row is pinned to the right edge, and the title
 * stretches from the left edge up to that row, so a long title wraps instead of running under the
 * buttons. Timer data comes from the purchase manager of the current `LocalUserState` and is
 * handed to `TimerView` along with `onTimeout`. `onClose` runs only from the close icon.
 */
package lannovik.lannovik.aaaredesign.components.views.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.views.timers.TimerView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4

@Composable
fun BottomModalTitle(
    title: String,
    titleTextColor: Color? = null,
    hasTimer: Boolean = false,
    isClosable: Boolean = true,
    fontWeight: FontWeight = FontWeight.SemiBold,
    bottomPadding: Dp = 0.dp,
    onTimeout: () -> Unit = {},
    onClose: () -> Unit,
) {
    val userState = LocalUserState.current
    val purchaseManager = userState.appPurchaseManager

    // Bottom padding is applied first and then 24dp on each side, so `bottomPadding` = 16dp leaves
    // 16dp below and 24dp left and right.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = bottomPadding)
                .padding(horizontal = 24.dp),
    ) {
        val (titleItem, buttonsItem) = createRefs()

        Text(
            text = title,
            modifier = Modifier
                .constrainAs(titleItem) {
                    start.linkTo(parent.start)
                    end.linkTo(buttonsItem.start)
                    top.linkTo(parent.top)
                    // The title's width is whatever lies between the parent's start and the button
                    // row's start. For a 360dp-wide parent, that is 312dp after padding, minus a
                    // 24dp close button, which leaves 288dp.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
            color = titleTextColor ?: LannovikTheme.colors.fgDefault,
            fontWeight = fontWeight,
            style = heading4,
        )

        Row(
            modifier = Modifier
                .constrainAs(buttonsItem) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // No width is set, so the row wraps its content. When neither timer nor close
                    // button shows, the row is empty and the title gets the whole width.
                    height = Dimension.wrapContent
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The timer shows only when the caller asks for it and the purchase manager reports it
            // started.
            if (hasTimer && purchaseManager.isTimerStarted()) {
                TimerView(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 8.dp),
                    runTimerFlow = purchaseManager.isTimerRunning,
                    remainingTimeFlow = purchaseManager.remainingPurchaseTime,
                    totalTimeFlow = purchaseManager.totalPurchaseTime,
                    onTimeout = onTimeout,
                )
            }

            // When this is false, no close control is drawn and `onClose` is never called.
            if (isClosable) {
                IconButton(
                    modifier = Modifier.size(24.dp),
                    onClick = { onClose() },
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "cancel button",
                        tint = LannovikTheme.colors.fgVariant2,
                    )
                }
            }
        }
    }
}
