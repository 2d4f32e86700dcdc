/*
 * Lists push topic kinds, each with a fixed integer code returned by getType. Codes are not
 * ordinals: ALL has ordinal 0 but type 1, and UNKNOWN jumps to 14 after GROUP_LEVEL_1 at 10.
 */
package lannovik.lannovik.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TopicType {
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
    UNKNOWN(14);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int type;

    TopicType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
