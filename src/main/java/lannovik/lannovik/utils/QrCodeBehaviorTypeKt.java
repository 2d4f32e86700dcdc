package lannovik.lannovik.utils;

/**
 * Helpers mapping raw QR code behavior values to {@link QrCodeBehaviorType}.
 * */
public final class QrCodeBehaviorTypeKt {

    /**
     * Only 10 (NO_SCAN) returns true.
     */
    public static final boolean startSessionImmediately(int $this$startSessionImmediately) {
        return $this$startSessionImmediately == QrCodeBehaviorType.NO_SCAN.getType();
    }

    /**
     * This matches the raw value exactly, so 15 gives false here, even though toQrcodeBehaviorType
     * maps 15 to UNDEFINED.
     */
    public static final boolean skipScanner(int $this$skipScanner) {
        return $this$skipScanner == QrCodeBehaviorType.UNDEFINED.getType()
                || $this$skipScanner == QrCodeBehaviorType.OPTIONAL.getType();
    }

    /**
     * Any unlisted value, negative ones included, becomes UNDEFINED.
     */
    public static final QrCodeBehaviorType toQrcodeBehaviorType(int $this$toQrcodeBehaviorType) {
        QrCodeBehaviorType qrCodeBehaviorType;
        if ($this$toQrcodeBehaviorType == QrCodeBehaviorType.NO_SCAN.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.NO_SCAN;
        } else if ($this$toQrcodeBehaviorType == QrCodeBehaviorType.OPTIONAL.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.OPTIONAL;
        } else if ($this$toQrcodeBehaviorType == QrCodeBehaviorType.REQUIRED.getType()) {
            qrCodeBehaviorType = QrCodeBehaviorType.REQUIRED;
        } else {
            qrCodeBehaviorType = QrCodeBehaviorType.UNDEFINED;
        }

        return qrCodeBehaviorType;
    }
}
