/*
 * Shows a searchable FAQ list grouped by category, where each card opens to reveal its answer.
 * FAQScreen collects the view model's ui state and keeps the search text. It passes that text to
 * model.filterQuestions once the text reaches three characters, and it passes the same text down
 * to each FAQItemCard. Each card uses the text to highlight matches and to decide whether it opens
 * by itself. The header blurs the cards that scroll beneath it through a shared HazeState. When
 * the list is empty during a search, a not-found panel appears, and it can open the contact form
 * modal through a shared boolean state.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormPickerModal
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.rememberScrollAndAnimatedColor
import lannovik.lannovik.utils.extensions.removePolish

/**
 * Length in milliseconds of every tween in a card's answer expand, shrink and fade animations.
 */
private const val ANIMATION_DURATION = 300

@Composable
fun FAQScreen(navHostController: NavHostController, model: FAQScreenViewModel = hiltViewModel()) {

    // Collected with the lifecycle, so updates stop while the screen is below STARTED; it supplies
    // isLoading, faqItems and the language key used to look up question and answer text.
    val state by model.uiState.collectAsStateWithLifecycle()
    // The raw query as typed. Any non-empty value puts the cards into highlight mode, even at one
    // or two characters, while the view model is only asked to filter from three characters up.
    var text by remember { mutableStateOf("") }

    // Shared by the header, which applies hazeEffect, and by every card, which registers through
    // hazeSource, so cards scrolling under the header appear through the blur.
    val hazeState = rememberHazeState()
    val listState = rememberLazyListState()
    rememberScrollAndAnimatedColor(listState)

    // Held as a MutableState object rather than a delegated var, so FAQNotFoundContent can set it
    // to true and this screen can render the modal.
    val showContactFormFormModal = remember { mutableStateOf(false) }

    // Container
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header box: status bar padding keeps the back arrow and title below the system bar, and
        // the haze effect blurs list content scrolled beneath it.
        Box(
            modifier = Modifier
                .hazeEffect(hazeState)
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            Column {
                // ConstraintLayout centres the title across the full width whatever the back
                // icon's size, and centres the icon vertically on the title instead of on the row.
                ConstraintLayout(Modifier.fillMaxWidth()) {
                    val (backButton, textRef) = createRefs()

                    val painter = painterResource(R.drawable.ic_app_back)

                    Icon(painter, null,
                        modifier = Modifier
                            .clickable { navHostController.popBackStack() }
                            .constrainAs(backButton) {
                                start.linkTo(parent.start)
                                centerVerticallyTo(textRef)
                            }
                            .padding(8.dp),
                        tint = LannovikTheme.colors.fgDefaultHeader
                    )

                    Text(
                        text = stringResource(R.string.settings_faq),
                        modifier = Modifier
                            .semantics { heading() }
                            .padding(vertical = 14.dp)
                            .constrainAs(textRef) {
                                centerHorizontallyTo(parent)
                            },
                        color = LannovikTheme.colors.fgDefaultHeader,
                        textAlign = TextAlign.Center,
                        style = bodyMedium
                    )
                }

                // Search View
                AppSearchView(
                    modifier = Modifier.padding(bottom = 16.dp),
                    query = text,
                    placeholder = stringResource(R.string.searchValue),
                    backgroundColor = LannovikTheme.colors.bgCard,
                    showClearButton = true,
                    autoFocus = false,
                    onQueryChange = {
                        if (text.length >= 3 && it.length < 3) {
                            // Going below three characters drops the filter and shows every
                            // question again, because filtering only runs from three characters
                            // up. Typing the second character never gets here, since the text is
                            // growing.
                            model.filterQuestions("")
                        }

                        text = it
                        if (text.length >= 3) {
                            // The text is assigned before this check, so the new value is used.
                            // Typing "b" and then "bi" sends nothing; "bil" sends
                            // filterQuestions("bil"), and every further keystroke sends the full
                            // text again.
                            model.filterQuestions(text)
                        }
                    },
                    onClear = {
                        text = ""
                        model.filterQuestions("")
                    }
                )
            }
        }

        // While loading, the overlay takes the place of the list, so no cards are built until the
        // data arrives.
        if (state.isLoading) {
            BusFullScreenOverlay(Modifier.fillMaxSize())
        } else {
            // Questions List
            val modifier = remember { BringIntoViewRequester() }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(state = listState) {
                    // With no items the LazyColumn emits nothing, not even the bottom spacer,
                    // which leaves room for the not-found panel below.
                    if (state.faqItems.isNotEmpty()) {
                        // Each entry is destructured into a category and its question list; the
                        // category's position supplies the index used in both the title key and
                        // the card keys.
                        state.faqItems.forEachIndexed { categoryIndex, (category, items) ->
                            item(key = "category_title_$categoryIndex") {
                                FAQCategoryTitle(category)
                            }

                            // Keys are built from positions, not question content, and the same
                            // string goes to the card as itemKey, so findItemIndex can match it
                            // against visible items. After a new filter, a key can point to a
                            // different question than before.
                            itemsIndexed(
                                items = items,
                                key = { index, _ -> "faq_${categoryIndex}_$index" }
                            ) { faqIndex, item ->
                                FAQItemCard(
                                    modifier = Modifier.bringIntoViewRequester(modifier),
                                    faqItem = item,
                                    languageKey = state.currentLanguageTranslationKey,
                                    isInSearchMode = text.isNotEmpty(),
                                    searchedValue = text,
                                    isFirst = faqIndex == 0,
                                    isLast = faqIndex == items.lastIndex,
                                    isSingle = items.size == 1,
                                    listState = listState,
                                    itemKey = "faq_${categoryIndex}_$faqIndex",
                                    hazeState = hazeState
                                )
                            }
                        }

                        // The trailing spacer only carries navigation bar padding, so the last
                        // card can scroll clear of the system navigation bar.
                        item {
                            Spacer(modifier = Modifier.navigationBarsPadding())
                        }
                    }
                }
            }
        }

        // Contact form
        if (state.faqItems.isEmpty() && text.isNotEmpty()) {
            // Shown only when the list is empty and some text has been typed; an empty list with
            // an empty query shows nothing here.
            KeyboardAware {
                FAQNotFoundContent(showContactFormFormModal)
            }
        }
    }

    // Rendered outside the padded column, so the modal is not limited by the screen's 24 dp side
    // padding; its dismiss lambda clears the flag, which removes it on the next recomposition.
    if (showContactFormFormModal.value) {
        ContactFormPickerModal {
            showContactFormFormModal.value = false
        }
    }
}

