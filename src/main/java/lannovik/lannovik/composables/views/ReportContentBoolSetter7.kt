/*
 * Callback that stores the new checked value and mirrors it into a second state, so both hold the
 * same value.
 */
package lannovik.lannovik.composables.views

import androidx.compose.runtime.MutableState

internal class ReportContentBoolSetter7(
    private val isChecked: MutableState<Boolean>,
    private val boolItemValue: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        isChecked.value = it
        boolItemValue.value = isChecked.value
    }
}
