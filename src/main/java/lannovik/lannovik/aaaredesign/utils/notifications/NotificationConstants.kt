/*
 * Declares push topic name strings. Values ending in a hyphen, such as "android-" beside the plain
 * "android", are prefixes that need a suffix added to form a full topic name.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

const val PUSH_TOPIC_ALL = "all"
const val PUSH_TOPIC_PLATFORM = "android"
const val PUSH_TOPIC_PLATFORM_WITH_VERSION = "android-"
const val PUSH_TOPIC_LANG = "lang-"
const val PUSH_TOPIC_GROUP_LEVEL_1 = "nr-1-"
const val PUSH_TOPIC_GROUP_LEVEL_2 = "nr-2-"
const val PUSH_TOPIC_GROUP_LEVEL_3 = "nr-3-"
const val PUSH_TOPIC_GROUP_LEVEL_4 = "nr-4-"
const val PUSH_TOPIC_BUY_DATE = "buy-date-"
const val PUSH_TOPIC_TRY_BUY_DATE = "try-buy-date-"
const val PUSH_TOPIC_PERIODICAL_TICKET = "periodical-ticket"
const val PUSH_TOPIC_ONE_TIME_TICKET = "one-time-ticket"
