/*
 * Returns the AnimatedContent body for a two-page report sheet and picks what to render from the
 * target page index. Page 0 shows the main content through ReportProblemBase. Its submit callback
 * either forwards the collected data to onResult or, when a follow-up page exists, sets
 * currentPage to 1 and picks a new modalFraction. Page 1 shows the follow-up content with its own
 * optional title and button text, and always forwards to onResult. Any other index renders
 * nothing.
 */
package lannovik.lannovik.composables.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.model.ReportProblem
import lannovik.lannovik.model.ReportProblemItem
import lannovik.lannovik.utils.extensions.Keyboard

/**
 * Content of the bottom sheet's AnimatedContent: page 0 shows the main report content,
 * page 1 the optional follow-up page of [modalContent].
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun BottomSheetDialogAnimatedContent(
    modalTitle: String,
    buttonText: String,
    sheetState: SheetState,
    modalContent: ReportProblem,
    isKeyboardOpen: State<Keyboard>,
    wrapContentHeight: Boolean?,
    onResult: (List<Any>) -> Unit,
    onClose: () -> Unit,
    currentPage: MutableState<Int>,
    modalFraction: MutableState<Float>
): @Composable AnimatedContentScope.(Int) -> Unit = { targetState ->
    when (targetState) {
        0 -> {
            val content = modalContent.content
            // The fifth argument is true only when no item on the page is required.
            ReportProblemBase(
                modalTitle,
                buttonText,
                sheetState,
                content,
                !modalContent.content.any { it.required },
                { dataToReturn ->
                    if (modalContent.nextPageContent != null) {
                        // Page 0's collected data is not passed on here; only page 1's submit
                        // reaches onResult.
                        currentPage.value = 1
                        val customModalSubpageFraction = modalContent.customModalSubpageFraction
                        // An open keyboard always wins with 0.9; otherwise a custom value such as
                        // 0.75 is used as 0.75f.
                        if (customModalSubpageFraction != null) {
                            // An open keyboard needs almost the whole screen
                            modalFraction.value = if (isKeyboardOpen.value == Keyboard.Opened) 0.9f else customModalSubpageFraction.toFloat()
                        } else {
                            // Without a custom value, an open keyboard gives 0.9,
                            // wrapContentHeight true gives 0.5, and false or null gives 0.6.
                            modalFraction.value = when {
                                isKeyboardOpen.value == Keyboard.Opened -> 0.9f
                                wrapContentHeight == true -> 0.5f
                                else -> 0.6f
                            }
                        }
                    } else {
                        onResult(dataToReturn)
                    }
                },
                { onClose() }
            )
        }
        1 -> {
            val nextPageContent = modalContent.nextPageContent
            if (nextPageContent != null) {
                // Title and button overrides are turned into string resource ids with toInt(); a
                // null override falls back to page 0's text.
                val pageTitle = modalContent.nextPageTitle?.let { stringResource(it.toInt()) } ?: modalTitle
                val pageButtonText = modalContent.nextPageButtonTitle?.let { stringResource(it.toInt()) } ?: buttonText
                ReportProblemBase(
                    pageTitle,
                    pageButtonText,
                    sheetState,
                    nextPageContent,
                    !nextPageContent.any { it.required },
                    { dataToReturn -> onResult(dataToReturn) },
                    { onClose() }
                )
            }
        }
        else -> {
        }
    }
}
