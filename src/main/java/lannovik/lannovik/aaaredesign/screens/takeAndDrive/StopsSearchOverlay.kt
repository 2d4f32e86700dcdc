package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * The LazyItemScope receiver allows fillParentMaxSize, so the message fills and centres in the
 * whole list viewport when no rows match.
 */
private val noResultsLabel: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillParentMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Centred alignment keeps wrapped lines centred inside the 24dp side padding.
        Text(
            text = stringResource(R.string.filter_no_results),
            color = LannovikTheme.colors.fgDefault,
            textAlign = TextAlign.Center,
            style = heading2
        )
    }
}
