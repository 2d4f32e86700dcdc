/*
 * Lists six purpose kinds, each tied to a fixed short code returned by getType; getEntries gives
 * all six in declaration order from a list built once at load.
 */
package lannovik.lannovik.analitics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurposesTypes {
    FUNCTION("c51"),
    MARKETING("c52"),
    PREFERENCES("c53"),
    MEASUREMENT("c54"),
    OTHER("c55"),
    SOCIAL_MEDIA("c56");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    PurposesTypes(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
