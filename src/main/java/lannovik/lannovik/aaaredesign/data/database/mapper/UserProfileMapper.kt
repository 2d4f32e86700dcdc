/*
 * Turns one domain user profile into a database entity, copying its fields unchanged except userId
 * and phoneNumber, which come from or fall back to values read from AppDataStore. Each call blocks
 * the calling thread with runBlocking while it makes two reads from the data store, one after the
 * other, so mapping a list costs two reads per element.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile

class UserProfileMapper(
    private val appDataStore: AppDataStore
) : EntityMapper<UsersProfile, UserProfileEntity> {

    override fun asEntity(domain: UsersProfile): UserProfileEntity {
        // Both stored values are fetched on every call, even when the domain already has a phone
        // number. Each runBlocking waits for its read to finish before the next one starts.
        val currentUserPhoneNumber = runBlocking {appDataStore.userPhone()}
        val currentUserProfileId = runBlocking { appDataStore.getCurrentUserProfileId() }
        // userId receives the stored current profile id. phoneNumber falls
        // back to the stored user phone only when the domain's phoneNumber is null.
        val userProfileEntity = UserProfileEntity(
            id = domain.id,
            userId = currentUserProfileId, //TODO Tutaj lepiej nazwa Aktywny profil?
            firstName = domain.firstName,
            lastName = domain.lastName,
            email = domain.email,
            phoneNumber = domain.phoneNumber ?: currentUserPhoneNumber,
            city = domain.city,
            zipCode = domain.zipCode,
            streetName = domain.streetName,
            documentNumber = domain.documentNumber,
            documentType = domain.documentType,
            isMainProfile = domain.isMainProfile,
            dateOfBirth = domain.dateOfBirth,
            isLinkedProfile = domain.isLinkedProfile,
            linkedProfileId = domain.linkedProfileId
        )

        return userProfileEntity
    }
    /**
     * The caller chooses userId here: a non-null intValue is used, and null falls back to the
     * stored current profile id. So 7 gives userId 7, and null gives the stored id.
     */
    override fun asEntityWithIntValue(domain: UsersProfile, intValue: Int?): UserProfileEntity {
        val currentUserPhoneNumber = runBlocking {appDataStore.userPhone()}
        val currentUserProfileId = runBlocking { appDataStore.getCurrentUserProfileId() }
        // All other fields, including the phone fallback, are filled the same way as in asEntity.
        val userProfileEntity = UserProfileEntity(
            id = domain.id,
            userId = intValue ?: currentUserProfileId, //TODO Tutaj lepiej nazwa Aktywny profil?
            firstName = domain.firstName,
            lastName = domain.lastName,
            email = domain.email,
            phoneNumber = domain.phoneNumber ?: currentUserPhoneNumber,
            city = domain.city,
            zipCode = domain.zipCode,
            streetName = domain.streetName,
            documentNumber = domain.documentNumber,
            documentType = domain.documentType,
            isMainProfile = domain.isMainProfile,
            dateOfBirth = domain.dateOfBirth,
            isLinkedProfile = domain.isLinkedProfile,
            linkedProfileId = domain.linkedProfileId
        )

        return userProfileEntity
    }
}
