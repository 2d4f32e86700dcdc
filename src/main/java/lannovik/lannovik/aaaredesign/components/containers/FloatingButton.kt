/*
 * Wraps a composable body as a plain Function2 over the composer and change flags, and invoke
 * casts the stored lambda to that runtime shape. When enabled, the body draws a floating action
 * button with an add icon in the theme's accent color.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class FloatingButton(private val hasFloatingActionButton: Boolean, private val floatingButtonAction: (() -> Unit)?) : Function2<Composer, Int, Unit> {

    /**
     * When hasFloatingActionButton is false, nothing is emitted. A null action still leaves a
     * visible button whose click does nothing.
     */
    private val body: @Composable () -> Unit = {
        if (hasFloatingActionButton) {
            val contentColor = LannovikTheme.colors.white
            val containerColor = LannovikTheme.colors.fgAccent
            FloatingActionButton(
                    onClick = { floatingButtonAction?.invoke() },
                    containerColor = containerColor,
                    contentColor = contentColor
            ) {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            }
        }
    }

    // At runtime a composable lambda takes the composer and the change flags as extra arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
