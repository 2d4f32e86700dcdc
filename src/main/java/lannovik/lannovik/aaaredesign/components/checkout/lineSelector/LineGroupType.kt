/*
 * Enumerates four named line group kinds plus an UNKNOWN value.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

enum class LineGroupType {
    BUS,
    AUTOBUS,
    TRAMWAJ,
    TROLEJBUS,
    UNKNOWN
}
