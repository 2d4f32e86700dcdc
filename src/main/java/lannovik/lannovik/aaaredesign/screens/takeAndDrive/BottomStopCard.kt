/*
 * Stateless view of one stop: the caller owns the stop and its favourite flag, and every tap goes
 * back through a callback, so the card changes only when the caller recomposes it with new values.
 * The close icon is a shared top-level composable lambda passed in as button content.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * Kept at top level so the same lambda is handed to IconButton on each composition; its label
 * comes from string resources, so it has to run inside a composition.
 */
private val iconClose = @Composable {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.closeButton),
        tint = LannovikTheme.colors.fgDefault
    )
}

/**
 * Card for the stop picked on the map: its name, a favourite toggle, a close button and the button
 * that opens its departures. Nothing is shown while no stop is selected.
 */
@Composable
fun BottomStopCard(
    stop: TadStop?,
    isFavourite: Boolean,
    onClose: () -> Unit,
    onFavouriteClick: (TadStop) -> Unit,
    onDetailsClick: (TadStop) -> Unit,
) {
    // Returning before Card means a null stop emits no UI at all, not an empty card; past this
    // check stop is smart-cast to non-null for the callbacks below.
    if (stop == null) return
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = LannovikTheme.colors.bgDrawer)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the name all the width the two icon buttons leave, so a long
                // name wraps instead of pushing the icons off the row.
                Text(
                    text = stop.name,
                    style = heading2,
                    color = LannovikTheme.colors.fgDefault,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { onFavouriteClick(stop) }) {
                    // The drawable depends only on isFavourite from the caller, and a tap does not
                    // flip it locally; Unspecified tint keeps the drawable's own colours.
                    Icon(
                        painter = painterResource(if (isFavourite) R.drawable.ic_fav_on else R.drawable.ic_fav_off),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
                IconButton(onClick = onClose, content = iconClose)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Passes the same non-null stop that was rendered, so the caller gets exactly the
            // object on screen.
            PrimaryButton(
                text = stringResource(R.string.check_departures),
                onClick = { onDetailsClick(stop) }
            )
        }
    }
}
