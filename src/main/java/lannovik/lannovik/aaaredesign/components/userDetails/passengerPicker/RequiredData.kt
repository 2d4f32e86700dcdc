package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

/*
    Data required while booking ticket for person
*/
enum class RequiredData {
    /**
     * Fields for a person booking; RequiredDataCompany lists the company equivalents.
     */
    NAME,
    PASSENGER_PESEL,
    EMAIL,
    ADDRESS,
    DATE_OF_BIRTH
}
