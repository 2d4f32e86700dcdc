/*
 * Lists the widget kinds a report-problem form item can be, and exposes them as a Kotlin entries
 * list.
 */
package lannovik.lannovik.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportProblemItemType {
    TEXT_FIELD,
    CHECKBOX, MULTI_TEXT_FIELD, IMAGE, TEXT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
