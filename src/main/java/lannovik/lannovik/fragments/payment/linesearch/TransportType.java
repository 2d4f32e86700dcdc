/*
 * Lists four transport kinds; getEntries returns them as a list built once from values().
 */
package lannovik.lannovik.fragments.payment.linesearch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransportType {
    BUS,
    TRAM,
    TRAIN,
    TROLLEYBUS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
