/*
 * Retrofit declarations for activating bought tickets and for asking whether an activation can be
 * extended. One-time activation yields a list of tickets, while periodical activation yields a
 * single ticket, both inside BaseResponse.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.CheckExtendActivationPossibleResponse
import lannovik.lannovik.aaaredesign.domain.model.body.CheckExtendActivationBody
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket

interface ActivationService {
    @Headers("Auth-Type: Basic")
    @POST("3.5/active/onetime")
    suspend fun activateSingleTicket(@Body ticketActivationBody: TicketActivationBody) : Response<BaseResponse<List<VariousTicket>>>

    @Headers("Auth-Type: Basic")
    @POST("3.5/active/periodical")
    suspend fun activatePeriodicalTicket(@Body ticketActivationBody: TicketActivationBody) : Response<BaseResponse<VariousTicket>>

    /**
     * Unlike the two activation calls, this one sends no Auth-Type header, and its result is a
     * bare list, not wrapped in BaseResponse.
     */
    @POST("3.4/ticket/activation/check")
    suspend fun checkIfExtendTicketActivationPossible(@Body checkExtendActivationBody: CheckExtendActivationBody) : Response<List<CheckExtendActivationPossibleResponse>>

}
