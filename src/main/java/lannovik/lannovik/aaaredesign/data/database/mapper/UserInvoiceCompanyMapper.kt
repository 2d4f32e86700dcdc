/*
 * Builds invoice company entities from domain objects, filling missing values from AppDataStore.
 * Both methods wrap the store reads in runBlocking, so the calling thread waits for them, then
 * copy the company fields across. They differ only in how the owner id is chosen.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.domain.model.user.InvoiceCompany

class UserInvoiceCompanyMapper(
    private val appDataStore: AppDataStore
) : EntityMapper<InvoiceCompany, InvoiceCompanyEntity> {

    /**
     * Maps an object of type [T] to an object of type [E]
     */
    override fun asEntity(domain: InvoiceCompany): InvoiceCompanyEntity {
        // Both store reads run on every call, even when the domain object already has a phone
        // number.
        val currentUserPhoneNumber = runBlocking {
            appDataStore.userPhone()
        }
        val currentUserProfileId = runBlocking {
            appDataStore.getCurrentUserProfileId()
        }
        // userId always comes from the stored profile id, and the phone number falls back to the
        // stored user phone only when domain.phoneNumber is null.
        return InvoiceCompanyEntity(
            id = domain.id,
            userId = currentUserProfileId,
            companyName = domain.companyName,
            companyNip = domain.nipNumber,
            companyPhoneNumber = domain.phoneNumber ?: currentUserPhoneNumber,
            companyEmail = domain.email,
            companyCity = domain.city,
            companyZipCode = domain.zipCode,
            companyStreetName = domain.streetName
        )
    }

    override fun asEntityWithIntValue(domain: InvoiceCompany, intValue: Int?): InvoiceCompanyEntity {
        val currentUserPhoneNumber = runBlocking { appDataStore.userPhone() }
        val currentUserProfileId = runBlocking { appDataStore.getCurrentUserProfileId() }
        return InvoiceCompanyEntity(
            id = domain.id,
            userId = intValue ?: currentUserProfileId,
            companyName = domain.companyName,
            companyNip = domain.nipNumber,
            companyPhoneNumber = domain.phoneNumber ?: currentUserPhoneNumber,
            companyEmail = domain.email,
            companyCity = domain.city,
            companyZipCode = domain.zipCode,
            companyStreetName = domain.streetName
        )
    }
}