/**
 * One question card. It highlights search matches in the question and answer, opens itself when
 * its answer contains the query, turns its arrow as it opens, and on a manual open scrolls itself
 * to the top of the list. The isFirst, isLast and isSingle flags shape its corners so that
 * consecutive cards read as one rounded group.
 */
@Composable
fun FAQItemCard(
    modifier: Modifier = Modifier,
    faqItem: FAQItem,
    languageKey: String,
    isInSearchMode: Boolean,
    searchedValue: String,
    isFirst: Boolean,
    isLast: Boolean,
    isSingle: Boolean,
    listState: LazyListState,
    itemKey: String,
    hazeState: HazeState
) {
    val coroutineScope = rememberCoroutineScope()

    // Case-insensitive match of the query inside the answer for the current language. Both sides
    // are lowercased and passed through removePolish first. For example, answer "Refunds take 14
    // days" with query "REFUND" gives true. A missing translation or a blank query gives false.
    val shouldExpandForSearch = remember(faqItem.answer[languageKey], searchedValue, isInSearchMode) {
        if (!isInSearchMode || searchedValue.isBlank()) {
            false
        } else {
            val answer = faqItem.answer[languageKey]
            answer?.lowercase()?.removePolish()?.contains(
                searchedValue.lowercase().removePolish()
            ) ?: false
        }
    }

    // Keyed on the same inputs as the match, so any change to the query, the answer or the search
    // mode resets the card to the computed value. A manual toggle only lasts until the next
    // keystroke.
    var isExpanded by remember(searchedValue, faqItem.answer[languageKey], isInSearchMode) {
        mutableStateOf(shouldExpandForSearch)
    }

    // Re-applies the match whenever it changes, but only in search mode; leaving search mode
    // already resets isExpanded to false through the remember keys above.
    LaunchedEffect(shouldExpandForSearch) {
        if (isInSearchMode) {
            isExpanded = shouldExpandForSearch
        }
    }

    // Order matters: isSingle is checked before isFirst because a lone item is both first and last
    // and needs all four corners rounded.
    val shape = when {
        isSingle -> RoundedCornerShape(16.dp)
        isFirst -> RoundedCornerShape(
            topStart = 16.dp, topEnd = 16.dp,
            bottomStart = 0.dp, bottomEnd = 0.dp
        )
        isLast -> RoundedCornerShape(
            topStart = 0.dp, topEnd = 0.dp,
            bottomStart = 16.dp, bottomEnd = 16.dp
        )
        else -> RoundedCornerShape(0.dp)
    }

    // Both transitions are remembered without keys, since they depend only on the constant
    // duration.
    val enterTransition = remember {
        expandVertically(
            animationSpec = tween(ANIMATION_DURATION),
            expandFrom = Alignment.Top
        ) + fadeIn(animationSpec = tween(ANIMATION_DURATION), initialAlpha = 0.3f)
    }

    val exitTransition = remember {
        shrinkVertically(
            animationSpec = tween(ANIMATION_DURATION),
            shrinkTowards = Alignment.Top
        ) + fadeOut(animationSpec = tween(ANIMATION_DURATION))
    }

    // One transition drives the arrow angle from the same isExpanded flag: 90 degrees when closed,
    // -90 when open, so the icon turns half a circle on each toggle.
    val transition = updateTransition(isExpanded, label = "faqItemTransition")

    val iconRotate by transition.animateFloat(
        label = "iconRotate"
    ) { expanded -> if (expanded) -90f else 90f }

    // Registers this card as content the header's haze effect can blur.
    Box(modifier = Modifier
        .wrapContentSize()
        .hazeSource(hazeState)
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    // The old value is captured before toggling so that only an opening tap
                    // scrolls; closing a card leaves the list where it is.
                    val wasExpanded = isExpanded
                    isExpanded = !isExpanded

                    if (!wasExpanded) {
                        coroutineScope.launch {
                            // Runs in the card's coroutine scope because animateScrollToItem
                            // suspends; a result of -1 means no index was resolved, and the scroll
                            // is skipped.
                            val index = findItemIndex(listState, itemKey)
                            if (index != -1) {
                                listState.animateScrollToItem(index)
                            }
                        }
                    }
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(LannovikTheme.colors.bgCard, shape)
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Takes the remaining row width and keeps 10 dp clear of the arrow; a
                        // missing translation shows as empty text.
                        PartialBoldText(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 10.dp),
                            text = faqItem.question[languageKey] ?: "",
                            textColor = LannovikTheme.colors.fgDefault,
                            boldColor = LannovikTheme.colors.fgAccent,
                            style = bodyMedium,
                            highlight = isInSearchMode,
                            highlightText = searchedValue
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right_icon),
                            null,
                            modifier = Modifier.rotate(iconRotate),
                            tint = LannovikTheme.colors.fgTertiary
                        )
                    }

                    AnimatedVisibility(
                        visible = isExpanded,
                        enter = enterTransition,
                        exit = exitTransition
                    ) {
                        PartialBoldText(
                            modifier = Modifier.padding(top = 8.dp),
                            text = faqItem.answer[languageKey] ?: "",
                            textColor = LannovikTheme.colors.fgSecondary70,
                            boldColor = LannovikTheme.colors.fgAccent,
                            style = text,
                            textAlign = TextAlign.Justify,
                            highlight = isInSearchMode,
                            highlightText = searchedValue
                        )
                    }
                }
            }

            // Separators appear only between cards of one category, never under the last card or a
            // lone card, so the rounded bottom edge stays clean.
            if (!isLast && !isSingle) {
                SeparatorLineView(
                    topPadding = 0.dp,
                    color = LannovikTheme.colors.bgCard.copy(alpha = 0.4f)
                )
            }
        }
    }
}

