/*
 * Builds the saved-places settings screen: a lazy list of saved preset places, empty slots for
 * preset types not yet saved, custom places, help content and info text, plus the add/edit bottom
 * sheet and a map location picker. All data comes from SavedPlacesViewModel's state flow, and user
 * actions go back to the view model. The only local state is the flag that swaps the edit sheet
 * for the map picker and the icon picker's expanded flag. SavedPlaceEditSheetContent takes no view
 * model: it reads a SavedPlacesState and reports every change through callbacks, switching between
 * an address-result list and the full form. The icon row and icon grid both draw their tiles with
 * IconPickerItem, so selected and unselected styling stays the same in both.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.MapLocationPickerSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodySemiBold

/**
 * Screen entry point; Hilt supplies the view model unless a caller passes one in.
 */
@Composable
fun SavedPlacesSettingsScreen(
    navController: NavHostController,
    viewModel: SavedPlacesViewModel = hiltViewModel()
) {
    // Collection is lifecycle-aware, so state updates stop reaching this screen while its
    // lifecycle is below STARTED and resume with the latest value afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Local map-picker flag, kept as the MutableState object rather than a delegated property so
    // EditSheetBody gets a writable handle to it. While it is true, the edit sheet below leaves
    // composition and the map picker is shown in its place.
    var showEditSheet = remember { mutableStateOf(false) }

    // The list's top padding is the collapsed medium app bar height plus 16dp. Each preset type is
    // placed once: in the "preset_" group if any saved place has a placeType equal to its name,
    // otherwise in the "empty_" group. For example, with only HOME saved, HOME gives key
    // "preset_HOME" and WORK gives "empty_WORK". The prefixes keep lazy keys unique across groups.
    // Custom places match the literal "CUSTOM" and are keyed by id.
    ScaffoldWithTopBar(
        navController = navController,
        title = stringResource(R.string.saved_places_title),
        content = { inner ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = TopAppBarDefaults.MediumAppBarCollapsedHeight + 16.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Intro text
                item {
                    SavedPlacesHeader()
                }

                // Preset places (show only if user has selected them)
                items(SavedPlaceType.presetTypes.filter { type ->
                    state.savedPlaces.any { it.placeType == type.name }
                }, key = { "preset_${it.name}" }) { type ->
                    PresetSavedPlaceItem(type, viewModel, state)
                }

                // Preset places (show as empty button if user doesn't have selected them)
                items(SavedPlaceType.presetTypes.filter { type ->
                    !state.savedPlaces.any { it.placeType == type.name }
                }, key = { "empty_${it.name}" }) { type ->
                    EmptyPresetItem(type, viewModel)
                }

                // Custom places
                items(state.savedPlaces.filter { it.placeType == "CUSTOM" }, key = { "custom_${it.id}" }) { place ->
                    CustomSavedPlaceItem(place, viewModel)
                }

                // Help content gets the whole view model rather than separate callbacks.
                item {
                    SavedPlacesHelp(viewModel)
                }

                // Info text (always visible)
                item {
                    // Footer is the last list item, so it follows the help content however many
                    // places are listed.
                    SavedPlacesFooter()
                }
            }
        })

    // The edit sheet is composed only while the view model asks for it and the map picker is
    // closed. Opening the picker removes the sheet; clearing the flag brings it back as long as
    // state.showEditSheet is still true.
    if (state.showEditSheet && !showEditSheet.value) {
        // The sheet opens fully expanded at 90% of the height. Its title is "add" when
        // editingPlace is null and "edit" otherwise. Dismissing it goes through closeEditSheet.
        // The map picker below is driven only by the local flag: a chosen location is forwarded to
        // onMapLocationSelected before the flag is cleared, and a dismiss just clears it.
        BaseBottomSheet(
            skipPartiallyExpanded = true,
            heightFraction = 0.9f,
            title = if (state.editingPlace == null)
                stringResource(R.string.saved_places_add_place)
            else
                stringResource(R.string.saved_places_edit_place),
            onDismiss = { viewModel.closeEditSheet() },
            content = {
                EditSheetBody(viewModel, state, showEditSheet)
            })
    }

    // Map location picker sheet
    MapLocationPickerSheet(
        visible = showEditSheet.value,
        cityCenterPoint = null,
        onLocationSelected = { place ->
            viewModel.onMapLocationSelected(place)
            showEditSheet.value = false
        },
        onDismiss = { showEditSheet.value = false },
        reverseGeocode = { lat, lng ->
            viewModel.reverseGeocodeForPicker(lat, lng)
        }
    )
}

/**
 * One icon tile, drawn the same way in the collapsed row and in the expanded grid.
 */
