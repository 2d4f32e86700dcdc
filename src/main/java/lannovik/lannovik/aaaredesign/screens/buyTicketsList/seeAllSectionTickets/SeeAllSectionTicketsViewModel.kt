/*
 * Drives a screen that lists every ticket of one section. It loads the tickets for a section and
 * the current city, narrows them by a discount toggle and by up to four filter sections, sorts
 * them by price or validity time, and publishes the result as SeeAllSectionTicketsState. The data
 * passes through shared mutable lists: allTicketsList holds the loaded tickets,
 * applyDiscountPreFilter splits it into preFilteredTickets and
 * preFilteredTicketsWithUnknownDiscount, the filter methods write filteredTickets, and
 * updateUiState sorts a copy of that into the state. getSectionTickets must run first, because
 * every other public method works on the lists it fills. The discount and sort choices are read
 * from AppDataStore on the first load and written back when the user changes them.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import android.content.Context
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.toAnalyticsItems
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.components.views.ToggleSelection
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.isNormalTicket
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.isReducedTicket
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.models.FilterTicketData
import lannovik.lannovik.aaaredesign.models.FilterTicketDataItem
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SortOption.Companion.toTicketsListSortOption
import lannovik.lannovik.aaaredesign.utils.extensions.normalize

/**
 * Every public method launches in viewModelScope and ends by publishing a new state through
 * updateUiState, either directly or through generateFilters.
 */
