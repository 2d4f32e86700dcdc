/*
 * QR scan requirement levels, with integer codes spaced by ten starting at 0.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class QrCodeBehaviorTypeEnum(val type: Int) {
    UNDEFINED(0),
    NO_SCAN(10),
    OPTIONAL(20),
    REQUIRED(30);
}
