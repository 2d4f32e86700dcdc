/*
 * Gives each payment status a fixed integer code, read back with getStatus. Codes run 0 to 7 in
 * declaration order, so each code equals the entry's ordinal.
 */
package lannovik.lannovik.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LastStatusEnum {
    CREATED(0),
    PENDING(1),
    COMPLETED(2),
    CANCELED(3),
    REJECTED(4),
    REFUNDED(5),
    WAITING_FOR_CONFIRMATION(6),
    REFUND_IN_PROGRESS(7);

    /**
     * Built once from values(), so getEntries returns the same declaration-ordered list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int status;

    LastStatusEnum(int i) {
        this.status = i;
    }

    public final int getStatus() {
        return this.status;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
