/*
 * Loads the stop lines of one city, turns their stops into a sectioned list of String headers and
 * ChubStop items, and publishes that list through uiState. getStopsData reads the recently
 * selected stops first, then launches getStopDataList, which stores the lines and calls
 * prepareStopList to build the sections. filterStops, getCorrectStopsLines and tempSaveToRecentlty
 * work on the state that load leaves behind (stopSectionAllData, _allStopsData, cHubCityId), so
 * they only give results after a successful load. forceStopTicketsFromApi refreshes the data and
 * then repeats the whole load for the stored city id.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.utils.extensions.distinctStopsAndHeaders
import lannovik.lannovik.aaaredesign.utils.extensions.findLinesWithStops
import lannovik.lannovik.aaaredesign.utils.extensions.getNextStopsSubList
import lannovik.lannovik.aaaredesign.utils.extensions.getSubstringHeaderIndex
import lannovik.lannovik.aaaredesign.utils.extensions.getWithoutLastStops
import lannovik.lannovik.aaaredesign.utils.extensions.removeEmptyHeaders
import lannovik.lannovik.aaaredesign.utils.extensions.removeTwoZonesDuplicates
import lannovik.lannovik.utils.extensions.removePolish

class CHubStopSearcherScreenViewModel(val cityRepository: CityRepositoryImpl, private val context: Context) : ViewModel() {
    private val _uiState = MutableStateFlow(CHubStopSearcherScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the lines from the last successful load; prepareStopList and getCorrectStopsLines both
     * read it.
     */
    private val _allStopsData = MutableStateFlow<List<CHubLine>>(emptyList())

    /**
     * Caches the start-stop list so it is not rebuilt for every start selection; each successful
     * load empties it again.
     */
    private var startStopsListPrepared: List<ChubStop> = mutableListOf()
    /**
     * A mixed list of String headers and ChubStop items, in display order; filterStops searches
     * this list.
     */
    private var stopSectionAllData: List<Any> = mutableListOf()
    private var recentlySelectedStopsList: List<RecentlySelectedCHubStopEntity> = mutableListOf()

    /**
     * Stays -1 until getStopsData runs; forceStopTicketsFromApi and tempSaveToRecentlty reuse
     * whatever value was stored.
     */
    private var cHubCityId = -1
    private val RECENTLY_SELECTED_HEADER = context.getString(R.string.chubStopSelector_recentlySelectedHeader)

    fun getStopsData(cityId: Int) = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { it.copy(isLoading = true, dataError = false) }


        cHubCityId = cityId

        // Each emission of the recent list launches a new stop load. On Error the previous recent
        // list is kept and the stops still load.
        cityRepository.getCHubRecentlyStopsList(cHubCityId).collect { recentlyData ->
            when (recentlyData) {

                is Resource.Success -> {
                    recentlySelectedStopsList = recentlyData.data ?: emptyList()
                    // Starts its own coroutine without waiting for it, so this collect can keep
                    // going while the stops load.
                    getStopDataList(cityId)
                }

                is Resource.Error -> {

                    getStopDataList(cityId)
                }
                 else -> {}
            }
        }
    }

    private fun getStopDataList(cityId: Int) = viewModelScope.launch(Dispatchers.IO) {
        cityRepository.getCHubStops(cityId).collect { cHubResource ->
            when (cHubResource) {
                is Resource.Success -> {
                    // Null data or an empty line list counts as a data error, the same as
                    // Resource.Error.
                    if (cHubResource.data?.lines?.isNotEmpty() == true) {
                        startStopsListPrepared = emptyList()
                        _allStopsData.value = cHubResource.data!!.lines
                        prepareStopList(true, null)
                    } else {
                        _uiState.update { it.copy(isLoading = false,dataError = true) }
                    }
                }
                is Resource.Loading -> {}
                is Resource.Error -> {
                    _uiState.update { it.copy(isLoading = false,dataError = true) }
                }
            }
        }
    }

    fun forceStopTicketsFromApi() = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { it.copy(isLoading = true, dataError = false) }
        cityRepository.getChubStopsData().collect { cHubResource ->
            when (cHubResource) {
                is Resource.Success -> {
                    // On success the full load runs again in a new coroutine, and that load clears
                    // isLoading once it finishes.
                    getStopsData(cHubCityId)
                }
                is Resource.Loading -> {}
                is Resource.Error -> {
                    _uiState.update { it.copy(isLoading = false,dataError = true) }
                }
            }
            // isLoading is cleared on every non-loading, non-success emission. On success, the
            // reload clears it in its own coroutine.
            if (cHubResource !is Resource.Loading && cHubResource !is Resource.Success) {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * For a start stop, it takes every trip that has stops and passes them through
     * getWithoutLastStops, or reuses the cache. For an end stop, it keeps only lines whose trips
     * contain selectedStartStopName and applies getNextStopsSubList; a null name is passed on as
     * "".
     */
    fun prepareStopList(isStartStop: Boolean, selectedStartStopName: String?) = viewModelScope.launch(Dispatchers.IO) {
        val stopsNextData = if (isStartStop) {
            if (startStopsListPrepared.isEmpty()) {
                _allStopsData.value.asSequence()
                    .flatMap { it.trip.asSequence() }
                    .filter { trip -> trip.stopsList.isNotEmpty() }
                    .toList()
                    .getWithoutLastStops()
            } else {
                startStopsListPrepared
            }
        } else {
            _allStopsData.value.asSequence()
                .filter { line -> line.trip.any { trip -> trip.stopsList.any { stop -> stop.stopName == selectedStartStopName } } }
                .flatMap { it.trip.asSequence() }
                .toList()
                .getNextStopsSubList(selectedStartStopName ?: "")
        }

        // The start list is cached only on the first build after a load.
        if (isStartStop && startStopsListPrepared.isEmpty()) {
            startStopsListPrepared = stopsNextData
        }

        val distinctStops = mutableListOf<Any>()

        // Stops are sorted by name and grouped by header. A stop in zone "0" falls under
        // RYBNIK_HEADER unless its name contains LYSKI, ignoring case. In that case, as in every
        // other zone, the header is the name prefix that getSubstringHeaderIndex marks.
        stopsNextData.sortedBy { it.stopName }.removeTwoZonesDuplicates()
            .groupBy {
                if (it.zoneId == RYBNIK_ZONE_0_ID) {
                    if(it.stopName.lowercase().contains(LYSKI.lowercase())){
                        it.stopName.substring(0, it.stopName.getSubstringHeaderIndex())
                    } else {
                        RYBNIK_HEADER
                    }
                } else {
                    it.stopName.substring(0, it.stopName.getSubstringHeaderIndex())
                }
            }
            .entries.sortedBy { it.key }
            .onEach { (header, stops) ->
                // recently selected stops found under this header
                val recentlySelectedProcessStopsList = mutableListOf<ChubStop>()
                // Walks the recent entries in their stored order and takes the first stop in this
                // group with a matching name.
                recentlySelectedStopsList.forEach { recentlySelected ->
                    stops.find { it.stopName == recentlySelected.stopName }?.let { recentlySelectedProcessStopsList.add(it) }
                }

                // recently selected section goes before the regular header sections
                if (recentlySelectedProcessStopsList.isNotEmpty()){
                    // The first onEach goes through all groups before the second one starts. So
                    // the single recent header and its stops always come before every regular
                    // section.
                    if(!distinctStops.contains(RECENTLY_SELECTED_HEADER)) distinctStops.add(RECENTLY_SELECTED_HEADER)
                    distinctStops.addAll(recentlySelectedProcessStopsList.distinctBy { it.stopName })
                }

            }.onEach { (header, stops) ->
                val filteredStops = stops.distinctBy { it.stopName }

                // normal header stops
                if (filteredStops.isNotEmpty()){
                    distinctStops.add(header)
                }
                // Within a header, stops repeated by name appear only once. A recent stop also
                // shows up again under its own header.
                distinctStops.addAll(filteredStops)
        }


        // Kept unprocessed; filterStops with an empty query copies this list exactly as it is.
        stopSectionAllData = distinctStops
        _uiState.update { it.copy(isLoading = false,
            cHubLineList = _allStopsData.value,
            cHubDataListWithHeaders = stopSectionAllData.distinctStopsAndHeaders().removeEmptyHeaders(),
            recentlyList = recentlySelectedStopsList.map { it.stopName }
        ) }
    }

    /**
     * Volatile because filterStops writes the query on the caller's thread and the IO coroutine
     * reads it.
     */
    @Volatile
    private var latestFilterQuery = ""

    fun filterStops(query: String): Job {
        // Stored before launching, so a newer call makes older, still-running filters drop their
        // results.
        latestFilterQuery = query
        return viewModelScope.launch(Dispatchers.IO) {
        val filteredList = mutableListOf<Any>()

        if (query.isEmpty()) {
            filteredList.addAll(stopSectionAllData)
        } else {
            // A header matches when the query, with trailing spaces cut, lowercased and passed
            // through removePolish, is part of the header normalized the same way. Any header also
            // matches if the query contains RYBNIK_HEADER.
            stopSectionAllData.distinctStopsAndHeaders().removeEmptyHeaders().forEachIndexed { index, element ->
                if ((element is String
                            && ((query.trimEnd().lowercase().removePolish() in (element.lowercase().removePolish())) || (RYBNIK_HEADER.lowercase() in query.lowercase())))
                ) {

                    if (element.trim().lowercase().removePolish() == RECENTLY_SELECTED_HEADER.lowercase().removePolish()) {
                        filteredList.add(element)
                    } else {
                        filteredList.add(element)
                    }

                }

                if (element is ChubStop) {
                    if (element.stopName.lowercase().removePolish()
                            .contains(query.trimEnd().lowercase().removePolish())
                    ) {

                        // Finds the header that comes before this stop's index. The header is
                        // added once, ahead of the stop, and only if the header found in
                        // stopSectionAllData is followed directly by a non-String item.
                        val listBeforeIndex =  stopSectionAllData.removeEmptyHeaders().subList(0, minOf(index, stopSectionAllData.removeEmptyHeaders().size))
                        val headerFromBefore = listBeforeIndex.findLast { it is String }
                        val headerStringIndex = stopSectionAllData.indexOf(headerFromBefore)
                        if (headerStringIndex >= 0 && headerStringIndex + 1 < stopSectionAllData.distinctStopsAndHeaders().size && stopSectionAllData.distinctStopsAndHeaders()[headerStringIndex + 1] !is String) {
                            val headerBefore = stopSectionAllData.distinctStopsAndHeaders().removeEmptyHeaders().subList(0, minOf(index, stopSectionAllData.distinctStopsAndHeaders().removeEmptyHeaders().size)).findLast { it is String } as? String
                            headerBefore?.let {
                                val headerStringTrim = it.trim()
                                if (headerStringTrim !in filteredList) {
                                    filteredList.add(it)
                                }
                            }
                        }

                        filteredList.add(element)
                    }
                }

                // For city ids in CHUB_RYBNIK, a query that contains RYBNIK_HEADER also brings in
                // every zone "0" stop, even when the stop name does not match.
                if (cHubCityId in CHUB_RYBNIK && (element as? ChubStop)?.zoneId == RYBNIK_ZONE_0_ID) {
                    if (query.lowercase().contains(RYBNIK_HEADER.lowercase()) && element !in filteredList) {
                        filteredList.add(element)
                    }
                }
            }

            if(filteredList.isEmpty()) {
                // When nothing matches, the list holds a single Boolean true instead of staying
                // empty.
                filteredList.add(true)
            }
        }

        // Results are published only if no newer query has arrived since this one; otherwise the
        // state is left as it is.
        _uiState.update { if (latestFilterQuery == query) it.copy(isLoading = false, cHubDataListWithHeaders = filteredList.removeEmptyHeaders()) else it }
        }
    }

    /**
     * Needs both stops. If either is null, onSuccess gets an empty list. The callback runs on the
     * IO dispatcher.
     */
    fun getCorrectStopsLines(startStop: ChubStop?, endStop: ChubStop?, onSuccess: (cHubLines: List<CHubLine>) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { it.copy(isLoading = true) }

        val correctStopsLines =  if (startStop != null && endStop != null) {
            _allStopsData.value.findLinesWithStops(startStop.stopName, endStop.stopName)
        } else emptyList()

        _uiState.update { it.copy(isLoading = false) }
        // Removes duplicate lines before handing the result to the caller.
        onSuccess.invoke(correctStopsLines.distinct())
    }

    /**
     * Does nothing unless both names are non-empty. collect() drains the save flow so the
     * repository call actually runs, using the stored city id.
     */
    fun tempSaveToRecentlty(startName: String?, endName: String?) = viewModelScope.launch {
        if (startName.isNullOrEmpty() || endName.isNullOrEmpty()) return@launch
        cityRepository.saveCHubRecentlyStopsList(listOf(startName, endName), cHubCityId).collect()
    }

    /**
     * Stop zone ids are Strings, so the zone constant is compared as text.
     */
    companion object {
        private const val RYBNIK_HEADER = "Rybnik"
        private const val RYBNIK_ZONE_0_ID = "0"
        private const val LYSKI = "lyski"
        private val CHUB_RYBNIK = listOf(998, 12)
    }
}
