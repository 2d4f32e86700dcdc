/*
 * Lists the steps of the passenger data form and translates each step into one of two other step
 * enums, one for profile data and one for invoice company data. A step with no counterpart in a
 * target enum maps to that enum's UNKNOWN value.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import lannovik.lannovik.aaaredesign.constants.enums.MobileApiUserInvoiceDataEditStep
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep

enum class PassengerDataStep {
    NAME,
    PESEL,
    PHONE,
    EMAIL,
    ADDRESS,
    COMPANY_NAME,
    NIP,

    SUCCESS_ADD_NEW;

    /**
     * This `when` covers every constant and has no `else`, so a newly added constant won't compile
     * until both mappings handle it. For example, PESEL gives DOCUMENT, while PHONE, COMPANY_NAME,
     * NIP and SUCCESS_ADD_NEW give UNKNOWN.
     */
    fun toMobileProfileEditDataStep(): MobileProfileEditDataStep {
        return when (this) {
            NAME -> MobileProfileEditDataStep.NAME
            PESEL -> MobileProfileEditDataStep.DOCUMENT
            PHONE -> MobileProfileEditDataStep.UNKNOWN
            EMAIL -> MobileProfileEditDataStep.EMAIL
            ADDRESS -> MobileProfileEditDataStep.ADDRESS
            COMPANY_NAME -> MobileProfileEditDataStep.UNKNOWN
            NIP -> MobileProfileEditDataStep.UNKNOWN
            SUCCESS_ADD_NEW -> MobileProfileEditDataStep.UNKNOWN
        }
    }

    /**
     * Only EMAIL, ADDRESS, COMPANY_NAME and NIP have invoice counterparts. NAME, PESEL, PHONE and
     * SUCCESS_ADD_NEW give UNKNOWN.
     */
    fun toMobileInvoiceCompanyEditDataStep(): MobileApiUserInvoiceDataEditStep {
        return when (this) {
            EMAIL -> MobileApiUserInvoiceDataEditStep.EMAIL
            ADDRESS -> MobileApiUserInvoiceDataEditStep.ADDRESS
            COMPANY_NAME -> MobileApiUserInvoiceDataEditStep.COMPANY_NAME
            NIP -> MobileApiUserInvoiceDataEditStep.NIP
            NAME -> MobileApiUserInvoiceDataEditStep.UNKNOWN
            PESEL -> MobileApiUserInvoiceDataEditStep.UNKNOWN
            PHONE -> MobileApiUserInvoiceDataEditStep.UNKNOWN
            SUCCESS_ADD_NEW -> MobileApiUserInvoiceDataEditStep.UNKNOWN
        }
    }
}
