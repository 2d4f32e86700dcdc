/*
 * Pairs each line-search dialog request with a fixed int code from 1223 to 1225, read through
 * getCode; getEntries returns a list of all constants built once from values().
 */
package lannovik.lannovik.fragments.payment.linesearch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogSearchCodes {

    LIST_SEARCH_REQUEST_CODE(1223),
    LIST_TRANSPORT_TYPE_REQUEST_CODE(1224),
    LIST_SIDE_NUMBER_TYPE_REQUEST_CODE(1225);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int code;

    DialogSearchCodes(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
