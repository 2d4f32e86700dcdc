/*
 * Builds a styled Compose version of the ticket's discount label from the same fields that
 * getDiscountWithPtaName uses.
 */
@file:JvmName("TicketForActivationEntityKt")

package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

fun TicketForActivationEntity.getDiscountWithPtaNameAnnotated(
    normalColor: Color,
    discountColor: Color
): AnnotatedString {
    return buildAnnotatedString {
        // Puts the discount first, in bold discountColor, and then the PTA name in normal weight.
        // "50%" and "City" render as "50% • City", the reverse of the plain-string order.
        if (displayDiscount.isNotEmpty()) {
            withStyle(SpanStyle(color = discountColor, fontWeight = FontWeight.Bold)) {
                append(displayDiscount)
            }
            if (ticketCityPtaName.isNotEmpty()) {
                withStyle(SpanStyle(color = normalColor, fontWeight = FontWeight.Normal)) {
                    append(" • $ticketCityPtaName")
                }
            }
        } else {
            // Without a displayDiscount, only discountName is shown, in bold, and the PTA name is
            // dropped.
            withStyle(SpanStyle(color = discountColor, fontWeight = FontWeight.Bold)) {
                append(discountName)
            }
        }
    }
}
