/*
 * Reads raw QR behaviour codes: two predicates test the integer directly, and toQrcodeBehaviorType
 * maps it onto the enum.
 */
@file:JvmName("QrCodeBehaviorTypeEnumKt")

package lannovik.lannovik.aaaredesign.constants.enums

fun startSessionImmediately(type: Int) = type == QrCodeBehaviorTypeEnum.NO_SCAN.type

/**
 * True for code 0 or 20; codes 10 and 30 both give false here.
 */
fun skipScanner(type: Int) = type == QrCodeBehaviorTypeEnum.UNDEFINED.type || type == QrCodeBehaviorTypeEnum.OPTIONAL.type

fun Int.toQrcodeBehaviorType() = when (this) {
    QrCodeBehaviorTypeEnum.NO_SCAN.type -> QrCodeBehaviorTypeEnum.NO_SCAN
    QrCodeBehaviorTypeEnum.OPTIONAL.type -> QrCodeBehaviorTypeEnum.OPTIONAL
    QrCodeBehaviorTypeEnum.REQUIRED.type -> QrCodeBehaviorTypeEnum.REQUIRED
    else -> QrCodeBehaviorTypeEnum.UNDEFINED
}
