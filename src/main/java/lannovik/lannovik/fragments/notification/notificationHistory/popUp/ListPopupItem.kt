/*
 * Holds one pop-up row as resource ids for its title, optional description and icon.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.popUp

data class ListPopupItem (var title: Int, var description: Int? = -1, var icon: Int)
