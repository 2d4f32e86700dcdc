/*
 * Exposes four singleton-graph objects to code Hilt cannot inject into directly; such code fetches
 * this interface from the application component and calls its accessors, getting the same
 * singletons repositories use.
 */
package lannovik.lannovik.aaaredesign.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao

@EntryPoint // Oznaczamy interfejs jako punkt wejściowy
@InstallIn(SingletonComponent::class) // Powiązanie z całym cyklem życia aplikacji
interface WidgetEntryPoint {
    fun appDataStore(): AppDataStore
    fun cityDao(): CityDao
    fun userDao(): UserDao
    fun cityManager(): CityManager
}
