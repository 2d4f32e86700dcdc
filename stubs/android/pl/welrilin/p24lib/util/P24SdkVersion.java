/* Stand-in for the p24 payment SDK (util.P24SdkVersion; no registry serves it, and the tree holds only part of it): the SDK version sent to the backend (a stand-in version) */
package pl.welrilin.p24lib.util;

public final class P24SdkVersion {
    private P24SdkVersion() {
    }

    public static String value() {
        return "0.0.0-android";
    }
}
