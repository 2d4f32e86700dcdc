/*
 * Room row holding one uid's push tag list and its creation time.
 */
package lannovik.lannovik.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserPushTags(
        @PrimaryKey
        var uid : Int? = -1,
        var userPushTags : MutableList<String>? = mutableListOf(),
        var createdTime : Long? = System.currentTimeMillis()
)
