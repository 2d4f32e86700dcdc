// ConstraintLayout's content wrapper relies on the scope's published-internal helper bookkeeping.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.views.timers.TimerView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.clickableOnce

/**
 * Content of the top bar's ConstraintLayout: back icon, centered title and, on the end side,
 * the purchase timer and/or extra header content.
 */
class TopBarConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val customOnBackAction: (() -> Unit)?,
    private val blockOnPress: Boolean,
    private val navController: NavHostController?,
    private val headerColors: Color?,
    private val topBarTitle: String?,
    private val hasTimer: Boolean,
    private val purchaseManager: PurchaseManager,
    private val onTimeout: () -> Unit,
    private val extraHeaderContentInTop: (@Composable () -> Unit)?,
    private val startTimer: State<Boolean>,
) {
    /**
     * Each call redefines the whole layout: it records the helpers hash, resets the scope, creates
     * three references and constrains the icon, title and optional end-side content to them, then
     * compares the hash again.
     */
    @Composable
    operator fun invoke() {
        // This write happens on every run of the content, so anything observing contentTracker can
        // tell that the layout definition was rebuilt.
        contentTracker.value = Unit
        // Captured before reset so that the check at the end can tell whether this pass changed
        // the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Must run before createRefs; otherwise references and helpers from the previous pass
        // would stay in the scope.
        scope.reset()
        with(scope) {
            // Three references: component1 for the back icon, component2 for the title and
            // component3 for the end-side slot.
            val refs = createRefs()
            val component1 = refs.component1()
            val component2 = refs.component2()
            val component3 = refs.component3()
            val iconPainter = painterResource(R.drawable.ic_app_back)
            // Keyed on all three inputs, so the click handler is rebuilt only when one of them
            // changes and is otherwise reused across recompositions.
            val topBarBackClick = remember(customOnBackAction, blockOnPress, navController) {
                TopBarBackClick(customOnBackAction, blockOnPress, navController)
            }
            val backModifier = Modifier.clickableOnce(onClick = topBarBackClick)
            // The icon's constraints are built from the title reference, so this anchor is
            // recreated whenever component2 changes.
            val topBarTitleAnchor = remember(component2) { TopBarTitleAnchor(component2) }
            // If headerColors is null, the tint falls back to the theme's default header color;
            // the title uses the same fallback.
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = backModifier
                    .constrainAs(component1, topBarTitleAnchor)
                    .padding(8.dp)
                    .padding(start = 16.dp),
                tint = headerColors ?: LannovikTheme.colors.fgDefaultHeader,
            )
            // Remembered without keys, so the same semantics object is passed on every
            // recomposition.
            val topBarTitleSemantics = remember { TopBarTitleSemantics }
            val titleModifier = Modifier
                .semantics(properties = topBarTitleSemantics)
                .padding(vertical = 14.dp)
            val topBarTitleConstraints = remember { TopBarTitleConstraints }
            // A null topBarTitle is shown as empty text, and the title still takes its padded
            // place in the layout.
            Text(
                text = topBarTitle ?: "",
                modifier = titleModifier.constrainAs(component2, topBarTitleConstraints),
                color = headerColors ?: LannovikTheme.colors.fgDefaultHeader,
                textAlign = TextAlign.Center,
                style = bodyMedium,
            )
            // startTimer.value is read during composition, so a change to it recomposes this
            // content and adds or removes the timer.
            if (hasTimer && startTimer.value) {
                val timerModifier = Modifier.padding(end = 14.dp)
                val timerAnchor = remember(component1) { TimerAnchor(component1) }
                // The timer's running flag, remaining time and total time are read from
                // purchaseManager on each composition.
                TimerView(
                    modifier = timerModifier.constrainAs(component3, timerAnchor),
                    hasTimer = purchaseManager.isTimerRunning,
                    currentTime = purchaseManager.remainingPurchaseTime,
                    maxTime = purchaseManager.totalPurchaseTime,
                    onTimeout = onTimeout,
                )
            }
            if (extraHeaderContentInTop != null) {
                val extraHeaderModifier = Modifier.padding(end = 14.dp)
                // Positioned relative to the back icon's reference and, like the timer,
                // constrained as component3.
                val extraHeaderAnchor = remember(component1) { ExtraHeaderAnchor(component1) }
                Box(modifier = extraHeaderModifier.constrainAs(component3, extraHeaderAnchor)) {
                    extraHeaderContentInTop()
                }
            }
        }
        // Only a change in helpers during this pass notifies the owner.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition is applied, so the owner is
            // not notified in the middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
