/*
 * Retrofit contract for the account API, covering user data, tutorials, ticket and transaction
 * history, linked users, refunds, SMS login, QR refresh, passenger and invoice profiles, and
 * account deletion. Every method is a suspend call returning a Retrofit Response, and most wrap
 * the payload in BaseResponse, so callers check both HTTP success and the envelope. Paths mix the
 * 3.0 and 4.0 prefixes and resolve against the base URL of the Retrofit instance that builds this
 * interface.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import lannovik.lannovik.aaaredesign.api.utils.AUTH_TYPE_HEADER
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory
import lannovik.lannovik.aaaredesign.domain.model.VerifySmsResponse
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.aaaredesign.domain.model.body.SmsBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.body.VerifySmsBody
import lannovik.lannovik.aaaredesign.domain.model.payment.RefundPayuResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.CheckTicketRefundAllowedResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserAllTicketsResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails
import lannovik.lannovik.aaaredesign.domain.model.user.InvoiceCompany
import lannovik.lannovik.aaaredesign.domain.model.user.UserData
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.PhoneNumberBody
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkInviteResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody

interface UserService {
    @GET("4.0/users")
    suspend fun getUserData(): Response<BaseResponse<UserData>>

    @GET("4.0/tutorials")
    suspend fun getTutorialDetails(): Response<BaseResponse<TutorialDetails>>

    @GET("4.0/tutorials/check")
    suspend fun checkIfNewTutorialAvailable(): Response<BaseResponse<TutorialCheckResponse>>

    /**
     * PUT on the same path that getTutorialDetails reads; BaseResponse<Void> carries no payload,
     * so only the status and envelope are usable.
     */
    @PUT("4.0/tutorials")
    suspend fun markTutorialAsRead(): Response<BaseResponse<Void>>

    @GET("4.0/tickets/all")
    suspend fun getUserTicketsHistory(): Response<BaseResponse<UserAllTicketsResponse>>

    /**
     * One of the few calls on the 3.0 prefix; the payload is a plain list of entries.
     */
    @GET("3.0/user/transaction")
    suspend fun getUserTransactionsHistory(): Response<BaseResponse<List<TransactionHistory>>>

    @GET("4.0/tickets")
    @Headers(AUTH_TYPE_HEADER + ": Basic")
    suspend fun getUserTickets(): Response<BaseResponse<UserActiveTicketsResponse>>

    @GET("4.0/users-links")
    suspend fun getUserConnectedUsers(): Response<BaseResponse<List<UserLink>>>

    /**
     * Hits users/refresh but decodes into the same UserData type as getUserData.
     */
    @GET("4.0/users/refresh")
    suspend fun getUserProfileLight(): Response<BaseResponse<UserData>>

    @GET("4.0/users-links/check")
    suspend fun checkPendingConnections(): Response<BaseResponse<UserLinkCheckResponse>>

    /**
     * Posts a PhoneNumberBody to users-links, while confirmPairing puts a VerificationCodeBody to
     * the same path; only the HTTP method tells them apart.
     */
    @POST("4.0/users-links")
    suspend fun createNewConnection(
        @Body phoneNumber: PhoneNumberBody
    ): Response<BaseResponse<UserLinkInviteResponse>>

    @PUT("4.0/users-links")
    suspend fun confirmPairing(
        @Body verificationCode: VerificationCodeBody
    ): Response<BaseResponse<Void>>

    /**
     * The phone number becomes a path segment, which Retrofit URL-encodes because encoded is not
     * set.
     */
    @DELETE("4.0/users-links/cancel/{phoneNumber}")
    suspend fun cancelPendingConnection(
        @Path("phoneNumber") phoneNumber: String
    ): Response<BaseResponse<Void>>

    @DELETE("4.0/users-links/remove/{id}")
    suspend fun deleteConnectionWithLinkedUser(
        @Path("id") connectionId: Int
    ): Response<BaseResponse<Void>>

    /**
     * Shares its path with makeTicketRefund; PUT returns whether a refund is allowed, and POST
     * returns the refund result.
     */
    @PUT("4.0/refunds/{ticketId}")
    suspend fun checkIfTicketRefundAvailable(
        @Path("ticketId") ticketId: String
    ): Response<BaseResponse<CheckTicketRefundAllowedResponse>>

    @POST("4.0/refunds/{ticketId}")
    suspend fun makeTicketRefund(
        @Path("ticketId") ticketId: String
    ): Response<BaseResponse<RefundPayuResponse>>

    @POST("4.0/users/authorization/init")
    suspend fun sendSms(
        @Body smsBody: SmsBody
    ): Response<BaseResponse<SendSmsResponse>>

    /**
     * Unlike sendSms, this 3.0 call returns VerifySmsResponse without the BaseResponse envelope,
     * so it is parsed differently.
     */
    @POST("3.0/user/device/register")
    suspend fun verifySmsCode(
        @Body verifySmsBody: VerifySmsBody
    ): Response<VerifySmsResponse>

    /**
     * Sends Auth-Type: Token, takes the city id as an Int and the ticket id as a String, and
     * returns the ticket as VariousTicket.
     */
    @GET("4.0/cities/{cityId}/tickets/{ticketId}/qr-code-refresh")
    @Headers(AUTH_TYPE_HEADER + ": Token")
    suspend fun refreshQrCode(
        @Path("cityId") cityId: Int,
        @Path("ticketId") ticketId: String
    ): Response<BaseResponse<VariousTicket>>

    /**
     * Sends the whole UserDataEntity as the JSON body; the response has no envelope and no
     * payload.
     */
    @PUT("3.0/user")
    suspend fun updateUserConsents(
        @Body userDataEntity: UserDataEntity
    ): Response<Void>

    /**
     * Path ends in profiles/ with no id; the overload below adds {id}.
     */
    @POST("4.0/users/{profileId}/profiles/")
    suspend fun updateUserProfiles(
        @Body userProfileBody: UserProfileBody,
        @Path("profileId") profileId: Int
    ): Response<BaseResponse<UsersProfile>>

    @DELETE("4.0/users/{profileId}/profiles/{id}")
    suspend fun deletePassengerProfile(
        @Path("profileId") profileId: Int,
        @Path("id") id: Int
    ): Response<BaseResponse<Void>>

    @DELETE("4.0/users/{profileId}/invoice-profiles/{id}")
    suspend fun deleteInvoiceCompany(
        @Path("profileId") profileId: Int,
        @Path("id") id: Int
    ): Response<BaseResponse<Void>>

    /**
     * Retrofit rejects a null path value with IllegalArgumentException, so id must be non-null
     * here even though the type allows null.
     */
    @POST("4.0/users/{profileId}/profiles/{id}")
    suspend fun updateUserProfiles(
        @Body userProfileBody: UserProfileBody,
        @Path("profileId") profileId: Int,
        @Path("id") id: String?
    ): Response<BaseResponse<UsersProfile>>

    /**
     * The star projection leaves the payload type unknown, so callers can read only the envelope.
     */
    @DELETE("4.0/users")
    suspend fun deleteOwnAccount(
    ) : Response<BaseResponse<*>>

    /**
     * As with updateUserProfiles, a null id makes Retrofit throw before any request is sent.
     */
    @POST("4.0/users/{profileId}/invoice-profiles/{id}")
    suspend fun updateInvoiceCompany(
        @Body invoiceCompanyBody: InvoiceCompanyBody,
        @Path("profileId") profileId: Int,
        @Path("id") id: String?
    ): Response<BaseResponse<InvoiceCompany>>

    @GET("4.0/promotions/wroclaw/check")
    suspend fun checkWroclawUrbanCardPromotionsAvailable(
    ): Response<BaseResponse<*>>
}
