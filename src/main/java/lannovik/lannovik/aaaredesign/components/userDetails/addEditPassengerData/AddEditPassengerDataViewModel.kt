/*
 * Drives a screen that adds or edits either a passenger profile or an invoice company for the
 * current account, with all screen data held in one MutableStateFlow. loadUserPhoneNumber fills
 * the default phone from AppDataStore, then either starts loading the record to edit or clears
 * edit data for a new entry. saveData builds a request body, collects the repository's Resource
 * flow and copies progress, errors and newly created ids into the state. The remembered
 * addingPassengerId or addingCompanyId sends repeated saves in one adding session to the record
 * made by the first save. resetAddingState and clearState reset parts of that state.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.constants.enums.UserDocumentType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.utils.extensions.convertDayMonthYearFormatToIsoFormat

class AddEditPassengerDataViewModel(
    private val appDataStore: AppDataStore,
    private val userRepositoryImpl: UserRepositoryImpl
) : ViewModel() {
    private val _uiState = MutableStateFlow(AddEditPassengerDataState())
    val uiState = _uiState.asStateFlow()
    /**
     * Holds the coroutine that currently collects the record being edited. It is cancelled before
     * a new load or a switch to add mode, so an older flow cannot keep overwriting editedUser or
     * editCompany.
     */
    private var loadJob: Job? = null

    fun loadUserPhoneNumber(
        userId: Int? = null,
        isCompany : Boolean
    ) = viewModelScope.launch {
        // The stored phone and prefix are read only while the initial phone is still empty, so
        // later calls keep the values already loaded.
        if (_uiState.value.initUserPhoneNumber.isEmpty()) {
            val phonePrefix = appDataStore.userPhonePrefix()
            val phone = appDataStore.userPhone()
            _uiState.update {
                it.copy(
                    initUserPhoneNumber = phone,
                    initUserPhoneNumberPrefix = phonePrefix,
                )
            }
        }

        // A null userId means add mode. A non-null userId starts loading that passenger or company
        // for editing.
        if (userId != null) {
            loadJob?.cancel()
            loadJob = loadUserDataIfNeeded(userId, isCompany)
        } else {
            loadJob?.cancel()
            _uiState.update {
                it.copy(
                    editedUser = null,
                    editCompany = null
                )
            }
            // Clearing the adding id makes the next save in this session create a new record
            // rather than update the previous one.
            resetAddingState(isCompany = isCompany)
        }
    }

    /**
     * Collects the repository flow until the job is cancelled. Only Success changes state; Loading
     * and Error are ignored, so the last loaded entity stays on error. The non-safe casts throw if
     * data holds another type.
     */
    private fun loadUserDataIfNeeded(userId: Int, isCompany : Boolean) = viewModelScope.launch {
        if(!isCompany) {
            userRepositoryImpl.getProfileDataDetailsById(userId).collect { resource ->
                when (resource) {
                    is Resource.Success<*> -> {
                        val data = resource.data as UserProfileEntity?
                        _uiState.update { it.copy(editedUser = data) }
                    }

                    else -> {}
                }
            }
        } else {
            userRepositoryImpl.getCompanyDataDetailsById(userId).collect { resource ->
                when (resource) {
                    is Resource.Success<*> -> {
                        val data = resource.data as InvoiceCompanyEntity?
                        _uiState.update { it.copy(editCompany = data) }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Clears only the adding id of the chosen kind, passenger or company, leaving the other
     * untouched.
     */
    fun resetAddingState(isCompany: Boolean) {
        if (isCompany) {
            _uiState.update {
                it.copy(
                    addingCompanyId = null,
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    addingPassengerId = null,
                )
            }
        }
    }

    /**
     * Runs as a coroutine and returns its Job. onSaved is called only on Success and always with
     * true. On Error only errorMessage is set and the callback is not invoked.
     */
    fun saveData(
        isCompany: Boolean = false,
        passengerId: Int? = null,
        name: String? = null,
        surname: String? = null,
        pesel: String? = null,
        dateOfBirth: String? = null,
        phone: String? = null,
        email: String? = null,
        city: String? = null,
        zipCode: String? = null,
        streetName: String? = null,
        nip: String? = null,
        companyName: String? = null,
        isEditMode: Boolean = false,
        isAddingNew: Boolean = true,
        mobileProfileEditDataStep: MobileProfileEditDataStep? = null,
        mobileInvoiceCompanyEditDataStep: MobileApiUserInvoiceDataEditStep? = null,
        onSaved: (Boolean) -> Unit
    ) = viewModelScope.launch {
        _uiState.update {
            it.copy(
                isSaving = true
            )
        }

        if (isCompany) {
            // This snapshot is taken before the request. The Success branch checks this copy, not
            // the live state, when deciding whether to record a new id.
            val current = _uiState.value
            // Not adding with a non-null passengerId uses that id. Otherwise an add reuses the id
            // from an earlier save in this session, or gets null. For example, isAddingNew=true
            // with addingCompanyId=7 gives cid 7. isAddingNew=false with passengerId=null gives
            // null.
            val cid = if (isAddingNew || passengerId == null) {
                when {
                    isAddingNew && current.addingCompanyId == null -> {
                        null
                    }
                    isAddingNew && current.addingCompanyId != null -> {
                        current.addingCompanyId
                    }
                    else -> null
                }
            } else {
                passengerId
            }
            // A null or empty phone falls back to the phone stored for the account.
            val phoneToUse =
                if (phone.isNullOrEmpty()) appDataStore.userPhone() else phone

            // When no edit step is given, the body carries step -1.
            val invoiceCompanyBody = InvoiceCompanyBody(
                companyName = companyName,
                nipNumber = nip,
                phoneNumber = phoneToUse,
                email = email,
                city = city,
                zipCode = zipCode,
                streetName = streetName,
                step = mobileInvoiceCompanyEditDataStep?.step ?: -1
            )
            // The profile id is read as a string and parsed with toInt, which throws
            // NumberFormatException if it is not numeric.
            userRepositoryImpl.updateInvoiceCompany(
                invoiceCompanyBody,
                appDataStore.getCurrentUserProfileId().toInt(),
                cid
            ).collect { response ->
                when (response) {
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isSaving = true) }
                    }

                    is Resource.Success<*> -> {
                        val newId = (response.data as? InvoiceCompanyEntity)?.id
                        // Only the first successful save of an adding session stores the returned
                        // id. Later saves already target it through cid.
                        if (isAddingNew && current.addingCompanyId == null) {
                            if (newId != null) _uiState.update { it.copy(addingCompanyId = newId) }
                        }
                        _uiState.update { it.copy(isSaving = false) }
                        onSaved(true)
                    }

                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(isSaving = false, errorMessage = response.message)
                        }
                    }
                }
            }
        } else {
            val current = _uiState.value
            // When adding in edit mode with a non-null passengerId, that id is kept. For example,
            // isAddingNew=true, isEditMode=true, passengerId=12 gives 12. When adding otherwise,
            // the session's addingPassengerId or null is used. When not adding, passengerId is
            // used.
            val pid = if (isAddingNew || passengerId == null) {
                if (!isEditMode || passengerId == null) {
                    when {
                        isAddingNew && current.addingPassengerId == null -> null
                        isAddingNew && current.addingPassengerId != null -> current.addingPassengerId
                        else -> passengerId
                    }
                } else {
                    passengerId
                }
            } else {
                passengerId
            }

            val parsedId = appDataStore.getCurrentUserProfileId().toInt()
            // A pid of -1 becomes null in the body's id field, while pid itself, including -1, is
            // still passed to updateUserProfiles.
            val processedPid = if (pid == -1) null else pid

            val phoneToUse =
                if (phone.isNullOrEmpty()) appDataStore.userPhone() else phone

            val documentNumber = pesel
            // The document type is always PESEL, and the number is the pesel argument, which may
            // be null.
            val documentType = UserDocumentType.PESEL.type
            // The birth date is converted from day-month-year to ISO format. A null date stays
            // null.
            val birth = dateOfBirth?.convertDayMonthYearFormatToIsoFormat()

            // New passengers send no step. When editing at the DOCUMENT step with no PESEL but a
            // birth date, the step becomes DATE_OF_BIRTH. Every other case sends the given step,
            // or -1 if none is given.
            val step = if (isAddingNew) {
                null
            } else {
                // Rozdzielenie po profileEditDataStep
                when {
                    mobileProfileEditDataStep?.step == MobileProfileEditDataStep.DOCUMENT.step &&
                            (pesel.isNullOrEmpty()) &&
                            !dateOfBirth.isNullOrEmpty() -> {
                        // Mamy urodziny ale nie mamy PESEL -> DATE_OF_BIRTH
                        MobileProfileEditDataStep.DATE_OF_BIRTH.step
                    }

                    mobileProfileEditDataStep?.step == MobileProfileEditDataStep.DOCUMENT.step &&
                            !pesel.isNullOrEmpty() -> {
                        // Mamy PESEL -> zwykły DOCUMENT
                        mobileProfileEditDataStep?.step ?: -1
                    }

                    else -> {
                        mobileProfileEditDataStep?.step ?: -1
                    }
                }
            }

            val userProfileBody = UserProfileBody(
                profileId = parsedId,
                id = processedPid,
                firstName = name,
                lastName = surname,
                email = email,
                phoneNumber = phoneToUse,
                city = city,
                zipCode = zipCode,
                streetName = streetName,
                documentNumber = documentNumber,
                documentType = documentType,
                step = step,
                dateOfBirth = birth
            )

            val currentAppProfileId = appDataStore.getCurrentUserProfileId().toInt()

            userRepositoryImpl.updateUserProfiles(
                userProfileBody,
                currentAppProfileId,
                pid
            ).collect { response ->
                when (response) {
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isSaving = true) }
                    }

                    is Resource.Success<*> -> {
                        // A safe cast is used, so data of another type gives a null newId and
                        // addingPassengerId stays unchanged.
                        val newId = (response.data as? UserProfileEntity)?.id
                        if (isAddingNew && current.addingPassengerId == null) {
                            if (newId != null) _uiState.update { it.copy(addingPassengerId = newId) }
                        }
                        _uiState.update {
                            it.copy(isSaving = false)
                        }
                        onSaved(true)
                    }

                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(isSaving = false, errorMessage = response.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only errorMessage so the UI can dismiss a shown error. The saving flag, loaded
     * entities and adding ids stay as they are.
     */
    fun clearState() = viewModelScope.launch {
        _uiState.update {
            it.copy(
                errorMessage = null
            )
        }
    }
}
