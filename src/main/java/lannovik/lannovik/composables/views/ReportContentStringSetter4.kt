/*
 * Setter callback that replaces the held state's value with every string it receives.
 */
package lannovik.lannovik.composables.views

import androidx.compose.runtime.MutableState

internal class ReportContentStringSetter4(private val stringItemValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stringItemValue.value = it
    }
}
