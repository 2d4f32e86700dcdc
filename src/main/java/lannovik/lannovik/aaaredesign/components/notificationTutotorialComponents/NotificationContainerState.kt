/*
 * Pairs a loading flag with a list of notification components that is null by default.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

data class NotificationContainerState(
    val isLoading: Boolean = false,
    val refreshedContent: List<NotificationBase>? = null
)
