/*
 * Holds two composable lazy-list item lambdas as shared values. Each one is read from the content
 * of its matching singleton object when this object is first used.
 */
package lannovik.lannovik.aaaredesign.analitics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsConsentModeManagerKt {
    //Composable Lambda Block
    internal val lambda_1: @Composable LazyItemScope.() -> Unit =
        ComposableSingletonsConsentModeManagerKt1.content

    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        ComposableSingletonsConsentModeManagerKt2.content
}
