/*
 * Builds topic name strings from a phone number, a fixed version string and today's date, and maps
 * integer codes to TopicType values. Each function works alone and no state is shared.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import android.text.TextUtils
import lannovik.lannovik.utils.DateTimeUtil

object TopicsUtils {
    // grupa wyliczana z ostatniej cyfry numeru telefonu
    fun generateGroupLevelTopic(phoneNumber: String): String {
        var id = ""
        // The empty and digits-only checks guarantee that last() exists and is a digit, so
        // digitToInt cannot throw. Bad input gives an empty string.
        if (phoneNumber.isEmpty() || !TextUtils.isDigitsOnly(phoneNumber)) return id
        // Example: a number ending in 7 goes to bucket 2, giving "nr-1-2".
        val lastNumber = generateForLevel(phoneNumber.last().digitToInt())
        id = "nr-1-$lastNumber"
        return id
    }

    /**
     * Only digits 0–9 reach here, so the buckets are 0–3, 4–6 and 7–9.
     */
    private fun generateForLevel(lastDigit: Int): Int {
        return when (lastDigit) {
            in 0..3 -> 0
            in 4..6 -> 1
            else -> 2
        }
    }

    fun generateTopicForApiVersion(): String {
        // Pads each part after the first to three digits: "5.1.0" becomes "5", "001", "000",
        // joined as "5001000".
        return "5.1.0".split(".")
            .mapIndexed { index, s -> if (index == 0) s else s.padStart(3, '0') }
            .reduce { acc, s -> acc.plus(s) }
    }

    fun generateTodayDateTag(topicType: TopicType): String {
        val todayDate = DateTimeUtil.getTodayDateForRegisterToTag()
        // Only the two date types produce a tag. Every other type returns an empty string.
        return when (topicType) {
            TopicType.TRY_BUY_DATE -> {
                "try-buy-date-$todayDate"
            }

            TopicType.BUY_DATE -> {
                "buy-date-$todayDate"
            }

            else -> ""
        }
    }

    fun Int.toTopicType(): TopicType {
        // Codes 1 to 10 each map to one type. Zero, negatives and anything above 10 give UNKNOWN.
        return when (this) {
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

    fun Int.indexToGroupLevel(): Int {
        // Only index 0 maps, to GROUP_LEVEL_1's type value. Any other index gives -1.
        return when (this) {
            0 -> TopicType.GROUP_LEVEL_1.type
            else -> -1
        }
    }
}
