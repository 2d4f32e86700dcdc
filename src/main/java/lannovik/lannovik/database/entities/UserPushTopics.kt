/*
 * Room row keyed by phone, holding one push topic and its type.
 */
package lannovik.lannovik.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserPushTopics(
        @PrimaryKey
        var phone : String ,
        var topic : String,
        var topicType : Int
)
