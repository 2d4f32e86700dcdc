/*
 * Renders one entry of a report-problem form in a lazy list, picking the widget from
 * item.reportType, and records that entry's current answer in a shared list at its own index. Text
 * fields and checkboxes keep their values in remembered state, and each recomposition copies that
 * value into dataToReturn at position i. Required text items update their isRequiredMet flag and
 * then recompute completeness across modalContent, reporting the result through onRequiredChange.
 * Image and plain-text items only display content and store nothing.
 */
package lannovik.lannovik.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lannovik.lannovik.R
import lannovik.lannovik.composables.components.AppTextFieldWithTitle
import lannovik.lannovik.model.ReportProblemItem
import lannovik.lannovik.model.ReportProblemItemType

/**
 * items is read by index, modalContent is the list checked for required completeness, and
 * dataToReturn is mutated in place with one slot per index, so all rows built over the same list
 * write into it.
 */
internal class ReportContentItemsIndexed(
    private val items: List<ReportProblemItem>,
    private val onRequiredChange: (Boolean) -> Unit,
    private val modalContent: List<ReportProblemItem>,
    private val dataToReturn: MutableList<Any>
) {

    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        // Both states are remembered per composition slot, so they survive recomposition of this
        // row and start as an empty string and false.
        val textValue: MutableState<String> = remember { mutableStateOf("") }
        val checkedValue: MutableState<Boolean> = remember { mutableStateOf(false) }
        when (item.reportType) {
            ReportProblemItemType.TEXT_FIELD -> {
                val title = item.titleText?.let { stringResource(it) }
                val placeholder = item.placeholderText?.let { stringResource(it) }
                val subtitle = item.subTitle?.let { stringResource(it) }
                AppTextFieldWithTitle(
                    title,
                    subtitle,
                    placeholder,
                    true
                ) { value -> textValue.value = value }
                if (item.required) {
                    // Any input of at least one character counts as filled, including
                    // whitespace-only input.
                    item.isRequiredMet = textValue.value.length > 0
                    // Form is complete only when every required item has been filled in
                    onRequiredChange(modalContent.filter { it.required }.all { it.isRequiredMet })
                }
                // If dataToReturn holds 2 entries and i is 4, the loop adds empty strings at
                // indexes 2 and 3 and the value lands at 4; if it already holds 5 or more entries,
                // index 4 is overwritten.
                if (dataToReturn.size > i) {
                    dataToReturn.set(i, textValue.value)
                } else {
                    while (dataToReturn.size < i) dataToReturn.add("")
                    dataToReturn.add(textValue.value)
                }
            }

            ReportProblemItemType.CHECKBOX -> {
                // item.isChecked seeds the checkbox only the first time, because remember has no
                // key, so later changes to item.isChecked are not picked up.
                val checkedState: MutableState<Boolean> = remember {
                    mutableStateOf(item.isChecked ?: false)
                }
                // Copies the checkbox value into checkedValue on every recomposition, so the
                // Boolean stored below matches what is shown; a null isChecked starts unchecked.
                checkedValue.value = checkedState.value
                Row(modifier = Modifier.fillMaxWidth()) {
                    Checkbox(
                        checked = checkedState.value,
                        onCheckedChange = { rawValue ->
                            checkedState.value = rawValue
                            checkedValue.value = rawValue
                        },
                        modifier = Modifier
                            .padding(0.dp)
                            .size(20.dp),
                        colors = CheckboxDefaults.colors(
                            checkedColor = colorResource(R.color.bg_accent_tertiary),
                            uncheckedColor = colorResource(R.color.fg_tertiary)
                        )
                    )
                    val checkboxText = item.checkboxText?.let { stringResource(it) }
                    Text(
                        text = checkboxText ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp),
                        color = colorResource(R.color.fg_secondary),
                        fontSize = 16.sp
                    )
                }
                // dataToReturn therefore holds both String and Boolean values, which is why its
                // element type is Any.
                if (dataToReturn.size > i) {
                    dataToReturn.set(i, checkedValue.value)
                } else {
                    while (dataToReturn.size < i) dataToReturn.add("")
                    dataToReturn.add(checkedValue.value)
                }
            }

            ReportProblemItemType.MULTI_TEXT_FIELD -> {
                val title = item.titleText?.let { stringResource(it) }
                val placeholder = item.placeholderText?.let { stringResource(it) }
                val subtitle = item.subTitle?.let { stringResource(it) }
                // The only difference from the TEXT_FIELD branch is the last arguments passed to
                // AppTextFieldWithTitle; the required check and storing logic below are the same.
                AppTextFieldWithTitle(
                    title,
                    subtitle,
                    placeholder,
                    false,
                    8
                ) { value -> textValue.value = value }
                if (item.required) {
                    item.isRequiredMet = textValue.value.length > 0
                    // Form is complete only when every required item has been filled in
                    onRequiredChange(modalContent.filter { it.required }.all { it.isRequiredMet })
                }
                if (dataToReturn.size > i) {
                    dataToReturn.set(i, textValue.value)
                } else {
                    while (dataToReturn.size < i) dataToReturn.add("")
                    dataToReturn.add(textValue.value)
                }
            }

            ReportProblemItemType.IMAGE -> {
                val imageDrawable = item.imageDrawable
                // An item without a drawable renders nothing.
                if (imageDrawable != null) {
                    Image(
                        painter = painterResource(imageDrawable),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 54.dp)
                    )
                }
            }

            // Like IMAGE, this branch never writes to dataToReturn, so its slot stays empty unless
            // a later input row pads it with an empty string.
            ReportProblemItemType.TEXT -> {
                val textString = item.textString
                if (textString != null) {
                    Text(
                        text = stringResource(textString),
                        modifier = Modifier.padding(top = 10.dp),
                        color = colorResource(R.color.fg_default),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Justify
                    )
                }
            }
        }
    }
}
