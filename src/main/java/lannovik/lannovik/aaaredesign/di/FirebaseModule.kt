/*
 * Hilt module in the singleton component that hands out Firebase SDK objects and the app's
 * wrappers around them. Remote config is built as a chain: the qualified interval Long feeds the
 * settings builder, and those settings are applied to the default instance along with XML
 * defaults. Crashlytics and Analytics are taken from Firebase and wrapped in app classes, and
 * Crashlytics comes in two variants. No provider is scoped, so the wrappers are rebuilt on every
 * injection, while the getInstance calls return the default app's objects.
 */
package lannovik.lannovik.aaaredesign.di

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore

@Module
@InstallIn(SingletonComponent::class)
object FirebaseModule {

    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    /**
     * Each injection applies the settings and XML defaults again to the same default-app instance.
     * Both calls return Tasks that are not awaited, so the instance is handed out before they
     * finish.
     */
    @Provides
    fun provideFirebaseRemoteConfig(
        firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings,
    ) =
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(firebaseRemoteConfigSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

    /**
     * Builds the settings from the qualified Long, which the builder reads as seconds.
     */
    @Provides
    fun provideFirebaseRemoteConfigSettings(
        @MinimumFetchInterval fetchInterval: Long,
    ): FirebaseRemoteConfigSettings =
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(fetchInterval)
            .build()

    /**
     * The qualifier keeps this Long apart from any other Long binding in the singleton graph.
     */
    @Provides
    @MinimumFetchInterval
    fun provideFetchInterval(): Long = TimeUnit.HOURS.toHours(8)

    @Provides
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * This unqualified binding asks the graph for a CityManager and passes it to the wrapper.
     */
    @Provides
    fun provideLannovikCrashlitycs(
        context: Context,
        firebaseCrashlytics: FirebaseCrashlytics,
        cityManager: CityManager,
    ): LannovikCrashlytics =
        LannovikCrashlytics(
            context = context,
            firebaseCrashlytics = firebaseCrashlytics,
            cityManager = cityManager,
        )

    @Provides
    @CrashlitycsWithoutCityManger
    fun provideLannovikCrashlitycsWithoutCityManager(
        context: Context,
        firebaseCrashlytics: FirebaseCrashlytics,
    ): LannovikCrashlytics =
        LannovikCrashlytics(
            context = context,
            firebaseCrashlytics = firebaseCrashlytics,
            cityManager = null,
        )

    @Provides
    fun provideFirebaseAnalytics(): FirebaseAnalytics = Firebase.analytics

    /**
     * The arguments are positional and cityManager comes before appDataStore, so they must follow
     * LannovikAnalitycs' constructor order, not this parameter list.
     */
    @Provides
    fun provideLannovikAnalytics(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics,
        consentModeManager: ConsentModeManager,
        appDataStore: AppDataStore,
        cityManager: CityManager,
    ): LannovikAnalitycs =
        LannovikAnalitycs(
            context,
            firebaseAnalytics,
            consentModeManager,
            cityManager,
            appDataStore,
        )
}
