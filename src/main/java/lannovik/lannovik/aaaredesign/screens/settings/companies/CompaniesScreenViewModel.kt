/*
 * Loads the user's invoice companies from the user repository and publishes them through a
 * read-only state flow for the companies screen. Loading runs once from init and again on each
 * getCompaniesList call. Each call launches a coroutine in viewModelScope that maps every emitted
 * resource onto the shared state with update.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl

class CompaniesScreenViewModel(
    private val userRepository: UserRepositoryImpl
) : ViewModel() {

    private val _uiState = MutableStateFlow(CompaniesScreenState())
    val uiState: StateFlow<CompaniesScreenState> = _uiState

    init {
        getCompaniesList()
    }

    /**
     * Error only clears isLoading and keeps the previous list. Success drops null entries, so data
     * [a, null, b] gives [a, b], and null data sets companies to null.
     */
    fun getCompaniesList(): Job = viewModelScope.launch {
        userRepository.getAllCompanies().collect { resource ->
            when (resource) {
                is Resource.Loading -> _uiState.update { state -> state.copy(isLoading = true) }
                is Resource.Error -> _uiState.update { state -> state.copy(isLoading = false) }
                is Resource.Success -> _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        companies = (resource.data as List<InvoiceCompanyEntity?>?)?.filterNotNull()
                    )
                }
            }
        }
    }

}
