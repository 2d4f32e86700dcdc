/*
 * Wires the app's HTTP stack: two OkHttp clients, three Retrofit instances and the service
 * interfaces created from them. The main client carries the full interceptor chain. It serves both
 * the unqualified Retrofit, which creates five services, and the take-and-drive Retrofit. The
 * journey planner client leaves out the auth-header and unauthorized-checker interceptors and adds
 * its own auth interceptor, a token authenticator and a disk cache. Its qualified Retrofit creates
 * JourneyPlannerService. Only the Cache is a singleton, so the clients, Retrofits and services are
 * rebuilt for every injection and share only that cache.
 */
package lannovik.lannovik.aaaredesign.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import lannovik.lannovik.BuildConfig
import lannovik.lannovik.aaaredesign.api.JourneyPlannerTokenAuthenticator
import lannovik.lannovik.aaaredesign.api.interceptors.AuthenticationHeaderInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.DeviceIdInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.JourneyPlannerAuthInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.SelectedCityInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.TimestampHeaderInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.TutorialInterceptor
import lannovik.lannovik.aaaredesign.api.interceptors.UnauthorizedCheckerInterceptor
import lannovik.lannovik.aaaredesign.api.services.ActivationService
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService
import lannovik.lannovik.aaaredesign.api.services.NotificationApi
import lannovik.lannovik.aaaredesign.api.services.PaymentService
import lannovik.lannovik.aaaredesign.api.services.TakeAndDriveService
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator
import lannovik.lannovik.api.interceptors.ApiVersionInterceptor
import lannovik.lannovik.api.interceptors.ConnectivityInterceptor
import lannovik.lannovik.api.interceptors.CurrentLanguageHeaderInterceptor
import lannovik.lannovik.api.interceptors.HeadersLoggerInterceptor
import lannovik.lannovik.api.interceptors.PlatformTypeHeaderInterceptor

