/*
 * Builds a modal bottom sheet for reporting a problem. BottomSheetDialog owns the sheet state, the
 * current page index and the height fraction, and hands them to an animated content builder that
 * slides between pages. ReportProblemBase draws one page: a title row with a close icon, the item
 * list rendered by ReportContent, and an action button pinned to the bottom. Answers go into a
 * mutable list that ReportContent's items fill and that the button passes on. The sheet height
 * follows the keyboard state, the wrapContentHeight flag and the per-page fractions in the
 * ReportProblem model.
 */
package lannovik.lannovik.composables.views

import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.model.ReportProblem
import lannovik.lannovik.model.ReportProblemItem
import lannovik.lannovik.utils.extensions.Keyboard
import lannovik.lannovik.utils.extensions.keyboardAsState

/**
 * Lays out one report page as two layers in a bottom-centred Box. The title and scrollable list
 * come first, and the button block is drawn over their bottom edge. The button starts enabled or
 * disabled from buttonEnabled, then follows whatever ReportContent reports through
 * onRequiredChange. Pressing it hands the collected answers to onButtonClicked, while the close
 * icon hides the sheet and calls onClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportProblemBase(
    modalTitle : String,
    buttonText : String,
    sheetState : SheetState,
    modalContent: List<ReportProblemItem>,
    buttonEnabled: Boolean,
    onButtonClicked: (List<Any>) -> Unit,
    onClose: () -> Unit
) {
    // Scope tied to this composition, needed because sheetState.hide() is a suspend call and the
    // click handler is not a coroutine.
    val coroutineScope : CoroutineScope = rememberCoroutineScope()
    // Only seeded from buttonEnabled on first composition; after that it changes only through
    // onRequiredChange.
    val buttonEnabledState : MutableState<Boolean> = remember {
        mutableStateOf(buttonEnabled)
    }
    // Shared between the list items, which write answers into it, and the button, which passes
    // this same list object to onButtonClicked.
    val dataToReturn : MutableList<Any> = mutableListOf()
    // Children stack in order, so the later button Box paints above the list; the list's 100dp
    // bottom content padding lets its last rows scroll clear of the button.
    Box(
        modifier = Modifier.wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 50.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 24.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = modalTitle,
                    color = colorResource(id = R.color.fg_default),
                    fontSize = 16.sp
                )
                // Takes all leftover width so the close icon sits at the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // hide() runs in a launched coroutine, so onClose below is called at once,
                        // without waiting for the hide animation to finish.
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                        onClose()
                    },
                    tint = colorResource(id = R.color.fg_default)
                )
            }
            // Whatever boolean the items report directly becomes the button's enabled state, so
            // the last report wins.
            ReportContent(
                modalContent = modalContent,
                userScrollEnabled = true,
                onRequiredChange = { wasChanged : Boolean ->
                    buttonEnabledState.value = wasChanged
                },
                dataToReturn = dataToReturn
            )
        }
        // safeDrawingPadding keeps the button block clear of system bars and other insets.
        Box(
            modifier = Modifier
                .safeDrawingPadding()
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // On API 28 and below an extra 40dp is added under the button; newer versions add
            // none. The white background hides list rows scrolling beneath it.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) 40.dp else 0.dp)
                    .fillMaxWidth()
                    .background(
                        color = Color.White
                    )
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.br_default),
                    thickness = 1.dp
                )
                // The button's enabled state is driven only by buttonEnabledState, not by the raw
                // buttonEnabled argument.
                TextButton(
                    onClick = {
                        onButtonClicked(dataToReturn)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 12.dp)
                    ,
                    enabled = buttonEnabledState.value,
                    shape = RoundedCornerShape(
                        50.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.bg_accent_tertiary),
                        disabledBackgroundColor = colorResource(id = R.color.bg_accent_tertiart_disabled)
                    ),
                    contentPadding = PaddingValues(vertical = 20.dp)
                ) {
                    Text(
                        text = buttonText,
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}

/**
 * Hosts the multi-page report flow in a ModalBottomSheet that opens fully expanded. It cannot be
 * closed by back press or by a dismiss request, and it can only be hidden when allowHide is true.
 * The page index and height fraction live here and are shared with the page content, while a
 * LaunchedEffect resets the fraction whenever the page changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    allowHide : Boolean = false,
    modalTitle : String,
    modalContent : ReportProblem,
    buttonText : String,
    wrapContentHeight : Boolean? = false,
    onClose: () -> Unit,
    onResult: (Any?) -> Unit
) {
    // With allowHide false, confirmValueChange refuses every target value except Expanded, so the
    // sheet cannot be swiped away.
    val sheetState : SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            return@rememberModalBottomSheetState allowHide || (it == SheetValue.Expanded)
        }
    )
    // Read both when the fraction is first seeded and when the sheet modifier is built, so a
    // keyboard change recomposes the height.
    val isKeyboardOpen : State<Keyboard> = keyboardAsState()
    val requester : FocusRequester = remember {
        FocusRequester()
    }
    // Page 0 is the first page, and the LaunchedEffect below treats any other value as a subpage.
    val currentPage : MutableState<Int> = remember {
        mutableStateOf(0)
    }
    // Used as the height fraction whenever the keyboard is open, overriding every other choice.
    val defaultFraction : Float = 0.90f
    // Seeded once: keyboard open gives 0.9, else wrapContentHeight true gives 0.5, else 0.6.
    val modalFraction : MutableState<Float> = remember {
        mutableStateOf(
            if (isKeyboardOpen.value == Keyboard.Opened) defaultFraction
            else if (wrapContentHeight == true) 0.5f
            else 0.6f
        )
    }

    // Runs on first composition and on every page change. Page 0 uses customModalFraction when it
    // is set and otherwise keeps the current value. Other pages use customModalSubpageFraction, or
    // fall back to the seed rule. Example: page 1, no subpage fraction, keyboard closed,
    // wrapContentHeight false gives 0.6.
    LaunchedEffect(
        key1 = currentPage.value,
        block = {
            if (currentPage.value == 0) {
                modalContent.customModalFraction?.let {
                    modalFraction.value =
                        if (isKeyboardOpen.value == Keyboard.Opened) defaultFraction else it.toFloat()
                }
            }
            else modalContent.customModalSubpageFraction?.let {
                    modalFraction.value =
                        if (isKeyboardOpen.value == Keyboard.Opened) defaultFraction else it.toFloat()
                }
                ?: run {
                    modalFraction.value = if (isKeyboardOpen.value == Keyboard.Opened) defaultFraction
                    else if (wrapContentHeight == true) 0.5f
                    else 0.6f
                }
        }
    )

    /**
     * Sheet height: fixed on API 28 and below while the keyboard is open, otherwise wrapped or a fraction of the screen
     */
    val modifier : Modifier = if (wrapContentHeight == true && isKeyboardOpen.value == Keyboard.Opened && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) Modifier.fillMaxHeight(0.85f)
    else if (wrapContentHeight == true) Modifier.wrapContentHeight()
    else Modifier.fillMaxHeight(
        if (isKeyboardOpen.value == Keyboard.Opened) defaultFraction
        else modalFraction.value
    ).focusRequester(requester)

    // SecureOn marks the sheet window secure, which blocks screenshots and screen recording; back
    // presses do not dismiss it.
    val properties : ModalBottomSheetProperties = ModalBottomSheetProperties(
        securePolicy = SecureFlagPolicy.SecureOn,
        shouldDismissOnBackPress = false
    )

    // The empty onDismissRequest and empty dragHandle mean the only ways out are the callbacks
    // passed to the page content.
    ModalBottomSheet(
        onDismissRequest = {
        },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = {},
        properties = properties
    ) {
        // On every page change the new page slides in from the right and the old one slides out to
        // the left, each over 600ms. This direction stays the same whether the index grows or
        // shrinks. SizeTransform without clipping animates the size change with EaseInOut. The
        // content builder receives the mutable currentPage and modalFraction states along with the
        // callbacks.
        AnimatedContent(
            targetState = currentPage.value,
            transitionSpec = {
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 600
                    ),
                    initialOffsetX = { it }
                ) togetherWith slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 600
                    ),
                    targetOffsetX = { -it }
                ) using SizeTransform(clip = false) { _, _ ->
                    tween(
                        durationMillis = 600, easing = EaseInOut
                    )
                }
            },
            label = "",
            content = BottomSheetDialogAnimatedContent(modalTitle, buttonText, sheetState, modalContent, isKeyboardOpen, wrapContentHeight, onResult, onClose, currentPage, modalFraction)
        )
    }
}

/**
 * Renders each item by type (ReportContentItemsIndexed); the answer of the item at index i is kept
 * at index i of dataToReturn.
 */
@Composable
fun ReportContent(
    modalContent: List<ReportProblemItem>,
    userScrollEnabled: Boolean,
    onRequiredChange: (Boolean) -> Unit,
    dataToReturn: MutableList<Any>
) {
    // The 100dp bottom padding leaves room for the button block that ReportProblemBase draws over
    // the list.
    LazyColumn(
        contentPadding = PaddingValues(
            bottom = 100.dp
        ),
        userScrollEnabled = userScrollEnabled
    ) {
        // Each index calls ReportContentItemsIndexed, which returns a lambda on the item scope,
        // and invokes it with this scope and the index.
        items(modalContent.size) { i ->
            ReportContentItemsIndexed(modalContent, onRequiredChange, modalContent, dataToReturn).invoke(this, i)
        }
    }
}
