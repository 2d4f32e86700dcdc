/*
 * Adds an empty gap inside a lazy list item, sized from the shared MutableState. Reading its value
 * during composition makes the gap recompose whenever that Dp changes.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun LazyItemScope.BottomButtonSpacer(
    bottomButtonHeight: MutableState<Dp>
) {
    Spacer(modifier = Modifier.height(bottomButtonHeight.value))
}
