/*
 * Shows recently bought ticket types as a collapsible card: a compact secondary button when
 * collapsed, and a rounded panel with a header and a horizontal ticket pager when expanded. Only
 * the visible argument decides which of the two is shown, and SlideInOutAnimatedView swaps them
 * with a 500 ms scale-in and shrink-out animation. The button and the header row report the
 * requested state through onExpand (true to open, false to close), so the caller holds the state
 * and passes it back as visible. The laid-out height goes to onComputed so the parent can size
 * around the view, and the ticket list and navigation controller pass straight through to the
 * pager.
 */
package lannovik.lannovik.aaaredesign.components.views

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.tickets.TicketsToBuyHorizontalPager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * visible defaults to false, so a caller that omits it gets the collapsed button; onComputed
 * receives a height in pixels, not dp.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun MostPopularTicketView(
    visible: Boolean = false,
    state: HazeState? = null,
    navController: NavHostController,
    lastBoughtTickets: List<TicketTypeEntity>,
    onExpand: (Boolean) -> Unit,
    onComputed: (Int) -> Unit
) {
    // Remembered so the same interaction source survives recomposition; together with indication =
    // null on the header row, taps there draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val pagerState = rememberPagerState(pageCount = { 5 })
    val horizontalPadding = remember {
        mutableStateOf(16.dp)
    }
    val itemWidth by remember {
        mutableStateOf(1.dp)
    }

    LaunchedEffect(
        pagerState.currentPage
    ) {
        horizontalPadding.value = when (pagerState.currentPage) {
            0 -> 16.dp
            else -> (itemWidth - (itemWidth - 16.dp)) * 2
        }
    }

    // onGloballyPositioned runs after layout, so onComputed can be called many times, including
    // while the 500 ms animation changes the size, and the parent should expect repeated values.
    SlideInOutAnimatedView(
        modifier = Modifier.onGloballyPositioned {
            // Reports the measured height of the view
            onComputed(it.size.height)
        },
        visible = visible,
        durationMillis = 500,
        type = SlideInOutAnimationType.ScaleInWithShrinkOut,
        targetContent = {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(
                        color = LannovikTheme.colors.white,
                        shape = RoundedCornerShape(32.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Drawn inside a white base with the same 32 dp corners, so the overlay colour is
                // painted over white rather than over whatever lies behind the card; only vertical
                // padding is applied here, and horizontal insets are left to the header row and
                // the pager.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            color = LannovikTheme.colors.bgInfoOverlayTicket,
                            shape = RoundedCornerShape(32.dp)
                        )
                        .padding(
                            top = 16.dp,
                            bottom = 16.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 16 dp start and end padding belongs to the header alone, and the 16 dp
                    // bottom padding separates it from the pager below.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Only reports the wish to collapse; this view never changes
                                // visible itself, so the card closes only when the caller passes
                                // visible = false back in.
                                onExpand(false)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.header_recentlyBought),
                            color = LannovikTheme.colors.bgAccentTertiary,
                            style = bodyMedium
                        )
                        // A weighted spacer takes all spare width in the row, pushing the collapse
                        // icon to the end edge whatever the header text length.
                        Spacer(modifier = Modifier.weight(1f))
                        // The content description is null because the whole row, not the icon,
                        // handles the click and the header text already names the action.
                        Icon(
                            painter = painterResource(R.drawable.ic_collapse_vertical),
                            contentDescription = null,
                            tint = LannovikTheme.colors.bgAccentTertiary
                        )
                    }

                    // The pager has no "see all" row here, so onMoreClicked is a no-op.
                    TicketsToBuyHorizontalPager(
                        modifier = Modifier,
                        nextItemOffsetPercent = 0.85f,
                        tickets = lastBoughtTickets,
                        onMoreClicked = {},
                        navHostController = navController
                    )
                }
            }
        },
        initContent = {
            SecondaryButton(
                text = stringResource(R.string.header_recentlyBought),
                textColor = LannovikTheme.colors.bgAccentTertiary,
                endIconPainter = painterResource(R.drawable.ic_expand_vertical),
                onClick = {
                    onExpand(true)
                }
            )
        }
    )
}
