/*
 * Shows a bottom sheet of ticket filters, grouped into titled sections of selectable chips, with a
 * Clear and an Apply button pinned to the bottom. TicketFilterSheet wraps TicketFilterContent in
 * BaseBottomSheet and routes dismissal, the close button and Apply to the same onClose. Selection
 * state comes only from the passed FilterTicketData: a chip tap just reports its item through
 * onItemSelected, so the caller must update the list for the chip to change. The button bar
 * measures its own height and feeds it back as bottom padding for the list.
 */
package lannovik.lannovik.aaaredesign.screens.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.chips.SelectableChip
import lannovik.lannovik.aaaredesign.models.FilterTicketData
import lannovik.lannovik.aaaredesign.models.FilterTicketDataItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun TicketFilterSheet(filterData: List<FilterTicketData>, onItemSelected: (FilterTicketDataItem) -> Unit, onClear: () -> Unit, onClose: () -> Unit) {

    val title = stringResource(R.string.title_filter_button)

    // Dismissing the sheet and pressing its close button both end up in onClose, and
    // skipPartiallyExpanded makes the sheet open straight to full height.
    BaseBottomSheet(
        hasTitle = true,
        title = title,
        onDismiss = { onClose() },
        showCloseButton = true,
        skipPartiallyExpanded = true,
        content = {
            TicketFilterContent(
                filterTicketData = filterData,
                onFilter = { onClose() },
                onClear = onClear,
                onItemSelected = onItemSelected,
            )
        }
    )
}


@Composable
fun TicketFilterContent(
    filterTicketData: List<FilterTicketData>,
    onFilter: () -> Unit,
    onClear: () -> Unit,
    onItemSelected: (FilterTicketDataItem) -> Unit
) {

    // Height of the bottom button bar; the list is padded by it so its last items stay visible.
    var bottomHeight by remember { mutableStateOf(0.dp) }
    // Used to turn the bar's measured pixel height into dp.
    val density = LocalDensity.current

    Box(
        modifier = Modifier.padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding starts at 0.dp, so the list can run under the bar until its first
        // measurement sets bottomHeight and triggers a recomposition.
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(bottom = bottomHeight)) {

            // Each section is one lazy item holding its title and all of its chips, so a section
            // scrolls as a single block.
            items(filterTicketData) { filterData ->
                Text(
                    text = filterData.filterSectionTitle,
                    modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth(),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = bodyMedium
                )
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each chip's selected look is read from isSelected, and the tapped item is
                    // passed back to the caller unchanged.
                    filterData.filterSectionData.forEach {
                        SelectableChip(
                            selected = it.isSelected,
                            textValue = it.displayName,
                            onClick = { onItemSelected(it) },
                            enabled = true,
                        )
                    }
                }
            }
        }

        // This full-size box is declared after the list, so it is drawn on top of it and pins the
        // bar to the bottom edge.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(LannovikTheme.colors.bgDrawer)
                    .onGloballyPositioned {
                        // This size is in pixels, not dp.
                        val coordinates = it.size
                        // For example, a bar 168 px tall at density 2.0 gives 84.dp. Writing the
                        // same value again does not change the state.
                        bottomHeight = with(density) { coordinates.height.toDp() }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // True if any item in any section is selected; an empty list or no selections
                // gives false, which disables both buttons.
                val hasFiltersSelected = filterTicketData.any {
                    it.filterSectionData.any {
                        it.isSelected
                    }
                }

                SeparatorLineView(0.dp)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Clear wraps its text width. When disabled, it keeps the same background and
                    // only fades its text to 30% alpha.
                    PrimaryButton(
                        text = stringResource(R.string.clean),
                        modifier = Modifier.wrapContentWidth(),
                        wrapContent = true,
                        enabled = hasFiltersSelected,
                        onClick = onClear,
                        contentColor = LannovikTheme.colors.fgDefault,
                        disabledContentColor = LannovikTheme.colors.fgDefault.copy(0.3f),
                        containerColor = LannovikTheme.colors.bgColor,
                        disabledContainerColor = LannovikTheme.colors.bgColor,
                    )
                    // Fills the width the Clear button leaves in the row.
                    PrimaryButton(
                        text = stringResource(R.string.apply),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = hasFiltersSelected,
                        onClick = onFilter,
                    )
                }
            }
        }
    }
}
