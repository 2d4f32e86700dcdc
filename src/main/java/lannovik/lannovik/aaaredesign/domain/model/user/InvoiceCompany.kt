/*
 * Holds an invoice company profile read from JSON by Gson; every field except the integer Id may
 * be null.
 */
package lannovik.lannovik.aaaredesign.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * The VatNumber JSON key is stored in the nipNumber property.
 */
data class InvoiceCompany(
    @SerializedName("Id") val id: Int,
    @SerializedName("CompanyName") val companyName: String?,
    @SerializedName("VatNumber") val nipNumber: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("ZipCode") val zipCode: String?,
    @SerializedName("StreetName") val streetName: String?
)
