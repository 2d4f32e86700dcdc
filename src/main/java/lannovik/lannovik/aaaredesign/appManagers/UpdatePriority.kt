/*
 * Ranks update urgency by integer, from CRITICAL at 5 down to NOT_INFORM at 0.
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class UpdatePriority(val priority: Int) {
    CRITICAL(5),
    IMPORTANT(4),
    PERFORMANCE(3),
    MINOR(2),
    FLEX(1),
    NOT_INFORM(0),
}
