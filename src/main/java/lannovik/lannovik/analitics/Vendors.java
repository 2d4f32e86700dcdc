/*
 * Lists three vendors, each with a fixed id string from getVendorId; getEntries returns them in
 * declaration order from a list built once at load.
 */
package lannovik.lannovik.analitics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Vendors {
    FACEBOOK("s7"),
    GOOGLE_ANALYTICS("s26"),
    TIKTOK_ANALYTICS("s3009");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String vendorId;

    Vendors(String vendorId) {
        this.vendorId = vendorId;
    }

    public final String getVendorId() {
        return vendorId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
