/*
 * Supplies the application-wide SharedPreferences backed by the private "time_prefs" file. The
 * binding carries no qualifier, so every unqualified SharedPreferences injection in the singleton
 * graph receives this file.
 */
package lannovik.lannovik.aaaredesign.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object TimeProviderModule {
    @Provides
    @Singleton
    fun provideSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences {
        return context.getSharedPreferences("time_prefs", Context.MODE_PRIVATE)
    }
}
