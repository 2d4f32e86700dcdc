/*
 * Lists the supported city variants; getEntries returns a Kotlin EnumEntries view built once from
 * values().
 */
package lannovik.lannovik.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@SuppressWarnings("unused")
public enum CityType {
    NORMAL,
    WARSAW,
    CRACOW,
    WEJHEROWO,
    LODZ,
    LUBLIN,
    KATOWICE,
    RYBNIK_MT,
    OPOLE,
    POZNAN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
