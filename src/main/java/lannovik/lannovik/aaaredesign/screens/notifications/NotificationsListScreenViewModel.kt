package lannovik.lannovik.aaaredesign.screens.notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl

/**
 * The notifications list: the account's notifications from the push host, the ones marked read on
 * this screen before the host has them as read, and deleting one.
 */
class NotificationsListScreenViewModel(
    private val context: Context,
    private val notificationRepositoryImpl: PushNotificationRepositoryImpl
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsListScreenState())
    val uiState: StateFlow<NotificationsListScreenState> = _uiState.asStateFlow()

    init {
        getUserNotifications()
    }

    /**
     * Loads the list again. notificationId is a notification just marked read (the manager's
     * refresh event): it is kept as read locally, as the host may still list it as unread.
     */
    fun getUserNotifications(notificationId: Int? = null) = viewModelScope.launch {
        notificationId?.let { markLocalyAsRead(it) }

        notificationRepositoryImpl.userNotificationList().collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _uiState.update { it.copy(isLoading = true) }
                }

                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            notifications = resource.data.data.orEmpty()
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = resource.message.ifEmpty { context.getString(R.string.unexpected_error) }
                        )
                    }
                }
            }
        }
    }

    fun markLocalyAsRead(templateId: Int?) {
        if (templateId == null) return
        _uiState.update {
            it.copy(localMarkedAsRead = (it.localMarkedAsRead + templateId).distinct())
        }
    }

    /**
     * Removes the notification at the push host; once the host confirms, it leaves the list.
     */
    fun deleteNotification(notificationId: Int?) = viewModelScope.launch {
        if (notificationId == null) return@launch

        notificationRepositoryImpl.deleteNotification(notificationId).collect { resource ->
            if (resource is Resource.Success<*>) {
                _uiState.update { state ->
                    state.copy(notifications = state.notifications.filterNot { it.templateId == notificationId })
                }
            }
        }
    }
}
