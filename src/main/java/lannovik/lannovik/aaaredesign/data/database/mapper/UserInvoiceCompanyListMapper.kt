/*
 * Turns a list of invoice company domain objects into entities one element at a time through a
 * single UserInvoiceCompanyMapper, which reads AppDataStore on every element.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.domain.model.user.InvoiceCompany

class UserInvoiceCompanyListMapper(
    private val appDataStore: AppDataStore
) : EntityMapper<List<InvoiceCompany>, List<InvoiceCompanyEntity>> {

    private val mapper = UserInvoiceCompanyMapper(appDataStore)

    /**
     * Maps each object of [domain] to an object of type [E]
     */
    override fun asEntity(domain: List<InvoiceCompany>): List<InvoiceCompanyEntity> {
        // Order and size are kept, and an empty list returns empty without any store read.
        return domain.map { mapper.asEntity(it) }
    }
}
