/*
 * Adapts a content slot that receives PaddingValues into a Function3 over those values plus the
 * composer and change flags, and invoke casts the stored composable lambda to that runtime shape.
 * The body places the content in a Column that fills the available space. It can also register
 * that Column as a haze source and pad it.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

internal class PaddedContent(private val hazeState: HazeState?, private val addTopPadding: Boolean, private val contentHorizontalPadding: Dp?, private val content: @Composable (PaddingValues) -> Unit) : Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * Only the top inset from the incoming padding is used, and only when addTopPadding is set.
     * Horizontal padding comes from contentHorizontalPadding and defaults to zero. For example, a
     * 64.dp top inset with addTopPadding false and a null horizontal padding gives no padding at
     * all.
     */
    private val body: @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifierWithHaze: Modifier

        modifierWithHaze = if (hazeState != null) {
            // hazeSource comes before the padding modifiers, so it is attached to the full-size
            // node rather than to the padded inner area.
            Modifier.fillMaxSize()
                    .hazeSource(hazeState)
                    .padding(
                            top = if (addTopPadding) paddingValues.calculateTopPadding() else 0.dp
                    )
                    .padding(horizontal = contentHorizontalPadding ?: 0.dp)
        } else {
            // Without a haze state, the chain is the same minus the haze source.
            Modifier.fillMaxSize()
                    .padding(
                            top = if (addTopPadding) paddingValues.calculateTopPadding() else 0.dp
                    )
                    .padding(horizontal = contentHorizontalPadding ?: 0.dp)
        }

        Column(modifier = modifierWithHaze) {
            // The content still gets the unmodified padding values, so it can apply the bottom or
            // side insets itself.
            content(paddingValues)
        }
    }

    // At runtime a composable lambda takes the composer and the change flags as extra arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        (body as (PaddingValues, Composer, Int) -> Unit)(paddingValues, composer, changed)
    }
}
