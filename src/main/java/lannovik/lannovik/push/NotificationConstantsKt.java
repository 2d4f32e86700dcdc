/*
 * Holds the string constants for push topic names. Some are complete names, such as the platform
 * or ticket topics, and others end in a hyphen, such as the language and date entries.
 */
package lannovik.lannovik.push;

public final class NotificationConstantsKt {

    public static final String PUSH_TOPIC_ALL = "all";
    public static final String PUSH_TOPIC_BUY_DATE = "buy-date-";
    public static final String PUSH_TOPIC_TRY_BUY_DATE = "try-buy-date-";
    public static final String PUSH_TOPIC_PLATFORM = "android";
    public static final String PUSH_TOPIC_PLATFORM_WITH_VERSION = "android-";
    public static final String PUSH_TOPIC_LANG = "lang-";
    /**
     * The four group-level constants differ only in the digit after nr-, while TopicType has a
     * member only for the first level.
     */
    public static final String PUSH_TOPIC_GROUP_LEVEL_1 = "nr-1-";
    public static final String PUSH_TOPIC_GROUP_LEVEL_2 = "nr-2-";
    public static final String PUSH_TOPIC_GROUP_LEVEL_3 = "nr-3-";
    public static final String PUSH_TOPIC_GROUP_LEVEL_4 = "nr-4-";
    public static final String PUSH_TOPIC_PERIODICAL_TICKET = "periodical-ticket";
    public static final String PUSH_TOPIC_ONE_TIME_TICKET = "one-time-ticket";


}
