/*
 * Draws a pill-shaped selector with two or three options and a highlight that slides between them,
 * driven by one horizontal bias value from -1 (left edge) to 1 (right edge). The caller's
 * selection is mapped to a target bias, and an effect animates the highlight toward it whenever
 * that target changes and no drag is in progress. A drag moves the bias directly; on release the
 * nearest option is chosen, animated to and reported through onOptionSelected. Taps only report an
 * option, so the highlight moves once the caller passes the new selection back in. Label colour
 * and weight are read from the live bias, so labels switch as the highlight crosses the
 * thresholds.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * The selection is owned by the caller, and a non-null centerOption switches the control to the
 * three-option layout, which is wider and uses smaller labels.
 */
@Composable
fun AnimatedToggleButton(
    modifier: Modifier = Modifier,
    title: String = "",
    leftOption: String,
    centerOption: String? = null,
    rightOption: String,
    selection: ToggleSelection = ToggleSelection.LEFT,
    onOptionSelected: (ToggleSelection) -> Unit
) {

    // Określenie czy używamy wariantu z trzema opcjami
    val hasThreeOptions = centerOption != null

    // These bias values place the highlight through BiasAlignment: -1 puts it against the left
    // edge, 0 in the middle and 1 against the right edge.
    val targetBias = if (!hasThreeOptions) {
        // In the two-option variant any selection other than RIGHT, including CENTER, maps to the
        // left position.
        if (selection == ToggleSelection.RIGHT) 1f else -1f
    } else {
        when {
            selection == ToggleSelection.LEFT -> -1f
            selection == ToggleSelection.CENTER -> 0f
            else -> 1f
        }
    }

    // Rozmiary
    var containerWidthPx by remember { mutableFloatStateOf(0f) }

    // The Animatable is created once from the first target bias; after that it changes only
    // through the effect below or the drag handlers.
    val biasAnimatable = remember { Animatable(targetBias) }

    // Latest bias of the current selection, readable from the long-lived gesture handler.
    val currentTargetBias by rememberUpdatedState(targetBias)

    // The drag callbacks are not suspend functions, so animateTo and snapTo are launched in this
    // scope.
    val scope = rememberCoroutineScope()

    // Stan przeciągania
    var isDragging by remember { mutableStateOf(false) }

    // Animacja przeniesienia pozycji selektora
    LaunchedEffect(targetBias) {
        // The effect restarts each time targetBias changes. While a drag is in progress it does
        // nothing, so a new selection does not fight the finger; once the drag ends, the drag-end
        // handler animates to its own result.
        if (!isDragging) {
            biasAnimatable.animateTo(
                targetValue = targetBias,
                animationSpec = tween(durationMillis = 200)
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tytuł widoczny nad przyciskiem
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp).statusBarsPadding(),
                text = title,
                color = LannovikTheme.colors.fgDefaultHeader,
                textAlign = TextAlign.Center,
                style = textMedium
            )
        }

        // The caller's modifier goes on the track, not on the outer column. The 4dp padding comes
        // before onSizeChanged, so containerWidthPx holds the inner width (292dp on the 300dp
        // track). A 25dp corner radius is half the 50dp height, which gives a full pill, and the
        // highlight's 21dp radius is that value minus the padding.
        Box(
            modifier = modifier
                .width(if (hasThreeOptions) 350.dp else 300.dp)
                .height(50.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(LannovikTheme.colors.bgDrawer)
                .padding(4.dp)
                .onSizeChanged { size ->
                    containerWidthPx = size.width.toFloat()
                }
                .pointerInput(hasThreeOptions) {
                    // The detector restarts when hasThreeOptions changes because its handlers
                    // branch on it; the latest selection is read through currentTargetBias.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            isDragging = true
                        },
                        onDragEnd = {
                            // Określ najbliższą opcję na podstawie pozycji bias
                            val newSelection = if (hasThreeOptions) {
                                // The ±0.33 thresholds split the bias range into thirds: a release
                                // at -0.5 gives LEFT, at 0.2 gives CENTER and at 0.4 gives RIGHT.
                                when {
                                    biasAnimatable.value < -0.33f -> ToggleSelection.LEFT
                                    biasAnimatable.value > 0.33f -> ToggleSelection.RIGHT
                                    else -> ToggleSelection.CENTER
                                }
                            } else {
                                // With two options a release at exactly 0 counts as LEFT.
                                if (biasAnimatable.value > 0) ToggleSelection.RIGHT else ToggleSelection.LEFT
                            }

                            // Animuj do odpowiedniej pozycji
                            val newTargetBias = if (!hasThreeOptions) {
                                if (newSelection == ToggleSelection.RIGHT) 1f else -1f
                            } else {
                                when {
                                    newSelection == ToggleSelection.LEFT -> -1f
                                    newSelection == ToggleSelection.CENTER -> 0f
                                    else -> 1f
                                }
                            }

                            scope.launch {
                                // The highlight settles first, then isDragging is cleared, and
                                // only then is the choice reported. When the caller updates
                                // selection in response, the effect runs with dragging off and
                                // animates to the bias the highlight already has.
                                biasAnimatable.animateTo(newTargetBias, animationSpec = tween(150))
                                isDragging = false
                                onOptionSelected(newSelection)
                            }
                        },
                        onDragCancel = {
                            scope.launch {
                                // A cancelled drag returns to the latest selection from the
                                // caller, not to the value the detector saw when it started.
                                biasAnimatable.animateTo(currentTargetBias, animationSpec = tween(150))
                                isDragging = false
                            }
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            change.consume()

                            // Przelicz ruch na przesunięcie bias
                            if (containerWidthPx > 0) {
                                // Half the track width is mapped to 1.5 units of bias. For
                                // example, with containerWidthPx at 800, a 100px move gives 100 /
                                // 400 × 1.5 = 0.375. The width check avoids dividing by zero
                                // before the first layout.
                                val deltaBias = dragAmount / (containerWidthPx / 2) * 1.5f
                                val newBias = (biasAnimatable.value + deltaBias).coerceIn(-1f, 1f)
                                // Each drag event launches its own snapTo, because snapTo
                                // suspends.
                                scope.launch {
                                    biasAnimatable.snapTo(newBias)
                                }
                            }
                        }
                    )
                }
        ) {

            // The highlight is a third or half of the track wide. Because it reads
            // biasAnimatable.value during composition, it recomposes on every animation frame and
            // every drag snap.
            Box(
                modifier = Modifier
                    .fillMaxWidth(if (hasThreeOptions) 0.333f else 0.5f)
                    .fillMaxHeight()
                    .align(BiasAlignment(biasAnimatable.value, 0f))
                    .clip(RoundedCornerShape(21.dp))
                    .background(LannovikTheme.colors.fgAccent)
            )

            // Elementy tekstowe po bokach
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Lewy tekst
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(21.dp))
                        .pointerInput(Unit) {
                            // A tap only reports LEFT. The highlight follows after the caller
                            // changes selection and the effect animates toward the new target.
                            detectTapGestures(onTap = {
                                onOptionSelected(ToggleSelection.LEFT)
                            })
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The label thresholds match the drag-end thresholds, so a label is bold
                    // exactly when releasing there would select it. With two options, a bias of
                    // exactly 0 leaves both side labels grey.
                    Text(
                        text = leftOption,
                        color = if (biasAnimatable.value < (if (hasThreeOptions) -0.33f else 0f)) Color.White else Color.Gray,
                        fontSize = if (hasThreeOptions) 14.sp else 16.sp,
                        fontWeight = if (biasAnimatable.value < (if (hasThreeOptions) -0.33f else 0f)) FontWeight.Bold else FontWeight.Normal,
                    )
                }

                // Checking centerOption again lets the compiler treat it as a non-null String
                // inside this block.
                if (hasThreeOptions && centerOption != null) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(21.dp))
                            .pointerInput(Unit) {
                                // A tap on the middle cell reports CENTER, which the three-option
                                // mapping turns into bias 0.
                                detectTapGestures(onTap = {
                                    onOptionSelected(ToggleSelection.CENTER)
                                })
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The middle label is lit over the closed range from -0.33 to 0.33, the
                        // same range the drag-end else branch resolves to CENTER.
                        Text(
                            text = centerOption,
                            color = if (biasAnimatable.value >= -0.33f && biasAnimatable.value <= 0.33f) Color.White else Color.Gray,
                            fontSize = 14.sp,
                            fontWeight = if (biasAnimatable.value >= -0.33f && biasAnimatable.value <= 0.33f) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }

                // Prawy tekst
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(21.dp))
                        .pointerInput(Unit) {
                            // A tap on the right cell reports RIGHT, which maps to bias 1 in both
                            // variants.
                            detectTapGestures(onTap = {
                                onOptionSelected(ToggleSelection.RIGHT)
                            })
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The right label lights above 0.33 with three options and above 0 with two,
                    // the same thresholds that make a drag release pick RIGHT.
                    Text(
                        text = rightOption,
                        color = if (biasAnimatable.value > (if (hasThreeOptions) 0.33f else 0f)) Color.White else Color.Gray,
                        fontSize = if (hasThreeOptions) 14.sp else 16.sp,
                        fontWeight = if (biasAnimatable.value > (if (hasThreeOptions) 0.33f else 0f)) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
    }
}
