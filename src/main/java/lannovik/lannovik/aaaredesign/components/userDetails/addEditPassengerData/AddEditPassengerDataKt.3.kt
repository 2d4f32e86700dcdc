package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import androidx.compose.ui.focus.FocusState

// Change and focus handlers for the address, company name and NIP fields of the passenger form.
private fun onCityChanged(function: (PassengerFormData) -> Unit,formData: PassengerFormData,activeScrollStepId: String?,scrollToNextStep: (newStepId:String) -> Unit,it: String,) {function(formData.copy(city = it))
    // The new value is stored before this check, so every keystroke is kept. Scrolling is skipped
    // only while "city" is already the active step, so typing does not re-scroll on each
    // character.
    if(activeScrollStepId == "city"){return}
    scrollToNextStep("city")
}

/**
 * Losing focus reports null rather than leaving "zipCode" active.
 */
private fun onZipCodeFocusChanged(activeStepId: (String?) -> Unit, it: FocusState) {
    if(it.isFocused) activeStepId("zipCode")
    else activeStepId(null)
}

/**
 * Clearing stores an empty string, not null.
 */
private fun clearZipCode(function: (PassengerFormData) -> Unit,formData: PassengerFormData) {function(formData.copy(zipCode = ""))}

private fun onStreetNameFocusChanged(
    activeStepId: (String?) -> Unit,
    it: FocusState,
) {
    if(it.isFocused) activeStepId("streetName")
    else activeStepId(null)
}

private fun clearStreetName(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(streetName = ""))}

private fun onStreetNameChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    activeScrollStepId: String?,
    scrollToNextStep: (newStepId: String) -> Unit,
    newValue: String,
) {
    function(formData.copy(streetName = newValue))
    // As with city, the value is always stored first, and scrolling is skipped while "streetName"
    // is already active.
    if (activeScrollStepId == "streetName") {return}
    scrollToNextStep("streetName")
}

private fun clearCompanyName(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(companyName = ""))}

private fun onCompanyNameChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    text: String,
) {function(formData.copy(companyName = text))}

private fun clearNip(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
) {function(formData.copy(nip = ""))}

private fun onNipChanged(
    function: (PassengerFormData) -> Unit,
    formData: PassengerFormData,
    it: String,
) {function(formData.copy(nip = it))}