@Composable
private fun IconPickerItem(
    icon: SavedPlaceIcon,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background and clickable, so both the fill and the touch ripple follow
    // the 12dp rounded corners. Padding comes after clickable, so the whole 48dp tile (a 24dp icon
    // plus 12dp on each side) is tappable.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) LannovikTheme.colors.fgAccent else LannovikTheme.colors.bgCard)
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selection inverts the colours: an accent tile with a page-coloured icon when selected, a
        // card tile with an accent icon otherwise. The icon's iconName doubles as its
        // accessibility label.
        Icon(
            icon.icon,
            contentDescription = icon.iconName,
            modifier = Modifier.size(24.dp),
            tint =
                if (selected) LannovikTheme.colors.bgPage
                else LannovikTheme.colors.fgAccent
        )
    }
}

/**
 * Body of the add/edit sheet. It holds no data of its own; text, icon, place and the save and
 * delete actions all go to the caller's callbacks. Besides that it keeps only the local
 * icon-picker expansion.
 */
@Composable
fun SavedPlaceEditSheetContent(
    state: SavedPlacesState,
    onCustomNameChanged: (String) -> Unit,
    onIconSelected: (SavedPlaceIcon) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onPlaceSelected: (PlaceSearchResult) -> Unit,
    onUseCurrentLocation: () -> Unit,
    onPickFromMap: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit
) {
    // Icon picker expansion, local to this composable; it starts collapsed every time the content
    // re-enters composition.
    var expanded by remember { mutableStateOf(false) }

    // A null editingPlaceType counts as not preset, so the name field and icon picker are shown.
    val isPreset = state.editingPlaceType?.isPreset == true

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Search mode applies while a query is typed and no place is chosen yet. Form mode covers
        // everything else. For example, a query of "ma" with selectedPlace null shows the result
        // list. An empty query, or any query once selectedPlace is non-null, shows the form.
        if (state.searchQuery.length > 0 && state.selectedPlace == null) {
            //Tap Search
            if (!isPreset) {
                //Name input
                Text(
                    text = stringResource(R.string.saved_places_name_label),
                    style = bodySemiBold,
                    color = LannovikTheme.colors.fgDefault,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // The name field is repeated in search mode so a custom place can still be named
                // while results are listed; preset types have no name field in either mode.
                AppSearchView(
                    query = state.customName,
                    placeholder = stringResource(R.string.saved_places_name_placeholder),
                    horizontalPadding = 0.dp,
                    showSearchIcon = false,
                    showClearButton = state.customName.isNotEmpty(),
                    autoFocus = false,
                    isActive = false,
                    spacing = 16.dp,
                    backgroundColor = LannovikTheme.colors.bgCard,
                    onClear = { onCustomNameChanged("") },
                    onQueryChange = { onCustomNameChanged(it) }
                )
                Spacer(Modifier.height(16.dp))
            }

            // Location search
            Text(
                text = stringResource(R.string.saved_places_location_label),
                style = bodySemiBold,
                color = LannovikTheme.colors.fgDefault,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // Unlike the form's address field, this one is marked active, matching the result list
            // shown under it.
            AppSearchView(
                query = state.searchQuery,
                placeholder = stringResource(R.string.saved_places_search_address),
                horizontalPadding = 0.dp,
                showSearchIcon = true,
                showClearButton = state.searchQuery.isNotEmpty(),
                autoFocus = false,
                isActive = true,
                onClear = { onSearchQueryChanged("") },
                onQueryChange = { onSearchQueryChanged(it) }
            )

            // The results LazyColumn takes weight(1f), so it fills the height between this field
            // and the save row and scrolls on its own.
            Spacer(Modifier.height(8.dp))

            // Search results
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Each result also gets the whole state, not only the place it shows.
                items(state.searchResults) { result ->
                    SearchResultItem(
                        place = result,
                        state = state,
                        onPlaceSelected = onPlaceSelected
                    )
                }
            }
        } else {
            // The form takes the remaining height and scrolls inside it, while the save row below
            // stays outside the scroll area.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // Name and icon choice are only for custom places; presets skip straight to the
                // location section.
                if (!isPreset) {
                    //Name input
                    Text(
                        text = stringResource(R.string.saved_places_name_label),
                        style = bodySemiBold,
                        color = LannovikTheme.colors.fgDefault,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                    AppSearchView(
                        query = state.customName,
                        placeholder = stringResource(R.string.saved_places_name_placeholder),
                        showSearchIcon = false,
                        showClearButton = state.customName.isNotEmpty(),
                        autoFocus = false,
                        isActive = false,
                        spacing = 16.dp,
                        backgroundColor = LannovikTheme.colors.bgCard,
                        onClear = { onCustomNameChanged("") },
                        onQueryChange = { onCustomNameChanged(it) }
                    )

                    // Tapping anywhere on this header row toggles the icon picker between the
                    // default row and the full grid.
                    Spacer(Modifier.height(20.dp))

                    //Icon picker
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { expanded = !expanded }
                            .padding(bottom = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.saved_places_choose_icon),
                            style = bodySemiBold,
                            color = LannovikTheme.colors.fgDefault,
                        )
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(RoundedCornerShape(50))
                                .background(LannovikTheme.colors.bgCard),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The arrow points up while the grid is open and down while it is
                            // closed.
                            Icon(
                                if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = LannovikTheme.colors.fgAccent,
                            )
                        }
                    }

                    // Collapsed: a single row of default icons
                    if (!expanded) {
                        // The default row is removed as soon as the picker expands, while the full
                        // grid animates in below it. Collapsing reverses this.
                        IconPickerRow(
                            icons = SavedPlaceIcon.defaultRow,
                            selectedIcon = state.selectedIcon,
                            onIconSelected = onIconSelected,
                        )
                    }

                    AnimatedVisibility(
                        visible = expanded,
                        enter = expandVertically(),
                        exit = shrinkVertically(),
                    ) {
                        // The grid lists every SavedPlaceIcon entry, so the selected icon is
                        // always visible there even if it is not in the default row.
                        IconPickerGrid(
                            icons = SavedPlaceIcon.entries.toList(),
                            selectedIcon = state.selectedIcon,
                            onIconSelected = onIconSelected,
                        )
                    }

                    Spacer(Modifier.height(20.dp))
                }

                // Location search
                Text(
                    text = stringResource(R.string.saved_places_location_label),
                    style = bodySemiBold,
                    color = LannovikTheme.colors.fgDefault,
                    modifier = Modifier.padding(bottom = 8.dp)
                )

                // Use current location + Pick from map buttons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both location buttons take weight(1f), so they split the row width evenly.
                    // Their labels may wrap to several lines rather than being cut off.
                    SecondaryButton(
                        text = stringResource(R.string.saved_places_use_current_location),
                        onClick = onUseCurrentLocation,
                        enabled = true,
                        useMultipleLines = true,
                        modifier = Modifier.weight(1f)
                    )

                    SecondaryButton(
                        text = stringResource(R.string.saved_places_pick_from_map),
                        onClick = onPickFromMap,
                        enabled = true,
                        useMultipleLines = true,
                        modifier = Modifier.weight(1f)
                    )
                }

                Spacer(Modifier.height(8.dp))

                // Typing here gives a non-empty query, which switches the content to search mode
                // as long as no place is selected.
                AppSearchView(
                    query = state.searchQuery,
                    placeholder = stringResource(R.string.saved_places_search_address),
                    horizontalPadding = 0.dp,
                    showSearchIcon = true,
                    showClearButton = state.searchQuery.isNotEmpty(),
                    autoFocus = false,
                    isActive = false,
                    onClear = { onSearchQueryChanged("") },
                    onQueryChange = { onSearchQueryChanged(it) }
                )

                // The spinner exists only in the form branch, so isSearching shows nothing while
                // the result list is on screen.
                if (state.isSearching) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(16.dp),
                        color = LannovikTheme.colors.fgAccent
                    )
                }
            }
        }

        // The action row sits outside both branches, so Save stays visible in search mode and in
        // form mode.
        Spacer(Modifier.height(16.dp))

        //SAVE all
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Delete appears only when an existing place is being edited; new places get Save
            // alone, which then takes the full width.
            if (state.editingPlace != null) {
                SecondaryButton(
                    text = stringResource(R.string.saved_places_delete),
                    onClick = onDelete,
                    enabled = true,
                    modifier = Modifier.weight(1f)
                )
            }
            // Save requires a selected place and, for non-preset types, a non-blank name. For
            // example, a custom place with a place selected but a name of "  " stays disabled,
            // while a preset with a place selected is enabled with any name.
            PrimaryButton(
                text = stringResource(R.string.saved_places_save),
                onClick = onSave,
                enabled = state.selectedPlace != null && (state.editingPlaceType?.isPreset == true || state.customName.isNotBlank()),
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(Modifier.height(16.dp))
    }

}

