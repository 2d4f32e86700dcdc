/*
 * Hilt qualifier with binary retention, for separating same-typed bindings.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class IoDispatcher
