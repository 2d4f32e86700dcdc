package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_push_topic_table")
data class UserPushTopicEntity(
        @PrimaryKey
        var phone: String,
        var topic: String,
        var topicType: Int
)
