/*
 * Holds one int constant, 504, named as a location-permission request code.
 */
package lannovik.lannovik.activities.welcome;

public final class WelcomeActivityKt {
    public static final int PERMISSION_REQUEST_LOCATION = 504;
}
