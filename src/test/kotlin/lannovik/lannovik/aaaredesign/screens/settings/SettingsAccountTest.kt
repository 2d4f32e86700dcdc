package lannovik.lannovik.aaaredesign.screens.settings

import androidx.core.app.NotificationManagerCompat
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormPickerViewModel
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ReportSendStatus
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerDataViewModel
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.screens.settings.notifications.ApiNotificationPermissionType
import lannovik.lannovik.aaaredesign.screens.settings.notifications.NotificationsSettingsScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.passengers.PassengersScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.profile.ProfileViewModel
import lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode.WejherowoQrCodeViewModel
import lannovik.lannovik.aaaredesign.utils.helpers.EmailTemplateHelper
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository
import lannovik.lannovik.aaaredesign.screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The settings view models are driven directly, on the
// data layer wired as the DI modules wire it, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsAccountTest {
    @get:Rule
    val data = DataLayer()

    private fun login() = runBlocking { data.logIn("500300400"); data.users.getUserDataFromApi().result() }

    private fun profileViewModel() = ProfileViewModel(
        data.context, data.appDataStore, data.users, data.session,
        CityManager(data.cities, CoroutineScope(Dispatchers.IO)), ActiveTicketsGlanceRepository(data.context, data.db.ticketsDao()),
    )

    private fun notificationsSettingsViewModel() = NotificationsSettingsScreenViewModel(
        data.context, data.appDataStore, NotificationManagerCompat.from(data.context), data.users,
    )

    // A passenger is added and edited through the form's view model, listed on the
    // passengers screen, and deleted from the profile.
    @Test
    fun passengerIsAddedEditedAndDeleted() {
        login()
        val form = AddEditPassengerDataViewModel(data.appDataStore, data.users)
        form.saveData(name = "Anna", surname = "Nowak", email = "anna@example.com") {}
        val added = form.uiState.until { it.addingPassengerId != null }.addingPassengerId!!
        form.saveData(passengerId = added, surname = "Kowalska", isEditMode = true, isAddingNew = false) {}
        form.uiState.until { !it.isSaving }
        val list = PassengersScreenViewModel(data.users)
        assertEquals("Kowalska", list.uiState.until { it.passengers?.size == 1 }.passengers!!.single().lastName)

        var removed = false
        profileViewModel().deletePassenger(added) { removed = true }
        list.uiState.until { removed }
        list.getPassengersList()
        list.uiState.until { it.passengers?.isEmpty() == true }
    }

    // Switching a marketing consent sends the user's consents (PUT 3.0/user); the stand-in
    // answers them back on the next fetch.
    @Test
    fun changedConsentReachesTheBackend() = runBlocking<Unit> {
        login()
        val model = notificationsSettingsViewModel()
        val before = model.uiState.until { !it.isLoading }.reminderOfTicketExpirationEmailAllowed
        model.updateNotificationConsent(!before, ApiNotificationPermissionType.TICKET_EXPIRATION_EMAIL_RECEIVING)
        model.uiState.until { it.isUpdateSuccess == true }
        // Room is set back to the old value, so only the stand-in can bring the new one.
        val id = data.appDataStore.getCurrentUserProfileId()
        data.db.userDao().insertUserData(data.db.userDao().getUserData(id)!!.copy(isEmailTicketExpirationReceivingAccepted = before))
        data.users.getUserDataFromApi().result()
        assertEquals(!before, data.db.userDao().getUserData(id)!!.isEmailTicketExpirationReceivingAccepted)
    }

    // Switching the push consent switches the ticket's live updates with it, whatever the e-mail reminder says.
    @Test
    fun pushConsentSwitchesTheLiveUpdates() = runBlocking<Unit> {
        login()
        val model = notificationsSettingsViewModel()
        val email = model.uiState.until { !it.isLoading }.reminderOfTicketExpirationEmailAllowed
        model.updateNotificationConsent(!email, ApiNotificationPermissionType.RECEIVE_ENABLED)
        model.uiState.until { it.isUpdateSuccess == true && it.isTicketLiveUpdateEnabled == !email }
        assertEquals(!email, data.appDataStore.isActiveTicketUpdatesEnabled())
    }

    // The contact form's report reaches the stand-in (POST 3.0/application/error-notification).
    @Test
    fun contactReportIsSent() {
        login()
        val model = ContactFormPickerViewModel(
            data.reports, data.appDataStore,
            CityManager(data.cities, CoroutineScope(Dispatchers.IO)), EmailTemplateHelper(data.context),
        )
        model.reportUserMessage("Jan Kowalski", "jan@example.com", "Nie widzę kupionego biletu")
        model.state.until { it.reportSendingStatus == ReportSendStatus.SEND_SUCCESSFULLY }
        val reports = URL(data.backend.url() + "/_control/reports").readText()
        assertTrue(reports, reports.contains("Wiadomość od Jan Kowalski") && reports.contains("jan@example.com"))
    }

    // Deleting the account reaches DELETE 4.0/users and clears the stored session.
    @Test
    fun deletedAccountEndsTheSession() = runBlocking<Unit> {
        login()
        val model = profileViewModel()
        model.deleteOwnData()
        assertEquals(true, model.uiState.until { it.isDeleteOwnAccountSuccess != null }.isDeleteOwnAccountSuccess)
        assertEquals("", data.appDataStore.userPhone())
        assertNull(model.uiState.value.deleteOwnAccountErrorMessage)
    }

    // The hub shows the account's phone (no name yet) for its main profile; signing out ends
    // the session softly.
    @Test
    fun hubShowsTheAccountAndSignsOut() = runBlocking<Unit> {
        login()
        val model = SettingsViewModel(
            data.context, data.appDataStore, data.users, data.session, data.push,
            ConsentModeManager(data.context, data.appDataStore) { error("no consent page here") },
        )
        val state = model.state.until { it.currentUserId != -1 }
        assertEquals(false, state.headerData.first)
        assertTrue(state.headerData.second, state.headerData.second.endsWith("500300400"))
        // The hub's sign-out is the soft one: the account stays on the device, marked signed out.
        model.signOut()
        model.state.until { runBlocking { data.appDataStore.isSoftLogged() } }
    }

    // A Wejherowo user gets a personal code from the stand-in (3.4/wejherowo/check, code/true).
    @Test
    fun wejherowoCodeIsShown() {
        login()
        val model = WejherowoQrCodeViewModel(data.appDataStore, data.cities, QrCodeGeneratorManager(data.appDataStore, data.users, data.context))
        val code = model.uiState.until { !it.isLoading }.qrCode
        assertTrue(String(Base64.getDecoder().decode(code!!.data!!)).startsWith("WEJ|500300400|"))
    }
}
