/*
 * Provides string helpers for phone display and formatting, Polish ID and postal code checks,
 * email and phone input rules, Base64 decoding, country prefix lookup, install referrer parsing
 * and text normalisation. Each function is a standalone extension with no shared state. The only
 * ones that call each other are isZipCodeValid, which runs its input through makeAsPostCode before
 * matching the pattern.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.text.TextUtils
import android.util.Base64
import android.util.Patterns

import com.velbelor.app.countriesphonecode.CountryCallingUtil

import java.nio.charset.Charset

import lannovik.lannovik.aaaredesign.constants.MINIMUM_PHONE_LENGTH
import lannovik.lannovik.aaaredesign.constants.NIP_LENGHT
import lannovik.lannovik.aaaredesign.constants.PESEL_LENGHT
import lannovik.lannovik.utils.extensions.removePolish

fun String?.toPhoneHint() = this?.replace("#", "0") ?: "000 000 000"

/**
 * Lays the digits over the formatter pattern, one digit per non-whitespace character, copying
 * whitespace as spaces. For example "123456789" with "### ### ###" and prefix "+48" gives "+48 123
 * 456 789". Input that is not all digits is returned unchanged, and a null prefix still leaves the
 * leading space.
 */
fun String?.formatWithPrefix(prefix: String?, visualFormatter: String?): String {
    if (this == null) return ""

    if (!TextUtils.isDigitsOnly(this)) return this

    if (visualFormatter.isNullOrEmpty()) {
        return "${(prefix ?: "")} $this"
    }

    val formattedDigits = StringBuilder()
    var digitIndex = 0

    for (i in visualFormatter.indices) {
        if (visualFormatter[i].isWhitespace()) {
            formattedDigits.append(' ')
        } else {
            // If the digits run out, the pattern stops here, so "1234" with "### ###" gives "123
            // 4".
            if (digitIndex >= this.length) break
            formattedDigits.append(this[digitIndex])
            digitIndex++
        }
    }

    // Digits beyond the pattern's length are kept after one extra space rather than dropped.
    if (digitIndex < this.length) {
        formattedDigits.append(' ')
        formattedDigits.append(this.substring(digitIndex))
    }

    return "${(prefix ?: "")} $formattedDigits"
}

fun String.isNipValid(): Boolean {

    if(!TextUtils.isDigitsOnly(this)) return false

    val digits = this.map { it.digitToInt() }.toList()
    val weights  = listOf(6, 5, 7, 2, 3, 4, 5, 6, 7)

    val sum = digits.take(9).zip(weights).sumOf { (digit, weight) ->
        digit * weight
    }
    // A remainder of 10 can never equal a single check digit, so such numbers are rejected.
    val mod11 = sum % 11

    return isNotBlank() && length > 0 && length == NIP_LENGHT && mod11 == digits.last()
}

/**
 * Keeps the first and last characters and stars the rest, so "abcd" becomes "a**d". Strings
 * shorter than two characters come back unchanged.
 */
fun String.mask(startIndex: Int? = 1): String {
    if(this.isEmpty()){
        return this
    } else if(this.length < 2){
        return this
    }

    val starCount = length - 2
    val replaceWith = CharArray(starCount) { '*' }

    return this.replaceRange(
        startIndex = startIndex ?: 1,
        endIndex = length - 1,
        replacement = String(replaceWith)
    )
}

fun String.isPeselValid(): Boolean {
    if (this.length != PESEL_LENGHT) return false

    if (!this.all { it.isDigit() }) return false

    val number = this.map { it.digitToInt() }

    val weights = listOf(1, 3, 7, 9, 1, 3, 7, 9, 1, 3)

    val sum = number.dropLast(1).zip(weights).sumOf { (digit, weight) ->
        digit * weight
    }

    // The outer modulo turns a result of 10 into 0. For example, a sum of 101 gives 9 and a sum of
    // 100 gives 0.
    val controlDigit = (10 - sum % 10) % 10
    if (controlDigit != number.last()) return false

    val year = this.substring(0, 2).toInt()
    val month = this.substring(2, 4).toInt()
    val day = this.substring(4, 6).toInt()

    // Five month bands 20 apart are accepted. The day is checked only against the range 1..31.
    val correctMonth = month in 1..12 || month in 21..32 || month in 41..52 ||
            month in 61..72 || month in 81..92

    if (!correctMonth || day !in 1..31) return false

    return true
}

