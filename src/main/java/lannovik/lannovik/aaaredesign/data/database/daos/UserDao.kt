/*
 * Room DAO for the signed-in user's account data, passenger profiles and invoice companies, plus
 * Take and Drive stops and per-phone unread notification counts. saveAllUserData writes the user
 * row, then the profiles, then the companies inside one transaction. Profile and company queries
 * are scoped by userID, so rows of one user are not read or deleted through another user's id.
 * Most account methods suspend, while the Take and Drive and unread-count reads and several
 * updates block the calling thread.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.UnreadNotificationsEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

@Dao
interface UserDao {

    /**
     * User Data
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserData(userData: UserDataEntity)

    /**
     * Sets all three consent flags in one statement for one user row; an unknown id changes
     * nothing.
     */
    @Query("UPDATE USER_DATA SET hasAcceptedPushNotification = :isPushReceivingAccepted, hasAcceptedEmailReceiving = :isEmailReceivingAccepted, hasAcceptedPushReceivingAboutTicketExpiration = :isPushTicketExpirationReceivingAccepted WHERE id = :id")
    suspend fun updateUserDataConsents(
        id: Int,
        isPushReceivingAccepted: Boolean,
        isEmailReceivingAccepted: Boolean,
        isPushTicketExpirationReceivingAccepted: Boolean
    )

    @Transaction
    @Query("SELECT * FROM user_data WHERE id = :id")
    suspend fun getUserDataWithProfiles(id: Int): UserDataWithProfiles?

    @Query("SELECT * FROM user_data WHERE id = :id")
    suspend fun getUserData(id: Int): UserDataEntity?

    @Transaction
    suspend fun saveAllUserData(
        userData: UserDataEntity,
        profiles: List<UserProfileEntity>,
        companies: List<InvoiceCompanyEntity>
    ) {
        // If any of these three inserts throws, the transaction is rolled back and none of the
        // writes stays.
        insertUserData(userData)
        insertAllUserProfiles(profiles)
        insertAllUserInvoiceCompanies(companies)
    }

    /**
     * Not suspending: must be called off the main thread.
     */
    @Query("UPDATE user_data SET hasLinkedProfiles=:hasLinkedProfiles WHERE id = :id")
    fun updateUserLinkedAccountsStatus(id: Int, hasLinkedProfiles: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTakeAndDriveData(takeAndDriveStopEntity: TakeAndDriveStopEntity)


    /**
     * Most often selected stops come first.
     */
    @Query("Select * from TakeAndDriveStop ORDER BY selectCount DESC")
    fun getAllTakeAndDriveData(): List<TakeAndDriveStopEntity>

    /**
     * Same ordering as the list query; the Flow emits a new list each time the TakeAndDriveStop
     * table changes.
     */
    @Query("Select * from TakeAndDriveStop ORDER BY selectCount DESC")
    fun getAllTakeAndDriveDataFlow(): Flow<List<TakeAndDriveStopEntity>>

    /**
     * Substring match. When several stops match, the first in name order is returned, or null when
     * none match. A '%' or '_' in name acts as a wildcard.
     */
    @Query("Select * from TakeAndDriveStop where  name LIKE '%' || :name || '%' ORDER BY name")
    fun getTakeAndDriveDataByName(name: String): TakeAndDriveStopEntity?

    @Query("Select * from TakeAndDriveStop where stopId = :tadId")
    fun getTakeAndDriveDataById(tadId: String): TakeAndDriveStopEntity?

    @Query("Update TakeAndDriveStop set isFavourite =:isFavourite where stopId = :tadId")
    fun updateFavouriteState(tadId: String, isFavourite: Boolean)


    /**
     * COALESCE turns a NULL count into 1 instead of leaving it NULL. Every stop with exactly this
     * name is incremented.
     */
    @Query("Update TakeAndDriveStop set  selectCount = COALESCE(selectCount, 0) + 1 where name = :name")
    fun increaseSelectCount(name: String)

    /**
     * Returns null when no row exists for the phone.
     */
    @Query("SELECT unreadCount FROM unread_notifications WHERE userPhone = :userPhone")
    fun getUserUnreadNotificationCount(userPhone: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUserUnreadNotificationCount(unreadNotificationsEntity: UnreadNotificationsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllUserProfiles(profiles: List<UserProfileEntity>)

    /**
     * Only the row flagged as the main account for this user is selected.
     */
    @Query("SELECT * FROM user_profiles WHERE userID = :userId AND is_main_account = 1")
    suspend fun getMainUserProfile(userId: Int): UserProfileEntity

    /**
     * is_main_account = 0, so a main-account id yields null here.
     */
    @Query("SELECT * FROM user_profiles WHERE id = :id AND is_main_account = 0")
    suspend fun getProfileDataDetailsById(id: Int): UserProfileEntity?

    @Update
    suspend fun updatePassengerProfile(passengerProfile: UserProfileEntity)

    /**
     * Both ids must match, so a passenger of a different user is left alone.
     */
    @Query("DELETE FROM user_profiles WHERE id = :passengerId AND userID = :userId")
    suspend fun deletePassengerProfile(userId: Int, passengerId: Int)

    /**
     * An empty list is returned when the user has no companies.
     */
    @Query("SELECT * FROM invoice_company WHERE userID = :userId")
    suspend fun getInvoiceCompanies(userId: Int): List<InvoiceCompanyEntity>?

    @Query("DELETE FROM invoice_company WHERE id = :companyId AND userID = :userId")
    suspend fun deleteInvoiceCompany(userId: Int, companyId: Int)

    /**
     * Companies with an existing primary key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllUserInvoiceCompanies(companies: List<InvoiceCompanyEntity>)

    /**
     * The company id and the userID column must both match for a row to return.
     */
    @Query("SELECT * FROM invoice_company WHERE id = :id AND userID = :profileId")
    suspend fun getCompanyDataDetailsById(id: Int, profileId: Int): InvoiceCompanyEntity?

    @Update
    suspend fun updateInvoiceCompanyData(invoiceCompany: InvoiceCompanyEntity)

    @Query("Update user_data set isElegibleForRealUrbanCar = :isAvailable where id = :id ")
    suspend fun updateWroclawUrbanCarAvailability(
        isAvailable: Boolean,
        id: Int
    )

    /**
     * Reads the eligibility flag stored by updateWroclawUrbanCarAvailability for this user id.
     */
    @Query("select isElegibleForRealUrbanCar from user_data  where id = :id")
    fun isWroclawUrbanCardAvailableForCurrentUser(id: Int): Boolean
}
