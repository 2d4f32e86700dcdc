/*
 * Loads a user's passenger profiles and invoice companies from the repository into one observable
 * state, and looks up single records by id through callbacks. Loading starts on construction. Each
 * successful passenger emission stores the sorted profiles and then starts a company load. Each
 * successful company emission stores the companies and runs the caller's callback. Non-success
 * emissions are ignored for the lists but reported as null by the single-record lookups.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.extensions.sortByProfileType

class PassengerPickerViewModel(
    private val userRepositoryImpl: UserRepositoryImpl,
) : ViewModel() {

    /**
     * Only this class writes the state; observers read the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(PassengerPickerState())
    val uiState: StateFlow<PassengerPickerState> = _uiState.asStateFlow()

    init {
        // The first load runs with the default empty callback.
        getPassengers()
    }

    /**
     * Collection stays open, so every later successful passenger emission also starts another
     * company load and, through it, another onResult call.
     */
    fun getPassengers(onResult: () -> Unit = {}): Job =
        viewModelScope.launch {
            userRepositoryImpl.getAllPassengers().collect { result ->
                when(result) {
                    is Resource.Success<*> -> {
                        // The state is updated before companies are requested, so when onResult
                        // fires both lists are set.
                        runBlocking {
                            _uiState.update {
                                // If the data or its profiles are null, passengersList becomes
                                // null, not an empty list.
                                it.copy(
                                    passengersList = (result.data as UserDataWithProfiles?)?.profiles?.sortByProfileType()
                                )
                            }
                            // Passengers are loaded first, then the invoice companies
                            getInvoiceCompany { onResult() }
                        }
                    }
                    else -> { /* NO-OP */ }
                }
            }
        }

    fun getInvoiceCompany(onResult: () -> Unit = {}): Job =
        viewModelScope.launch {
            userRepositoryImpl.getAllCompanies().collect { result ->
                when(result) {
                    is Resource.Success<*> -> {
                        runBlocking {
                            _uiState.update {
                                // Null data gives an empty list and null items are dropped, so [a,
                                // null] becomes [a].
                                it.copy(
                                    companiesList = (result.data as List<InvoiceCompanyEntity?>?).orEmpty().filterNotNull()
                                )
                            }
                            onResult()
                        }
                    }
                    else -> { /* NO-OP */ }
                }
            }
        }

    /**
     * Queries the repository by id rather than searching uiState; onResult gets null for every
     * non-success emission, so it may fire several times.
     */
    fun findPassengerInCurrentList(passengerId: Int, onResult: (UserProfileEntity?) -> Unit): Job =
        viewModelScope.launch {
            userRepositoryImpl.getProfileDataDetailsById(passengerId).collect { result ->
                if (result is Resource.Success<*>) {
                    onResult(result.data as UserProfileEntity?)
                } else {
                    onResult(null)
                }
            }
        }

    /**
     * Behaves like the passenger lookup, including null for every non-success emission.
     */
    fun findCompanyInCurrentList(companyId: Int, onResult: (InvoiceCompanyEntity?) -> Unit): Job =
        viewModelScope.launch {
            userRepositoryImpl.getCompanyDataDetailsById(companyId).collect { result ->
                if (result is Resource.Success<*>) {
                    onResult(result.data as InvoiceCompanyEntity?)
                } else {
                    onResult(null)
                }
            }
        }
}
