/*
 * Turns a tapped notification into either a browser launch or an in-app dialog.
 * handleNotificationClick fetches details by template id and marks unread items as read. It then
 * branches on the fetched type: external types open a link, while internal types publish dialog
 * state and load content from a JSON URL, ending in a content or error event. Dialog state lives
 * in a StateFlow, and one-off outcomes go through a SharedFlow, each emitted in its own coroutine
 * on the injected scope. Callers check and mark ids in a shared set of processed event ids, which
 * is cleared on every click that is not a forced reload.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.constants.enums.NotificationTypeEnum
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.utils.notifications.castToNotificationType

class NotificationAppManager(
    private val context: Context,
    private val notificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val ticketsRepositoryImpl: TicketsRepositoryImpl,
    @IoCoroutineScope private val coroutineScope: CoroutineScope
) {

    // Notification state for dialog
    private val _notificationState = MutableStateFlow(NotificationState())
    /**
     * Keeps the latest dialog state, so a collector that subscribes late still receives the
     * current value.
     */
    val notificationState: StateFlow<NotificationState> = _notificationState.asStateFlow()

    // Notification events for system behaviors
    private val _notificationEvents = MutableSharedFlow<NotificationAppEvent>()
    /**
     * With no replay, an event emitted while nothing is collecting is dropped rather than stored
     * for later subscribers.
     */
    val notificationEvents: SharedFlow<NotificationAppEvent> = _notificationEvents.asSharedFlow()

    // Event deduplication
    private val processedEvents = mutableSetOf<String>()

    /**
     * Handle external link notifications
     * Marks as read immediately
     */
    fun openExternalLinkInBrowser(notificationData: NotificationData) {
        // A null or empty link does nothing, not even marking the notification as read.
        if (!notificationData.externalData.isNullOrEmpty()) {
            // Marking as read runs in the background, so the browser launch below does not wait
            // for it, and it is skipped when templateId is null.
            coroutineScope.launch(Dispatchers.IO) {
                notificationData.templateId?.let { templateId ->
                    markNotificationAsRead(templateId)
                }
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notificationData.externalData))
                .apply {
                    // Starting an activity from a non-Activity Context requires this flag.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            // A failed launch, for example when no app can handle the URI, surfaces only as a
            // toast.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Toasts must be shown on the main thread, and this method can be reached from a
                // background coroutine through handleNotificationClick.
                coroutineScope.launch(Dispatchers.Main) {
                    Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Handle notification clicks
     * Centralized logic for both internal and external notifications
     */
    fun handleNotificationClick(notificationData: NotificationData, forceReload: Boolean = false): Job {
        // The returned Job lets callers cancel or wait for the whole click flow.
        return coroutineScope.launch {
            // A forced reload keeps the current dialog state and processed ids; otherwise both are
            // reset first.
            if (!forceReload) {
                clearNotificationState()
            }

            val templateId = notificationData.templateId
            if (templateId == null) {
                emitEvent(NotificationAppEvent.OpenInternalPushError("No template ID provided"))
                return@launch
            }

            // Emits None before the new outcome so collectors can tell a fresh result from the
            // previous event.
            emitEvent(NotificationAppEvent.None())

            // Loading emissions are ignored, and a Success with null data ends that emission
            // silently.
            notificationRepositoryImpl.notificationDetails(templateId).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val notification = resource.data ?: return@collect

                        // The read flag comes from the caller's data, not from the fetched
                        // details.
                        if (!notificationData.isRead) {
                            markNotificationAsRead(templateId)
                        }

                        when (castToNotificationType(notification.type)) {
                            NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                                // Caller values take priority and server values only fill gaps;
                                // for example, a caller createdAt of "" falls back to the server's
                                // createdAt.
                                val finalCreatedAt = if (!notificationData.createdAt.isNullOrEmpty()) {
                                    notificationData.createdAt
                                } else {
                                    notification.createdAt
                                }

                                val finalNotificationData = notificationData.copy(
                                    type = if (!notificationData.type.isNullOrEmpty()) notificationData.type else notification.type,
                                    createdAt = finalCreatedAt
                                )

                                // The dialog appears in its loading state first, while content
                                // loads in a separately launched coroutine that this collect does
                                // not wait for.
                                showNotificationDialog(forceReload, finalNotificationData)
                                getInternalNotificationContent(notification.urls?.jsonUrl)
                            }
                            // Passes the fetched notification, so the link used is the server's
                            // externalData.
                            NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> openExternalLinkInBrowser(notification)
                            else -> {
                                // No action needed for other types
                            }
                        }
                    }
                    is Resource.Error -> {
                        emitEvent(NotificationAppEvent.OpenInternalPushError("Failed to get notification details: ${resource.message}"))
                    }
                    else -> {
                        // Loading state - no action needed
                    }
                }
            }
        }
    }

    /**
     * Show notification dialog
     */
    private suspend fun showNotificationDialog(forceReload: Boolean, notification: NotificationData?) {
        // contentId is set only for a forced reload: forceReload true with templateId 42 gives 42,
        // and every other case gives null.
        _notificationState.emit(_notificationState.value.copy(
            isLoading = true,
            shouldShowDialog = true,
            contentId = if (forceReload && notification != null) {
                notification.templateId
            } else null,
            notificationData = notification
        ))
    }

    /**
     * Mark notification as read immediately
     */
    private suspend fun markNotificationAsRead(templateId: Int): Job {
        // The refresh event is emitted before the repository call finishes, so the UI can show the
        // item as read right away; the empty collect only drives the request.
        return coroutineScope.launch {
            // Emit event to refresh notifications in UI
            emitEvent(NotificationAppEvent.NotificationRefreshNeeded(markAsRedId = templateId))
            notificationRepositoryImpl.markNotificationAsRead(templateId).collect { }
        }
    }

    /**
     * Get internal notification content from URL
     */
    private suspend fun getInternalNotificationContent(jsonUrl: String?): Job {
        return coroutineScope.launch {
            // Loading is cleared so the dialog does not stay in its spinner state, but
            // shouldShowDialog remains true.
            if (jsonUrl == null) {
                emitEvent(NotificationAppEvent.OpenInternalPushError("No content URL provided"))
                hideLoading()
                return@launch
            }

            // Exceptions thrown by the flow are caught here, while Error resources report a fixed
            // message without their own message.
            try {
                notificationRepositoryImpl.notificationDetailsFromJson(jsonUrl).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            showContentSuccess(resource.data)
                        }
                        is Resource.Error -> {
                            emitEvent(NotificationAppEvent.OpenInternalPushError("Failed to load content from server"))
                            hideLoading()
                        }
                        else -> {
                            // Loading state - no action needed
                        }
                    }
                }
            } catch (e: Exception) {
                emitEvent(NotificationAppEvent.OpenInternalPushError("Failed to load notification content: ${e.message}"))
                hideLoading()
            }
        }
    }

    /**
     * Show successful content load
     */
    private suspend fun showContentSuccess(content: List<NotificationBase>) {
        // Loading is cleared before the content event goes out.
        hideLoading()
        emitEvent(NotificationAppEvent.OpenInternalPush(content))
    }

    private suspend fun hideLoading() {
        // Only isLoading changes; the dialog flag, contentId and data are kept.
        _notificationState.emit(_notificationState.value.copy(isLoading = false))
    }

    /**
     * Emit notification event
     */
    private fun emitEvent(event: NotificationAppEvent) {
        // Returns at once without waiting for delivery, because each event gets its own coroutine.
        coroutineScope.launch {
            _notificationEvents.emit(event)
        }
    }

    /**
     * Dismiss notification dialog
     */
    suspend fun dismissNotificationDialog() {
        // Resets the four dialog fields by copy, so any other fields of the state keep their
        // values.
        _notificationState.emit(_notificationState.value.copy(
            isLoading = false,
            shouldShowDialog = false,
            contentId = null,
            notificationData = null
        ))
        // Reset events to None
        emitEvent(NotificationAppEvent.None())
    }

    /**
     * Event deduplication logic
     */
    fun isEventProcessed(eventId: String): Boolean {
        return processedEvents.contains(eventId)
    }

    fun markEventAsProcessed(eventId: String) {
        processedEvents.add(eventId)

        // Keep set size manageable
        if (processedEvents.size > 1000) {
            processedEvents.clear()
        }
    }

    fun emitRefreshTicketDetails(ticketId: String? = null) {
        // ticketId defaults to null, and that null is passed through in the event unchanged.
        emitEvent(NotificationAppEvent.TicketControlHidden(ticketId = ticketId))
    }

    private suspend fun clearNotificationState() {
        // Resets every field to its default and also forgets all processed event ids.
        _notificationState.emit(NotificationState())
        processedEvents.clear()
    }
}
