/*
 * Three stateless placeholders for the stop lists. One shows an error with a retry callback, one
 * shows an empty search result that repeats the query, and one prompts the user to search. Each
 * takes an optional modifier from the caller and adds its own 24 dp padding inside it. None of
 * them holds state or starts any work, and retry only calls back to the caller.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/** A failed load: the message and a button that tries again. */
@Composable
fun ErrorContent(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy with CenterVertically spaces the children 12 dp apart. It also centres the whole
    // group when the column gets more height than it needs.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = message, style = body, color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center)
        // The button only invokes onRetry. Which load gets repeated is up to the caller.
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.tryAgainButton), style = bodyMedium, color = LannovikTheme.colors.fgAccent)
        }
    }
}

/** The search found no stop named like [searchQuery]. */
@Composable
fun NoStopResultFound(
    modifier: Modifier = Modifier,
    searchQuery: String
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.SearchOff, contentDescription = null, tint = LannovikTheme.colors.fgDefault50, modifier = Modifier.size(40.dp))
        Text(text = stringResource(R.string.filter_no_results), style = bodyMedium, color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center)
        // Repeats the query as typed, under the generic no-results text.
        Text(text = searchQuery, style = body, color = LannovikTheme.colors.fgDefault50, textAlign = TextAlign.Center)
    }
}

/** Shown before anything is searched and while no stop is near: asks for a stop name. */
@Composable
fun SearchStopInitView(
    modifier: Modifier = Modifier
) {
    // The Box centres the column in whatever space the caller's modifier gives it, after the
    // padding.
    Box(modifier = modifier.padding(24.dp), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.DirectionsBus, contentDescription = null, tint = LannovikTheme.colors.fgDefault50, modifier = Modifier.size(40.dp))
            Text(text = stringResource(R.string.searchValue), style = body, color = LannovikTheme.colors.fgDefault50, textAlign = TextAlign.Center)
        }
    }
}
