/*
 * Declares one suspend call that translates app data and emits the outcome as a Flow of Resource
 * values.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.Resource

interface AppTranslationRepository {

    suspend fun translateAppDataIfNeeded(forceUpdate: Boolean = false): Flow<Resource<Any>>

}
