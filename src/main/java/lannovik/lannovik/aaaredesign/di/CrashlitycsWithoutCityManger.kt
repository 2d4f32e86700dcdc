/*
 * Declares a Dagger qualifier for telling apart bindings of one type.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CrashlitycsWithoutCityManger
