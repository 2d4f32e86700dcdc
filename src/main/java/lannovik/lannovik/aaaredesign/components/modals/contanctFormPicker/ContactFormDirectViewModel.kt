/*
 * Sends a support email for one of three preset topics and reports the outcome through a callback
 * rather than shared state. The subject comes from the contact type. The body is built by the
 * email template helper from the user's fields and the current city name. The repository's send
 * flow is collected inside viewModelScope, so clearing the ViewModel cancels it. Loading emissions
 * are ignored, and the callback fires once for each Success or Error emission.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.helpers.EmailTemplateHelper

class ContactFormDirectViewModel(
    private val apiRepositoryImpl: ApiRepositoryImpl,
    private val emailTemplateHelper: EmailTemplateHelper,
    private val cityManager: CityManager
) : ViewModel() {

    fun sendContactForm(
        contactType: FormContactType,
        userName: String,
        userEmail: String,
        userPhone: String,
        userMessage: String,
        onSendStatus: (ReportSendStatus) -> Unit
    ) = viewModelScope.launch {
        // The when covers every FormContactType, so adding a constant stops compilation until a
        // subject is given here; each subject ends with a dash and the user name.
        val reportSubject = when (contactType) {
            FormContactType.TRANSACTION_HISTORY -> "[Android] Pytanie odnośnie historii transakcji - $userName"
            FormContactType.TICKET_DETAILS -> "[Android] Pytanie odnośnie zakupionego biletu - $userName"
            FormContactType.BLOCKED_TICKET -> "[Android] Prośba o odblokowanie biletów - $userName"
        }
        // Falls back to an em dash when currentCity holds no CityConfigEntity, including null, so
        // the email always has a city value.
        val currentCityName = (cityManager.currentCity.value as? CityConfigEntity)
            ?.displayName ?: "—"
        val emailContent = emailTemplateHelper.buildEmailContent(
            userName = userName,
            userEmail = userEmail,
            userPhone = userPhone,
            userCity = currentCityName,
            userMessage = userMessage
        )
        // The user's own address is copied in and no file is attached; collect suspends until the
        // flow completes.
        apiRepositoryImpl.sendSupportReport(
            emailTitle = reportSubject,
            emailMessage = emailContent,
            file = null,
            ccEmail = userEmail
        ).collect { resource ->
            when (resource) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // Runs on viewModelScope's main dispatcher, so the caller can update UI from
                    // it directly.
                    onSendStatus(ReportSendStatus.SEND_SUCCESSFULLY)
                }
                is Resource.Error -> {
                    onSendStatus(ReportSendStatus.SEND_FAILED)
                }
            }
        }
    }
}
