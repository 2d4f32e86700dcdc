/*
 * Shows a centred "no results" message as a lazy list item when the stop search finds nothing. The
 * message uses a string resource whose placeholder is filled with the query the user is typing.
 * isStartSelectorState picks which query that is: true uses the start query, false the end query.
 * The three states are only read here, never written.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
internal fun LazyItemScope.CHubStopSearcherEmptyState(
    isStartSelectorState: MutableState<Boolean>,
    startStopQueryState: MutableState<String>,
    endStopQueryState: MutableState<String>,
) {
    // fillParentMaxSize sizes the box to the lazy list's viewport, so the message sits in the
    // middle of the visible list rather than at its top.
    Box(
        modifier =
            Modifier.fillParentMaxSize().padding(
                horizontal = 0.dp,
                vertical = 24.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillParentMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Pairing the parent-width modifier with TextAlign.Center centres the text even though
            // the column aligns its children to the start.
            Text(
                modifier = Modifier.fillParentMaxWidth(),
                text =
                    stringResource(
                        R.string.chubStopSelector_filterDataEmpty,
                        if (isStartSelectorState.value) {
                            // For example, with the start selector active and a start query of
                            // "abc", the message is formatted with "abc", and the end query is
                            // ignored.
                            startStopQueryState.value
                        } else {
                            endStopQueryState.value
                        },
                    ),
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Center,
                style = bodyMedium,
            )
        }
    }
}
