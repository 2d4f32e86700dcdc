/*
 * Renders one row of a city picker: an arrow shown only when the row is selected, the city name
 * with the search query highlighted, an optional line of matched names, and trailing markers for
 * recently selected or coming-soon cities. Tapping the row passes the city to onCitySelected.
 * Coming-soon cities cannot be tapped, are drawn faded and get no highlighting. The caller owns
 * all state, and the composable only reads its parameters.
 */
package lannovik.lannovik.aaaredesign.components.views.listItems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun CityListItemView(
    city: AvailableCitiesEntity,
    matches: List<Pair<Int, String>>? = null,
    isSelected: Boolean = false,
    searchQuery: String = "",
    isRecentlySelected: Boolean = false,
    onCitySelected: (AvailableCitiesEntity) -> Unit
) {
    // The clickable modifier comes before padding, so the horizontal padding is part of the tap
    // area too.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !city.isComingSoon) { onCitySelected(city) }
            .padding(horizontal = 24.dp)
    ) {
        // The arrow is hidden with alpha 0 instead of being left out, so it still takes space and
        // city names line up whether or not the row is selected.
        Icon(
            painterResource(id = R.drawable.right_arrow),
            contentDescription = null,
            tint = LannovikTheme.colors.bgAccentTertiary.copy(alpha = if (isSelected) 1f else 0f),
        )
        Column(
            modifier = Modifier
                .padding(12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PartialBoldText(
                text = city.displayName,
                textColor = if (city.isComingSoon) LannovikTheme.colors.fgTertiary.copy(alpha = 0.5f) else LannovikTheme.colors.fgDefault,
                style = bodyMedium,
                highlight = !city.isComingSoon,
                highlightText = searchQuery.takeIf { it.isNotEmpty() },
            )
            // Show the matched names below the city name
            if (!matches.isNullOrEmpty()) {
                // Only the String of each pair is shown and the Int is ignored. For example, [(3,
                // "Foo"), (7, "Bar")] gives "Foo, Bar".
                val joined = matches.joinToString(", ") { it.second }
                Text(
                    text = joined,
                    style = text,
                    color = LannovikTheme.colors.fgDefault.copy(alpha = 0.8f)
                )
            }

        }
        // The recent marker needs the row to be unselected, so it never appears next to the arrow,
        // and it never appears next to the coming-soon label.
        if (isRecentlySelected && !isSelected && !city.isComingSoon) {
            Icon(
                painterResource(id = R.drawable.ic_recently_selected_city),
                contentDescription = null,
                tint = LannovikTheme.colors.black
            )
        }
        if (city.isComingSoon) {
            Text(
                text = stringResource(R.string.citiesList_coomingSoon),
                color = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium,
            )
        }
    }
}

@Preview
@Composable
fun PreviewCityListItemView() {
}
