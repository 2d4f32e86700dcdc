/*
 * Two string keys, City and Phone, as compile-time constants.
 */
package lannovik.lannovik.analitics;

public final class CustomKeysKt {
    public static final String CITY = "City";
    public static final String PHONE = "Phone";
}
