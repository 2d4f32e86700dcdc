/*
 * Company invoice details sent as JSON, every field nullable so partial data can be passed along
 * with a Step number.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class InvoiceCompanyBody(
    @SerializedName("CompanyName")
    val companyName: String?,
    @SerializedName("VatNumber")
    val nipNumber: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?,
    @SerializedName("City")
    val city: String?,
    @SerializedName("ZipCode")
    val zipCode: String?,
    @SerializedName("StreetName")
    val streetName: String?,
    @SerializedName("Step")
    val step: Int?
)
