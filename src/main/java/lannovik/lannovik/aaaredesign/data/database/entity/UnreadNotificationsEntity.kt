package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "unread_notifications_table")
data class UnreadNotificationsEntity(@PrimaryKey
                                     val userPhone: String,
                                     val unreadCount: Int = 0
)
