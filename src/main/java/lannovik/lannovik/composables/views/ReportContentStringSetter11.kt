/*
 * Callback that writes each new string straight into the held MutableState, replacing the previous
 * value.
 */
package lannovik.lannovik.composables.views

import androidx.compose.runtime.MutableState

internal class ReportContentStringSetter11(private val stringItemValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stringItemValue.value = it
    }
}
