/*
 * Binds two time interfaces to their implementations, NetworkTimeClient to NTPTimeClient and
 * TimeProvider to SecureTimeProvider. Since @Binds only aliases types, any scoping comes from each
 * implementation's own binding, and the abstract module creates no instances.
 */
package lannovik.lannovik.aaaredesign.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import lannovik.lannovik.aaaredesign.utils.timeUtils.NTPTimeClient
import lannovik.lannovik.aaaredesign.utils.timeUtils.NetworkTimeClient
import lannovik.lannovik.aaaredesign.utils.timeUtils.SecureTimeProvider
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimeProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class TimeModule {

    @Binds
    abstract fun bindNetworkTimeClient(
        ntpTimeClient: NTPTimeClient
    ): NetworkTimeClient

    @Binds
    abstract fun bindTimeProvider(
        secureTimeProvider: SecureTimeProvider
    ): TimeProvider
}
