package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

fun VariousTicketEntity.getDiscountWithPtaNameAnnotated(
    normalColor: Color,
    discountColor: Color
): AnnotatedString = buildAnnotatedString {
    if (displayDiscount.isNotEmpty()) {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
            append(displayDiscount)
        }
        // Only null is excluded here, so an empty cityPtaName still appends a bare " • ".
        if (cityPtaName != null) {
            withStyle(SpanStyle(fontWeight = FontWeight.Normal, color = normalColor)) {
                append(" • $cityPtaName")
            }
        }
    } else {
        // Falls back to discountName when displayDiscount is empty; if that is null, the result is
        // an empty string.
        discountName?.let {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(it)
            }
        }
    }
}
