/*
 * Holds one public int constant, INVALID_STOPS_VERSION_CODE, equal to 1.
 */
package lannovik.lannovik.utils;

public final class MTCoreConstsKt {
    public static final int INVALID_STOPS_VERSION_CODE = 1;
}
