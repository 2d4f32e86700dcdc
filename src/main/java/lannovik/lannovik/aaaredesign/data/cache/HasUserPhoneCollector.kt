package lannovik.lannovik.aaaredesign.data.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Named collector for hasUserPhoneFlow: emits whether a non-empty phone is stored.
 */
internal class HasUserPhoneCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key (null) and an empty string both count as no phone.
        collector.emit(!value[AppDataStore.USER_PHONE].isNullOrEmpty())
    }
}
