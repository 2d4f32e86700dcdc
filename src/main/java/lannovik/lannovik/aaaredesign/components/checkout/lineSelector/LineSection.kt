/*
 * Renders one collapsible group of transport lines in a line selector, with chips the user taps to
 * choose lines. A raw group string is matched to a LineGroupType, and toLineGroupItem turns that
 * type into a title string resource plus an outline and a filled icon; LineSection uses these for
 * its header. Tapping the header flips an expanded flag that both rotates the arrow and shows or
 * hides a FlowRow of SelectableChips. Chip taps change the caller's selectedLines list in place,
 * and onLineSelected gets a copy only when the list size equals minimumLinesToSelect.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.components.text.IconText
import lannovik.lannovik.aaaredesign.components.views.chips.SelectableChip
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

/**
 * Matching ignores case through Locale.ROOT, so "Tram" and "TRAM" both give TRAMWAJ; any other
 * string, including an empty one, gives UNKNOWN rather than failing.
 */
fun String.asLineGroupType(): LineGroupType =
    when (lowercase(Locale.ROOT)) {
        "tramwaj", "tram" -> LineGroupType.TRAMWAJ
        "autobus" -> LineGroupType.AUTOBUS
        "bus" -> LineGroupType.BUS
        "trolejbus" -> LineGroupType.TROLEJBUS
        else -> LineGroupType.UNKNOWN
    }

/**
 * BUS and AUTOBUS share the bus icons, TRAMWAJ and TROLEJBUS share the tram icons, and UNKNOWN
 * uses the bus icons with the default label, so every type maps to some icon pair.
 */
fun LineGroupType.toLineGroupItem(): LineGroupItem =
    when (this) {
        LineGroupType.BUS -> LineGroupItem(
            R.string.linesSelector_bus,
            R.drawable.ic_line_type_bus,
            R.drawable.ic_line_type_bus_filled
        )
        LineGroupType.AUTOBUS -> LineGroupItem(
            R.string.lineSelector_autobus,
            R.drawable.ic_line_type_bus,
            R.drawable.ic_line_type_bus_filled
        )
        LineGroupType.TRAMWAJ -> LineGroupItem(
            R.string.lineSelector_tram,
            R.drawable.ic_line_type_tram,
            R.drawable.ic_line_type_tram_filled
        )
        LineGroupType.TROLEJBUS -> LineGroupItem(
            R.string.lineSelector_trolleybus,
            R.drawable.ic_line_type_tram,
            R.drawable.ic_line_type_tram_filled
        )
        LineGroupType.UNKNOWN -> LineGroupItem(
            R.string.lineSelector_default,
            R.drawable.ic_line_type_bus,
            R.drawable.ic_line_type_bus_filled
        )
    }

