/*
 * Shows a full-screen country picker: a search field whose text filters the list, and country rows
 * grouped under sticky headers taken from the view model's state. The query text lives in this
 * composable, and each change is passed to onSearchForCountry; the view model's uiSte flow returns
 * countriesData as pairs of header text and country lists. The dialog closes through the back row,
 * a system dismiss or a row tap. Each way clears the query and sets showDialog to false, and a tap
 * also hands the country to onCountrySelected. CountryItem draws one row and its optional divider.
 */
package lannovik.lannovik.composables.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.velbelor.app.countriesphonecode.CountryCallingData

import lannovik.lannovik.R
import lannovik.lannovik.composables.components.AppTextSearchView

/**
 * stickyHeader inside the LazyColumn is an experimental foundation API, hence the opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CallingDataSelectorDialog(
    showDialog: MutableState<Boolean>,
    onCountrySelected: (CountryCallingData) -> Unit,
    callingDataViewModel: CallingDataSelectorViewModel = hiltViewModel()
) {
    // Lifecycle-aware collection stops while the owner is below STARTED and recomposes whenever
    // the view model emits a new state.
    val callingDataDialogState by callingDataViewModel.uiSte.collectAsStateWithLifecycle()
    val interactionSource = remember { MutableInteractionSource() }
    // Declared outside the showDialog check, so the text survives while the dialog is hidden;
    // every close path resets it explicitly for that reason.
    var queryString by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    // Runs on first composition with empty text, even while the dialog is hidden, and again on
    // every change of the text, including the resets to empty on close.
    LaunchedEffect(queryString) {
        callingDataViewModel.onSearchForCountry(queryString)
    }
    // The Dialog is composed only while the flag is true, so setting it false removes the whole
    // window.
    if (showDialog.value) {
        // Turning off the platform default width lets fillMaxSize span the full screen, and
        // decorFitsSystemWindows set to false leaves inset handling such as imePadding to the
        // content.
        Dialog(
            onDismissRequest = {
                showDialog.value = false
                queryString = ""
            },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            // Runs in the dialog's own content, after the search field has attached the requester,
            // and keyed on the visibility flag, so the field takes focus each time the dialog opens.
            LaunchedEffect(showDialog.value) {
                if (showDialog.value) {
                    focusRequester.requestFocus()
                }
            }
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(Color.White)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The whole header row acts as the back control, with no ripple because indication
                // is null; it shares interactionSource with every country row.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            showDialog.value = false
                            queryString = ""
                        },
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "",
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    Text(
                        text = stringResource(R.string.title_selectYourCountry),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_medium))
                    )
                }
                // The requester attached here is the one the effect above asks for focus, so the
                // keyboard target is the search field.
                AppTextSearchView(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = queryString,
                    placeholder = stringResource(R.string.hint_searchForCountry),
                    cornerRadius = 8.dp,
                    topPadding = 0.dp,
                    bottomPadding = 24.dp,
                    hasClearButton = queryString.isNotEmpty(),
                    onClickClear = {
                            queryString = ""
                    },
                    onValueChange = {
                        queryString = it
                    }
                )
                // An empty result shows a centred message; imePadding keeps it centred above the
                // keyboard instead of behind it.
                if (callingDataDialogState.countriesData.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize().imePadding(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.empty_country_not_found),
                            color = colorResource(R.color.fg_tertiary),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Each pair becomes one sticky header from first followed by its countries
                        // from second, e.g. ("A", [Albania, Algeria]) yields header "A" and two
                        // rows.
                        callingDataDialogState.countriesData.forEach {
                            // The white background keeps rows that scroll beneath a pinned header
                            // from showing through its text.
                            stickyHeader { _ ->
                                Text(
                                    text = it.first,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color.White)
                                        .padding(bottom = 4.dp),
                                    color = colorResource(R.color.fg_tertiary),
                                    fontSize = 16.sp
                                )
                            }
                            // showDivider is false only for the last country of a group, e.g. in a
                            // two-item group index 1 equals size - 1, so Algeria gets no divider;
                            // no item keys are given, so rows are identified by position.
                            itemsIndexed(it.second) { index, country ->
                                CountryItem(
                                    country = country,
                                    interactionSource = interactionSource,
                                    showDivider = it.second.size - 1 != index,
                                    onCountrySelected = remember(onCountrySelected, showDialog) {
                                        { country: CountryCallingData ->
                                            onCountrySelected(country)
                                            // The caller's callback runs first, then the query is
                                            // cleared so the next opening starts unfiltered, then
                                            // the dialog is hidden.
                                            queryString = ""
                                            showDialog.value = false
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one selectable row; the click covers the whole column, divider included, and gives no
 * ripple.
 */
@Composable
fun CountryItem(
    country: CountryCallingData,
    interactionSource: MutableInteractionSource,
    showDivider: Boolean = true,
    onCountrySelected: (CountryCallingData) -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(interactionSource, indication = null) {
                onCountrySelected(country)
            },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With a divider the Column's 12dp spacing separates row and divider, so extra bottom
        // padding is added only when the divider is absent.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 8.dp, bottom = if (showDivider) 0.dp else 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = country.flagEmoji,
                fontSize = 20.sp
            )
            // The name takes all width left between flag and prefix, so long names wrap instead of
            // pushing the prefix off the row.
            Text(
                text = country.name,
                modifier = Modifier.weight(1f)
                    .padding(
                        start = 12.dp,
                        end = 4.dp
                    ),
                color = colorResource(R.color.text_color),
                fontSize = 14.sp
            )
            Text(
                text = country.prefix,
                color = colorResource(R.color.fg_tertiary),
                fontSize = 14.sp
            )
        }
        // A 1dp full-width line drawn as a coloured Box.
        if (showDivider) {
            Box(
                modifier = Modifier.fillMaxWidth().height(1.dp)
                    .background(colorResource(R.color.gray_new_color))
            )
        }
    }
}
