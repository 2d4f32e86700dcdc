/*
 * Renders one step of a guided flow: a centred heading block and, anchored at the bottom, a
 * confirm button plus an optional second button. The composable emits two sibling layouts with no
 * wrapper, a Column and a Box, both filling the maximum size, so how they stack depends on the
 * caller's layout. Clicks are only forwarded to the caller's lambdas, and no state is held here.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.stepsScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.heading4

@Composable
fun StepScreen(
    isFirstStep: Boolean = false,
    image: Painter = painterResource(
        id = R.drawable.ic_location_icon
    ),
    title: String,
    description: String = "",
    confirmButtonText: String,
    confirmButtonEnabled: Boolean = true,
    onConfirmClick: () -> Unit,
    denyButtonText: String = "",
    // The second option is shown by default only when it has a label
    showSecondOption: Boolean = denyButtonText.isNotEmpty(),
    denyButtonEnabled: Boolean = true,
    onDenyClick: () -> Unit = {}

){
    // Vertically centres the optional icon, the title and the description within the full
    // available area, independent of the button area.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image parameter is drawn only on the first step; other steps show just text above
        // the buttons.
        if (isFirstStep) {
            // A 40.dp circle in the background colour around a 20.dp icon, with the icon nudged by
            // 2.dp top and 1.dp end padding.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(LannovikTheme.colors.bgColor, shape = CircleShape)
                    .padding(top = 2.dp, end = 1.dp),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = LannovikTheme.colors.fgDefault,
                )
            }
        }

        // The 8.dp gap above the title is applied only when the icon sits above it.
        Text(
            text = title,
            modifier = Modifier.padding(top = if (isFirstStep) 8.dp else 0.dp),
            color = LannovikTheme.colors.fgDefault,
            textAlign = TextAlign.Center,
            style = heading1
        )

        // The description Text is emitted even when description is empty, so its 8.dp top padding
        // is always part of the layout.
        Text(
            text = description,
            modifier = Modifier.padding(top = 8.dp),
            color = LannovikTheme.colors.fgSecondary70,
            textAlign = TextAlign.Center,
            style = heading4,
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ){
        // Wraps the buttons to their own height and places them 16.dp apart, bottom-centred by the
        // enclosing Box.
        Column(
            modifier = Modifier
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PrimaryButton(
                text = confirmButtonText,
                enabled = confirmButtonEnabled,
                onClick = {
                    onConfirmClick()
                }
            )

            if (showSecondOption) {
                // The enabled and disabled container colours are the same 0.6 alpha background, so
                // a disabled second option differs only by its text dropping to 0.3 alpha. For
                // example, with denyButtonText "Skip" and nothing else passed, this button is
                // shown and enabled.
                PrimaryButton(
                    text = denyButtonText,
                    enabled = denyButtonEnabled,
                    onClick = {
                        onDenyClick()
                    },
                    containerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                    disabledContainerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                    disabledContentColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.3f),
                    contentColor = LannovikTheme.colors.fgDefault,
                )
            }
        }
    }

}
