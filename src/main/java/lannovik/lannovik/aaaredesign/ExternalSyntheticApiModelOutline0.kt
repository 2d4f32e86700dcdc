/*
 * Declares an empty abstract class with no members of its own.
 */
package lannovik.lannovik.aaaredesign

abstract class ExternalSyntheticApiModelOutline0
