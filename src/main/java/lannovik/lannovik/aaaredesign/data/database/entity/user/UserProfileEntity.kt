/*
 * Room row for one profile of a user; the non-unique userId index lets a user own several.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.user

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_profile",
    indices = [Index(value = ["userId"], unique = false)]
)
data class UserProfileEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val city: String?,
    val zipCode: String?,
    val streetName: String?,
    val documentNumber: String?,
    val documentType: Int?,
    val isMainProfile: Boolean?,
    val dateOfBirth: String?,
    val isLinkedProfile: Boolean,
    val linkedProfileId: Int?
) {
    /**
     * For firstName A, lastName B, phone 5 it returns "A B (5)"; without a phone, "A B".
     */
    fun getNameWithPhoneIfExist(): String {
        // Either name null or empty drops both names, leaving just the phone or an empty string.
        if(firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            return phoneNumber ?: ""
        }

        return "$firstName $lastName" + if (phoneNumber != null) " (${phoneNumber})" else ""
    }
}
