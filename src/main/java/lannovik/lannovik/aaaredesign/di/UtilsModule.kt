/*
 * Tells the singleton component how to build system services and helpers from Context or
 * Application.
 */
package lannovik.lannovik.aaaredesign.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Vibrator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.helpers.PromotionManager
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator

/**
 * System services and app-wide helpers; the UtilsModule_Provide*Factory classes call these.
 * TimestampValidator is one instance, shared by the timestamp interceptor and its observers.
 */
@Module
@InstallIn(SingletonComponent::class)
object UtilsModule {
    /**
     * Unscoped, so each injection calls getSystemService again. If the service is null, the
     * non-null cast throws.
     */
    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    fun providePromotionHelper(context: Context): PromotionManager = PromotionManager(context)

    @Provides
    @Singleton
    fun provideTimestampValidator(): TimestampValidator = TimestampValidator()

    @Provides
    @Singleton
    fun provideUserLocationChecker(
        context: Context,
        @IoCoroutineScope coroutineScope: CoroutineScope,
        cityRepository: CityRepositoryImpl,
    ): UserLocationChecker = UserLocationChecker(context, coroutineScope, cityRepository)

    /**
     * Looked up from Application, not Context. It is unscoped, and a null service makes the cast
     * throw.
     */
    @Provides
    fun provideVibrator(application: Application): Vibrator =
        application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
