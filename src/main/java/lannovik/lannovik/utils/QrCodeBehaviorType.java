/*
 * Names the QR scan modes with spaced int codes 0, 10, 20 and 30, which QrCodeBehaviorTypeKt
 * matches against raw values.
 */
package lannovik.lannovik.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QrCodeBehaviorType {
    UNDEFINED(0),
    NO_SCAN(10),
    OPTIONAL(20),
    REQUIRED(30);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The raw code each constant stands for; the helper methods compare incoming ints against
     * these values.
     */
    private final int type;

    QrCodeBehaviorType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
