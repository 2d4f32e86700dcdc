/*
 * Lists the two kinds of problem report, and exposes them as a Kotlin entries list.
 */
package lannovik.lannovik.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportProblemType {
    QR_CODE_WARSAW_REPORT,
    STOP_TICKET_REPORT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