fun String.isEmailValid(): Boolean =
    this.isNotEmpty() && this.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isZipCodeValid(): Boolean {
    // This maps every character to a Boolean, so the count is the full length and only strings
    // shorter than five characters are rejected here.
    val digits = this.map { it.isDigit() }
    if (digits.count() < 5) {
        return false
    }

    val regex = "^[0-9]{2}-[0-9]{3}\$".toRegex()
    // Five plain digits are first turned into "NN-NNN", so both "12345" and "12-345" pass.
    return regex.matches(this.makeAsPostCode())
}

fun String.makeAsPostCode(): String {
    if (this.length != 5 || !this.all { it.isDigit() }) {
        return this
    }

    val prefix = this.substring(0, 2)
    val suffix = this.substring(2)
    return "$prefix-$suffix"
}

/**
 * Signals a missing "+" once at least five characters have been typed.
 */
fun String.showLackOfPrefixError(): Boolean = isNotEmpty() && first() != '+' && length >= 5

fun String.showIncorrectPhoneError(): Boolean = filter { !it.isDigit() }.length > 1

/**
 * With a leading "+" and exactly one non-digit, the "+" is the only non-digit allowed. More than
 * five digits must follow it.
 */
fun String.isUserDataPickerPhoneValid(): Boolean = isNotEmpty() && isNotBlank() && first() == '+' &&
        filter { it.isDigit() }.length > 5 && filter { !it.isDigit() }.length == 1

fun String.isPhoneNumberValid(): Boolean = isNotEmpty() && isNotBlank() && filter { it.isDigit() }.length >= MINIMUM_PHONE_LENGTH

/**
 * Reads the text as Base64 with default flags and interprets the bytes as UTF-8.
 */
fun String?.decode() = Base64.decode(this, Base64.DEFAULT).toString(Charset.forName("UTF-8"))

/**
 * Matches either the base name or any translated name, and falls back to "+48" when nothing
 * matches.
 */
fun String.getCountryPrefixViaCountryName() = CountryCallingUtil.getAllPhones()
    .find { it.name == this || it.translatedNames.values.contains(this) }?.prefix ?: "+48"

/**
 * Parses an "&"-separated query into an InstallReferer. Keys are matched case-insensitively and
 * unknown keys are ignored. A repeated key overwrites the earlier value.
 */
fun String.toInstallReferer(): InstallReferer {

    val installReferer = InstallReferer()

    if (isEmpty()) {
        return installReferer
    }

    this.split("&").forEach { param ->
        val queryParameter = param.split("=")

        // Drop parameters that don't have a key-value pair
        if (queryParameter.count() != 2) {
            // This also drops values that themselves contain "=", because they split into more
            // than two parts.
            return@forEach
        }

        val key = queryParameter[0]
        // Only "%20" is decoded; other percent escapes stay as they are.
        val value = queryParameter[1].replace("%20", " ")

        when (key.lowercase()) {
            "utm_campaign" -> installReferer.campainName = value
            "utm_content" -> installReferer.campaignContent = value
            "utm_term" -> installReferer.campaignTerm = value
            "utm_medium" -> installReferer.medium = value
            "utm_source" -> installReferer.source = value
            "anid" -> installReferer.adNetwordId = value
        }
    }

    return installReferer
}

/**
 * Lowercases, applies removePolish, trims and collapses whitespace runs, so "  Ala   Ma " becomes
 * "ala ma".
 */
fun String.normalize(): String {
    val lowercase = lowercase()
    val trimmed = lowercase.removePolish().trim()
    return trimmed.replace("\\s+".toRegex(), " ")
}

fun CharSequence?.isNullOrBlankOrEmpty(): Boolean{
    // This also returns true for any text containing "null" in any case, for example "Nullable".
    return this.isNullOrBlank() || this.isNullOrEmpty() || this.contains("null", ignoreCase = true)
}
