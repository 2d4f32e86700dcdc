/*
 * Builds a header row inside a constraint layout: a back icon, a centred title and, when enabled,
 * a timer and an extra trailing slot, each pinned by constraints in a shared
 * ConstraintLayoutScope. Calling the composable first writes the content tracker, and the measure
 * policy reads that tracker, so each recomposition here leads to a new measurement. The scope is
 * reset before references are created, so every pass sets up its constraints anew. After the
 * composition is applied, a side effect sends the rebuilt scope through the channel, but only when
 * the start and end states differ.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.views.timers.TimerView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.clickableOnce

/**
 * Takes all header inputs as constructor parameters; start and end are only compared with each
 * other, while startTimerDelegate is read during composition, so a change to it recomposes the
 * header.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val layoutScope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintLayoutScope>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val customOnBackAction: (() -> Unit)?,
    private val blockOnPress: Boolean,
    private val navController: NavHostController,
    private val headerColors: Color?,
    private val topBarTitle: String?,
    private val hasTimer: Boolean,
    private val purchaseManger: PurchaseManager,
    private val onTimeout: () -> Unit,
    private val extraHeaderContentInTop: (@Composable () -> Unit)?,
    private val startTimerDelegate: State<Boolean>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit // Written here so that the measure policy, which reads it, measures again
        // Sets the source to content only if nothing has set it yet; a value that is already set
        // is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope from the previous pass before createRefs hands out references again.
        layoutScope.reset()
        with(layoutScope) {
            // closeBtn is the vertical anchor for the trailing items, and topBar is the vertical
            // anchor for the back icon.
            val (
                closeBtn,
                topBar,
                timer) = createRefs()

            val icon = painterResource(R.drawable.ic_app_back)
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .clickableOnce(onClick = {
                        if (!blockOnPress) {
                            // A custom back action replaces navigation; without one, the back
                            // stack is popped. Neither runs while blockOnPress is true.
                            if (customOnBackAction != null) customOnBackAction.invoke() else navController.popBackStack()
                        }
                    })
                    .constrainAs(closeBtn) {
                        // Centres the icon vertically on the title's bounds, so it sits on the
                        // title row at the parent's start.
                        top.linkTo(topBar.top)
                        bottom.linkTo(topBar.bottom)
                        // The label picks the constrain scope's start anchor explicitly instead of
                        // the class's start state.
                        this@constrainAs.start.linkTo(parent.start)
                    }
                    .padding(8.dp)
                    .padding(start = 16.dp),
                tint = headerColors ?: LannovikTheme.colors.fgDefaultHeader,
            )

            // A null title shows as empty text; the title still spans from parent start to end and
            // centres its text.
            Text(
                text = topBarTitle ?: "",
                modifier = Modifier
                    .semantics { testTag = "Top-Bar-Title" }
                    .padding(vertical = 14.dp)
                    .constrainAs(topBar) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = headerColors ?: LannovikTheme.colors.fgDefaultHeader,
                style = bodyMedium,
                textAlign = TextAlign.Center
            )

            // Both conditions must hold. Because the delegate state is read here, the header
            // recomposes when it flips, and the timer appears or disappears.
            if (hasTimer && startTimerDelegate.value) {
                // These values come straight from the purchase manager and are passed to TimerView
                // unchanged.
                val timerState = purchaseManger.isTimerRunning
                val remainingTime = purchaseManger.remainingPurchaseTime
                val totalTime = purchaseManger.totalPurchaseTime

                TimerView(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .constrainAs(timer) {
                            // Lines the timer up vertically with the back icon and pins it to the
                            // parent's end.
                            top.linkTo(closeBtn.top)
                            bottom.linkTo(closeBtn.bottom)
                            end.linkTo(parent.end)
                        },
                    timerState = timerState,
                    remainingTime = remainingTime,
                    totalTime = totalTime,
                    onTimeout = onTimeout
                )
            }

            // Places the extra content at the same trailing position, aligned with the back icon,
            // whenever it is given.
            if (extraHeaderContentInTop != null) {
                Box(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .constrainAs(timer) {
                            top.linkTo(closeBtn.top)
                            bottom.linkTo(closeBtn.bottom)
                            end.linkTo(parent.end)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    extraHeaderContentInTop.invoke()
                }
            }
        }

        SideEffect {
            // Passes the rebuilt scope on once the content has been applied
            if (start.value != end.value) {
                channel.trySend(layoutScope)
            }
        }
    }
}
