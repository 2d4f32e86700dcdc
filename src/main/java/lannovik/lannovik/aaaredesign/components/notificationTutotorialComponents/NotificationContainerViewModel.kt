/*
 * Holds the state of a notification detail screen and loads it in two stages. First it collects
 * the details for an id from the repository. When a successful result carries a JSON url, it
 * fetches that content into refreshedContent. Both stages run in viewModelScope and update the
 * shared state flow, mostly by clearing isLoading. A new getNotificationDetails call cancels both
 * stages of the previous one.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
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
    /**
     * Job of the running details collection, kept so that the next request can cancel it.
     */
    private var detailsJob: Job? = null
    /**
     * Job of the running JSON content fetch, which is launched on its own, so it must be cancelled
     * separately.
     */
    private var contentJob: Job? = null

    /**
     * Running jobs are not cancelled here, so a fetch that is still in flight can still write into
     * the fresh default state.
     */
    fun resetState() {
        _uiState.update { NotificationContainerState() }
    }

    /**
     * Sets loading first. It is cleared when the JSON content arrives, or on errors or a missing
     * jsonUrl.
     */
    fun getNotificationDetails(id: Int) = viewModelScope.launch {
        // Stopping both earlier jobs keeps results for an older id from overwriting the state of
        // this request.
        detailsJob?.cancel()
        contentJob?.cancel()
        detailsJob = coroutineContext[Job]
        // Only the flag changes here, so the previous refreshedContent stays visible until new
        // content arrives.
        _uiState.update { oldState -> oldState.copy(isLoading = true) }

        pushNotificationRepositoryImpl
            .notificationDetails(id)
            .collect { resource ->
                if (resource is Resource.Success) {
                    // Only a successful result with data and urls starts the content fetch. Each
                    // such emission replaces the previous fetch.
                    val jsonUrl = resource.data?.urls?.jsonUrl
                    if (jsonUrl != null) {
                        contentJob?.cancel()
                        contentJob = getInternalNotificationContent(jsonUrl)
                    } else {
                        _uiState.update { oldState -> oldState.copy(isLoading = false) }
                    }
                } else if (resource is Resource.Error) {
                    _uiState.update { oldState -> oldState.copy(isLoading = false) }
                }
            }
    }

    /**
     * This is launched straight in viewModelScope, not as a child of the details coroutine, so
     * cancelling detailsJob alone does not stop it.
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

                        is Resource.Error -> _uiState.update { oldState -> oldState.copy(isLoading = false) }
                        is Resource.Loading -> Unit
                    }
                }
        } catch (ex: CancellationException) {
            // Rethrown so the generic catch below does not treat cancellation as a failure and
            // clear isLoading while a newer request is loading.
            throw ex
        } catch (ex: Exception) {
            // On failure only the loading flag is cleared.
            _uiState.update { oldState -> oldState.copy(isLoading = false) }
        }
    }
}