class SeeAllSectionTicketsViewModel(
    private val ticketsRepository: TicketsRepositoryImpl,
    private val cityManger: CityManager,
    private val applicationContext: Context,
    internal val lannovikAnalitycs: LannovikAnalitycs,
    private val appDataStore: AppDataStore
) :
    ViewModel() {
    /**
     * True while at least one filter item is selected. A discount change or a reload then reruns
     * the chained filters instead of resetting to the base list.
     */
    private var areFiltersUsed = false
    /**
     * Decides whether preFilteredTickets holds reduced (true) or normal (false) tickets. It is
     * seeded from the stored discount preference on the first getSectionTickets call.
     */
    internal var isReducedSelected = false
    /**
     * Keeps the stored discount and sort preferences from being read more than once, so a later
     * call cannot overwrite a choice the user made on screen.
     */
    private var isUserPreferenceChecked = false

    /**
     * Holds the screen state. Each change goes through update with copy, so fields not named in a
     * change keep their previous value.
     */
    internal val _uiState = MutableStateFlow(SeeAllSectionTicketsState())
    val uiState: StateFlow<SeeAllSectionTicketsState> = _uiState.asStateFlow()

    /**
     * Holds the tickets from the last successful load, unfiltered. Once it is non-empty,
     * getSectionTickets returns early without loading again.
     */
    internal val allTicketsList = mutableListOf<TicketTypeEntity>()
    /**
     * Holds either the normal or the reduced tickets, as chosen by the last applyDiscountPreFilter
     * call.
     */
    internal val preFilteredTickets = mutableListOf<TicketTypeEntity>()
    /**
     * Holds the tickets that are neither normal nor reduced. They are collected whichever discount
     * is chosen, and the Other toggle option shows them alone.
     */
    internal val preFilteredTicketsWithUnknownDiscount = mutableListOf<TicketTypeEntity>()
    /**
     * Holds the filtered result in filter order. Sorting is applied only to the copy placed in the
     * state.
     */
    internal val filteredTickets = mutableListOf<TicketTypeEntity>()
    /**
     * Holds the filter sections in the order generateFilters adds them. The filter methods read a
     * section's position to decide which filterParam display value it checks. Toggling replaces
     * the whole list with copies instead of editing items in place.
     */
    private var filtersData = mutableListOf<FilterTicketData>()

    /**
     * LEFT is the normal choice. CENTER and RIGHT are set by the user or derived from a stored
     * reduced preference in getSectionTickets.
     */
    internal var currentDiscountSelection = ToggleSelection.LEFT
    /**
     * VALIDITY is used until the stored preference has been read.
     */
    private var userPreferSortType = SortOption.VALIDITY

    /**
     * The sort preference is read again on the first getSectionTickets call, so the order used
     * there does not depend on this coroutine having finished first.
     */
    init {
        viewModelScope.launch {
            // Load the saved preference
            userPreferSortType = appDataStore.userTicketListSortPreference().toTicketsListSortOption()
        }
    }

    //Fetch all tickets visible for section
    fun getSectionTickets(sectionType: Int) = viewModelScope.launch {
        // This runs only on the first call, and it runs before the early return, so the
        // preferences are in place even when tickets are already loaded.
        if (!isUserPreferenceChecked) {
            isReducedSelected = appDataStore.userDiscountPreferenceReduced()
            isUserPreferenceChecked = true
            //Load the saved preference
            userPreferSortType = appDataStore.userTicketListSortPreference().toTicketsListSortOption()
        }

        // A later call with another sectionType keeps the list that is already loaded.
        if (allTicketsList.isNotEmpty()) return@launch

        // Loading stays true until updateUiState or an error clears it.
        _uiState.update {
            it.copy(isLoading = true)
        }

        // -1 is passed when no city is selected.
        val cityId = cityManger.currentCity.value?.cityId ?: -1
        // Every emission is handled. Each Success replaces the whole loaded list and recomputes
        // the pre-filter, the filters and the state from it.
        ticketsRepository.getAllTicketsForSection(sectionType, cityId).collect { resource ->
            // A failed load ends loading with the error flag; Loading changes nothing.
            if (resource is Resource.Error) _uiState.update { it.copy(isLoading = false, isError = true) }
            // Skips emissions that are not Success, or that carry null data.
            val ticketsList = (resource as? Resource.Success)?.data ?: return@collect
            allTicketsList.clear()
            allTicketsList.addAll(ticketsList.orEmpty())
            // Sorted by price; the analytics call below reports the list in this order.
            val tickets = ticketsList.orEmpty().sortedBy { ticketTypeEntity -> ticketTypeEntity.price }
            // Must run before getBaseTicketsList or applyMainFilters, which read the lists it
            // fills.
            applyDiscountPreFilter(isReducedSelected)
            // A stored reduced preference shows as Reduced: CENTER beside Other, else RIGHT.
            if (isReducedSelected && currentDiscountSelection == ToggleSelection.LEFT) currentDiscountSelection =
                if (preFilteredTicketsWithUnknownDiscount.isNotEmpty()) ToggleSelection.CENTER else ToggleSelection.RIGHT
            // Filters selected before this emission are applied again to the new data.
            if (areFiltersUsed) {
                applyMainFilters()
            } else {
                filteredTickets.clear()
                filteredTickets.addAll(getBaseTicketsList())
            }
            // Runs as its own coroutine and publishes the state again when done. Every section is
            // rebuilt keeping the items that were selected before.
            generateFilters()
            // Publishes at once with the filter sections as they are now.
            updateUiState()
            // The analytics call is logged on every successful emission.
            lannovikAnalitycs.logViewItemList(tickets.toAnalyticsItems())
        }
    }

    /**
     * Rebuilds the state from the shared lists, without touching the lists themselves.
     */
    private fun updateUiState() {

        // The toggle is shown only when the loaded list has at least one normal and at least one
        // reduced ticket. The Other option also needs at least one ticket of neither kind.
        val hasReducedAndFullTickets =
            allTicketsList.any { it.isNormalTicket } && allTicketsList.any { it.isReducedTicket }

        _uiState.update { uiState ->
            val tickets = filteredTickets.toList().sortedBy {
                // PRICE sorts ascending by price. Every other option sorts ascending by
                // totalValidationTimeInMinutes, so a 30-minute ticket comes before a 90-minute
                // one.
                if (userPreferSortType == SortOption.PRICE) it.price else it.totalValidationTimeInMinutes
            }

            uiState.copy(
                isLoading = false,
                tickets = tickets,
                allTicketSize = allTicketsList.size,
                filtersData = filtersData.toList(),
                topViewPadding = if (filteredTickets.isEmpty()) 0.dp else TopAppBarDefaults.MediumAppBarExpandedHeight,
                areFiltersUsed = areFiltersUsed,
                showToggle = hasReducedAndFullTickets,
                showOtherOption = hasReducedAndFullTickets && preFilteredTicketsWithUnknownDiscount.isNotEmpty(),
                currentDiscountSelection = currentDiscountSelection,
                sortType = userPreferSortType
            )
        }
    }

    /**
     * Builds one section per filterParam field that at least one loaded ticket has, in the order
     * 1, 2, 3, 4. It therefore makes at most four sections, and a missing field shifts the later
     * sections to lower positions.
     */
    internal fun generateFilters() = viewModelScope.launch {
        // Selection is carried over by display name. An item that was selected and still exists
        // after the rebuild stays selected, while names that no longer appear are dropped.
        val selectedNames = filtersData.flatMap { it.filterSectionData }.filter { it.isSelected }.map { it.displayName }.toSet()
        filtersData.clear()

        // With no current city, no sections are built and filtersData stays empty.
        if (cityManger.currentCity.value != null) {
            if (allTicketsList.any { it.filterParam1 != null }) {
                // Tickets are sorted by display name before distinctBy, so when several tickets
                // share a filterParam1 value, the display name that sorts first is kept.
                filtersData.add(
                    FilterTicketData(
                        applicationContext.getString(R.string.ticketList_filterP1Title),
                        allTicketsList
                            .asSequence()
                            .sortedBy { it.filterParam1Display }
                            .filter { it.filterParam1 != null }
                            .distinctBy { it.filterParam1 }
                            .map {
                                // The filter above leaves only tickets that have a filterParam1,
                                // so the value here is present.
                                FilterTicketDataItem(
                                    isSelected = it.filterParam1Display in selectedNames,
                                    displayName = it.filterParam1Display,
                                    item = it.filterParam1!!
                                )
                            }.toList()
                    )
                )
            }

            // The filterParam2 section is built the same way as the filterParam1 section, in
            // display-name order.
            if (allTicketsList.any { it.filterParam2 != null }) {
                filtersData.add(
                    FilterTicketData(
                        applicationContext.getString(R.string.ticketList_filterP2Title),
                        allTicketsList
                            .asSequence()
                            .sortedBy { it.filterParam2Display }
                            .filter { it.filterParam2 != null }
                            .distinctBy { it.filterParam2 }
                            .map {
                                FilterTicketDataItem(
                                    isSelected = it.filterParam2Display in selectedNames,
                                    displayName = it.filterParam2Display,
                                    item = it.filterParam2!!
                                )
                            }.toList()
                    )
                )
            }

            // The filterParam3 section is built the same way and sorted by display name once more
            // after mapping.
            if (allTicketsList.any { it.filterParam3 != null }) {
                filtersData.add(
                    FilterTicketData(
                        applicationContext.getString(R.string.ticketList_filterP3Title),
                        allTicketsList
                            .asSequence()
                            .sortedBy { it.filterParam3Display }
                            .filter { it.filterParam3 != null }
                            .distinctBy { it.filterParam3 }
                            .map {
                                FilterTicketDataItem(
                                    isSelected = it.filterParam3Display in selectedNames,
                                    displayName = it.filterParam3Display,
                                    item = it.filterParam3!!
                                )
                            }
                            .sortedBy { it.displayName }.toList()
                    )
                )
            }

            // The filterParam4 section is built the same way as the filterParam3 section.
            if (allTicketsList.any { it.filterParam4 != null }) {
                filtersData.add(
                    FilterTicketData(
                        applicationContext.getString(R.string.ticketList_filterP4Title),
                        allTicketsList
                            .asSequence()
                            .sortedBy { it.filterParam4Display }
                            .filter { it.filterParam4 != null }
                            .distinctBy { it.filterParam4 }
                            .map {
                                FilterTicketDataItem(
                                    isSelected = it.filterParam4Display in selectedNames,
                                    displayName = it.filterParam4Display,
                                    item = it.filterParam4!!
                                )
                            }
                            .sortedBy { it.displayName }
                            .toList()
                    )
                )
            }
        }
        // Publishes again so the rebuilt sections reach the screen.
        updateUiState()
    }

    /**
     * Example: with a normal ticket N, a reduced ticket R and a ticket O of neither kind, false
     * gives [N] and [O], and true gives [R] and [O].
     */
    internal fun applyDiscountPreFilter(isReduced: Boolean) {
        preFilteredTickets.clear()
        preFilteredTicketsWithUnknownDiscount.clear()

        if (isReduced) {
            preFilteredTickets.addAll(allTicketsList.filter { ticketTypeEntity ->
                ticketTypeEntity.isReducedTicket
            })
        } else {
            preFilteredTickets.addAll(allTicketsList.filter { ticketTypeEntity ->
                ticketTypeEntity.isNormalTicket
            })
        }

        preFilteredTicketsWithUnknownDiscount.addAll(allTicketsList.filter { ticketTypeEntity ->
            !ticketTypeEntity.isNormalTicket && !ticketTypeEntity.isReducedTicket
        })
    }

    /**
     * Sets the discount choice and rebuilds filteredTickets. LEFT shows normal plus Other tickets
     * and CENTER shows reduced plus Other. RIGHT shows Other alone when such tickets exist, and
     * otherwise behaves like CENTER.
     */
    fun filterTicketsByDiscount(selection: ToggleSelection) = viewModelScope.launch {
        currentDiscountSelection = selection
        // Shows whether the RIGHT position means Other (true) or Reduced (false).
        var hasDiscountUnknown = true

        if (preFilteredTicketsWithUnknownDiscount.isEmpty()) {
            hasDiscountUnknown = false
        }

        when (selection) {
            ToggleSelection.LEFT -> {
                isReducedSelected = false
                // The choice is stored so that the next first load starts with it.
                appDataStore.updateUserDiscountPreferences(isReduced = false)
                applyDiscountPreFilter(isReduced = false)
                if (areFiltersUsed) {
                    applyMainFilters()
                } else {
                    filteredTickets.clear()
                    filteredTickets.addAll(preFilteredTickets)
                    filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
                }
            }

            ToggleSelection.RIGHT -> {
                // Choosing Other leaves isReducedSelected, the stored preference and
                // preFilteredTickets unchanged. Only currentDiscountSelection changes, and
                // getBaseTicketsList and filterTickets read it.
                if (hasDiscountUnknown) {
                    if (areFiltersUsed) {
                        applyMainFiltersForOther()
                    } else {
                        filteredTickets.clear()
                        filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
                    }
                } else {
                    // With no Other tickets, RIGHT is the Reduced option, so it stores and applies
                    // the reduced pre-filter.
                    isReducedSelected = true
                    appDataStore.updateUserDiscountPreferences(isReduced = true)
                    applyDiscountPreFilter(isReduced = true)
                    if (areFiltersUsed) {
                        applyMainFilters()
                    } else {
                        filteredTickets.clear()
                        filteredTickets.addAll(preFilteredTickets)
                        filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
                    }
                }
            }

            // CENTER appears only when the toggle has three positions, and it is the Reduced
            // option there.
            ToggleSelection.CENTER -> {
                isReducedSelected = true
                appDataStore.updateUserDiscountPreferences(isReduced = true)
                applyDiscountPreFilter(isReduced = true)
                if (areFiltersUsed) {
                    applyMainFilters()
                } else {
                    filteredTickets.clear()
                    filteredTickets.addAll(preFilteredTickets)
                    filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
                }
            }
        }
        // Publishes the new list and the new toggle position together.
        updateUiState()
    }

    /**
     * Toggles the tapped item and refilters. The item is matched by display name in every section,
     * so an equal name in two sections is toggled in both.
     */
    fun filterTickets(
        filterTicketDataItem: FilterTicketDataItem
    ) = viewModelScope.launch {
        // Shows loading while the list is rebuilt. updateUiState at the end clears it.
        _uiState.update { uiState -> uiState.copy(isLoading = true) }

        filtersData =
            filtersData.map { filterTicketDataMapItem ->
                filterTicketDataMapItem.copy(
                    filterSectionData = filterTicketDataMapItem.filterSectionData.map {
                        if (it.displayName == filterTicketDataItem.displayName) {
                            it.copy(isSelected = !it.isSelected)
                        } else {
                            it
                        }
                    }
                )
            }.toMutableList()

        // This checks every section, not only the one that was tapped.
        val hasSelectedFilters = filtersData.any { section ->
            section.filterSectionData.any { it.isSelected }
        }


        if (hasSelectedFilters) {
            areFiltersUsed = true

            // When Other is chosen, the filters start from the Other tickets instead of the
            // pre-filtered ones.
            if (preFilteredTicketsWithUnknownDiscount.isNotEmpty() && currentDiscountSelection == ToggleSelection.RIGHT) {
                applyMainFiltersForOther()
            } else {
                applyMainFilters()
            }
        } else {
            // When the last selection is removed, the screen returns to the unfiltered base list.
            filteredTickets.clear()
            filteredTickets.addAll(getBaseTicketsList())
            areFiltersUsed = false
        }

        updateUiState()
    }

    // Tickets shown when no filter is selected, honouring the discount pre-filter if both types are available
    private fun getBaseTicketsList(): List<TicketTypeEntity> {
        // When the loaded list does not have both normal and reduced tickets, the discount
        // pre-filter is ignored and the full loaded list is used.
        if (allTicketsList.any { it.isNormalTicket } && allTicketsList.any { it.isReducedTicket }) {
            // The Other list is returned itself, not a copy. Every caller copies it with addAll.
            if (preFilteredTicketsWithUnknownDiscount.isNotEmpty() && currentDiscountSelection == ToggleSelection.RIGHT) {
                return preFilteredTicketsWithUnknownDiscount
            }
            val list = mutableListOf<TicketTypeEntity>()
            list.addAll(preFilteredTickets)
            list.addAll(preFilteredTicketsWithUnknownDiscount)
            return list
        }
        return allTicketsList
    }

    // Each filter section narrows the result of the previous one; the last section's result is shown.
    // A selected value split into several parts matches when all parts are present or the whole value is present.
    private fun applyMainFiltersForOther() {
        filteredTickets.clear()

        // Section 0 starts from the Other tickets.
        val filteredItems = preFilteredTicketsWithUnknownDiscount

        val filter1Result = mutableListOf<TicketTypeEntity>()
        val filter2Result = mutableListOf<TicketTypeEntity>()
        val filter3Result = mutableListOf<TicketTypeEntity>()

        // Sections are matched by position: index 0 checks filterParam1Display, 1 checks
        // filterParam2Display, 2 checks filterParam3Display and 3 checks filterParam4Display.
        // Sections past index 3 are ignored. If filtersData is empty, filteredTickets is left
        // empty.
        filtersData.forEachIndexed { index, filterTicketData ->
            when (index) {
                0 -> {
                    // A section with nothing selected passes its input through unchanged.
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter1Result.addAll(
                        if (activeFilters.isEmpty()) {
                            filteredItems
                        } else {
                            // Values within one section are combined with any, while sections
                            // combine by narrowing. Example: selecting A and B in section 0 keeps
                            // tickets having either one, and a later section then narrows those.
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filteredItems.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam1Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    // Example: the selected value "A/B" matches a ticket whose
                                    // value is "B, A", because each part appears among the
                                    // ticket's parts.
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        // A single selected value "A" matches a ticket whose value
                                        // is "A/C" here.
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )

                    // The result goes to filteredTickets only when this is the last section.
                    // Otherwise it feeds the next section.
                    if (filtersData.size == 1) {
                        filteredTickets.addAll(filter1Result)
                    }
                }

                1 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter2Result.addAll(
                        if (activeFilters.isEmpty()) {
                            // With nothing selected here, the tickets left by section 0 pass
                            // through.
                            filter1Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter1Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam2Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )

                    if (filtersData.size == 2) {
                        filteredTickets.addAll(filter2Result)
                    }
                }

                // Unlike the other positions, a single value at index 2 rejects tickets that list
                // several values, so "A" does not match "A/C" here.
                2 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter3Result.addAll(
                        if (activeFilters.isEmpty()) {
                            filter2Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter2Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam3Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        // A single value must be the ticket's only value here
                                        valueParts.size == 1 && valueParts.first() == selectedValue
                                    }
                                }
                            }
                        }
                    )

                    // Example: with three sections and only the middle one selected, filter1Result
                    // holds every input ticket, filter2Result holds the matches, and this copies
                    // them unchanged.
                    if (filtersData.size == 3) {
                        filteredTickets.addAll(filter3Result)
                    }
                }

                // The fourth section writes straight into filteredTickets, because it is always
                // the last one.
                3 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filteredTickets.addAll(
                        if (activeFilters.isEmpty()) {
                            filter3Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter3Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam4Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    // Same as applyMainFiltersForOther, starting from the discount pre-filtered tickets
    private fun applyMainFilters() {
        // Uses the same position-to-field rules and matching as applyMainFiltersForOther,
        // including the stricter single-value match at index 2.
        filteredTickets.clear()

        val filter1Result = mutableListOf<TicketTypeEntity>()
        val filter2Result = mutableListOf<TicketTypeEntity>()
        val filter3Result = mutableListOf<TicketTypeEntity>()

        // Position 0 starts from the tickets the discount pre-filter leaves (getBaseTicketsList).
        filtersData.forEachIndexed { index, filterTicketData ->
            when (index) {
                0 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter1Result.addAll(
                        if (activeFilters.isEmpty()) {
                            // getBaseTicketsList is evaluated here, so a RIGHT selection with
                            // Other tickets also makes this path start from the Other tickets.
                            getBaseTicketsList()
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            getBaseTicketsList().filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam1Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )

                    // The result goes to filteredTickets only when there is a single section.
                    if (filtersData.size == 1) {
                        filteredTickets.addAll(filter1Result)
                    }
                }

                1 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter2Result.addAll(
                        if (activeFilters.isEmpty()) {
                            filter1Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter1Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam2Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )

                    // The result goes to filteredTickets only when there are exactly two sections.
                    if (filtersData.size == 2) {
                        filteredTickets.addAll(filter2Result)
                    }
                }

                2 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    filter3Result.addAll(
                        if (activeFilters.isEmpty()) {
                            filter2Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter2Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam3Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        // A single value must be the ticket's only value here
                                        valueParts.size == 1 && valueParts.first() == selectedValue
                                    }
                                }
                            }
                        }
                    )

                    // The result goes to filteredTickets only when there are exactly three
                    // sections.
                    if (filtersData.size == 3) {
                        filteredTickets.addAll(filter3Result)
                    }
                }

                3 -> {
                    val activeFilters = filterTicketData.filterSectionData.filter { it.isSelected }
                    // The fourth section writes straight into filteredTickets.
                    filteredTickets.addAll(
                        if (activeFilters.isEmpty()) {
                            filter3Result
                        } else {
                            val selectedValues = activeFilters.map { it.displayName.normalize() }
                            filter3Result.filter { ticketTypeEntity ->
                                val valueParts = ticketTypeEntity.filterParam4Display.split(",", "/").map { it.normalize() }
                                selectedValues.any { selectedValue ->
                                    val selectedParts = selectedValue.split("/", ",").map { it.normalize() }
                                    if (selectedParts.size > 1) {
                                        selectedParts.all { part -> valueParts.any { it == part } } ||
                                            valueParts.any { it == selectedValue }
                                    } else {
                                        valueParts.any { it == selectedValue }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Deselects every item but keeps the sections, then rebuilds the same list that
     * getBaseTicketsList returns.
     */
    fun clearFilters() = viewModelScope.launch {
        areFiltersUsed = false
        filtersData = filtersData.map { filterTicketDataMapItem ->
            filterTicketDataMapItem.copy(
                filterSectionData = filterTicketDataMapItem.filterSectionData.map {
                    it.copy(isSelected = false)
                }
            )
        }.toMutableList()

        filteredTickets.clear()

        // With only one kind of discounted ticket, or none, the full loaded list is shown.
        if (allTicketsList.any { it.isNormalTicket } && allTicketsList.any { it.isReducedTicket }) {
            if (preFilteredTicketsWithUnknownDiscount.isNotEmpty() && currentDiscountSelection == ToggleSelection.RIGHT) {
                filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
            } else {
                filteredTickets.addAll(preFilteredTickets)
                filteredTickets.addAll(preFilteredTicketsWithUnknownDiscount)
            }
        } else {
            filteredTickets.addAll(allTicketsList)
        }
        updateUiState()
    }

    //sort list
    fun sortTicketsList(sortOption: SortOption) = viewModelScope.launch {
        // The choice is stored so the next first load uses it. toTicketsListSortOption converts it
        // back.
        appDataStore.updateUserTicketListSortPreference(sortOption.type)
        userPreferSortType = sortOption
        // Only the order changes. Filters and the discount choice stay as they are, because
        // updateUiState sorts a copy of filteredTickets.
        updateUiState()
    }
}
