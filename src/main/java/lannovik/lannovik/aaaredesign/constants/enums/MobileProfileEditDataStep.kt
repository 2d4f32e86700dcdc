/*
 * Numbers profile edit steps in tens from 10 to 50, leaving gaps, with -1 for UNKNOWN.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class MobileProfileEditDataStep(val step: Int) {
    NAME(10),
    EMAIL(20),
    DOCUMENT(30),
    ADDRESS(40),
    DATE_OF_BIRTH(50),
    UNKNOWN(-1)
}
