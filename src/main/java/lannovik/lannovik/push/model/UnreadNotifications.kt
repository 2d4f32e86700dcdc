/*
 * Gson model that holds the number of unread notifications.
 */
package lannovik.lannovik.push.model

import com.google.gson.annotations.SerializedName

data class UnreadNotifications(@SerializedName("Count") var unreadMessages: Int? = 0)
