/*
 * Holds one composable lambda, `lambda-1`, that draws the bold route heading with 16dp horizontal
 * and 8dp vertical padding inside a lazy list item scope. It is stored as a val in an object, so
 * the same lambda instance is reused wherever it is referenced.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

/**
 * One shared instance per property: every caller that reads `lambda-1` gets the same lambda
 * object.
 */
internal object ComposableSingletonsTripDetailsSheetContentKt {
  // Header item shown above the route in the trip details list
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.journeyPlanner_route),
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
      color = LannovikTheme.colors.fgDefault,
      fontWeight = FontWeight.Bold,
      style = body,
    )
  }
}
