/*
 * Calculation kinds, each carrying a fixed integer code in type.
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class CalculationType(val type: Int) {
    None(0),
    Hour(10),
    Days(20),
    Months(30),
    PREDEFINED(40)
}
