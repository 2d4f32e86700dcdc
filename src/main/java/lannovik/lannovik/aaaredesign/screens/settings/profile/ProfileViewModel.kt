/*
 * Holds the profile screen's state in a single StateFlow of ProfileState and changes it only
 * through copy updates launched in viewModelScope. On creation it fills in the signed-in user's
 * phone from AppDataStore. getProfileDetails loads either a passenger profile or an invoice
 * company from UserRepositoryImpl and records which kind it loaded. deletePassenger later reads
 * that record to choose which delete call to make, so the load should happen first. deleteOwnData
 * and resetState drive the account deletion outcome, and signOut hands off to CityManager and
 * SessionManager.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository

class ProfileViewModel(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val userRepositoryImpl: UserRepositoryImpl,
    private val sessionManager: SessionManager,
    private val cityManager: CityManager,
    private val activeTicketsGlanceRepository: ActiveTicketsGlanceRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        ProfileState()
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Written only by getProfileDetails and read by deletePassenger. It starts false, so a delete
     * made before any load goes to deletePassengerProfile, and it keeps the last loaded kind until
     * the next load.
     */
    private var isCompany = false

    init {
        viewModelScope.launch {
            // The display phone is the prefix, one space, then the number: a prefix of "+1" and
            // number "5551234" gives "+1 5551234", while currentUserPhoneWithoutPrefix keeps
            // "5551234".
            _uiState.update {
                it.copy(
                    currentUserPhone = "${appDataStore.userPhonePrefix()} ${appDataStore.userPhone()}",
                    currentUserPhoneWithoutPrefix = appDataStore.userPhone()
                )
            }
        }
    }

    fun getProfileDetails(id: Int, isCompanyProfile: Boolean = false) =
        viewModelScope.launch {
            // The flag is stored before the fetch starts and stays set after this coroutine ends,
            // so it also governs later deletes.
            isCompany = isCompanyProfile
            if (!isCompany) {
                // Loading and Error leave the state as it was, so a failed fetch keeps any earlier
                // profileData.
                userRepositoryImpl.getProfileDataDetailsById(id).collect { response ->
                    when (response) {
                        is Resource.Loading -> {}
                        is Resource.Success -> {
                            _uiState.update {
                                it.copy(
                                    profileData = response.data as UserProfileEntity?
                                )
                            }
                        }

                        is Resource.Error -> {}
                    }
                }
            } else {
                userRepositoryImpl.getCompanyDataDetailsById(id).collect { response ->
                    when (response) {
                        is Resource.Loading -> {}
                        is Resource.Success -> {
                            // Only companyData changes here, so a profileData loaded by an earlier
                            // passenger call stays in the state.
                            _uiState.update {
                                it.copy(
                                    companyData = response.data as InvoiceCompanyEntity?
                                )
                            }
                        }

                        is Resource.Error -> {}
                    }
                }
            }
        }

    fun showProgressBar(show: Boolean) =
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = show
                )
            }
        }


    fun deletePassenger(passengerId: Int, onRemoved: () -> Unit) =
        viewModelScope.launch {
            // isLoading goes true before the request. Only the Error branches below set it back to
            // false; after Success it stays true unless showProgressBar(false) is called.
            _uiState.update {
                it.copy(
                    isLoading = true
                )
            }

            // The signed-in profile id is sent as the owner in both branches, with passengerId as
            // the item to remove; in the company branch that item is an invoice company.
            val currentProfileId = appDataStore.getCurrentUserProfileId()

            if (!isCompany) {
                userRepositoryImpl.deletePassengerProfile(currentProfileId.toInt(), passengerId)
                    .collect { response ->
                        when (response) {
                            is Resource.Success -> {
                                // onRemoved runs only on Success. Loading results are ignored and
                                // Error only clears isLoading, so the callback is never invoked
                                // when the delete fails.
                                onRemoved()
                            }

                            is Resource.Error -> {
                                _uiState.update { it.copy(isLoading = false) }
                            }

                            else -> {}
                        }
                    }
            } else {
                userRepositoryImpl.deleteInvoiceCompany(currentProfileId.toInt(), passengerId)
                    .collect { response ->
                        when (response) {
                            is Resource.Success -> {
                                onRemoved()
                            }

                            is Resource.Error -> {
                                _uiState.update { it.copy(isLoading = false) }
                            }

                            else -> {}
                        }
                    }
            }
        }

    fun deleteOwnData() =
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true
                )
            }

            userRepositoryImpl.deleteOwnAccount().collect { response ->
                when (response) {
                    is Resource.Success -> {
                        // Clearing deleteOwnAccountErrorMessage on success keeps a message from an
                        // earlier failed attempt from staying in the state.
                        _uiState.update {
                            it.copy(isLoading = false, isDeleteOwnAccountSuccess = true, deleteOwnAccountErrorMessage = null)
                        }
                    }

                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isDeleteOwnAccountSuccess = false,
                                deleteOwnAccountErrorMessage = response.message.ifEmpty {
                                    context.getString(
                                        AppError.DELETE_ACCOUNT_ERROR.messageId
                                    )
                                }
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

    /**
     * Setting isDeleteOwnAccountSuccess back to null clears the last outcome. Only deleteOwnData sets it to
     * true or false.
     */
    fun resetState() =
        viewModelScope.launch {
            _uiState.update {
                // The error message is cleared together with the outcome, so a reset never leaves
                // a message without its failed result.
                it.copy(isDeleteOwnAccountSuccess = null, deleteOwnAccountErrorMessage = null)
            }
        }

    fun signOut() =
        viewModelScope.launch {
            // Both calls run in order in one coroutine, so the city manager is told of the
            // deletion before the app restart is requested.
            cityManager.profileDeleteInvoked()
            sessionManager.forceRestartApp()
        }

}
