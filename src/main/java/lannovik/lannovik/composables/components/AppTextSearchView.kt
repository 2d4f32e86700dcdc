/*
 * Draws a stateless search field whose text comes only from value: the caller must feed each
 * onValueChange result back into value, or typed characters never appear.
 */
package lannovik.lannovik.composables.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A one-line search field with a search icon and, when hasClearButton is set, a button that calls
 * onClickClear.
 */
@Composable
fun AppTextSearchView(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    cornerRadius: Dp,
    topPadding: Dp,
    bottomPadding: Dp,
    hasClearButton: Boolean,
    onClickClear: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // The caller's modifier comes first, then full width and the top and bottom padding. A null
    // trailingIcon leaves the trailing slot empty. Both icons have no content description, so
    // accessibility services do not announce them.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().padding(top = topPadding, bottom = bottomPadding),
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        trailingIcon = if (hasClearButton) {
            { IconButton(onClick = onClickClear) { Icon(imageVector = Icons.Default.Close, contentDescription = null) } }
        } else null,
        singleLine = true,
        shape = RoundedCornerShape(cornerRadius)
    )
}
