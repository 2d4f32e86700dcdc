/* Stand-in for the p24 payment SDK (d.d; no registry serves it, and the tree holds only part of it): the SDK settings, kept in SharedPreferences (0 when never set) */
package pl.welrilin.p24lib.d;

import android.content.Context;
import android.content.SharedPreferences;

public final class d {
    private static final String PREFS = "p24_sdk_settings";

    private d() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** RPC mode. */
    public static int a(Context context) {
        return prefs(context).getInt("rpc_mode", 0);
    }

    public static void a(Context context, int value) {
        prefs(context).edit().putInt("rpc_mode", value).apply();
    }

    /** Whether RPC is on. */
    public static void a(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("rpc_enabled", enabled).apply();
    }

    /** Mobile style. */
    public static int b(Context context) {
        return prefs(context).getInt("mobile_style", 0);
    }

    public static void b(Context context, int value) {
        prefs(context).edit().putInt("mobile_style", value).apply();
    }

    /** The third setting of the settings screen. */
    public static int c(Context context) {
        return prefs(context).getInt("third_setting", 0);
    }

    public static void c(Context context, int value) {
        prefs(context).edit().putInt("third_setting", value).apply();
    }
}
