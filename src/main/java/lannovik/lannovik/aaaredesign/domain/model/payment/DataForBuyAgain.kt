/*
 * Bundles what a repeat purchase needs: the payment request body, optional selected lines, an
 * optional base ticket id and the city id.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity

data class DataForBuyAgain(
    val createPaymentBody: CreatePaymentBody,
    val selectedLines: List<LineEntity>?,
    val baseTicketID: Long?,
    val baseCityId: Int
)
