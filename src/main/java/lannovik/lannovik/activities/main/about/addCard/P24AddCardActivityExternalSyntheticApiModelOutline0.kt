/*
 * Declares an empty abstract class with no members in this package.
 */
package lannovik.lannovik.activities.main.about.addCard

abstract class P24AddCardActivityExternalSyntheticApiModelOutline0
