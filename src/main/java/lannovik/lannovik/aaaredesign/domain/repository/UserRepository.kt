/*
 * Declares the user-account contract that callers depend on instead of a concrete class. It covers
 * SMS sign-in, profile, company and passenger edits, consents, wallet, tutorial, linked-user
 * pairing and the timing of permission prompts. Most operations return Flow<Resource<*>>. Because
 * that type argument is star-projected, a collector receives the payload as an unknown type and
 * must check or cast it. A few methods instead return a plain String, Boolean or Unit directly.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody
import lannovik.lannovik.aaaredesign.data.Resource

interface UserRepository {

    suspend fun userUid(): String

    suspend fun isUserLogged(): Boolean

    suspend fun userPhone(): String?

    suspend fun sendSms(
        phone: String,
        prefix: String,
    ): Flow<Resource<*>>

    /**
     * Takes the same phone and prefix as sendSms, plus the code, so a caller has to keep both
     * values between the two calls.
     */
    suspend fun verifySms(
        phone: String,
        code: String,
        prefix: String,
    ): Flow<Resource<*>>

    suspend fun setUserPhone(phone: String, phonePrefix: String)

    suspend fun getUserData(): Flow<Resource<*>>

    suspend fun getUserDataFromApi(): Flow<Resource<*>>

    suspend fun getUserFirstName(): String?

    suspend fun getProfileDataDetailsById(id: Int): Flow<Resource<*>>

    /**
     * The default of false lives in the interface because Kotlin forbids overriding functions from
     * redeclaring defaults. Every implementation therefore receives false when a caller omits the
     * argument.
     */
    suspend fun signOut(useSoftLogout: Boolean = false)

    suspend fun refreshUserData(): Flow<Resource<*>>

    suspend fun updateUserConsents(userDataEntity: UserDataEntity): Flow<Resource<*>>

    suspend fun userTransactionHistory(): Flow<Resource<*>>

    suspend fun deleteOwnAccount(): Flow<Resource<*>>

    suspend fun getUserWalletAmount(): String

    /**
     * companyId is nullable, so one signature serves calls both with and without a company id.
     * What null means is decided by the implementation.
     */
    suspend fun updateInvoiceCompany(
        invoiceCompanyBody: InvoiceCompanyBody,
        userProfileId: Int,
        companyId: Int?
    ): Flow<Resource<*>>

    suspend fun updateUserWalletAmount(value: String)

    suspend fun deleteInvoiceCompany(
        profileId: Int,
        companyId: Int,
    ): Flow<Resource<*>>

    /**
     * passengerId defaults to null, so a call with only a body and a profile id passes null. As
     * with signOut, implementations cannot change this default.
     */
    suspend fun updateUserProfiles(
        userProfileBody: UserProfileBody,
        userProfileId: Int,
        passengerId: Int? = null,
    ): Flow<Resource<*>>

    suspend fun deletePassengerProfile(
        profileId: Int,
        passengerId: Int,
    ): Flow<Resource<*>>

    suspend fun checkIfTutorialAvailable(): Flow<Resource<*>>

    suspend fun getTutorialDetails(): Flow<Resource<*>>

    suspend fun markTutorialAsRead(): Flow<Resource<*>>

    suspend fun getAllCompanies(): Flow<Resource<*>>

    suspend fun getAllPassengers(): Flow<Resource<*>>

    suspend fun getCompanyDataDetailsById(id: Int): Flow<Resource<*>>

    suspend fun isWroclawUrbanCardAvailableForCurrentUser(): Boolean

    suspend fun checkWroclawUrbanCardAvailable(): Flow<Resource<*>>

    suspend fun updateWroclawUrbanCarAvailability(isAvailable: Boolean)

    suspend fun checkIfAnyActivePairingProcessInProgress(): Flow<Resource<*>>

    /**
     * This Boolean check has a matching setDate call later in the interface, as do the location
     * and city-proposal checks. Each pair returns a Boolean and then a Unit.
     */
    suspend fun canAskForAskAgainForNotificationPermissions(): Boolean

    suspend fun setDateToAskAgainForNotificationPermissions()

    suspend fun getMainProfileDataDetails(userId: Int): Flow<Resource<*>>

    suspend fun canAskForLocationPermission(): Boolean

    suspend fun setDateToAskAgainForLocation()

    suspend fun getUserConnectedUsers(): Flow<Resource<*>>

    suspend fun deleteConnectionWithLinkedUser(connectionId: Int): Flow<Resource<*>>

    suspend fun createNewConnection(phoneNumber: String): Flow<Resource<*>>

    suspend fun confirmPairing(verificationCodeBody: VerificationCodeBody): Flow<Resource<*>>

    suspend fun cancelPendingConnection(phoneNumber: String): Flow<Resource<*>>

    suspend fun canProposeCityAgain(): Boolean

    suspend fun setDateToProposeCityAgain()


    suspend fun updateUserLinkedAccountsStatus(hasLinkedAccounts: Boolean)

}
