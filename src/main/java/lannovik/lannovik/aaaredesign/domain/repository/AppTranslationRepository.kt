package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow

interface AppTranslationRepository {

    /**
     * Emits an ApiResponse with no payload. When forceUpdate is omitted it is false.
     */
    suspend fun translateAppDataIfNeeded(forceUpdate: Boolean = false): Flow<ApiResponse<Unit>>

}
