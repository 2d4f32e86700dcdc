/*
 * Holds the text of one passenger form; every field defaults to an empty string except the
 * nullable birth date, which is also the only read-only field.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

data class PassengerFormData(
    var name: String = "",
    var surname: String = "",
    var pesel: String = "",
    val dateOfBithth: String? = null,
    var phone: String = "",
    var email: String = "",
    var companyName: String = "",
    var nip: String = "",
    var city: String = "",
    var zipCode: String = "",
    var streetName: String = ""
)
