/*
 * Holds one reusable lazy-list item lambda that draws an empty spacer whose size comes only from
 * the navigation bar inset padding.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The suppression silences the naming inspection for properties declared inside this object.
 */
@Suppress("ObjectPropertyName")
object ComposableSingletonsFAQScreenKt {

    // Bottom list item that leaves room for the navigation bar
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }
}