// 10 MiB
private const val cacheSize = (10 * 0x400 * 0x400).toLong()

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    // OkHttp runs application interceptors in the order they are added. Each one sees the request
    // after the ones above it have run, and sees the response before they do. The logging
    // interceptor at the top therefore logs the request before any interceptor below it has run,
    // while HeadersLoggerInterceptor at the bottom sees it after all of them. Reordering these
    // calls changes what every interceptor sees. Only read and write timeouts are set, so the
    // connect timeout stays at OkHttp's default.
    @Provides
    fun provideHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        connectivityInterceptor: ConnectivityInterceptor,
        platformTypeHeaderInterceptor: PlatformTypeHeaderInterceptor,
        currentLanguageHeaderInterceptor: CurrentLanguageHeaderInterceptor,
        apiVersionInterceptor: ApiVersionInterceptor,
        authenticationHeaderInterceptor: AuthenticationHeaderInterceptor,
        unauthorizedCheckerInterceptor: UnauthorizedCheckerInterceptor,
        selectedCityInterceptor: SelectedCityInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        mobileVersionInterceptor: TutorialInterceptor,
        timestampHeaderInterceptor: TimestampHeaderInterceptor,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(connectivityInterceptor)
            .addInterceptor(platformTypeHeaderInterceptor)
            .addInterceptor(currentLanguageHeaderInterceptor)
            .addInterceptor(authenticationHeaderInterceptor)
            .addInterceptor(apiVersionInterceptor)
            .addInterceptor(unauthorizedCheckerInterceptor)
            .addInterceptor(selectedCityInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(mobileVersionInterceptor)
            .addInterceptor(timestampHeaderInterceptor)
            .addInterceptor(HeadersLoggerInterceptor())
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

    // Retrofit uses this Gson factory to turn JSON bodies into the return types the service
    // interfaces declare.
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    // Unqualified Retrofit for the main backend, from which the unqualified service providers
    // below create their interfaces. Retrofit rejects a base URL whose path does not end in '/',
    // so whatever backendUrl returns must keep the trailing slash.
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.backendUrl("https://backend-live.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .build()

    // Differs from provideHttpClient: it has no AuthenticationHeaderInterceptor or
    // UnauthorizedCheckerInterceptor, but it adds JourneyPlannerAuthInterceptor, a token
    // authenticator and the shared cache. Where the authenticator call sits among the
    // addInterceptor calls has no effect. OkHttp calls it only after a 401 response, and if it
    // returns null, the 401 goes to the caller. A request it returns is retried below the
    // application interceptors, so the interceptors listed here do not run again for that retry.
    // Responses are stored and served according to their HTTP cache headers.
    @Provides
    @JourneyPlannerHttpClient
    fun provideJourneyPlannerHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        connectivityInterceptor: ConnectivityInterceptor,
        platformTypeHeaderInterceptor: PlatformTypeHeaderInterceptor,
        currentLanguageHeaderInterceptor: CurrentLanguageHeaderInterceptor,
        apiVersionInterceptor: ApiVersionInterceptor,
        selectedCityInterceptor: SelectedCityInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        mobileVersionInterceptor: TutorialInterceptor,
        timestampHeaderInterceptor: TimestampHeaderInterceptor,
        journeyPlannerAuthInterceptor: JourneyPlannerAuthInterceptor,
        journeyPlannerTokenAuthenticator: JourneyPlannerTokenAuthenticator,
        cache: Cache,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(connectivityInterceptor)
            .addInterceptor(platformTypeHeaderInterceptor)
            .addInterceptor(currentLanguageHeaderInterceptor)
            .addInterceptor(apiVersionInterceptor)
            .addInterceptor(selectedCityInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(mobileVersionInterceptor)
            .addInterceptor(timestampHeaderInterceptor)
            .addInterceptor(journeyPlannerAuthInterceptor)
            .authenticator(journeyPlannerTokenAuthenticator)
            .addInterceptor(HeadersLoggerInterceptor())
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cache(cache)
            .build()

    // This is a singleton because OkHttp expects one Cache per directory at a time. The journey
    // planner client, being unscoped, may be built more than once, and every copy shares this
    // instance. The cap is cacheSize, 10 * 1024 * 1024 = 10,485,760 bytes, kept in the app's cache
    // directory.
    @Provides
    @Singleton
    fun provideCache(context: Context): Cache {
        val cacheDir = context.cacheDir
        return Cache(cacheDir, cacheSize)
    }

    // Takes the qualified client, so journey planner calls get the cache and token authenticator
    // instead of the main client's interceptor set.
    @Provides
    @JourneyPlannerRetrofit
    fun provideJourneyPlannerRetrofit(
        @JourneyPlannerHttpClient okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.backendUrl("https://planner-host.example/planner/"))
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .build()

    // Uses the unqualified client, so take-and-drive requests pass through the same interceptors
    // as the main backend, AuthenticationHeaderInterceptor included, under a different base URL.
    @Provides
    @TakeAndDriveRetrofit
    fun provideTakeAndDriveRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.backendUrl("https://take-drive-host.example/takeanddrive/api/"))
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .build()

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY logs request and response lines, headers and full bodies. NONE logs nothing, so
            // builds where DEBUG_MODE is false print no traffic.
            setLevel(if (BuildConfig.DEBUG_MODE) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        }

    @Provides
    fun provideAuthenticationHeaderInterceptor(
        appDataStore: AppDataStore,
        keysProvider: AuthenticationKeysProvider,
    ): AuthenticationHeaderInterceptor = AuthenticationHeaderInterceptor(appDataStore, keysProvider)

    @Provides
    fun provideConnectivityInterceptor(context: Context): ConnectivityInterceptor =
        ConnectivityInterceptor(context)

    @Provides
    fun providePlatformTypeHeaderInterceptor(): PlatformTypeHeaderInterceptor =
        PlatformTypeHeaderInterceptor()

    @Provides
    fun provideCurrentLanguageHeaderInterceptor(): CurrentLanguageHeaderInterceptor =
        CurrentLanguageHeaderInterceptor()

    @Provides
    fun provideApiVersionInterceptor(): ApiVersionInterceptor = ApiVersionInterceptor()

    // This interceptor and TimestampHeaderInterceptor both receive the scope bound under
    // @IoCoroutineScope, not an unqualified CoroutineScope.
    @Provides
    fun provideUnauthorizedCheckerInterceptor(
        @IoCoroutineScope coroutineScope: CoroutineScope,
        sessionManager: SessionManager,
    ): UnauthorizedCheckerInterceptor =
        UnauthorizedCheckerInterceptor(
            coroutineScope,
            sessionManager,
        )

    @Provides
    fun provideSelectedCityInterceptor(appDataStore: AppDataStore): SelectedCityInterceptor =
        SelectedCityInterceptor(appDataStore)

    @Provides
    fun provideDeviceIdInterceptor(context: Context): DeviceIdInterceptor =
        DeviceIdInterceptor(context)

    // Binds TutorialInterceptor, which both clients receive under the parameter name
    // mobileVersionInterceptor.
    @Provides
    fun provideMobileVersionInterceptor(): TutorialInterceptor = TutorialInterceptor()

    @Provides
    fun provideTimestampHeaderInterceptor(
        context: Context,
        timestampValidator: TimestampValidator,
        @IoCoroutineScope coroutineScope: CoroutineScope,
    ): TimestampHeaderInterceptor =
        TimestampHeaderInterceptor(
            context,
            timestampValidator,
            coroutineScope,
        )

    // None of these providers is scoped, so every injection of a service builds a fresh
    // unqualified Retrofit and OkHttpClient behind it.
    @Provides
    fun provideService(retrofit: Retrofit): AppApiService = retrofit.create(AppApiService::class.java)

    @Provides
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    fun providePaymentService(retrofit: Retrofit): PaymentService = retrofit.create(PaymentService::class.java)

    @Provides
    fun proviceActivationService(retrofit: Retrofit): ActivationService = retrofit.create(ActivationService::class.java)

    @Provides
    fun provideNotificationService(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)

    // This must take the @TakeAndDriveRetrofit instance; the unqualified one would point this
    // service at the main backend's base URL.
    @Provides
    fun provideTakeAndDrive(
        @TakeAndDriveRetrofit retrofit: Retrofit,
    ): TakeAndDriveService = retrofit.create(TakeAndDriveService::class.java)

    // This must take the @JourneyPlannerRetrofit instance; the unqualified one would send these
    // calls through the main client, without the cache or token authenticator.
    @Provides
    fun provideJourneyPlannerService(
        @JourneyPlannerRetrofit retrofit: Retrofit,
    ): JourneyPlannerService = retrofit.create(JourneyPlannerService::class.java)
}
