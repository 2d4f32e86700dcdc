package lannovik.lannovik.aaaredesign.data.database.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_data",
)
data class UserDataEntity(
    @PrimaryKey
    val id: Int,
    val isPushReceivingAccepted: Boolean,
    val isEmailTicketExpirationReceivingAccepted: Boolean,
    val isPushTicketExpirationReceivingAccepted: Boolean,
    val isNewUser: Boolean,
    val isWroclawUrbanCardAvailable: Boolean,
    val hasLinkedProfiles: Boolean,
)
