/*
 * Maps deep-link codes to behaviors: 0 single tickets, 1 periodical tickets, -1 none or unknown.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class DeepLinkBehavior(val behavior: Int) {
    NON_OR_UNKNOWN(-1),
    GO_TO_SINGLE_TICKETS(0),
    GO_TO_PERIODICAL_TICKETS(1)
}
