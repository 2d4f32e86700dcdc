/*
 * Declares a runtime-retained Dagger qualifier that separates same-typed bindings.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TakeAndDriveRetrofit
