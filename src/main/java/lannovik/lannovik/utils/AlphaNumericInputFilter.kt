/*
 * Keeps only letters, digits and the listed Polish diacritics from each inserted text and drops
 * everything else, e.g. "a-1 ł" becomes "a1ł".
 */
package lannovik.lannovik.utils

import android.text.InputFilter
import android.text.Spanned

class AlphaNumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val builder = StringBuilder()
        for (i in start until end) {
            val char = source[i]
            if (Character.isLetterOrDigit(char) || isPolishCharacter(char)) {
                builder.append(char)
            }
        }
        // Returning the filtered text, even when it is unchanged or empty, replaces the insertion
        // with it.
        return builder.toString()
    }

    private fun isPolishCharacter(char: Char) : Boolean {
        return when (char) {
            'ą', 'ć', 'ę', 'ł', 'ń', 'ó', 'ś', 'ź', 'ż',
            'Ą', 'Ć', 'Ę', 'Ł', 'Ń', 'Ó', 'Ś', 'Ź', 'Ż' -> true
            else -> false
        }
    }
}
