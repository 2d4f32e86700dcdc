/*
 * Room row for one invoicing company, many allowed per user since the userId index is not unique;
 * inserting with id 0 lets Room generate the key.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.user

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "invoice_company",
    indices = [Index(value = ["userId"], unique = false)]
)
data class InvoiceCompanyEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val userId: Int,
    val companyName: String?,
    val companyNip: String?,
    val companyPhoneNumber: String?,
    val companyEmail: String?,
    val companyCity: String?,
    val companyZipCode: String?,
    val companyStreetName: String?,
)
