/*
 * Updates the unread notification badge after the unread-count request succeeds. It first marks
 * the API check as done in RequestManager. It then reads the count from the push notification
 * repository rather than from the result, whose star-projected payload is never read. Errors and
 * loading change nothing.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.RequestManager

/**
 * Collector for unread notifications count check.
 */
internal class UnreadNotificationsCollector(
    private val viewModel: HomeViewModel
) : kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<*>> {
    override suspend fun emit(result: lannovik.lannovik.aaaredesign.data.Resource<*>) {
        when (result) {
            is lannovik.lannovik.aaaredesign.data.Resource.Success -> {
                // Mark as fetched after successful API call
                RequestManager.setUnreadNotificationCountCheckedInApi(true)

                // Get the count value from repository
                val count = viewModel.pushNotificationRepositoryImpl.getUserUnreadCount()
                viewModel._uiState.update { it.copy(unreadNotificationsCount = count) }
            }
            is lannovik.lannovik.aaaredesign.data.Resource.Error -> {}

            is lannovik.lannovik.aaaredesign.data.Resource.Loading -> {}
        }
    }
}
