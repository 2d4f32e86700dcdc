/* Stand-in for the p24 payment SDK (settings.a; no registry serves it, and the tree holds only part of it): which settings the settings screen shows (none in the stand-in) */
package pl.welrilin.p24lib.settings;

final class a {
    private a() {
    }

    static boolean a() {
        return false;
    }

    static boolean b() {
        return false;
    }

    static boolean c() {
        return false;
    }
}
