/*
 * Supplies four ready-made composable bodies for items of a notifications lazy list: a
 * full-viewport loading overlay, a status-bar spacer, an error placeholder and an empty-state
 * placeholder. Each is stored once as an object property, so the same lambda instance is reused on
 * every composition rather than rebuilt. They take LazyItemScope as receiver because three of them
 * call fillParentMaxSize, which sizes an item to the list's viewport and so only works inside a
 * lazy list item. No state is shared between them.
 */
package lannovik.lannovik.aaaredesign.screens.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text

/**
 * The members are internal, so only code in the same module can pass these lambdas as item
 * content.
 */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsNotificationsListScreen {
    // Full-size item showing the loading overlay
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) { BusFullScreenOverlay() }
    }

    // Spacer reserving room for the status bar
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.statusBarsPadding())
    }

    // Error state with a refresh hint
    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Centered by the surrounding Box, this column stacks icon, title and refresh hint
            // with 8.dp between each.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the two texts below.
                Icon(
                    painter = painterResource(R.drawable.ic_notifications_off),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = LannovikTheme.colors.fgDefault,
                )
                // The title uses the default foreground colour and heading2, matching the
                // empty-state title.
                Text(
                    text = stringResource(R.string.notificationScreen_errorDefaultTitle),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    style = heading2,
                )
                // The hint uses the dimmer fgSecondary70 colour and body text style so it reads as
                // secondary to the title.
                Text(
                    text = stringResource(R.string.notificationScreen_errorRefreshInfo),
                    color = LannovikTheme.colors.fgSecondary70,
                    textAlign = TextAlign.Center,
                    style = text,
                )
            }
        }
    }

    // Empty state when there are no notifications
    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the error column, this one keeps 24.dp of horizontal padding, so long wrapped
            // text stays clear of the screen edges.
            Column(
                modifier =
                    Modifier
                        .wrapContentSize()
                        .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Same 34.dp size and tint as the error icon, so both placeholders line up
                // visually.
                Icon(
                    painter = painterResource(R.drawable.ic_notification_on),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = LannovikTheme.colors.fgDefault,
                )
                // The empty state shows only this one line, with no refresh hint.
                Text(
                    text = stringResource(R.string.notificationScreen_emptyState),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    style = heading2,
                )
            }
        }
    }
}
