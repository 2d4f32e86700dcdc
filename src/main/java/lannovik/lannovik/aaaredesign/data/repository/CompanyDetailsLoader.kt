package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

/**
 * Loads the company details for [companyId] from the [UserDao],
 * scoped to the currently selected user profile.
 */
internal suspend fun loadCompanyDetails(
    dao: UserDao,
    appDataStore: AppDataStore,
    companyId: Int,
): InvoiceCompanyEntity? {
    // The lookup is scoped to the current profile, so a companyId stored under another profile
    // yields null.
    val userProfile = appDataStore.getCurrentUserProfileId().toInt()
    return dao.getCompanyDataDetailsById(companyId, userProfile)
}
