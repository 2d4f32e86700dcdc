/*
 * Loads translated country calling entries for the current language and keeps only those whose
 * country code is in a remote-config list. It publishes them as (first letter, entries) pairs
 * through a state flow. Init reads the list first so that the collection started by prepareData
 * can filter against it. onSearchForCountry regroups the stored full list, callingData, by name or
 * prefix match into filteredCallingDate, which holds the groups last published.
 */
package lannovik.lannovik.composables.screens

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.extensions.removePolish
import lannovik.lannovik.aaaredesign.utils.extensions.toObjectsList

class CallingDataSelectorViewModel : ViewModel(){
    private val _uiState = MutableStateFlow(CallingDataSelectorState())
    val uiSte = _uiState.asStateFlow()

    private val callingData = mutableListOf<CountryCallingData>()
    private val filteredCallingDate = mutableMapOf<String, List<CountryCallingData>>()
    private var allowedCountries = mutableListOf<String>()
    private var isOTPForeignPhoneEnabled = false

    init {
        // If the config string parses to null, allowedCountries stays empty and the filter below
        // keeps no entries.
        FirebaseRemoteConfig.getInstance().getString("otp_allowed_countries").toObjectsList<String>(
            object : TypeToken<List<String>>() {}.type
        )?.let {
            allowedCountries.addAll(it)
            // Two or more codes set the flag; a single code leaves it false.
            isOTPForeignPhoneEnabled = it.size > 1
        }
        prepareData()
    }

    /**
     * snapshotFlow emits the filtered list once, then again whenever Compose snapshot state read
     * inside the block changes.
     */
    private fun prepareData() = viewModelScope.launch {
        snapshotFlow {
            CountryCallingUtil.getTranslated(getCurrentLanguage()).filter {
                    obj ->
                allowedCountries.contains(obj.countryCode)
            }
        }.collect { countriesCallingData ->
            val countriesData = countriesCallingData.groupBy { it.name.substring(0, 1) }
            // The collator comes from the current language code, so "pl" gives Locale("pl", "PL")
            // to order the letter groups.
            val sortedMap = countriesData.toSortedMap(
                Collator.getInstance(Locale(getCurrentLanguage(), getCurrentLanguage().uppercase()))
                    .apply {
                        // Tertiary strength keeps accented and unaccented group keys apart.
                        strength = Collator.TERTIARY
                    }
            )
            callingData.addAll(countriesCallingData)
            filteredCallingDate.putAll(sortedMap)
            // toList turns the sorted map into ordered (letter, entries) pairs for the UI.
            _uiState.update { it.copy(countriesData = filteredCallingDate.toList()) }
        }
    }

    fun onSearchForCountry(query: String) {
        // An empty query regroups the whole stored list; copy leaves isNull as it was.
        if (query.isEmpty()) {
            filteredCallingDate.clear()
            val countriesData = callingData.groupBy { it.name.substring(0, 1) }
            val sortedMap = countriesData.toSortedMap(
                Collator.getInstance(Locale(getCurrentLanguage(), getCurrentLanguage().uppercase()))
                    .apply {
                        strength = Collator.TERTIARY
                    }
            )
            filteredCallingDate.putAll(sortedMap)
            _uiState.update { it.copy(countriesData = filteredCallingDate.toList()) }
            return
        }
        // Clearing first drops groups that no longer match before the new groups are added.
        filteredCallingDate.clear()

        // The query and each name get the same normalisation, so lowercasing and removing spaces
        // turns "New Zea" into "newzea".
        val lowerCaseQuery =
            query.lowercase().removePolish().trim().replace(" ", "")

        // The prefix is compared with the normalised query, so "48" matches any prefix containing
        // 48.
        val filteredData = callingData.filter {
            (
                    it.name.lowercase().removePolish().trim()
                        .replace(
                            " ",
                            ""
                        ).contains(lowerCaseQuery)
                    ) || it.prefix.contains(lowerCaseQuery)
        }

        val countriesData = filteredData.groupBy { it.name.substring(0, 1) }
        val sortedMap = countriesData.toSortedMap(
            Collator.getInstance(Locale(getCurrentLanguage(), getCurrentLanguage().uppercase()))
                .apply {
                    strength = Collator.TERTIARY
                }
        )
        filteredCallingDate.putAll(sortedMap)
        // Only this branch sets isNull to true.
        _uiState.update { it.copy(countriesData = filteredCallingDate.toList(), isNull = true) }
    }

}
