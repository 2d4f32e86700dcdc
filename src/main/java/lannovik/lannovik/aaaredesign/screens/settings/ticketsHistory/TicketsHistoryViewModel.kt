/*
 * Loads the user's ticket history once, when the ViewModel is created, and exposes it as a
 * read-only state flow. The init block starts one coroutine. That coroutine collects the
 * repository's ticket flow and turns each Resource emission into an update of the shared
 * TicketHistoryState. Success emissions are filtered to expired tickets before they reach the UI.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateValidator

class TicketsHistoryViewModel(
    private val ticketsRepositoryImpl: TicketsRepositoryImpl
) : ViewModel() {

    private val _uiState = MutableStateFlow(TicketHistoryState())
    val uiState = _uiState.asStateFlow()

    init {
        getTicketHistory()
    }

    /**
     * The coroutine runs in viewModelScope, so collection stops when the ViewModel is cleared.
     */
    private fun getTicketHistory() = viewModelScope.launch {
        _uiState.update {
            it.copy(isLoading = true)
        }

        ticketsRepositoryImpl
            .getUserHistoricallyTicketsList()
            .collect { state ->
                when (state) {
                    is Resource.Loading -> {
                        // Loading can be emitted more than once during collection, and each
                        // emission sets the flag again.
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }

                    is Resource.Error, null -> {
                        // Errors only clear the loading flag and keep any previous tickets
                        _uiState.update {
                            it.copy(isLoading = false)
                        }
                    }

                    is Resource.Success -> {
                        // Keep only expired tickets with a real expiry date, newest first
                        val filteredTickets = state.data.orEmpty()
                            .filter {
                                // A ticket whose validTill is null or contains 0001-0 is dropped,
                                // because a null result never equals true.
                                it.validTill?.contains("0001-0")?.not() == true
                            }
                            .filter {
                                // Nulls are already gone at this point; empty strings are dropped
                                // before DateValidator sees them.
                                it.validTill?.isNotEmpty() == true && DateValidator.isExpired(it.validTill)
                            }
                            .sortedByDescending { it.validTill }

                        // Each success emission replaces the whole list instead of merging with
                        // the previous one.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                expiredTicketsList = filteredTickets
                            )
                        }
                    }
                }
            }

    }
}
