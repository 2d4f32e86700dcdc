/*
 * Room fills profiles with all user_profile rows whose userId equals this user_data id.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.user

import androidx.room.Embedded
import androidx.room.Relation

data class UserDataWithProfiles(
    @Embedded
    val userData: UserDataEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "userId"
    )
    val profiles: List<UserProfileEntity>
)
