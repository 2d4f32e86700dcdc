/*
 * Builds the topic names and tags used for push subscriptions from today's date, the API version
 * and a phone number, and maps numeric topic codes to TopicType.
 */
package lannovik.lannovik.push.utils

import android.text.TextUtils
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.utils.DateTimeUtil

object TopicsUtils {

    private const val EMPTY = ""
    private const val TRY_BUY_DATE_TXT = "try-buy-date-"
    private const val BUY_DATE_TXT = "buy-date-"

    /**
     * Only the two buy-date types get a tag, made of a fixed prefix and the date from
     * DateTimeUtil; every other type yields an empty string.
     */
    fun generateTodayDateTag(topicType: TopicType): String {
        val today = DateTimeUtil.getTodayDateForRegisterToTag()
        return when (topicType) {
            TopicType.TRY_BUY_DATE -> {
                "$TRY_BUY_DATE_TXT${today}"
            }
            TopicType.BUY_DATE -> {
                "$BUY_DATE_TXT${today}"
            }
            else -> {
                EMPTY
            }
        }
    }

    /**
     * Codes 1 to 10 map to fixed types; anything else, including 0 and negatives, is UNKNOWN.
     */
    fun toTopicType(int: Int): TopicType {
        return when (int) {
            1 -> TopicType.ALL
            2 -> TopicType.PLATFORM
            3 -> TopicType.TRY_BUY_DATE
            4 -> TopicType.BUY_DATE
            5 -> TopicType.CITY
            6 -> TopicType.ONE_TIME_TICKET
            7 -> TopicType.PERIODICAL_TICKET
            8 -> TopicType.PLATFORM_WITH_VERSION
            9 -> TopicType.LANG
            10 -> TopicType.GROUP_LEVEL_1
            else -> TopicType.UNKNOWN
        }
    }

    /**
     * The first part stays as it is and later parts are zero-padded to three digits, so 4.8.4
     * becomes 4008004; padStart never shortens a longer part.
     */
    fun generateTopicForApiVersion(): String {
        val version = "4.8.4"
        return version.split(".").mapIndexed { index, i ->
            if (index == 0) {
                i
            } else {
                i.padStart(3, '0')
            }
        }.joinToString("")
    }

    /**
     * Users are bucketed by the phone's last digit: 0–3 give level 0, 4–6 give level 1 and 7–9
     * give level 2, so a number ending in 5 yields nr-1-1.
     */
    fun generateGroupLevelTopic(phoneNumber: String): String {
        if (phoneNumber.isEmpty() || !TextUtils.isDigitsOnly(phoneNumber)) {
            return EMPTY
        }

        val lastDigit = phoneNumber.last().digitToInt()
        val level = generateForLevel(lastDigit)
        return "nr-1-$level"
    }

    fun indexToGroupLevel(index: Int): Int = if (index == 0) TopicType.GROUP_LEVEL_1.type else -1

    private fun generateForLevel(lastDigit: Int): Int {
        return when (lastDigit) {
            in 0..3 -> 0
            in 4..6 -> 1
            else -> 2
        }
    }

}
