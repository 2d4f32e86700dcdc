package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody

/**
 * Network calls return a Flow of ApiResponse or ResultState, while plain values such as the uid,
 * phone and wallet amount are returned directly.
 */
interface UserRepository {

    suspend fun userUid(): String

    suspend fun isUserLogged(): Boolean

    suspend fun userPhone(): String

    /**
     * The prefix travels separately from the phone number. verifySms takes the same pair, so
     * callers pass matching values to both.
     */
    suspend fun sendSms(
        phone: String,
        prefix: String,
    ): Flow<ApiResponse<SendSmsResponse>>

    suspend fun verifySms(
        phone: String,
        code: String,
        prefix: String,
    ): Flow<ApiResponse<VerifySmsResponse>>

    suspend fun setUserPhone(phone: String, phonePrefix: String)

    /**
     * The entity inside the result is nullable, so a successful state can still carry no user
     * data.
     */
    suspend fun getUserData(): Flow<ResultState<UserDataEntity?>>

    suspend fun getUserDataFromApi(): Flow<ApiResponse<UserDataEntity>>

    suspend fun getUserFirstName(): String

    suspend fun getProfileDataDetailsById(id: Int): Flow<UserProfileEntity?>

    /**
     * Called with no argument, useSoftLogout is false.
     */
    suspend fun signOut(useSoftLogout: Boolean = false)

    suspend fun refreshUserData(): Flow<ApiResponse<UserDataEntity>>

    suspend fun updateUserConsents(userDataEntity: UserDataEntity): Flow<ResultState<ConsentsResponse>>

    suspend fun userTransactionHistory(): Flow<ApiResponse<List<UserTransactionEntity>?>>

    suspend fun deleteOwnAccount(): Flow<ApiResponse<DeleteAccountResponse>>

    suspend fun getUserWalletAmount(): String

    /**
     * companyId may be null here, unlike deleteInvoiceCompany, which takes a non-null id.
     */
    suspend fun updateInvoiceCompany(
        invoiceCompanyBody: InvoiceCompanyBody,
        userProfileId: Int,
        companyId: Int?
    ): Flow<ApiResponse<Unit>>

    suspend fun updateUserWalletAmount(value: String)

    suspend fun deleteInvoiceCompany(
        profileId: Int,
        companyId: Int,
    ): Flow<ApiResponse<Unit>>

    /**
     * passengerId defaults to null, so callers may leave it out.
     */
    suspend fun updateUserProfiles(
        userProfileBody: UserProfileBody,
        userProfileId: Int,
        passengerId: Int? = null,
    ): Flow<ApiResponse<Unit>>

    suspend fun deletePassengerProfile(
        profileId: Int,
        passengerId: Int,
    ): Flow<ApiResponse<Unit>>

    suspend fun checkIfTutorialAvailable(): Flow<ApiResponse<Unit>>

    /**
     * List elements are nullable here and in several other list results, so consumers have to
     * handle null entries.
     */
    suspend fun getTutorialDetails(): Flow<ApiResponse<List<TutorialSlideEntity?>>>

    suspend fun markTutorialAsRead(): Flow<ApiResponse<Unit>>

    suspend fun getAllCompanies(): Flow<ApiResponse<List<CompanyEntity?>>>

    suspend fun getAllPassengers(): Flow<ApiResponse<List<TicketTypeEntity?>>>

    suspend fun getCompanyDataDetailsById(id: Int): Flow<CompanyDetailsEntity?>

    suspend fun isWroclawUrbanCardAvailableForCurrentUser(): Boolean

    suspend fun checkWroclawUrbanCardAvailable(): Flow<ApiResponse<Unit>>

    suspend fun updateWroclawUrbanCarAvailability(isAvailable: Boolean)

    suspend fun checkIfAnyActivePairingProcessInProgress(): Flow<ApiResponse<PairingStatusResponse?>>

    /**
     * Each can... check below pairs with a setDateTo... call that records when asking or proposing
     * may happen again.
     */
    suspend fun canAskForAskAgainForNotificationPermissions(): Boolean

    suspend fun setDateToAskAgainForNotificationPermissions()

    suspend fun getMainProfileDataDetails(userId: Int): Flow<UserProfileEntity?>

    suspend fun canAskForLocationPermission(): Boolean

    suspend fun setDateToAskAgainForLocation()

    suspend fun getUserConnectedUsers(): Flow<ApiResponse<List<PairedUserData?>>>

    suspend fun deleteConnectionWithLinkedUser(connectionId: Int): Flow<ApiResponse<Unit>>

    suspend fun createNewConnection(phoneNumber: String): Flow<ApiResponse<Unit>>

    suspend fun confirmPairing(verificationCodeBody: VerificationCodeBody): Flow<ApiResponse<Unit>>

    suspend fun cancelPendingConnection(phoneNumber: String): Flow<ApiResponse<Unit>>

    suspend fun canProposeCityAgain(): Boolean

    suspend fun setDateToProposeCityAgain()


    suspend fun updateUserLinkedAccountsStatus(hasLinkedAccounts: Boolean)

}
