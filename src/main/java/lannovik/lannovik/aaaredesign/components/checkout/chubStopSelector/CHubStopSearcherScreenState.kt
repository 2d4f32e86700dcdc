/*
 * Immutable screen state whose defaults describe the first frame: loading, every list empty, no
 * recent sublist end and no error; changes are made through the data class copy().
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop

data class CHubStopSearcherScreenState(
    val isLoading: Boolean = true,
    val cHubLineList: List<CHubLine> = emptyList(),
    val recentSubListEnd: Int? = null,
    val cHubLines: List<ChubStop> = emptyList(),
    val cHubDataListWithHeaders: List<Any> = emptyList(),
    val recentlyList: List<String> = emptyList(),
    val dataError: Boolean = false
)
