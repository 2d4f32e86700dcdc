/*
 * Shows a horizontally swiping row of ticket-type cards, optionally topped by a header row with a
 * title and a "see all" link. When a title resource is given, a header row is drawn, and if
 * hasMoreSection is set it gains a clickable trailing link that calls onMoreClicked. Below it,
 * BoxWithConstraints measures the available width so each page can take a fraction of it and the
 * next card peeks in. Each page draws BaseTicketView for the ticket at that index, with the action
 * button hidden.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.bodySemiBold

@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalFoundationApi::class)
@Composable
fun TicketsToBuyHorizontalPager(
    modifier: Modifier = Modifier,
    listTitle: Int? = null,
    hasMoreSection: Boolean = false,
    nextItemOffsetPercent: Float = 0.8f,
    tickets: List<TicketTypeEntity>,
    showPartialNextItem: Boolean = tickets.size > 1,
    navHostController: NavHostController,
    onMoreClicked: () -> Unit,
) {

    // The page count is a lambda, so it reads tickets.size whenever the pager asks. An empty list
    // gives zero pages, so tickets[page] is never indexed.
    var pagerState = rememberPagerState(pageCount = { tickets.size })

    // Used on both sides of the pager's contentPadding, so the first card starts 16.dp in,
    // matching the 16.dp start padding of the title row.
    var horizontalPadding by remember {
        mutableStateOf(16.dp)
    }

    // Tallest text line count seen across pages, so all cards share the same height
    val maxLines = remember {
        mutableStateOf(2)
    }

    FlowColumn(modifier = modifier.fillMaxWidth()) {
        // The header only appears when listTitle is non-null. A null title also drops the "see
        // all" link, so hasMoreSection has no effect without a title.
        listTitle?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp, end = 0.dp, bottom = 16.dp
                    ), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(id = it),
                    color = LannovikTheme.colors.fgDefault,
                    style = bodySemiBold,
                    modifier = Modifier
                )

                if (hasMoreSection) {
                    // mergeDescendants makes the text and icon one accessibility node. The icon's
                    // empty contentDescription leaves the text as its label. fillMaxWidth with
                    // Arrangement.End pushes the link to the right edge, 24.dp from the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 24.dp)
                            .semantics(mergeDescendants = true) {}
                            .clickable(
                                enabled = hasMoreSection, onClick = onMoreClicked
                            ), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            text = stringResource(R.string.sectionTitle_seeAllTickets),
                            style = bodyMedium,
                            color = LannovikTheme.colors.fgDefault,
                            modifier = Modifier.padding(end = 8.dp)
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_app_forward),
                            contentDescription = "",
                            modifier = Modifier
                                .background(
                                    LannovikTheme.colors.bgColor, shape = CircleShape
                                )
                                .padding(horizontal = 8.dp, vertical = 10.dp),
                            tint = LannovikTheme.colors.bgAccentTertiary
                        )
                    }
                }


            }
        }

        BoxWithConstraints {
            // For example, at 400.dp wide and 0.8, each page is 320.dp. The first card spans 16 to
            // 336, the next starts at 352 after the 16.dp spacing, so 48.dp of it shows.
            val itemWidth = maxWidth * nextItemOffsetPercent
            // showPartialNextItem defaults to true only when there is more than one ticket. A
            // single ticket uses PageSize.Fill, which takes the viewport width minus the
            // horizontal content padding.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(
                    horizontal = horizontalPadding, vertical = 0.dp
                ),
                pageSize = if (showPartialNextItem) PageSize.Fixed(itemWidth) else PageSize.Fill,
                pageSpacing = 16.dp
            ) { page ->

                BaseTicketView(
                    style = ToBuyTicketItem(),
                    ticketTypeEntity = tickets[page],
                    controller = navHostController,
                    showActionButton = false,
                )
            }
        }
    }


}
