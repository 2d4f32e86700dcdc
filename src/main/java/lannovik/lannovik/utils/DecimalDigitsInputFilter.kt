package lannovik.lannovik.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalDigitsInputFilter(
    digitsBeforeZero: Int,
    digitsAfterZero: Int
) : InputFilter {
    /**
     * With (5, 3) this becomes up to 4 digits, optionally "." plus up to 2 digits, so "1234.56"
     * matches. It also matches "" and ".".
     */
    var mPattern: Pattern =
        Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The field text as it would read after the edit is checked. "" rejects the insertion
        // and null keeps it unchanged.
        val result = dest.subSequence(0, dstart).toString() +
            source.subSequence(start, end) +
            dest.subSequence(dend, dest.length)
        val matcher = mPattern.matcher(result)
        if (!matcher.matches()) return ""
        return null
    }
}
