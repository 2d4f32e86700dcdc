/*
 * Declares the app's shared text styles as top-level properties, each pairing one of five Inter
 * font files with a size between 11 and 32 sp. Sizes form tiers: headings at 32, 24, 20 and 16,
 * body at 16, text at 14, small at 12 and extra small at 11, and the name suffix picks the font
 * file. Every style is a var, so an assignment anywhere changes it for all later readers.
 */
package lannovik.lannovik.aaaredesign.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R

/**
 * Each family holds one font file, so the weight comes from the file chosen; heading3 alone also
 * sets FontWeight.SemiBold on the regular file.
 */
private val interFontFamily = FontFamily(Font(R.font.inter))
private val interBoldFontFamily = FontFamily(Font(R.font.inter_bold))
private val interMediumFontFamily = FontFamily(Font(R.font.inter_medium))
private val interSemiBoldFontFamily = FontFamily(Font(R.font.inter_semibold))
private val interExtraLightFontFamily = FontFamily(Font(R.font.inter_extralight))

var heading1: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 32.sp
)
var heading1Bold: TextStyle = TextStyle(
    fontFamily = interBoldFontFamily,
    fontSize = 32.sp
)
var heading2: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 24.sp
)
var heading3: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold
)
/**
 * Same family and size as body but a separate var, so reassigning one leaves the other unchanged.
 */
var heading4: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 16.sp
)
var body: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 16.sp
)
var bodyMedium: TextStyle = TextStyle(
    fontFamily = interMediumFontFamily,
    fontSize = 16.sp
)
var bodySemiBold: TextStyle = TextStyle(
    fontFamily = interSemiBoldFontFamily,
    fontSize = 16.sp
)
var bodyBold: TextStyle = TextStyle(
    fontFamily = interBoldFontFamily,
    fontSize = 16.sp
)
var text: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 14.sp
)
var textMedium: TextStyle = TextStyle(
    fontFamily = interMediumFontFamily,
    fontSize = 14.sp
)
var textSemiBold: TextStyle = TextStyle(
    fontFamily = interSemiBoldFontFamily,
    fontSize = 14.sp
)
var textBold: TextStyle = TextStyle(
    fontFamily = interBoldFontFamily,
    fontSize = 14.sp
)
var small: TextStyle = TextStyle(
    fontFamily = interFontFamily,
    fontSize = 12.sp
)
var smallMedium: TextStyle = TextStyle(
    fontFamily = interMediumFontFamily,
    fontSize = 12.sp
)
var smallBold: TextStyle = TextStyle(
    fontFamily = interBoldFontFamily,
    fontSize = 12.sp
)
/**
 * Uses the extra-light file at 11 sp.
 */
var extraSmallMedium: TextStyle = TextStyle(
    fontFamily = interExtraLightFontFamily,
    fontSize = 11.sp
)
/** Secondary action and counter labels (the departures list's day counts). */
var actionSecondary: TextStyle = TextStyle(
    fontFamily = interMediumFontFamily,
    fontSize = 12.sp
)
