/* Stand-in for the intro-showcase library (no registry serves it): the scope of IntroShowcase's content, where a
 * composable marks itself as the target with the given index. */
package com.fenralin.lib.showcase

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.fenralin.lib.showcase.component.IntroShowcaseState
import com.fenralin.lib.showcase.component.IntroShowcaseTargets
import com.fenralin.lib.showcase.component.ShowcaseStyle

class IntroShowcaseScope(private val state: IntroShowcaseState) {
    fun Modifier.introShowCaseTarget(
        index: Int,
        style: ShowcaseStyle = ShowcaseStyle.Default,
        content: @Composable BoxScope.() -> Unit
    ): Modifier = onGloballyPositioned { coordinates ->
        state.`getTargets$showcase_release`()[index] = IntroShowcaseTargets(index, coordinates, style, content)
    }
}
