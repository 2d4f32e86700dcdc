/*
 * Shows a tutorial as a full-screen, edge-to-edge dialog whose pages are the tutorial's content
 * steps, sorted by their order number. One pager state, sized from that sorted list, drives both
 * the horizontal pager and the dot indicator, and the back handler uses it to step backwards
 * before dismissing. Only the last page shows the "got it" button, which calls onRead. An empty
 * step list falls back to a single content view with the button shown. The gradient background
 * follows the current theme and gains a middle colour stop for DAWN.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import dev.chrisbanes.haze.HazeState

import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * onDismiss runs when back is pressed on the first page or when the dialog requests dismissal,
 * while onRead runs only from the content's "got it" action.
 */
@Composable
fun TutorialPager(
    appStateManager: LannovikActivityViewModel,
    hazeState: HazeState,
    tutorialDetails: TutorialDetails,
    onDismiss: () -> Unit,
    onRead: () -> Unit
) {

    // Collected as Compose state so that a theme change recomposes this dialog, and the value is
    // passed on to each page's content.
    val currentTheme by appStateManager.currentTheme.collectAsState()
    val context = LocalContext.current
    val scope =  rememberCoroutineScope()
    // Sorting by orderNumber puts steps given as 3, 1, 2 on pages in the order 1, 2, 3. sortedBy
    // is stable, so steps with equal order numbers keep their input order.
    val dynamicContent by remember {
        derivedStateOf {
            tutorialDetails.tutorialContentSteps.sortedBy {  it.orderNumber }
        }
    }
    // The page count is read through a lambda from the sorted list, so an empty step list yields
    // zero pages.
    val pagerState = rememberPagerState(pageCount = { dynamicContent.size })

    // Back-press and outside-click dismissal are both turned off, so leaving the dialog goes
    // through the BackHandler below or through onRead.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false, // We handle this manually
            dismissOnClickOutside = false, // Don't dismiss on outside click
            usePlatformDefaultWidth = false, // Full-width dialog
            decorFitsSystemWindows = false // Let content draw edge-to-edge
        )
    ) {
        // Back walks the pager towards the start. On page index 2 it scrolls to index 1, and only
        // on index 0 does it close the dialog.
        BackHandler(onBack = {
            if (pagerState.currentPage > 0) {
                // animateScrollToPage is a suspend function, so it runs in the composition's
                // coroutine scope rather than blocking the back callback.
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
            } else {
                // The dialog only closes if the caller removes it from composition in response to
                // this callback.
                onDismiss()
            }
        })
        // Remembered so the same interaction source survives recomposition. With indication set to
        // null, taps on the backdrop show no ripple.
        val source = remember { MutableInteractionSource() }
        // A click handler that does nothing consumes taps anywhere on the screen, so they stop
        // here.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = { // Prevent clicks from passing through to underlying content
                    }
                ),
            contentAlignment = Alignment.Center // Center the dialog box on the screen
        ) {
            // Background container for all content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(
                            buildList {
                                // The gradient has two stops, or three for the DAWN theme. Its end
                                // point lies at infinite y, which makes it a top-to-bottom
                                // gradient across the full height.
                                add(LannovikTheme.colors.startBgColor)
                                if(appStateManager.currentTheme.value == LannovikTheme.AppTheme.DAWN) add(LannovikTheme.colors.middleBgColor)
                                add(LannovikTheme.colors.endBgColor)
                            }
                            ,
                            start = Offset.Zero,
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                    )
            )
            // The same gradient is drawn again inside the system-bar padding, while the outer box
            // fills the area behind the status and navigation bars.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    // Add padding to avoid status and navigation bars
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    // Vertical gradient background
                    .background(
                        brush = Brush.linearGradient(
                            buildList {
                                add(LannovikTheme.colors.startBgColor)
                                if(appStateManager.currentTheme.value == LannovikTheme.AppTheme.DAWN) add(LannovikTheme.colors.middleBgColor)
                                add(LannovikTheme.colors.endBgColor)
                            }
                            ,
                            start = Offset.Zero,
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                    )
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Content area with weight to fill available space
                if(tutorialDetails.tutorialContentSteps.isNotEmpty()) {
                    // Weight 1 lets the pager take all the height the indicator row does not use,
                    // which keeps the dots at the bottom. With three steps, only page index 2 gets
                    // the "got it" button.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                    ) { page ->
                        // Display different content based on the page
                        NotificationContentWithPrimaryButton(
                            dynamicContent = dynamicContent[page].notificationBase,
                            notificationData = null,
                            context = context,
                            scope = scope,
                            currentTheme = currentTheme,
                            hazeState = hazeState,
                            modifier = Modifier,
                            onGotIt = { onRead() },
                            showGotItButton = page == dynamicContent.size - 1
                        )
                    }
                    // Pager indicator
                    if(dynamicContent.size > 1) {
                        // A single step gets no indicator, since one dot would carry no position
                        // information.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each step gets one 8dp dot. The dot for the current page uses
                            // fgDefault and the others use fgTertiary. With three steps the row is
                            // three dots plus two gaps, 40dp wide.
                            repeat(dynamicContent.size) { index ->
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .clip(CircleShape)
                                        .background(
                                            color = if (index == pagerState.currentPage)
                                                LannovikTheme.colors.fgDefault
                                            else
                                                LannovikTheme.colors.fgTertiary
                                        )
                                )
                                if (index < dynamicContent.size - 1) { // Avoid spacer after the last item
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                            }
                        }
                    }
                }
                else {
                    // With no steps, an empty list is shown and the button stays visible, so the
                    // tutorial can still be marked as read.
                    NotificationContentWithPrimaryButton(
                        dynamicContent = emptyList(),
                        notificationData = null,
                        context = context,
                        scope = scope,
                        currentTheme = currentTheme,
                        hazeState = hazeState,
                        modifier = Modifier,
                        onGotIt = { onRead() },
                        showGotItButton = true
                    )
                }
            }
        }
    }
}
