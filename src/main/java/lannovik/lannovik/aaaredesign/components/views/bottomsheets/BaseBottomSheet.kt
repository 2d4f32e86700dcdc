/*
 * Wraps the Material 3 ModalBottomSheet in a configurable sheet with an optional title row, a
 * fixed or content-sized height and a pill-shaped drag handle. The sheet state is created once and
 * shared by three effects. One reports visibility to the caller. One runs the close button's
 * hide-then-dismiss sequence. One runs the same sequence when the caller raises onCloseIntent.
 * Dismiss requests from the sheet either expand it again or go straight to onDismiss, and the
 * titled drag handle below also reports its measured height in dp.
 */
package lannovik.lannovik.aaaredesign.components.views.bottomsheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.core.view.WindowCompat
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Only wrapContent = true together with heightFraction = null sizes the sheet to its content;
 * wrapContent = true with the default 0.80 still produces the fixed 80% column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheet(
    confirmAllChanges: Boolean = false,
    expandable: Boolean = false,
    containerColor: Color = LannovikTheme.colors.bgDrawer,
    onCloseIntent: Boolean = false,
    heightFraction: Float? = 0.80f,
    wrapContent: Boolean = false,
    hasTitle: Boolean? = null,
    title: String = "",
    isVisible: Boolean = true,
    showCloseButton: Boolean = true,
    titleFontWeight: FontWeight = FontWeight.Normal,
    hasTimer: Boolean = false,
    isFocusable: Boolean = false,
    skipPartiallyExpanded: Boolean = true,
    titleTextColor: Color? = null,
    positionalThreshold: Float = 0f,
    velocityThreshold: Float = 0f,
    onDismiss: () -> Unit,
    isVisibleCallback: (Boolean) -> Unit = {},
    customTimeOut: () -> Unit = {},
    content: @Composable() () -> Unit,
) {
    // A sheet that is not visible is not composed at all.
    if (!isVisible) return

    val positionalThresholdLambda = remember(positionalThreshold) {
        { positionalThreshold }
    }

    val velocityThresholdLambda = remember(velocityThreshold) {
        { velocityThreshold }
    }

    // Unless confirmAllChanges is set, only moves to Expanded pass this check, so targets such as
    // Hidden or PartiallyExpanded are refused; with it set, every target is accepted.
    val confirmValueChangeLambda = remember(confirmAllChanges) {
        {
                sheetValue: SheetValue ->
            if (confirmAllChanges) {
                true
            } else {
                sheetValue == SheetValue.Expanded
            }
        }

    }

    // Built on first composition only, with no keys, so later changes to skipPartiallyExpanded or
    // to the threshold and confirm lambdas do not reach this state; it starts Hidden and keeps the
    // hidden state available.
    val sheetState = remember {
        mutableStateOf(
            SheetState(
                skipPartiallyExpanded = skipPartiallyExpanded,
                positionalThreshold = positionalThresholdLambda,
                velocityThreshold = velocityThresholdLambda,
                initialValue = SheetValue.Hidden,
                confirmValueChange = confirmValueChangeLambda,
                skipHiddenState = false
            )
        )
    }

    val scope: CoroutineScope = rememberCoroutineScope()
    // Set to true by the title's close button through closeLambda and consumed by the effect
    // below.
    val closeAction: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Report visibility changes, debounced to skip transient states while the sheet animates
    LaunchedEffect(sheetState.value) {
        snapshotFlow {
            sheetState.value.isVisible
        }.distinctUntilChanged().debounce(50).collect {
            isVisibleCallback(it)
        }
    }
    // hide() suspends until the sheet's hide animation ends, so onDismiss runs only afterwards;
    // resetting the flag to false lets a later click fire again, since the effect restarts only
    // when its key changes.
    LaunchedEffect(closeAction.value) {
        if (closeAction.value) {
            sheetState.value.hide()
            onDismiss()
            closeAction.value = false
        }
    }

    // Caller-driven close with the same hide-then-dismiss order; the flag is not reset here, so a
    // second close needs the caller to pass false and then true again.
    LaunchedEffect(onCloseIntent) {
        if (onCloseIntent) {
            sheetState.value.hide()
            onDismiss()
        }
    }

    val closeLambda = remember(closeAction) {
        { closeAction.value = true }
    }

    // Passed to the sheet as its dismiss request. When expandable, the sheet is expanded again
    // instead of closing; otherwise onDismiss is called directly, without hide() running first.
    val onDismissRequestForBackHandler: () -> Unit = remember(scope, expandable, onDismiss, sheetState) {
        {
            if (expandable) {
                scope.launch { sheetState.value.expand() }
            } else {
                onDismiss()
            }
        }
    }

    BackHandler(enabled = false, onBack = onDismissRequestForBackHandler)

    val view = LocalView.current
    // The parent is a DialogWindowProvider only when this composable runs inside a dialog window;
    // in that case dark status-bar icons are requested after every successful recomposition.
    val dialogWindowProvider = view.parent as? DialogWindowProvider
    if (dialogWindowProvider != null) {
        val window = dialogWindowProvider.window
        if (window != null) {
            SideEffect {
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
            }
        }
    }


    // statusBarsPadding keeps the sheet below the status bar, while the navigation-bar insets are
    // applied to the content; SecureOff keeps the secure flag off the sheet's window.
    ModalBottomSheet(
        onDismissRequest = onDismissRequestForBackHandler,
        modifier = Modifier
            .then(
                other = if (wrapContent && heightFraction == null) {
                    Modifier.wrapContentHeight()
                } else {
                    Modifier
                }
            )
            .statusBarsPadding(),
        sheetState = sheetState.value,
        containerColor = containerColor,
        dragHandle = { CustomDragHandle(verticalPadding = 8.dp) },
        contentWindowInsets = { WindowInsets.navigationBars },
        properties = ModalBottomSheetProperties(
            securePolicy = SecureFlagPolicy.SecureOff,
        )
    ) {
        if (wrapContent && heightFraction == null) {
            // A null hasTitle shows the title only for a non-empty string; an explicit value
            // overrides that, so hasTitle = true with title "" still composes BottomModalTitle.
            if (hasTitle ?: title.isNotEmpty()) {
                BottomModalTitle(title = title,
                    fontWeight = titleFontWeight,
                    titleTextColor = titleTextColor,
                    hasTimer = hasTimer,
                    bottomPadding = 12.dp,
                    onTimeout = customTimeOut,
                    isClosable = showCloseButton,
                    onClose = closeLambda)
            }
            content.invoke()
        } else {
            // In the fixed-height branch, a null fraction (possible here only with wrapContent
            // false) falls back to 0.80, and heightFraction = 0.5 gives a column half the
            // available height.
            Column(
                modifier = Modifier.fillMaxHeight(heightFraction ?: 0.80f),
                horizontalAlignment = Alignment.Start,
            ) {
                if (hasTitle ?: title.isNotEmpty()) {
                    BottomModalTitle(title = title,
                        fontWeight = titleFontWeight,
                        titleTextColor = titleTextColor,
                        hasTimer = hasTimer,
                        bottomPadding = 12.dp,
                        onTimeout = customTimeOut,
                        isClosable = showCloseButton,
                        onClose = closeLambda)
                }
                content()
            }
        }
    }
}

