/*
 * Maps deep-link outcomes to fixed integer codes (-1 for none or unknown, 0 for single tickets, 1
 * for periodical tickets) and caches the entries list built from values().
 */
package lannovik.lannovik.activities.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeepLinkBehavior {
    NON_OR_UNKNOWN(-1),
    GO_TO_SINGLE_TICKETS(0),
    GO_TO_PERIODICAL_TICKETS(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int behavior;

    DeepLinkBehavior(int behavior) {
        this.behavior = behavior;
    }

    public final int getBehavior() {
        return behavior;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
