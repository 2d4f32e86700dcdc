/*
 * Renders a rounded chip with a passenger icon and the client's first name and surname, overlaid
 * by an endlessly sliding diagonal shimmer. Tapping the chip sets a local flag that composes
 * ClientDataDialog below the chip, and the dialog's trailing lambda clears that flag again.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.header

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.dialogs.ClientDataDialog
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun BoughtTicketDetailClientName(
    modifier: Modifier = Modifier,
    name: String,
    surname: String,
    middleName: String?,
    editable: Boolean = true
) {

    // Kept with remember, so the flag survives recomposition but not recreation of the
    // composition, such as a configuration change.
    var showDialog by remember { mutableStateOf(false) }
    val transition = rememberInfiniteTransition(label = "shimmer")

    // Runs linearly from 0 to 1000 pixels every 3000 ms, then jumps back to 0. Midway, at 1500 ms,
    // it is 500, so the highlight band spans (300,300) to (500,500).
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )

    // Diagonal highlight band that slides across the chip
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            LannovikTheme.colors.fgTertiary.copy(alpha = 0.2f),
            Color.Transparent
        ),
        start = Offset(translate - 200, translate - 200),
        end = Offset(translate, translate)
    )


    // Modifier order matters: clip comes before clickable, so the ripple stays inside the rounded
    // corners, and drawBehind comes after background, so the shimmer paints over the card colour.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable { showDialog = true }
            .background(LannovikTheme.colors.bgCard, RoundedCornerShape(8.dp))
            .drawBehind {
                // Drawn behind the Row's children, so the icon and text stay on top. Outside the
                // band the clamped gradient stays transparent.
                drawRect(brush = shimmerBrush)
            }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_passanger_avatar),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp),
            tint = LannovikTheme.colors.fgTertiary.copy(alpha = .5f)
        )

        // The middle name is never shown here. Long names are cut to one line with an ellipsis.
        Text(
            text = "$name $surname",
            color = LannovikTheme.colors.fgDefault,
            style = bodyMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    }

    if (showDialog) {
        // The editable argument is forwarded as showClientData, and a null middleName is passed on
        // as an empty string.
        ClientDataDialog(
            clientName = name,
            clientSurname = surname,
            clientDocument = middleName ?: "",
            showClientData = editable,
        ) { showDialog = false }
    }
}
