/*
 * Reformats a phone number in an EditText as the user types. It strips spaces, cuts the digits to
 * maxLength and lays them over a pattern in which each '#' takes one character and any other
 * character is copied as a separator. beforeTextChanged records the prior text so that
 * onTextChanged can skip edits that change nothing. onTextChanged writes back the formatted text
 * and moves the cursor to the end. updatePattern swaps the pattern and limit, then reformats what
 * is already typed.
 */
package lannovik.lannovik.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import lannovik.lannovik.utils.extensions.spaceCount

// Klasa dziedzicząca po TextWatcher
class PhoneEditTextWatcherForCountries(
    private val editText: EditText,
    private var pattern: String,
    private var maxLength: Int
) : TextWatcher {
    // Flaga zapobiegająca rekurencji
    private var isUpdating = false

    /**
     * Holds the text before the current edit; beforeTextChanged sets it and onTextChanged compares
     * against it.
     */
    private var previousText = ""

    fun updatePattern(newPattern: String, maxLength: Int) {
        this.pattern = newPattern
        this.maxLength = maxLength
        formatCurrentInput()
    }

    private fun formatCurrentInput() {
        val input = editText.text.toString().replace(" ", "").take(maxLength)
        val formattedNumber = formatPhoneNumber(input, pattern)
        editText.setText(formattedNumber)
        editText.setSelection(formattedNumber.length)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (isUpdating) return

        val newText = s.toString()
        // Returns early when the before and on callbacks see the same content.
        if (newText == previousText) return

        // Set before setText because setText fires this watcher again, and the nested call must
        // return at once.
        isUpdating = true
        val plainNumber = s.toString().replace(" ", "").take(maxLength)
        val formattedNumber = formatPhoneNumber(plainNumber, pattern)

        editText.setText(formattedNumber)
        editText.setSelection(editText.text.length)
        isUpdating = false
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun formatPhoneNumber(input: String, pattern: String): String {
        val plainNumber = input.replace(" ", "")
        val result = StringBuilder()
        var index = 0

        // The loop breaks once the digits run out, so no trailing separator is added. Example:
        // pattern "### ###" with input "12345" gives "123 45".
        for (i in 0 until pattern.trim().length) {
            if (index >= plainNumber.length) break

            if (pattern[i] == '#') { // Jeśli to miejsce na cyfrę
                result.append(plainNumber[index])
                index++
            } else { // Jeśli to separator
                result.append(pattern[i])
            }
        }

        // Dodaj pozostałe cyfry, które nie pasują do wzorca
        if (index < plainNumber.length) {
            // Any characters left over after the pattern's '#' slots are appended unformatted.
            result.append(plainNumber.substring(index))
        }

        // Caps the result at maxLength plus pattern.spaceCount(), and allows one more character
        // when maxLength is not below the pattern's length.
        return if (maxLength >= pattern.length) {
            result.toString().take(maxLength + pattern.spaceCount() + 1)
        } else result.toString().take(maxLength + pattern.spaceCount())
    }
}
