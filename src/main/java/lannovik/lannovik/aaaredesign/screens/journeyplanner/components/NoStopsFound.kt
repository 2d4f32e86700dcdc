/*
 * Renders the localized no-results message centered inside a Box, using the theme's default
 * foreground color and body text style.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

/**
 * The outer modifier sizes and places the Box, and textModifier styles the text; the 24 dp
 * horizontal padding is chained after textModifier, so it is added to whatever the caller passes.
 */
@Composable
fun NoStopsFound(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Box alignment centers the text block, while TextAlign.Center centers each wrapped line
        // inside it.
        Text(
            stringResource(R.string.filter_no_results),
            modifier = textModifier.padding(horizontal = 24.dp),
            color = LannovikTheme.colors.fgDefault,
            textAlign = TextAlign.Center,
            style = body,
        )
    }
}
