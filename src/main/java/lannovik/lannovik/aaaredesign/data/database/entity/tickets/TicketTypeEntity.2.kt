package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import java.util.Locale

fun TicketTypeEntity.getDiscountWithPtaNameAnnotated(
    normalColor: Color,
    discountColor: Color,
): AnnotatedString {
    return buildAnnotatedString {
        // When discountDisplay is empty, only the empty bold span is built, so the city name shows
        // only after a non-empty discount.
        if (discountDisplay.isNotEmpty()) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(discountDisplay)
            }
            // Skips both null and empty city names, so no bare " • " separator is added.
            if (cityNameDisplay.isNullOrEmpty().not()) {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal, color = normalColor)) {
                    append(" • $cityNameDisplay")
                }
            }
        } else {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(discountDisplay)
            }
        }
    }
}

/**
 * Case-insensitive substring match; Locale.ROOT keeps lowercasing the same on every device locale.
 * A null discount or name counts as no match.
 */
val TicketTypeEntity.isNormalTicket: Boolean
    get() {
        return (discount?.display?.lowercase(Locale.ROOT)?.contains("norm")
            ?: false) || (name?.display?.lowercase(Locale.ROOT)?.contains("norm")
            ?: false)
    }

/**
 * Both checks can be true at once if the texts contain both "norm" and "ulg".
 */
val TicketTypeEntity.isReducedTicket: Boolean
    get() {
        return (discount?.display?.lowercase(Locale.ROOT)?.contains("ulg")
            ?: false) || (name?.display?.lowercase(Locale.ROOT)?.contains("ulg")
            ?: false)
    }


/**
 * Positional arguments must keep the TicketTypeEntity constructor order.
 */
val sampleTicket = TicketTypeEntity(
    123456789,
    "",
    null,
    "20 minutowy (wydłużony czas ważności do 40 min.)",
    null,
    "",
    null,
    "Student Discount",
    101,
    null,
    "Warsaw",
    4.5,
    true,
    3.5,
    isCircleTicket = false,
    ptaTripsLeft = true,
    ptaTripsLeftTo = 1,
    ptaTripsLeftFrom = 2,
    ptaRestRides = 1,
    ptaMainType = null,
    ptaZoneTypeName = "Zone A",
    ptaCityName = null,
    ptaValidityPeriod = "Morning Pass",
    ptaLastReload = null,
    ptaTimeValidity = "Weekend Only",
    ptaRoutes = null,
    cityIcon = "",
    isPtaMocked = true,
    ptaApi = 15.0,
    ptaStableNumber = 10,
    isPtaAfterParsed = true,
    ptaVersion = 1
)
