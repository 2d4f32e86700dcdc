/*
 * Spring tuning values for this file: two stiffness levels and two damping ratios, where 1.0 gives
 * no overshoot.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

private object Spring {
    // Stiffness
    const val STIFFNESS_HIGH = 800.0f
    const val STIFFNESS_MEDIUM = 400.0f
    // Damping Ratio
    const val DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f
    const val DAMPING_RATIO_NO_BOUNCY = 1.0f
}
