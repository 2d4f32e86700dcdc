/*
 * Qualifier marking the Dispatchers.Default binding that AppModule provides.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
