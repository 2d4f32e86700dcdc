/*
 * Renders a titled text field that keeps its own text in remembered state, starting empty, and
 * reports each edit to the caller; the caller cannot set or reset the text shown.
 */
package lannovik.lannovik.composables.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R

/**
 * A text field of the report-problem form: a title, an optional hint under it, then the field.
 * Each change of the text goes to onValueChange.
 */
@Composable
fun AppTextFieldWithTitle(
    title: String?,
    subtitle: String?,
    placeholder: String?,
    singleLine: Boolean,
    maxLines: Int = 1,
    onValueChange: (String) -> Unit
) {
    // remember keeps the typed text across recompositions; it is lost when the field leaves the
    // composition.
    var text by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        // A null title or subtitle draws nothing in its place.
        title?.let { Text(text = it, color = colorResource(R.color.fg_default), fontSize = 16.sp) }
        subtitle?.let { Text(text = it, color = colorResource(R.color.fg_secondary), fontSize = 14.sp) }
        // minLines and maxLines are set alike, so a multi-line field keeps a fixed height: with
        // maxLines = 4 it is always four lines tall, and singleLine forces both to 1.
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                onValueChange(it)
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = placeholder?.let { { Text(it) } },
            singleLine = singleLine,
            minLines = if (singleLine) 1 else maxLines,
            maxLines = if (singleLine) 1 else maxLines
        )
    }
}
