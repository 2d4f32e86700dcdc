/*
 * Shows a full-size horizontal pager whose page count and starting page come from the caller.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun TicketDetailsPager(
    pageCount: Int,
    initialPage: Int,
) {
    // The state is remembered, so initialPage only counts when it is first created, while
    // pageCount is read through the lambda.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Red)
    ) {

    }

}
