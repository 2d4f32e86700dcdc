/*
 * Renders one leg of a planned trip as a compact inline badge, choosing the layout by the leg's
 * mode. Walking legs show a walk icon beside the leg's duration. Every other mode shows a rounded
 * pill that holds the start time, the duration and the end time, with the two times highlighted in
 * a color picked from the step's position.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripNode
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.small
import lannovik.lannovik.aaaredesign.utils.extensions.extractTimeFromTimestamp
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.JourneyPlannerUtils
import lannovik.lannovik.aaaredesign.utils.timeUtils.secondToTimeString

@Composable
fun TripStepItem(tripNode: TripNode, stepIndex: Int) {
  // The context is read once here because secondToTimeString takes it, and both branches use it.
  val context = LocalContext.current
  // A stepIndex of -1 keeps the time badges in the frame color instead of taking a per-step color.
  var stepColor: Color = LannovikTheme.colors.fgDefault70
  if (stepIndex != -1) {
    stepColor = JourneyPlannerUtils.getColorForStep(stepIndex)
  }

  // Both sides are lowercased, so a mode string in any letter case matches walking; any other or
  // unrecognised mode falls through to the pill layout.
  if (tripNode.mode.lowercase() == TripMode.WALK.mode.lowercase()) {
    Row(
      modifier = Modifier.wrapContentSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        Icons.AutoMirrored.Default.DirectionsWalk,
        contentDescription = "",
        modifier = Modifier.size(16.dp),
        tint = LannovikTheme.colors.fgDefault,
      )
      // The walking duration has no background and uses the default foreground color, unlike the
      // white text on the pill.
      Text(
        text = tripNode.durationSeconds.secondToTimeString(context),
        color = LannovikTheme.colors.fgDefault,
        style = small,
      )
    }
  } else {
    // This outer background is the pill behind the duration text, which has no background of its
    // own.
    Row(
      modifier =
        Modifier.wrapContentSize().background(LannovikTheme.colors.fgDefault70, RoundedCornerShape(4.dp)),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The background comes before the padding, so the colored area also covers the 4dp of
      // horizontal padding.
      Text(
        text = tripNode.startLocal.extractTimeFromTimestamp(),
        modifier =
          Modifier.wrapContentSize()
            .background(stepColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp),
        color = LannovikTheme.colors.white,
        style = small,
      )
      Text(
        text = tripNode.durationSeconds.secondToTimeString(context),
        modifier = Modifier.padding(horizontal = 4.dp),
        color = LannovikTheme.colors.white,
        style = small,
      )
      // The end-time badge mirrors the start badge, so both times share the step color.
      Text(
        text = tripNode.endLocal.extractTimeFromTimestamp(),
        modifier = Modifier
          .wrapContentSize()
          .background(stepColor, RoundedCornerShape(4.dp))
          .padding(horizontal = 4.dp),
        color = LannovikTheme.colors.white,
        style = small,
      )
    }
  }
}
