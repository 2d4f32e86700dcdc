/*
 * Visibility states of the soft keyboard, as reported by keyboardAsState.
 */
package lannovik.lannovik.utils.extensions

enum class Keyboard {
    Opened, Closed
}
