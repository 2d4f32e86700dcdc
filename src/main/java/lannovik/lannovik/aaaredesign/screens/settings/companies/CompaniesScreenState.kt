/*
 * Immutable list state for the companies screen; it starts loading, with an empty non-null list.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

data class CompaniesScreenState(
    val isLoading: Boolean = true,
    val companies: List<InvoiceCompanyEntity>? = listOf()
)