@Composable
fun LineSection(
    group: String,
    items: List<LineEntity>,
    extraLines: List<LineEntity> = emptyList(),
    selectedLines: MutableList<LineEntity>,
    minimumLinesToSelect: Int = 1,
    onLineSelected: (List<LineEntity>) -> Unit,
) {

    val lineGroup = group.asLineGroupType()

    val lineGroupItem = lineGroup.toLineGroupItem()
    val fallbackValue = group
    // A title of -1 means no string resource, and the raw group string is shown instead; none of
    // the mappings above produce -1, so the shown types always take the stringResource branch.
    val title =
        if (lineGroupItem.title == -1)
            fallbackValue
        else
            stringResource(lineGroupItem.title)

    val resIcon = lineGroupItem.transportIcon
    val resIconFilled = lineGroupItem.transportIconFilled
    val painterIcon = painterResource(resIcon)
    val painterIconFilled = painterResource(resIconFilled)

    val labels = items.map { it.name }

    // The grid density depends on every label: if all names are 10 characters or fewer, rows hold
    // 4 chips, otherwise 2. For example, a single 11-character name switches the whole section to
    // 2 chips per row.
    val singleLine = labels.all { it.length <= 10 }
    val labelsPerRow = if (singleLine) 4 else 2

    // The section starts expanded, and remember keeps the toggle across recompositions.
    var expanded by remember { mutableStateOf(true) }

    // At 180 degrees the down arrow points up while the section is expanded. Collapsing animates
    // to 360, which looks the same as 0, so the arrow finishes a further half-turn in the same
    // direction.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 360f,
        label = ""
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // This one flag drives both the arrow rotation above and the
                    // AnimatedVisibility below.
                    expanded = !expanded
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconText(
                text = title,
                painter = painterIcon,
                withSpacer = true,
                spacerWidth = 4.sp,
                modifier = Modifier,
            )

            // Filling the remaining width with end alignment pushes the arrow to the right edge of
            // the header row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {

                Icon(painter = painterResource(R.drawable.ic_dropdown_arrow_down),
                    contentDescription = null, modifier = Modifier.rotate(arrowRotation))
            }

        }

        AnimatedVisibility(
            visible = expanded
        ) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .wrapContentHeight(align = Alignment.Top),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalArrangement = Arrangement.Center,
                maxItemsInEachRow = labelsPerRow
            ) {
                // Pad the last row with empty cells so every chip keeps the same width
                val maxElementsInRow = labelsPerRow
                // Worked example: with 7 items and 4 per row, 7 % 4 = 3, so 4 - 3 = 1 spacer is
                // added, giving 8 cells. With 8 items the remainder is 0 and no spacer is added.
                val incompleteRow = items.size % maxElementsInRow != 0
                val spacersInLastRow = if (incompleteRow)
                        (maxElementsInRow - (items.size % maxElementsInRow))
                    else 0

                // Null entries mark padding cells. They render as Spacers with the same weight as
                // a chip, so chips in the short last row do not stretch wider than chips in full
                // rows.
                val itemsWithSpacers = items + List(spacersInLastRow) { null }

                itemsWithSpacers.forEach { item ->
                    if(item != null)
                        // A chip shows as selected when the caller's list contains it, so the
                        // check depends on how LineEntity defines equality.
                        SelectableChip(
                            modifier = Modifier.weight(1f),
                            selected = selectedLines.contains(item),
                            textValue = "",
                            enabled = true,
                            textAlign = TextAlign.Center,
                            verticalPadding = 8.dp,
                            content = {
                                AutoResizeText(
                                    text = item.name,
                                    fontSizeRange = FontSizeRange(min = 10.sp, max = text.fontSize),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = LannovikTheme.colors.fgDefault,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    style = text,
                                )
                            },
                            onClick = {
                                // Keep at most minimumLinesToSelect lines, dropping the oldest selection
                                if (selectedLines.contains(item)) {
                                    // Deselecting can take the list below the minimum.
                                    // onLineSelected is then not called, because the size check
                                    // below fails.
                                    selectedLines.remove(item)
                                } else {
                                    // Example with minimumLinesToSelect = 2 and a selection of [A,
                                    // B]: tapping C removes A and then adds C, giving [B, C]. With
                                    // the default of 1, each tap replaces the single selected
                                    // line.
                                    if (selectedLines.size >= minimumLinesToSelect) {
                                        // Both branches remove the element at index 0; removeFirst
                                        // is called only on VANILLA_ICE_CREAM and later.
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                            selectedLines.removeFirst()
                                        } else {
                                            selectedLines.removeAt(0)
                                        }
                                    }
                                    selectedLines.add(item)
                                }
                                if (selectedLines.size == minimumLinesToSelect) {
                                    // toList passes a copy, so later taps that change
                                    // selectedLines do not change the list the callback already
                                    // received.
                                    onLineSelected(
                                        selectedLines.toList()
                                    )
                                }
                            }


                        )
                    else {
                        Spacer(Modifier
                            .weight(1f)
                            .padding(8.dp))
                    }
                }
            }
        }
    }
}
