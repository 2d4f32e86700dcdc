/*
 * Enumerates push topic kinds, each with an integer code: 1 to 10, then UNKNOWN at 14.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

enum class TopicType(val type: Int) {
    ALL(1),
    PLATFORM(2),
    TRY_BUY_DATE(3),
    BUY_DATE(4),
    CITY(5),
    ONE_TIME_TICKET(6),
    PERIODICAL_TICKET(7),
    PLATFORM_WITH_VERSION(8),
    LANG(9),
    GROUP_LEVEL_1(10),
    UNKNOWN(14)
}
