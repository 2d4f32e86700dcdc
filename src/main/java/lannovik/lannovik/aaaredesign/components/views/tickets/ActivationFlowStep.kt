/*
 * Stages of the scan-and-activate flow, kept in the flow state.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

enum class ActivationFlowStep {
    IDLE,
    SCANNING,
    ACTIVATING,
    ERROR
}