/**
 * Lays out the given icons in one row with equal weight each, so tiles shrink to fit however many
 * icons the list holds.
 */
@Composable
private fun IconPickerRow(
    icons: List<SavedPlaceIcon>,
    selectedIcon: SavedPlaceIcon,
    onIconSelected: (SavedPlaceIcon) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        icons.forEach { icon ->
            IconPickerItem(
                icon = icon,
                selected = icon == selectedIcon,
                onClick = { onIconSelected(icon) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun IconPickerGrid(
    icons: List<SavedPlaceIcon>,
    selectedIcon: SavedPlaceIcon,
    onIconSelected: (SavedPlaceIcon) -> Unit,
) {
    // At most six icons per line. Each tile's weight(1f) shares its own line's width, so a shorter
    // last line has wider tiles.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 6
    ) {
        icons.forEach { icon ->
            IconPickerItem(
                icon = icon,
                selected = icon == selectedIcon,
                onClick = { onIconSelected(icon) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/** Intro text above the saved places. */
@Composable
private fun SavedPlacesHeader() {
    Text(
        text = stringResource(R.string.saved_places_header),
        style = bodySemiBold,
        color = LannovikTheme.colors.fgDefault,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/** Info text under the saved places (always visible). */
@Composable
private fun SavedPlacesFooter() {
    // Same style and padding as the header; only the colour differs.
    Text(
        text = stringResource(R.string.saved_places_footer),
        style = bodySemiBold,
        color = LannovikTheme.colors.fgSecondary70,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
