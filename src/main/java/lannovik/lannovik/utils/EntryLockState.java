/*
 * Maps entry lock outcomes to int codes from -1 to 3, readable through getState.
 */
package lannovik.lannovik.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntryLockState {
    ERROR(-1),
    SESSION_VALID(0),
    SESSION_INWALID(1),
    CITY_LOCKED(2),
    SWHOW_WARNING(3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant; ERROR is the only negative code, and the rest run from 0 to 3 in
     * declaration order.
     */
    private final int state;

    EntryLockState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
