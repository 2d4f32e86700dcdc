/*
 * Helpers for Android text handling: folding Polish letters to plain ASCII, wrapping text in an
 * HTML anchor, building bold or underlined spans, and parsing money strings to Int.
 */
package lannovik.lannovik.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/**
 * Lowercases before replacing, so capitals fold too, e.g. "Łódź" becomes "lodz".
 */
fun String.removePolish() = this.lowercase().run {
    this.replace(Regex("ą"), "a")
        .replace(Regex("ę"), "e")
        .replace(Regex("ó"), "o")
        .replace(Regex("ś"), "s")
        .replace(Regex("ł"), "l")
        .replace(Regex("[żź]"), "z")
        .replace(Regex("ć"), "c")
        .replace(Regex("ń"), "n")
}

fun String.makeToLink(link: String) = "<a href='$link'>$this</a>"

fun setBoldOrDefault(toBold: String?, stringToConcat: String, defaultText: String): Spannable =
    toBold?.let {
        val sb = SpannableStringBuilder(stringToConcat)
        val start = stringToConcat.indexOf(it)
        val end = start.plus(it.length)
        sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        sb
    } ?: SpannableStringBuilder(defaultText)

fun String.getUnderLineText(): SpannableString {
    val link = SpannableString(this)
    link.setSpan(UnderlineSpan(), 0, this.length, 0)
    return link
}

/**
 * Every separator is stripped, so decimals stay as digits: "1 234,50 zł" becomes "123450".
 */
fun String.convertMoneyToValue() = this.replace(".", "")
    .replace("zł", "")
    .replace(" ", "")
    .replace("zl", "")
    .replace(",", "")
    .replace(".", "")
    .toInt()
