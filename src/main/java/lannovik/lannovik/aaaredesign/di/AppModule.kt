/*
 * Hilt module in the app-wide singleton component that builds shared infrastructure: the
 * application Context, one preferences DataStore, coroutine dispatchers and long-lived scopes, and
 * location, keystore and notification clients. It also builds the app's manager objects from
 * these. Most providers take the Context from provideContext, so the singletons here hold the
 * application context rather than an Activity. Qualifier annotations tell apart the three
 * CoroutineDispatcher bindings and the two CoroutineScope bindings, which share a type. All
 * providers but the last are @Singleton, so each dependent gets the same instance for the life of
 * the process.
 */
package lannovik.lannovik.aaaredesign.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.security.KeyPairGenerator
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.appManagers.AppIconManager
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.appManagers.ThemeManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.utils.keys.KeysGenerator
import lannovik.lannovik.aaaredesign.utils.notifications.AppNotificationUtils

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * One delegate for the whole process. AppDataStore and ThemeManager both read this property,
     * so they share one DataStore on the same file. A second DataStore on "lannovik_app_cache"
     * would make DataStore throw when both are active.
     */
    private val Context.dataStore by preferencesDataStore(name = "lannovik_app_cache")

    @Provides
    @Singleton
    fun provideContext(app: Application): Context {
        // applicationContext lives as long as the process, so singletons that keep it never pin a
        // destroyed Activity.
        return app.applicationContext
    }

    /**
     * Wraps the shared delegate, so every AppDataStore consumer reads and writes the same
     * preferences file as ThemeManager.
     */
    @Provides
    @Singleton
    fun provideDataStore(
        context: Context
    ): AppDataStore = AppDataStore(context.dataStore)

    /**
     * Without the qualifiers, the three dispatcher providers would clash as duplicate bindings of
     * the same type.
     */
    @Provides
    @Singleton
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Singleton
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Singleton
    @MainDispatcher
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself; nothing here cancels the scope, so coroutines launched in it run until they finish
     * or the process ends.
     */
    @Provides
    @Singleton
    @IoCoroutineScope
    fun provideCoroutineIOScope(
        @IoDispatcher ioDispatcher: CoroutineDispatcher
    ) = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Same construction on the main dispatcher, with a separate job, so cancelling one scope
     * leaves the other running.
     */
    @Provides
    @Singleton
    @MainCoroutineScope
    fun provideCoroutineMainScope(
        @MainDispatcher mainDispatcher: CoroutineDispatcher
    ) = CoroutineScope(SupervisorJob() + mainDispatcher)

    @Provides
    @Singleton
    fun provideFusedLocationProviderClient(
        context: Context
    ): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    @Provides
    @Singleton
    fun provideCityManager(
        cityRepository: CityRepositoryImpl,
        @IoCoroutineScope ioCoroutineScope: CoroutineScope
    ): CityManager {
        return CityManager(
            cityRepository = cityRepository,
            ioCoroutineScope = ioCoroutineScope
        )
    }

    @Singleton
    @Provides
    fun provideRemoteConfigManger(
        firebaseRemoteConfig: FirebaseRemoteConfig
    ) = RemoteConfigManager(firebaseRemoteConfig)

    /**
     * KeysGenerator receives the same singleton KeyPairGenerator as any other injection site, so
     * initialization done on it is shared state.
     */
    @Provides
    @Singleton
    fun provideKeyGenerator(
        context: Context,
        dataStore: AppDataStore,
        @IoCoroutineScope coroutineScope: CoroutineScope,
        keyPairGenerator: KeyPairGenerator
    ): KeysGenerator {
        return KeysGenerator(
            context,
            dataStore,
            coroutineScope,
            keyPairGenerator
        )
    }

    /**
     * The generator comes back uninitialized, and initialize must be called with a key spec before
     * generateKeyPair. getInstance throws if the AndroidKeyStore provider is not registered, which
     * surfaces when the first dependent is created.
     */
    @Provides
    @Singleton
    fun provideKeyPairGenerator(): KeyPairGenerator {
        return KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
    }

    @Provides
    @Singleton
    fun provideAuthenticationKeysProvider(
        keysGenerator: KeysGenerator,
        context: Context
    ): AuthenticationKeysProvider {
        return AuthenticationKeysProvider(keysGenerator, context)
    }

    /**
     * Passing a Provider defers creating UserRepositoryImpl until SessionManager calls get(), so
     * building SessionManager does not require the repository to exist first.
     */
    @Provides
    @Singleton
    fun provideSessionManager(context: Context, userRepositoryImpl: Provider<UserRepositoryImpl>) = SessionManager(context, userRepositoryImpl)

    @Provides
    @Singleton
    fun provideThemeManager(
        context: Context,
    ) = ThemeManager(context, context.dataStore)

    @Provides
    @Singleton
    fun providePaymentStatusWebsocket(
        context: Context,
        appDataStore: AppDataStore,
        purchasesRepositoryImpl: PurchasesRepositoryImpl
    ): PaymentStatusWebsocket {
        return PaymentStatusWebsocket(
            context = context,
            appDataStore = appDataStore,
            paymentRepositoryImpl = purchasesRepositoryImpl
        )
    }

    /**
     * from() wraps the system notification service for this context, and AppNotificationUtils
     * below receives this same instance.
     */
    @Provides
    @Singleton
    fun provideNotificationManager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    @Provides
    @Singleton
    fun provideAppNotificationUtils(
        context: Context,
        notificationManager: NotificationManagerCompat,
    ) = AppNotificationUtils(context, notificationManager)

    /**
     * The Provider defers creating the analytics object until ConsentModeManager asks for it.
     */
    @Provides
    @Singleton
    fun provideConsentModeManager(
        context: Context,
        appDataStore: AppDataStore,
        lannovikAnalitycsProvider: Provider<LannovikAnalitycs>,
    ) = ConsentModeManager(context, appDataStore, lannovikAnalitycsProvider)

    /**
     * AppIconManager shares the RemoteConfigManager singleton built above, so both see the same
     * FirebaseRemoteConfig.
     */
    @Provides
    @Singleton
    fun provideAppIconManager(
        context: Context,
        remoteConfigManager: RemoteConfigManager
    ) = AppIconManager(context, remoteConfigManager)

    @Provides
    fun provideActivity(activity: Activity): Activity = activity

}
