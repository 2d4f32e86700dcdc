/*
 * Draws a centered counter with a circular minus button, the number and a circular plus button,
 * and keeps taps within min to max. The count lives in local state, seeded once from initialCount.
 * Each tap changes it by one and then passes the new value to onCountChange. Whether a button
 * takes taps is checked inline in its clickable, while its icon and tint follow the derived
 * canDecrease and canIncrease flags. The size argument picks the button, icon, spacing and text
 * dimensions.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading1

@Composable
fun StepperView(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    initialCount: Int = 1,
    paddingVertical:Dp = 0.dp,
    paddingHorizontal:Dp = 0.dp,
    size: StepperViewSize = StepperViewSize.SMALL,
    textColor: Color = LannovikTheme.colors.fgDefault,
    min:Int = 1,
    max:Int = 999,
    onCountChange:(Int)->Unit
) {
    val isSmall = size == StepperViewSize.SMALL
    // Keyed on nothing, so initialCount is read only on first composition and later changes to it
    // don't reset the count. The value is not clamped, so an initialCount outside min..max is
    // shown as given.
    val count = remember { mutableIntStateOf(initialCount) }
    // Re-created when min or enabled change
    val canDecrease by remember(min, enabled) { derivedStateOf { count.intValue > min && enabled } }
    // Like canDecrease, this is re-created when max or enabled change.
    val canIncrease by remember(max, enabled) { derivedStateOf { count.intValue < max && enabled } }
    Box(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        contentAlignment = Alignment.Center // to center the component
    ){

        // Gaps between the three parts are 8dp when small and 24dp otherwise; the padding
        // arguments apply around the row, not the outer box.
        Row(modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
            horizontalArrangement = Arrangement.spacedBy(
                if(isSmall) 8.dp else 24.dp
            ),
            verticalAlignment = Alignment.CenterVertically) {

            // Minus button: a tap lowers the count before reporting it, e.g. count 2 with min 1
            // becomes 1, onCountChange(1) runs, and the button then stops taking taps.
            Box(
                modifier = Modifier
                    .size( if(isSmall) 40.dp else 64.dp)
                    .clip(CircleShape)
                    .background(LannovikTheme.colors.bgColor)
                    .clickable(enabled = count.intValue > min && enabled) { count.intValue -= 1; onCountChange(count.intValue) },
                contentAlignment = Alignment.Center
            ) {
                // A disabled look swaps to the disabled drawable and fades the tint to 30% alpha;
                // a null contentDescription gives the icon no spoken label.
                Icon(
                    modifier = Modifier.size(if(isSmall) 14.dp else 18.dp),
                    painter = painterResource(
                        if(canDecrease) R.drawable.ic_minus_enabled
                        else R.drawable.ic_minus_disabled
                    ), contentDescription = null,
                    tint = if(canDecrease) LannovikTheme.colors.fgDefault else LannovikTheme.colors.fgDefault.copy(alpha= 0.3f)
                )
            }
            // A fixed 72dp width keeps the buttons in place as the number grows from one digit to
            // three.
            Box(modifier = Modifier
                .width(72.dp)
                .wrapContentHeight(),
                contentAlignment = Alignment.Center) {
                Text(
                    text = count.intValue.toString(),
                    color = textColor,
                    maxLines = 1,
                    style = if(isSmall) bodyMedium else heading1
                )
            }
            // Plus button mirrors minus, e.g. count 998 with max 999 becomes 999, reports 999,
            // then disables.
            Box(
                modifier = Modifier
                    .size( if(isSmall) 40.dp else 64.dp)
                    .clip(CircleShape)
                    .background(LannovikTheme.colors.bgColor)
                    .clickable(enabled = count.intValue<max && enabled) { count.intValue += 1; onCountChange(count.intValue) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier.size(if(isSmall) 14.dp else 18.dp),
                    painter = painterResource(
                        if(canIncrease) R.drawable.ic_plus_enabled
                        else R.drawable.ic_plus_disabled
                    ), contentDescription = null,
                    tint = if(canIncrease) LannovikTheme.colors.fgDefault else LannovikTheme.colors.fgDefault.copy(alpha= 0.3f)
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewStepperView() {
    // The empty callback means preview taps only change the local count.
    StepperView(
        size = StepperViewSize.SMALL
    ) {
    }
}
