/* Stand-in for the intro-showcase library (no registry serves it): how a target is shown (the dimmed background
 * and the ring round the target). */
package com.fenralin.lib.showcase.component

import androidx.compose.ui.graphics.Color

data class ShowcaseStyle(
    val backgroundColor: Color = Color.Black,
    val backgroundAlpha: Float = 0.9f,
    val targetCircleColor: Color = Color.White
) {
    companion object {
        val Default = ShowcaseStyle()
    }
}
