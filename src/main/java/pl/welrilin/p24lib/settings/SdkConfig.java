package pl.welrilin.p24lib.settings;

/**
 * Describes how should work SDK
 */
abstract public class SdkConfig {

    /**
     * All three flags are private with getters only, so each keeps its initial value.
     */
    private static boolean finishOnBackButtonEnabled = false;

    private static boolean certificatePinningEnabled = false;

    /**
     * This flag has no initializer, so it starts as Java's default, false.
     */
    private static boolean splitPaymentEnabled;

    /**
     * @return true if finishing on Back button press is enabled, false otherwise
     */
    public static boolean isFinishOnBackButtonEnabled() {
        return finishOnBackButtonEnabled;
    }

    /**
     * @return true if certificate pinning is enabled
     */
    public static boolean isCertificatePinningEnabled() {
        return certificatePinningEnabled;
    }

    public static boolean isSplitPaymentEnabled() {
        return splitPaymentEnabled;
    }
}
