package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

// Empty page content for the HorizontalPager in MostPopularTicketView
internal val emptyPageContent: @Composable PagerScope.(Int) -> Unit = { }
