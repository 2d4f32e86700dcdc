package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

/*
    Data required while booking ticket for company
*/
enum class RequiredDataCompany {
    /**
     * Shares EMAIL and ADDRESS with RequiredData but replaces personal identifiers.
     */
    COMPANY_NAME,
    NIP,
    EMAIL,
    ADDRESS
}
