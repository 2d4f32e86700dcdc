/*
 * Checks whether a user profile or an invoice company record is missing the fields a caller asks
 * for, and turns those gaps into an ordered list of PassengerDataStep values to show. Each
 * hasLackOfRequiredData pairs with a getRequiredDataStepsToFill. The first only answers yes or no
 * and stops at the first gap. The second walks the whole requiredData list and collects one step
 * for each missing item. Profile fields count as missing when they are null or empty.
 */
package lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions

import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.RequiredData
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.RequiredDataCompany
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Returns true as soon as any requested item is unfilled; the return inside forEach leaves the
 * whole function because forEach is inline. An empty requiredData gives false.
 */
fun UserProfileEntity.hasLackOfRequiredData(requiredData: List<RequiredData>): Boolean {
    requiredData.forEach {
        when (it) {
            RequiredData.NAME -> {
                if (this.firstName.isNullOrEmpty() || this.lastName.isNullOrEmpty()) {
                    return true
                }
            }
            RequiredData.PASSENGER_PESEL -> {
                // When both PESEL and date of birth are requested, either a document number or a
                // date of birth satisfies both, so a gap is reported only if both are empty.
                if (requiredData.contains(RequiredData.DATE_OF_BIRTH)) {
                    if (this.documentNumber.isNullOrEmpty() && this.dateOfBirth.isNullOrEmpty()) {
                        return true
                    }
                } else {
                    if (this.documentNumber.isNullOrEmpty()) {
                        return true
                    }
                }
            }
            RequiredData.DATE_OF_BIRTH -> {
                // Skipped when PESEL is also requested, because the PESEL branch has already
                // covered the date of birth.
                if (!requiredData.contains(RequiredData.PASSENGER_PESEL)) {
                    if (this.dateOfBirth.isNullOrEmpty()) {
                        return true
                    }
                }
            }
            RequiredData.EMAIL -> {
                if (this.email.isNullOrEmpty()) {
                    return true
                }
            }
            RequiredData.ADDRESS -> {
                if (this.city.isNullOrEmpty()
                    || this.streetName.isNullOrEmpty()
                    || this.zipCode.isNullOrEmpty()
                ) {
                    return true
                }
            }
        }
    }

    return false
}

/**
 * Builds steps in the order of requiredData, and a duplicated item can add the same step twice.
 * Example: [NAME, PASSENGER_PESEL, DATE_OF_BIRTH] for a profile with both names and a date of
 * birth but no document number yields an empty list. The PESEL branch accepts the date, and the
 * date branch is skipped.
 */
fun UserProfileEntity.getRequiredDataStepsToFill(requiredData: List<RequiredData>): List<PassengerDataStep> {
    val requiredDataStepList = mutableListOf<PassengerDataStep>()

    requiredData.forEach { data ->
        when (data) {
            RequiredData.NAME -> {
                if (this.firstName.isNullOrEmpty() || this.lastName.isNullOrEmpty()) {
                    requiredDataStepList.add(PassengerDataStep.NAME)
                }
            }
            RequiredData.PASSENGER_PESEL -> {
                if (requiredData.contains(RequiredData.DATE_OF_BIRTH)) {
                    if (this.documentNumber.isNullOrEmpty() && this.dateOfBirth.isNullOrEmpty()) {
                        requiredDataStepList.add(PassengerDataStep.PESEL)
                    }
                } else {
                    if (this.documentNumber.isNullOrEmpty()) {
                        requiredDataStepList.add(PassengerDataStep.PESEL)
                    }
                }
            }
            RequiredData.DATE_OF_BIRTH -> {
                if (!requiredData.contains(RequiredData.PASSENGER_PESEL)) {
                    if (this.dateOfBirth.isNullOrEmpty()) {
                        // A missing date of birth leads to the PESEL step rather than a separate
                        // one, so requiredData [DATE_OF_BIRTH] with no date gives [PESEL].
                        requiredDataStepList.add(PassengerDataStep.PESEL)
                    }
                }
            }
            RequiredData.EMAIL -> {
                if (this.email.isNullOrEmpty()) {
                    requiredDataStepList.add(PassengerDataStep.EMAIL)
                }
            }
            RequiredData.ADDRESS -> {
                if (this.city.isNullOrEmpty()
                    || this.streetName.isNullOrEmpty()
                    || this.zipCode.isNullOrEmpty()
                ) {
                    // One ADDRESS step covers city, street and zip code together and is added if
                    // any of the three is empty.
                    requiredDataStepList.add(PassengerDataStep.ADDRESS)
                }
            }
        }
    }

    return requiredDataStepList
}

fun InvoiceCompanyEntity.hasLackOfRequiredData(requiredData: List<RequiredDataCompany>): Boolean {
    requiredData.forEach {
        when (it) {
            RequiredDataCompany.COMPANY_NAME -> {
                // Blank values, such as only spaces, count as missing here, as do null and empty
                // ones. The address fields below are checked only for null or empty.
                if (this.companyName.isNullOrEmpty() || this.companyName.isBlank()) {
                    return true
                }
            }
            RequiredDataCompany.NIP -> {
                if (this.companyNip.isNullOrEmpty() || this.companyNip.isBlank()) {
                    return true
                }
            }
            RequiredDataCompany.EMAIL -> {
                if (this.companyEmail.isNullOrEmpty() || this.companyEmail.isBlank()) {
                    return true
                }
            }
            RequiredDataCompany.ADDRESS -> {
                if (this.companyCity.isNullOrEmpty()
                    || this.companyStreetName.isNullOrEmpty()
                    || this.companyZipCode.isNullOrEmpty()
                ) {
                    return true
                }
            }
        }
    }

    return false
}

/**
 * Returns steps in requiredData order, one for each unfilled item. The company EMAIL and ADDRESS
 * items reuse the passenger EMAIL and ADDRESS steps.
 */
fun InvoiceCompanyEntity.getRequiredDataStepsToFill(requiredData: List<RequiredDataCompany>): List<PassengerDataStep> {
    val requiredDataStepList = mutableListOf<PassengerDataStep>()

    requiredData.forEach { data ->
        if (data == RequiredDataCompany.COMPANY_NAME) {
            if (this.companyName.isNullOrEmpty()) {
                requiredDataStepList.add(PassengerDataStep.COMPANY_NAME)
            }
        }

        if (data == RequiredDataCompany.NIP) {
            if (this.companyNip.isNullOrEmpty()) {
                requiredDataStepList.add(PassengerDataStep.NIP)
            }
        }

        if (data == RequiredDataCompany.EMAIL) {
            if (this.companyEmail.isNullOrEmpty()) {
                requiredDataStepList.add(PassengerDataStep.EMAIL)
            }
        }

        if (data == RequiredDataCompany.ADDRESS) {
            if (this.companyCity.isNullOrEmpty()
                || this.companyStreetName.isNullOrEmpty()
                || this.companyZipCode.isNullOrEmpty()
            ) {
                requiredDataStepList.add(PassengerDataStep.ADDRESS)
            }
        }
    }

    return requiredDataStepList
}
