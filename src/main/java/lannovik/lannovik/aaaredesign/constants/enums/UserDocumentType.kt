/*
 * User identity document kinds: NONE with code 0 and PESEL with code 1.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class UserDocumentType(val type: Int) {
    NONE(0),
    PESEL(1);
}