/**
 * Drag handle with a centered title below it; the tinted, blurred background is applied only when
 * hazeState is given, so backgroundColor is ignored otherwise.
 */
@Composable
fun CustomDragHandleWithTitle(
    verticalPadding: Dp,
    hazeState: HazeState? = null,
    title: String = "",
    backgroundColor: Color = Color.Transparent,
    onHeightMeasured: (Dp) -> Unit
) {

    val density = LocalDensity.current
    // Remembered per density and callback so the modifier keeps one lambda; each positioning pass
    // reports the column height converted from pixels, e.g. 120 px at density 3 gives 40 dp.
    val lambda = remember(density, onHeightMeasured) {
        {
                it: LayoutCoordinates ->
            val heightDp = with(density) { it.size.height.toDp() }
            onHeightMeasured(heightDp)
        }
    }
    Column(
        modifier = if (hazeState == null) {
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        } else {
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(backgroundColor)
                .hazeEffect(
                    state = hazeState, style = HazeStyle(
                        tint = HazeTint(LannovikTheme.colors.bgDefault40),
                        blurRadius = 12.dp,
                        noiseFactor = 0.04f,
                    )
                )
        }.onGloballyPositioned(
            lambda
        ),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // A 48 by 6 dp pill with verticalPadding above and below, drawn in the foreground color at
        // 24% alpha.
        Box(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = verticalPadding)
            .height(6.dp)
            .width(48.dp)
            .background(
                color = LannovikTheme.colors.fgDefault.copy(alpha = 0.24f),
                shape = RoundedCornerShape(26.dp)
            )
        )
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            textAlign = TextAlign.Center

            )
    }
}

/**
 * The same pill without a title, used as the sheet's drag handle with 8 dp of padding above and
 * below.
 */
@Composable
fun CustomDragHandle(verticalPadding: Dp) {
    Box(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = verticalPadding)
            .height(6.dp)
            .width(48.dp)
            .background(
                color = LannovikTheme.colors.fgDefault.copy(alpha = 0.24f),
                shape = RoundedCornerShape(26.dp)
            )
    )
}
