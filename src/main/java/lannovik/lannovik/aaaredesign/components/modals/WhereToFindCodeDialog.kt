/*
 * Shows a bottom sheet telling the user where to find the code for a given city. The city id is
 * mapped to an AppCity, which picks a sticker image (or none) and one or more help texts. The
 * sheet has a scrollable upper part, holding the image card and the help rows, and a fixed footer
 * with a single button. Both the button and an outside dismissal first hide the sheet in a
 * coroutine and only then call onDismiss, so the caller is told of the close after hide() returns.
 * InfoRow draws each help line, with a numbered circle only when more than one line is shown.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.CustomDragHandle
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhereToFindCodeDialog(
    cityId: Int,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open fully expanded, never resting at a
    // half-height state.
    val state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // A composition-bound scope is needed because state.hide() suspends, while the dismiss and
    // click callbacks are plain lambdas.
    val scope = rememberCoroutineScope()

    val city = enumCityIdToAppCity(cityId)

    // Any city not listed here yields null, and the image card below is then left out entirely
    // rather than showing an empty frame.
    val painter = when (city) {
        AppCity.LODZ -> painterResource(R.drawable.ic_lodz_sticker)
        AppCity.WARSAW -> painterResource(R.drawable.ic_sticker_warsaw)
        AppCity.RYBNIK_MT -> painterResource(R.drawable.img_ryb_sticker)
        AppCity.SKIERNIEWICE -> painterResource(R.drawable.ic_sticker_skierniewice)
        AppCity.KALISZ -> painterResource(R.drawable.ic_kalisz_sticker)
        AppCity.CZESTOCHOWA -> painterResource(R.drawable.ic_sticker_czestochowa)
        AppCity.POZNAN -> painterResource(R.drawable.poznan_qr_2)
        AppCity.LUBLIN -> painterResource(R.drawable.ic_lublin_sticker)
        AppCity.KATOWICE -> painterResource(R.drawable.ic_katowice)
        AppCity.CRACOW -> painterResource(R.drawable.ic_sticket_krakow_two)
        else -> null
    }

    // Katowice is the only city with two texts, so it alone gets numbered rows. Warsaw and Lublin
    // each have one text of their own, and every other city shares the default text.
    val supportTextForQr = when (city) {
        AppCity.WARSAW -> listOf(stringResource(R.string.activationInfoHelper_warsaw))
        AppCity.LUBLIN -> listOf(stringResource(R.string.scanner_layout_top_text_where_qr_lublin))
        AppCity.KATOWICE -> listOf(
            stringResource(R.string.activationInfoHelper_katowice),
            stringResource(R.string.activationInfoHelper_katowiceTwo),
        )

        else -> listOf(stringResource(R.string.activationInfoHelper_default))
    }

    // Despite its name, this is half the window container height, converted to dp. For example,
    // 2400 px at density 3 is 800 dp, giving 400 dp as the image's maximum height.
    val screenHeightDp = run {
        val windowInfo = LocalWindowInfo.current
        val density = LocalDensity.current
        val screenHeightPx = windowInfo.containerSize.height
        with(density) { screenHeightPx.toDp() } / 2
    }

    // Swiping down or tapping the scrim reaches onDismissRequest. It hides the sheet the same way
    // the button does, so both close paths behave alike.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                state.hide()
                onDismiss.invoke()
            }
        },
        sheetState = state,
        containerColor = LannovikTheme.colors.bgDrawer,
        dragHandle = { CustomDragHandle(10.dp) },
    ) {
        // The outer column only stacks the scrolling content above the footer;
        // navigationBarsPadding keeps the footer clear of the system navigation bar.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f, fill = false) lets this part take only the height its content needs,
            // capped by the space left after the footer. Long content therefore scrolls here while
            // the button stays visible.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 0.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card appears only when the city matched a sticker above.
                painter?.let {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = LannovikTheme.colors.fgDefault),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    ) {
                        Image(
                            painter = it,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = screenHeightDp)
                                .padding(16.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A list of size 1 passes an empty number, which InfoRow reads as "no circle".
                    // A list of size 2 passes "1" and "2" from index + 1.
                    supportTextForQr.forEachIndexed { index, text ->
                        InfoRow(
                            number = if (supportTextForQr.size > 1) (index + 1).toString() else "",
                            text = text
                        )
                    }
                }
                // Keeps a gap between the last help row and the footer's shadow when the content
                // is scrolled to its end.
                Spacer(modifier = Modifier.height(16.dp))
            }
            // shadowElevation sets the footer visually apart from content scrolling beneath it.
            // Its colour matches the sheet so only the shadow marks the edge.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = LannovikTheme.colors.bgDrawer,
                shadowElevation = 8.dp
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 16.dp, bottom = 32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reading the string here, inside composition, is required because
                    // stringResource is composable and could not be called from onClick.
                    val gotIt = stringResource(R.string.gotIt)
                    // The button runs the same hide-then-dismiss sequence as onDismissRequest.
                    // Calling onDismiss before hide() would let the caller remove the sheet
                    // mid-animation.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = gotIt,
                        containerColor = LannovikTheme.colors.bgAccent,
                        onClick = {
                            scope.launch {
                                state.hide()
                                onDismiss.invoke()
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one help line, optionally led by a 24 dp accent circle holding the number. An empty number
 * is the signal to omit the circle.
 */
@Composable
private fun InfoRow(number: String, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (number.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(LannovikTheme.colors.bgAccent, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = number,
                    style = body,
                    color = LannovikTheme.colors.white
                )
            }
        }
        // With a number, weight(1f) gives the text the width left after the 24 dp circle and 12 dp
        // gap. Without one, it takes the full row width. The text is centred in either case.
        Text(
            text = text,
            modifier = if (number.isNotEmpty()) Modifier.weight(1f) else Modifier.fillMaxWidth(),
            style = bodyMedium,
            textAlign = TextAlign.Center,
            color = LannovikTheme.colors.fgDefault
        )
    }
}
