/*
 * Receives invoice-company results from an upstream flow and forwards them into a producer channel
 * as Resource values holding a database entity. Loading is passed through unchanged. Error is
 * passed through with only its message. A successful payload is mapped with the user profile id
 * and written through the repository's DAO before the entity is sent on.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.InvoiceCompany

class InvoiceCompanyUpdateCollector(
    private val producerScope: ProducerScope<Resource<InvoiceCompanyEntity?>>,
    private val repository: UserRepositoryImpl,
    private val userProfileId: Int,
) : FlowCollector<Resource<BaseResponse<InvoiceCompany>>> {

    override suspend fun emit(value: Resource<BaseResponse<InvoiceCompany>>) {

        // Every branch uses trySend, which returns at once instead of suspending, and none of them
        // checks its result.
        when (value) {
            is Resource.Loading -> producerScope.trySend(Resource.Loading)
            is Resource.Error -> producerScope.trySend(
                Resource.Error(
                    message = value.message,
                )
            )

            is Resource.Success -> {
                // A missing BaseResponse gets the generic unexpected-error text. A BaseResponse
                // without data gets its own message, or that same text when the message is null.
                value.data?.let { data ->
                    data.data?.let { responseData ->
                        // Store the updated company locally before passing it on
                        runBlocking {
                            // userProfileId goes into the mapper together with the domain object,
                            // and the resulting entity is both what is stored and what is sent.
                            val invoiceCompany = repository.userInvoiceCompanyMapper.asEntityWithIntValue(
                                domain = responseData,
                                intValue = userProfileId
                            )

                            repository.userDao.updateInvoiceCompanyData(invoiceCompany)
                            // Success is sent only after the DAO update returns, so an update that
                            // throws prevents any Success from being sent.
                            producerScope.trySend(Resource.Success(invoiceCompany))
                        }
                    } ?: producerScope.trySend(
                        Resource.Error(data.message ?: repository.context.getString(R.string.error_unexpected))
                    )
                } ?: producerScope.trySend(Resource.Error(repository.context.getString(R.string.error_unexpected)))
            }
        }
    }
}
