/*
 * Sends a free-form support message and exposes its progress as a StateFlow of
 * ContactFormPickerState instead of a callback. reportUserMessage marks the state in progress
 * first. It then reads the city and stored phone, builds the body with the template helper, and
 * mirrors each repository emission into the status. After a success or failure the status stays
 * put until resetState is called, so a form that is reopened should reset first.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.helpers.EmailTemplateHelper

class ContactFormPickerViewModel(
    private val apiRepository: ApiRepositoryImpl,
    private val appDataStore: AppDataStore,
    private val cityManager: CityManager,
    private val emailTemplateHelper: EmailTemplateHelper
) : ViewModel() {

    /**
     * Kept private and exposed read-only below, so only this class changes the status.
     */
    private val _uiState = MutableStateFlow(ContactFormPickerState())
    val state = _uiState.asStateFlow()

    fun reportUserMessage(name: String, email: String, message: String) = viewModelScope.launch {
        // Set before the suspending store reads, so progress shows at once even if the repository
        // never emits Loading.
        _uiState.update { it.copy(reportSendingStatus = ReportSendStatus.SEND_IN_PROGRESS) }
        val currentCityName = (cityManager.currentCity.value as? CityConfigEntity)
            ?.displayName ?: "—"
        val userPhonePrefix = appDataStore.userPhonePrefix()
        val userPhone = appDataStore.userPhone()
        // The prefix is added only to a non-blank phone: "+1" and "5550100" give "+1 5550100",
        // while a blank phone gives an em dash even when a prefix is stored.
        val fullPhone = if (userPhone.isNotBlank()) "$userPhonePrefix $userPhone" else "—"
        val emailContent = emailTemplateHelper.buildEmailContent(
            userName = name,
            userEmail = email,
            userPhone = fullPhone,
            userCity = currentCityName,
            userMessage = message
        )
        // A fixed greeting plus the name, with no platform tag, unlike the topic subjects of the
        // direct form.
        val reportSubject = "Wiadomość od $name"
        apiRepository.sendSupportReport(
            emailTitle = reportSubject,
            emailMessage = emailContent,
            file = null,
            ccEmail = email
        ).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _uiState.update { it.copy(reportSendingStatus = ReportSendStatus.SEND_IN_PROGRESS) }
                }
                is Resource.Success -> {
                    _uiState.update { it.copy(reportSendingStatus = ReportSendStatus.SEND_SUCCESSFULLY) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(reportSendingStatus = ReportSendStatus.SEND_FAILED) }
                }
            }
        }
    }

    /**
     * Does not cancel a send that is still running, so a later emission can overwrite this reset.
     */
    fun resetState() {
        _uiState.update { it.copy(reportSendingStatus = ReportSendStatus.SEND_NOT_STARTED) }
    }
}
