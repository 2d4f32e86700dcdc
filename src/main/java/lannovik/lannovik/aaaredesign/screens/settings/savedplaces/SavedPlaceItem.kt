/*
 * Renders saved-place cards for a settings list: one for a stored place and a dimmed placeholder
 * for a place type that has no saved entry yet. Both use the same card shell, a 16dp rounded clip
 * with a click handler, background, 1dp border and 18dp padding, around a row of leading icon,
 * two-line text column and trailing arrow. The filled card picks its icon and title from the
 * entity through fallback chains, while the empty card takes everything from the given
 * SavedPlaceType. Neither holds state; taps go only to the caller's onClick.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun SavedPlaceItem(
    savedPlace: SavedPlaceEntity,
    backgroundColor: Color = LannovikTheme.colors.bgCard,
    borderColor: Color = Color.Transparent,
    onClick: () -> Unit = {}
) {
    // The type is nullable: when placeType matches nothing, both the icon fallback and the label
    // fallback below are skipped.
    val type = SavedPlaceType.fromString(savedPlace.placeType)
    // The stored locationTypeName wins; only when that lookup gives null is an icon derived from
    // the type's enum name. If both fail, the card shows no leading icon.
    val savedPlaceIcon = SavedPlaceIcon.fromIconName(savedPlace.locationTypeName) ?: type?.let {
        SavedPlaceIcon.fromPlaceType(it.name)
    }
    // Clipping before clickable keeps the ripple inside the rounded corners; the border defaults
    // to transparent, so it only shows when the caller passes a color.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = { onClick() })
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(), // Ensures the Row takes up full width
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With no resolved icon, the text column starts at the row's edge, keeping only its
            // own 12dp start padding.
            if (savedPlaceIcon != null) {
                Icon(
                    imageVector = savedPlaceIcon.icon,
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgAccent,
                )
            }
            // weight(1f) gives the text all width left after the icons, which pushes the arrow to
            // the far end.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
            ) {
                // The title falls back in order: the user's customName, then the type's localized
                // label, then the entity's name.
                Text(
                    text = savedPlace.customName ?: type?.labelResId?.let { stringResource(it) }
                    ?: savedPlace.name,
                    color = LannovikTheme.colors.fgDefault,
                    style = bodyMedium
                )
                // The address is cut to one line with an ellipsis, while the title above has no
                // line limit and can wrap.
                Text(
                    text = savedPlace.address,
                    color = LannovikTheme.colors.fgSecondary70,
                    style = bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The arrow uses the theme's black at full opacity, unlike the dimmed arrow of the
            // empty card.
            Icon(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                tint = LannovikTheme.colors.black,
            )
        }
    }
}

@Composable
fun SavedPlaceEmptyItem(
    placeType: SavedPlaceType,
    backgroundColor: Color = LannovikTheme.colors.bgCard,
    borderColor: Color = Color.Transparent,
    onClick: () -> Unit = {}
) {
    // One alpha is shared by every icon and text so the placeholder reads as uniformly faded.
    val alpha = 0.35f

    // This duplicates the shell of SavedPlaceItem, so a change to one card's shape or padding must
    // be copied to the other by hand.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = { onClick() })
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(18.dp),
        horizontalAlignment = Alignment.Start,

        ) {
        Row(
            modifier = Modifier.fillMaxWidth(), // Ensures the Row takes up full width
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Here the icon is always drawn, taken straight from placeType rather than resolved
            // from stored data.
            Icon(
                imageVector = placeType.icon,
                contentDescription = null,
                tint = LannovikTheme.colors.fgDefault.copy(alpha = alpha),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
            ) {
                Text(
                    text = stringResource(placeType.labelResId),
                    color = LannovikTheme.colors.fgDefault.copy(alpha = alpha),
                    style = bodyMedium
                )
                // A fixed "not defined" string takes the address line's place and, unlike the
                // address, has no line limit.
                Text(
                    text = stringResource(R.string.saved_places_not_defined),
                    color = LannovikTheme.colors.fgDefault.copy(alpha = alpha),
                    style = bodyMedium
                )
            }
            Icon(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                tint = LannovikTheme.colors.fgDefault.copy(alpha = alpha),
            )
        }
    }
}
