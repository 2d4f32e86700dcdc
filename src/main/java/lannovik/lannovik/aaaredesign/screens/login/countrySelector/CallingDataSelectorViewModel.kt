/*
 * Loads translated country calling data, limited to remote-config allowed countries when any are
 * set, and publishes it through uiState grouped by first letter. initData must run first: it fills
 * allowedCountries, then prepareData launches a collector that refills callingData and
 * filteredCallingDate on each emission. onSearchForCountry reads callingData, so a query before
 * the first emission yields an empty list.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.extensions.removePolish

class CallingDataSelectorViewModel(private val remoteConfigManager: RemoteConfigManager) :
    ViewModel() {

    private val _uiState = MutableStateFlow(CallingDataSelectorState())
    val uiState: StateFlow<CallingDataSelectorState> = _uiState.asStateFlow()

    private val callingData: MutableList<CountryCallingData> = mutableListOf()
    /**
     * Built by mutableMapOf, so it keeps insertion order and the sorted map's letter order
     * survives putAll and toList.
     */
    private val filteredCallingDate: MutableMap<String, List<CountryCallingData>> =
        mutableMapOf()
    /**
     * An empty list means no restriction, as the filter in prepareData shows.
     */
    private var allowedCountries = mutableListOf<String>()

    fun onSearchForCountry(query: String) {
        if (query.isEmpty()) {
            filteredCallingDate.clear()
            // Group by first letter, sorted with the current language's collation
            val sortedData =
                callingData.groupBy { it.name.substring(0, 1) }.toSortedMap(
                    Collator.getInstance(Locale(getCurrentLanguage(), getCurrentLanguage().uppercase())).apply {
                        strength = Collator.TERTIARY
                    }
                )

            filteredCallingDate.putAll(sortedData)
            _uiState.update { loginState ->
                loginState.copy(
                    countriesData = filteredCallingDate.toList(),
                )
            }
        } else {
            filteredCallingDate.clear()
            // Matches on name or prefix after lowercasing, removePolish, trimming and dropping
            // spaces, so a query of " u k" is compared as "uk".
            val filteredData = callingData.filter { country ->
                country.name.lowercase()
                    .removePolish()
                    .contains(query.lowercase().removePolish().trim().replace(" ", ""))
                        || country.prefix.contains(query.lowercase().removePolish().trim().replace(" ", ""))
            }
                .sortedBy { it.name.lowercase().removePolish().indexOf(query.lowercase().removePolish()) }
                .groupBy { "" }

            filteredCallingDate.putAll(filteredData)
            _uiState.update { loginState ->
                loginState.copy(
                    countriesData = filteredCallingDate.toList(),
                    isNull = true,
                )
            }
        }
    }

    private fun prepareData(): Job {
        return viewModelScope.launch {
            // Emits once when collected, then again only when snapshot state read inside the block
            // changes.
            snapshotFlow {
                CountryCallingUtil.getTranslated(getCurrentLanguage()).filter {
                    allowedCountries.isEmpty() || it.countryCode in allowedCountries
                }
            }.collect { data ->
                val sortedData =
                    data.groupBy { it.name.substring(0, 1) }.toSortedMap(
                        Collator.getInstance(Locale(getCurrentLanguage(), getCurrentLanguage().uppercase())).apply {
                            strength = Collator.TERTIARY
                        }
                    )

                // Both collections are cleared before refilling, so each emission replaces the
                // data instead of appending to it.
                if (callingData.isNotEmpty()) callingData.clear()
                if (filteredCallingDate.isNotEmpty()) filteredCallingDate.clear()
                callingData.addAll(data)
                filteredCallingDate.putAll(sortedData)
                _uiState.update {
                    it.copy(
                        countriesData = filteredCallingDate.toList(),
                    )
                }
            }
        }
    }

    fun initData() {
        // The guard keeps a repeated initData from adding the remote list a second time.
        if (allowedCountries.isEmpty()) {
            allowedCountries.addAll(remoteConfigManager.getOTPAllowedCountries())
        }
        prepareData()
    }
}
