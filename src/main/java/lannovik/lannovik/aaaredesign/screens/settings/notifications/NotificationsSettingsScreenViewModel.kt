/*
 * Backs the notification settings screen with one state flow that the screen observes. That flow
 * is filled from two sources: system checks of the notification and exact-alarm permissions, and
 * consent flags loaded from the user repository. On creation it reads the permissions, then starts
 * collecting user data. Changing a consent builds a full user entity from the current state plus
 * profile fields kept from the last load, sends it to the repository, and on success reloads
 * consents and sets isUpdateSuccess, which resetState clears back to null. The live ticket update
 * setting is kept only in the local data store.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.extensions.canScheduleExactAlarms

class NotificationsSettingsScreenViewModel(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val notificationManager: NotificationManagerCompat,
    private val userRepositoryImpl: UserRepositoryImpl,
) : ViewModel() {

    private val _uiState: MutableStateFlow<NotificationsSettingsScreenState> =
        MutableStateFlow(NotificationsSettingsScreenState())
    val uiState: StateFlow<NotificationsSettingsScreenState> = _uiState

    /**
     * Blocks the constructing thread until the data store returns the stored id. getUserConsents
     * later overwrites it with the loaded user's id, so a consent update sent before user data
     * arrives uses this stored value.
     */
    private var userProfileId: Int = runBlocking { appDataStore.getCurrentUserProfileId() }
    /**
     * Like isUserNew below, this stays false until user data loads, and it is copied unchanged
     * into every consent update so the entity sent keeps these fields.
     */
    private var hasLinkedAccounts: Boolean = false
    private var isUserNew: Boolean = false

    init {
        // Permission flags are set synchronously before the consent load is launched; the two
        // steps write separate fields of the same state.
        checkRequiredPermissions()
        getUserConsents()
    }

    /**
     * Sets isLoading, then collects the repository flow; Loading and Error emissions leave the
     * state untouched, and each Success emission replaces the consent fields.
     */
    private fun getUserConsents() = viewModelScope.launch {
        this@NotificationsSettingsScreenViewModel._uiState.update { value ->
            value.copy(isLoading = true)
        }
        userRepositoryImpl.getUserData().collect { resource ->
            when (resource) {
                is Resource.Loading -> return@collect
                is Resource.Success -> {
                    // With no user data, every consent is shown as off and isTicketLiveUpdateEnabled
                    // keeps its previous value.
                    val userData = resource.data as UserDataEntity?
                    if (userData == null) {
                        _uiState.update { value ->
                            value.copy(
                                isLoading = false,
                                permissionForNotificationFromApi = false,
                                reminderOfTicketExpirationEmailAllowed = false,
                                reminderOfTicketExpirationPushAllowed = false,
                            )
                        }
                    } else {
                        // Kept so that updateNotificationConsent can rebuild a complete entity for
                        // this user.
                        userProfileId = userData.id
                        isUserNew = userData.isNewUser
                        hasLinkedAccounts = userData.hasLinkedProfiles
                        _uiState.update { value ->
                            value.copy(
                                isLoading = false,
                                permissionForNotificationFromApi = userData.isPushReceivingAccepted,
                                reminderOfTicketExpirationEmailAllowed = userData.isEmailTicketExpirationReceivingAccepted,
                                reminderOfTicketExpirationPushAllowed = userData.isPushTicketExpirationReceivingAccepted,
                                isTicketLiveUpdateEnabled = appDataStore.isActiveTicketUpdatesEnabled(),
                            )
                        }
                    }
                }

                is Resource.Error -> return@collect
            }
        }
    }

    /**
     * Rereads both permissions on every call. Below Android 12 (API 31), exact alarms need no
     * grant, so that flag is simply true.
     */
    fun checkRequiredPermissions() {
        this@NotificationsSettingsScreenViewModel._uiState.update { value ->
            value.copy(
                isSystemPushPermissionsGraded = notificationManager.areNotificationsEnabled(),
                isAlarmReminderPermissionGraded = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    context.canScheduleExactAlarms()
                } else {
                    true
                }
            )
        }
    }

    /**
     * Opens this app's page in system settings, addressed by a "package" URI built from the
     * package name.
     */
    fun getApplicationDetailsSettingsIntent(): Intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", context.packageName, null)
    }

    /**
     * Opens the system screen for granting exact alarms to this package; the action belongs to API
     * 31 and later, the same range where checkRequiredPermissions actually tests the permission.
     */
    fun getAlarmReminderPermissionIntent(): Intent = Intent(
        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
        Uri.parse("package:${context.packageName}")
    )

    /**
     * Runs on the IO dispatcher. Only the consent named by type takes isGraded; the other two are
     * read from the current state. Example: with state push=true, email=false, pushExpiry=true and
     * type TICKET_EXPIRATION_EMAIL_RECEIVING with isGraded=true, the triple is (true, true, true).
     */
    fun updateNotificationConsent(isGraded: Boolean, type: ApiNotificationPermissionType) =
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { value -> value.copy(isLoading = true) }
            // Only the consent matching the given type takes the new value; the others keep their current state
            val (arePushEnabled, isEmailTicketExpirationEnabled, isPushTicketExpirationEnabled) = when (type) {
                ApiNotificationPermissionType.RECEIVE_ENABLED -> {
                    // For the general push consent, the local live-update setting is set to the
                    // same value. It runs in its own coroutine and does not wait for the API
                    // result.
                    updateLiveUpdatePermission(isGraded)
                    Triple(
                        isGraded,
                        _uiState.value.reminderOfTicketExpirationEmailAllowed,
                        _uiState.value.reminderOfTicketExpirationPushAllowed
                    )
                }

                ApiNotificationPermissionType.TICKET_EXPIRATION_EMAIL_RECEIVING -> {
                    Triple(
                        _uiState.value.permissionForNotificationFromApi,
                        isGraded,
                        _uiState.value.reminderOfTicketExpirationPushAllowed
                    )
                }

                ApiNotificationPermissionType.TICKET_EXPIRATION_PUSH_RECEIVING -> {
                    Triple(
                        _uiState.value.permissionForNotificationFromApi,
                        _uiState.value.reminderOfTicketExpirationEmailAllowed,
                        isGraded
                    )
                }
            }
            // Read fresh before each update so the entity sent carries the current card
            // availability.
            val isWroclawUrbanCardAvailable = userRepositoryImpl.isWroclawUrbanCardAvailableForCurrentUser()
            userRepositoryImpl.updateUserConsents(
                UserDataEntity(
                    id = userProfileId,
                    isPushReceivingAccepted = arePushEnabled,
                    isEmailTicketExpirationReceivingAccepted = isEmailTicketExpirationEnabled,
                    isPushTicketExpirationReceivingAccepted = isPushTicketExpirationEnabled,
                    isNewUser = isUserNew,
                    isWroclawUrbanCardAvailable = isWroclawUrbanCardAvailable,
                    hasLinkedProfiles = hasLinkedAccounts,
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> return@collect
                    is Resource.Success -> {
                        // Starts a reload in its own coroutine without waiting for it, so the
                        // consents shown after success come from the repository rather than from
                        // the values sent.
                        getUserConsents()
                        _uiState.update { value ->
                            value.copy(
                                isLoading = false,
                                isUpdateSuccess = true
                            )
                        }
                    }

                    is Resource.Error -> {
                        // The consent fields in state were never changed before the request, so on
                        // failure they still show the values from before the toggle.
                        _uiState.update { value ->
                            value.copy(
                                isLoading = false,
                                isUpdateSuccess = false
                            )
                        }
                    }
                }
            }
        }

    /**
     * Persists the choice in the data store first, then mirrors it into state.
     */
    fun updateLiveUpdatePermission(isEnabled: Boolean) = viewModelScope.launch {
        appDataStore.updateShowActiveTicketUpdates(show = isEnabled)
        _uiState.update { value -> value.copy(isTicketLiveUpdateEnabled = isEnabled) }
    }

    fun resetState() = viewModelScope.launch {
        // Null means there is no pending result, so a success or failure is reported once until
        // this is called.
        _uiState.update { value -> value.copy(isUpdateSuccess = null) }
    }

}
