/*
 * Holds the current activation step and an optional error message.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

data class ActivationFlowState(
    val step: ActivationFlowStep = ActivationFlowStep.IDLE,
    val errorMessage: String? = null
)
