/*
 * Lazy-list spacer that reserves the button's height plus a 24dp margin.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ButtonHeightSpacer(private val buttonHeight: MutableState<Dp>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the state here recomposes the spacer whenever the height changes; for example,
        // 56dp gives 80dp.
        Spacer(Modifier.height(buttonHeight.value + 24.dp))
    }
}
