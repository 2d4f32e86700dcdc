/*
 * Names the two date parts, month and year, each paired with its lowercase text form.
 */
package lannovik.lannovik.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DateElement {
    MONTH("month"),
    YEAR("year");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The lowercase string that getPartOfDate hands to callers, for example year for YEAR.
     */
    private final String partOfDate;

    DateElement(String partOfDate) {
        this.partOfDate = partOfDate;
    }

    public final String getPartOfDate() {
        return this.partOfDate;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
