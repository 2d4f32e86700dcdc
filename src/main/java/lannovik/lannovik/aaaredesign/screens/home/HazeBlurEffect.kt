/*
 * Haze effect configuration lambda that only switches blur on for the HazeEffectScope it receives.
 */
package lannovik.lannovik.aaaredesign.screens.home

import dev.chrisbanes.haze.ExperimentalHazeApi
import dev.chrisbanes.haze.HazeEffectScope

@OptIn(ExperimentalHazeApi::class)
private object HazeBlurEffect : (HazeEffectScope) -> Unit {
    override fun invoke(p1: HazeEffectScope) {
        with(receiver = p1) {
            blurEnabled = true
        }
    }
}
