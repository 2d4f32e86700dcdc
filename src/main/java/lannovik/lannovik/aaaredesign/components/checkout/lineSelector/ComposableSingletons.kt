/*
 * Keeps composable lambdas as properties of nested objects, so each is built once on first access
 * and every caller gets the same instance, grouped by the view that uses it.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.SimpleFullScreenProgressOverlay
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/* Shared composable lambdas used by the line side selector and number picker views. */
internal object ComposableSingletons {

    /**
     * The arrow icon ignores its String argument, fills its slot with 5 dp start padding, and has
     * no content description, so accessibility services treat it as decorative.
     */
    internal object LineSideSelectorViewKt {

        // Dropdown arrow icon
        val lambda1: @Composable (String) -> Unit = {
            Icon(
                painterResource(R.drawable.ic_dropdown_arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 5.dp),
                tint = LannovikTheme.colors.fgTertiary
            )
        }
    }

    /**
     * Both entries run in LazyItemScope, which fillParentMaxSize needs so the progress overlay
     * covers the whole list viewport.
     */
    internal object LineSideNumberPickerKt {

        // Loading item filling the list
        val lambda1: @Composable LazyItemScope.() -> Unit = {
            SimpleFullScreenProgressOverlay(
                modifier = Modifier.fillParentMaxSize()
            )
        }

        // Loading item filling the list
        val lambda2: @Composable LazyItemScope.() -> Unit = {
            SimpleFullScreenProgressOverlay(
                modifier = Modifier.fillParentMaxSize()
            )
        }
    }
}
