/*
 * Turns each combined tickets result into home screen state. On Success it keeps only rows whose
 * validTill passes isValidDate, groups them for the home list sorted by expiry then id, and stores
 * them with the tickets awaiting activation; it then hands the stored map to onFinished. Error
 * stops loading and raises the error flag with its message, and Loading only sets the loading
 * flag.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.toHomeViewListOptimized
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

internal class BoughtTicketsCollector(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val onFinished: (Map<VariousTicketEntity, List<VariousTicketEntity>>) -> Unit
) : FlowCollector<Resource<CombinedTicketsResult>> {
    override suspend fun emit(value: Resource<CombinedTicketsResult>) {
        when (value) {
            is Resource.Success -> {
                val boughtTickets = value.data.boughtTickets.filter { row ->
                    row.validTill?.isValidDate()
                    // A null validTill compares as not true, so tickets without an expiry are
                    // dropped.
                    val isValid = row.validTill?.isValidDate() == true
                    isValid
                }
                // updateAndGet returns the state this update wrote, so the callback below gets
                // exactly the map stored here even if another update follows.
                val newState = viewModel._uiState.updateAndGet { currentState ->
                    currentState.copy(
                        isLoading = false,
                        boughtTickets = boughtTickets.toHomeViewListOptimized().toSortedMap(
                            compareBy<VariousTicketEntity?> { row ->
                                // Primary sort: by expiration date (earliest first)
                                DateTimeUtil.getDateFromStringUTC(row?.validTill).millis
                            }.thenBy { row ->
                                // Secondary sort: by ID
                                row?.id
                            }
                        ),
                        toActivateTickets = value.data.activationTickets,
                    )
                }

                // The callback runs in a separate coroutine on the Main dispatcher of the given
                // scope, so emit returns without waiting for it.
                scope.launch(Dispatchers.Main) {
                    onFinished(newState.boughtTickets)
                }
            }

            is Resource.Error -> {
                // Error clears isLoading but keeps the current ticket lists, so earlier data stays
                // in the state alongside the error.
                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        viewError = value.message,
                        showError = true,
                    )
                }
            }

            is Resource.Loading -> {
                // Loading leaves the error and its message as they were.
                viewModel._uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }
        }
    }
}
