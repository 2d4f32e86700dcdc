package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import android.text.TextUtils
import lannovik.lannovik.aaaredesign.utils.extensions.isEmailValid
import lannovik.lannovik.aaaredesign.utils.extensions.isNipValid
import lannovik.lannovik.aaaredesign.utils.extensions.isPeselValid
import lannovik.lannovik.aaaredesign.utils.extensions.isUserDataPickerPhoneValid
import lannovik.lannovik.aaaredesign.utils.extensions.isZipCodeValid

// Decides whether the data entered for the given passenger data step is acceptable.
private fun validateCurrentStep(
    step: PassengerDataStep,
    formData: PassengerFormData,
    isDateOfBirthSelectPossible: Boolean
): Boolean {
    return when(step) {
        PassengerDataStep.NAME -> {
            // Each name part must be non-blank, not all digits, and contain a letter. It may only
            // use Latin letters, including Polish diacritics, plus space, dot, apostrophe and
            // hyphen.
            if(formData.name.isEmpty() || formData.surname.isEmpty() ||
                !formData.name.isNotBlank() || !formData.surname.isNotBlank() ||
                TextUtils.isDigitsOnly(formData.name) || TextUtils.isDigitsOnly(formData.surname) ||
                !formData.name.any { it.isLetter() } || !formData.surname.any { it.isLetter() } ||
                ("[^A-Za-zÀ-ÖØ-öø-ÿĄĆĘŁŃÓŚŹŻąćęłńóśźż .'-]".toRegex().containsMatchIn(formData.name)) ||
                ("[^A-Za-zÀ-ÖØ-öø-ÿĄĆĘŁŃÓŚŹŻąćęłńóśźż .'-]".toRegex().containsMatchIn(formData.surname))) {
                false
            } else {
             true
            }
        }
        PassengerDataStep.PESEL -> {
            // Without a date picker, PESEL is the only source of birth data, so it is mandatory.
            if(!isDateOfBirthSelectPossible) {
                formData.pesel.length == 11 && formData.pesel.isPeselValid()
            } else {
                // With a date picker available, an empty PESEL is accepted only if dateOfBithth is
                // non-empty. Any PESEL that is entered must still be 11 characters long and pass
                // isPeselValid.
                if (isDateOfBirthSelectPossible && formData.pesel.isEmpty() && formData.pesel.isBlank()) {
                    formData.dateOfBithth?.isNotEmpty() == true  // Sprawdza, czy data urodzenia nie jest pusta
                } else {
                    formData.pesel.isNotEmpty() && formData.pesel.isNotBlank() && formData.pesel.length == 11 && formData.pesel.isPeselValid()
                }
            }
        }
        PassengerDataStep.PHONE -> {
            formData.phone.isUserDataPickerPhoneValid()
        }
        PassengerDataStep.EMAIL -> {
            formData.email.isEmailValid()
        }
        PassengerDataStep.ADDRESS -> {
            // City needs at least 2 characters and street at least 3, and neither may be all
            // digits.
            if(formData.city.isEmpty() || !formData.city.isNotBlank() || TextUtils.isDigitsOnly(formData.city) || formData.city.length < 2 ||
                !formData.streetName.isNotBlank() || formData.streetName.isEmpty() || formData.streetName.length < 3 || TextUtils.isDigitsOnly(formData.streetName) ||
                !formData.zipCode.isZipCodeValid()) {
                false
            } else {
                true
            }
        }
        PassengerDataStep.COMPANY_NAME -> {
            if(formData.companyName.isNotEmpty() && formData.companyName.isNotBlank()) {
                true
            } else {
                false
            }
        }
        PassengerDataStep.NIP -> {
            formData.nip.isNipValid()
        }
        // This step collects no input, so it always passes.
        PassengerDataStep.SUCCESS_ADD_NEW -> {
            true
        }
    }
}