@Composable
fun FAQCategoryTitle(faqCategory: FAQCategory) {
    // Matches on categoryId against the known categories; any other id falls back to the "other"
    // section title.
    val text = when(faqCategory.categoryId) {
        FAQCategory.TICKETS.categoryId -> {
            stringResource(R.string.settings_faqSectionTickets)
        }

        FAQCategory.PAYMENTS.categoryId -> {
            stringResource(R.string.settings_faqSectionPayment)
        }

        FAQCategory.ACCOUNT.categoryId -> {
            stringResource(R.string.settings_faqSectionAccount)
        }

        else -> {
            stringResource(R.string.settings_faqSectionOther)
        }
    }

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        color = LannovikTheme.colors.fgDefaultHeader,
        fontWeight = FontWeight.Bold,
        style = heading4
    )
}

/**
 * Resolves a card key such as "faq_0_2" to an absolute list index for scrolling. It first scans
 * the items currently laid out and returns the index of the one whose key matches, which is the
 * usual case, since a card can only be tapped while visible.
 */
private suspend fun findItemIndex(listState: LazyListState, itemKey: String): Int {
    val layoutInfo = listState.layoutInfo

    layoutInfo.visibleItemsInfo.forEach {
        if (it.key == itemKey) {
            return it.index
        }
    }

    for (i in 0 until layoutInfo.totalItemsCount) {
        if (itemKey.contains("faq_")) {
            val parts = itemKey.removePrefix("faq_").split("_")
            if (parts.size == 2) {
                val categoryIndex = parts[0].toIntOrNull() ?: 0
                val faqIndex = parts[1].toIntOrNull() ?: 0
                return categoryIndex * 10 + faqIndex + 1
            }
        }
    }

    // Reached when the key is neither visible nor resolvable, for example when the list reports no
    // items.
    return -1
}

@Composable
private fun FAQNotFoundContent(showContactFormPicker: MutableState<Boolean>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 2.dp,
                    end = 2.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The question mark is drawn inside a 2 dp circular border; the padding after the
            // border keeps the glyph off the ring.
            Icon(
                imageVector = Icons.Default.QuestionMark,
                contentDescription = "",
                modifier = Modifier
                    .size(34.dp)
                    .border(2.dp, LannovikTheme.colors.fgDefault, CircleShape)
                    .padding(4.dp),
                tint = LannovikTheme.colors.fgDefault,
            )

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.setting_faqNotFoundTitle),
                color = LannovikTheme.colors.fgDefault,
                style = heading2,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.setting_faqNotFoundDesc),
                color = LannovikTheme.colors.fgSecondary70,
                style = body,
                textAlign = TextAlign.Center
            )
            // Full-width button with its own 24 dp side inset.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                text = stringResource(R.string.settings_contact),
                containerColor = LannovikTheme.colors.bgAccentTertiary,
                contentColor = LannovikTheme.colors.white
            ) {
                showContactFormPicker.value = true
            }
        }
    }
}
