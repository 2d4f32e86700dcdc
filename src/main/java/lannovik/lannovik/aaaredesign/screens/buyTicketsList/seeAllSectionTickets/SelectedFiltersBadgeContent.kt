package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

// Badge content showing how many filters are currently selected.
internal fun SelectedFiltersBadgeContent(
    selectedFiltersSize: Int,
): @Composable RowScope.() -> Unit = {
    Text(
        text = selectedFiltersSize.toString(),
        modifier = Modifier.padding(2.dp),
        color = LannovikTheme.colors.white,
        style = textMedium,
    )
}
