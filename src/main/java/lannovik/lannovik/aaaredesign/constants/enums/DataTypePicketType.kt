/*
 * A two-way choice between INDIVIDUAL and COMPANY with no attached value.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class DataTypePicketType() {
    INDIVIDUAL,
    COMPANY
}
