/*
 * Defines the contract for sending a support report that may carry a multipart file attachment.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import lannovik.lannovik.aaaredesign.data.Resource

interface ApiRepository {
    /**
     * The attachment and the CC address may both be null, and the Void? payload carries no data
     * back.
     */
    suspend fun sendSupportReport(
        emailTitle: String,
        emailMessage: String,
        file: MultipartBody.Part?,
        ccEmail: String?
    ): Flow<Resource<Void?>>
}
