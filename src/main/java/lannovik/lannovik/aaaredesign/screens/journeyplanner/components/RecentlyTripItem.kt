/*
 * Renders one recently searched trip as a rounded card that can be tapped to reuse the trip or
 * swiped from end to start to delete it. RecentlyTripItem holds a local visibility flag and the
 * swipe state. A confirmed end-to-start swipe clears the flag, which starts a 300 ms
 * shrink-and-fade exit and, after the same delay, passes the entity to onDelete. DeleteBackground
 * paints the area revealed behind the swipe. TripItemContent lays out the date, origin and
 * destination, and forwards taps to onRecentlyTripSelected.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.small
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.toRecentlySelectedTripDate

@Composable
fun RecentlyTripItem(
    recentlySearchTripsEntity: RecentlySearchTripsEntity,
    backgroundColor: Color = LannovikTheme.colors.bgControl,
    buttonBorderColor: Color = LannovikTheme.colors.brDivider.copy(alpha = 0.10F),
    onRecentlyTripSelected: (RecentlySearchTripsEntity) -> Unit = {},
    onDelete: (RecentlySearchTripsEntity) -> Unit = {}
) {
    val context = LocalContext.current

    // Starts true, and turning false is the single trigger for both the exit animation and the
    // delayed onDelete call.
    var isVisible by remember { mutableStateOf(true) }

    // Only an end-to-start swipe is accepted, and accepting it hides the item. Returning false for
    // any other target keeps the box from settling there, and start-to-end dragging is also
    // disabled below.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            if (dismissValue == SwipeToDismissBoxValue.EndToStart) {
                isVisible = false
                true
            } else {
                false
            }
        }
    )

    // Keyed on isVisible, so nothing runs on first composition while the flag is true. If the item
    // leaves composition before the delay ends, the coroutine is cancelled and onDelete is not
    // called.
    LaunchedEffect(isVisible) {
        if (!isVisible) {
            // Let the exit animation finish before removing the item
            delay(300)
            onDelete(recentlySearchTripsEntity)
        }
    }

    // These 300 ms tweens match the delay in the effect above. Changing one without the other
    // would call onDelete before the animation ends, or leave an empty gap after it. Shrinking
    // toward the top collapses the card upward.
    AnimatedVisibility(
        visible = isVisible,
        exit = shrinkVertically(
            animationSpec = tween(300),
            shrinkTowards = Alignment.Top
        ) + fadeOut(animationSpec = tween(300))
    ) {
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = { DeleteBackground(dismissState) },
            enableDismissFromStartToEnd = false
        ) {
            TripItemContent(recentlySearchTripsEntity, backgroundColor, buttonBorderColor, onRecentlyTripSelected)
        }
    }
}

@Composable
private fun DeleteBackground(state: SwipeToDismissBoxState) {
    // Reads targetValue rather than currentValue, so the color appears once the swipe is headed to
    // settle at end-to-start. It turns transparent again if the drag is pulled back.
    val color = when (state.targetValue) {
        SwipeToDismissBoxValue.EndToStart -> Color(0xFFFF3B30)
        else -> Color.Transparent
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .background(color)
            .padding( horizontal = 24.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
    }
}

@Composable
private fun TripItemContent(
    entity: RecentlySearchTripsEntity,
    backgroundColor: Color,
    buttonBorderColor: Color,
    onRecentlyTripSelected: (RecentlySearchTripsEntity) -> Unit
) {
    val context = LocalContext.current
    // Clipping before clickable keeps the ripple inside the rounded corners. The same 16 dp shape
    // is repeated for background and border so all three line up.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onRecentlyTripSelected(entity) }
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .border(1.dp, buttonBorderColor, RoundedCornerShape(16.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.Place,
                contentDescription = null,
                tint = LannovikTheme.colors.black
            )
            // The weight makes the text column take the width left after the icon, so long names
            // wrap inside the card.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1F),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                // Date formatting is delegated to toRecentlySelectedTripDate, which takes the
                // Context read in this composable.
                Text(
                    text = entity.selectedDate.toRecentlySelectedTripDate(context),
                    color = LannovikTheme.colors.fgDefault,
                    style = bodyMedium,
                )
                Text(
                    text = entity.fromValueName,
                    color = LannovikTheme.colors.fgDefault70,
                    style = text
                )
                // The address line is shown only when it adds something: it is skipped if blank or
                // equal to the display name. For example, name "Central Station" with address
                // "Central Station" shows a single line. The destination below follows the same
                // rule.
                if (entity.fromValueName != entity.fromAddress && entity.fromAddress.isNotBlank()) {
                    Text(
                        text = entity.fromAddress,
                        color = LannovikTheme.colors.fgSecondary,
                        style = small
                    )
                }

                Text(
                    text = entity.toValueName,
                    color = LannovikTheme.colors.fgDefault70,
                    style = text
                )
                if (entity.toValueName != entity.toAddress && entity.toAddress.isNotBlank()) {
                    Text(
                        text = entity.toAddress,
                        color = LannovikTheme.colors.fgSecondary,
                        style = small
                    )
                }
            }
        }
    }
}
