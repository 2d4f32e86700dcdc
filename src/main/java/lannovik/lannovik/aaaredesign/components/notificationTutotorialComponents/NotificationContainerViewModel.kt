package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl

class NotificationContainerViewModel(
    private val pushNotificationRepositoryImpl: PushNotificationRepositoryImpl
) : ViewModel() {
    private val _uiState = MutableStateFlow(NotificationContainerState())
    val uiState: StateFlow<NotificationContainerState> = _uiState.asStateFlow()

    fun resetState() {
        // Replaces the whole state with defaults, clearing both the loaded data and the loading
        // flag.
        _uiState.update { NotificationContainerState() }
    }

    /**
     * Sets loading first. It is cleared only when the JSON content arrives, so errors or a missing
     * jsonUrl leave it set.
     */
    fun getNotificationDetails(id: Int) = viewModelScope.launch {
        _uiState.update { oldState -> oldState.copy(isLoading = true) }

        pushNotificationRepositoryImpl
            .notificationDetails(id)
            .collect { resource ->
                if (resource is Resource.Success) {
                    // Only a successful result with data and urls starts the content fetch. Each
                    // such emission starts its own fetch.
                    resource.data?.urls?.let { urls -> getInternalNotificationContent(urls.jsonUrl) }
                }
            }
    }

    /**
     * Launches a separate coroutine, so collecting the details flow does not wait for the content
     * download.
     */
    private suspend fun getInternalNotificationContent(jsonUrl: String?) = viewModelScope.launch {
        if (jsonUrl == null) return@launch

        try {
            pushNotificationRepositoryImpl
                .notificationDetailsFromJson(jsonUrl)
                .collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            _uiState.update { oldState ->
                                oldState.copy(
                                    isLoading = false,
                                    refreshedContent = resource.data
                                )
                            }
                        }

                        is Resource.Error -> Unit
                        is Resource.Loading -> Unit
                    }
                }
        } catch (ex: Exception) {
            // Failures are ignored; the current state is kept.
        }
    }
}
