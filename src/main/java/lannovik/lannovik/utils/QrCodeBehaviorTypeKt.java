/*
 * Turns raw int behavior codes into decisions and enum values by comparing them with the codes
 * stored in QrCodeBehaviorType.
 */
package lannovik.lannovik.utils;

/**
 * Helpers mapping raw QR code behavior values to {@link QrCodeBehaviorType}.
 * */
public final class QrCodeBehaviorTypeKt {

    public static final boolean startSessionImmediately(int behavior) {
        return behavior == QrCodeBehaviorType.NO_SCAN.getType();
    }

    /**
     * True for 0 and 20; 10, 30 and any unknown code give false.
     */
    public static final boolean skipScanner(int behavior) {
        return behavior == QrCodeBehaviorType.UNDEFINED.getType()
                || behavior == QrCodeBehaviorType.OPTIONAL.getType();
    }

    /**
     * Any code outside 10, 20 and 30 becomes UNDEFINED, so 15 maps to UNDEFINED here while
     * skipScanner(15) still returns false.
     */
    public static final QrCodeBehaviorType toQrcodeBehaviorType(int behavior) {
        QrCodeBehaviorType qrCodeBehaviorType;
        if (behavior == QrCodeBehaviorType.NO_SCAN.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.NO_SCAN;
        } else if (behavior == QrCodeBehaviorType.OPTIONAL.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.OPTIONAL;
        } else if (behavior == QrCodeBehaviorType.REQUIRED.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.REQUIRED;
        } else {
            qrCodeBehaviorType = QrCodeBehaviorType.UNDEFINED;
        }

        return qrCodeBehaviorType;
    }
}
