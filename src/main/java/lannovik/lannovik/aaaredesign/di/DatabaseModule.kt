/*
 * Hilt module that opens the app's single Room database and exposes its DAOs and the mappers built
 * on them as process-wide singletons. provideAppDatabase is the root: every DAO provider takes the
 * DB it returns. The mapper providers take those DAOs, AppDataStore from AppModule, or the IO
 * scope. Because all are @Singleton, a DAO and every mapper using it share one database instance
 * and one AppDataStore.
 */
package lannovik.lannovik.aaaredesign.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.mapper.AvailableCitiesListResponseMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.CityAlertNotificationListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserDataMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketMapper

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(
        context: Context
    ): DB {
        // Room chains the registered migrations by their start and end versions to reach the
        // version DB declares. No destructive fallback is set, so a stored version with no path
        // makes opening throw. build() does not open the file; opening, and any migration, happens
        // on first access. For example, a file at version 2 with DB at version 5 runs
        // MIGRATION_2_3, MIGRATION_3_4 and MIGRATION_4_5 in that order, if their versions match
        // their names.
        return Room.databaseBuilder(
            context,
            DB::class.java,
            "lannovik_app_db"
        ).addMigrations(DB.MIGRATION_1_2)
            .addMigrations(DB.MIGRATION_2_3)
            .addMigrations(DB.MIGRATION_3_4)
            .addMigrations(DB.MIGRATION_4_5)
            .build()
    }

    /**
     * DAO providers return the implementations Room generates on the singleton DB, and the scope
     * caches one of each per process.
     */
    @Provides
    @Singleton
    fun provideCitiesDao(db: DB): CityDao = db.cityDao()


    @Provides
    @Singleton
    fun provideAppTranslationsDao(db: DB): AppTranslationsDao = db.appTranslationsDao()

    @Provides
    @Singleton
    fun provideTicketsDao(db: DB): TicketsDao = db.ticketsDao()

    @Provides
    @Singleton
    fun provideCHubDao(db: DB): CHubDao = db.chubDao()

    /**
     * The mapper gets the app-wide IO scope, so any coroutine it launches there runs independently
     * of the caller that invoked it.
     */
    @Provides
    @Singleton
    fun provideAvailableCitiesListResponseMapper(
        cityDao: CityDao,
        @IoCoroutineScope coroutineScope: CoroutineScope
    ): AvailableCitiesListResponseMapper {
        return AvailableCitiesListResponseMapper(
            cityDao = cityDao,
            coroutineScope = coroutineScope
        )
    }

    /**
     * The list mapper also takes TicketsDao, while the single-item TicketTypeMapper below needs
     * only the translations DAO.
     */
    @Provides
    @Singleton
    fun provideTicketTypeMapper(
        translationsDao: AppTranslationsDao,
        ticketsDao: TicketsDao,
    ): TicketTypeListMapper = TicketTypeListMapper(
        translationsDao = translationsDao,
        ticketsDao = ticketsDao,
    )

    @Provides
    @Singleton
    fun provideSingleTicketTypeMapper(
        translationsDao: AppTranslationsDao,
    ): TicketTypeMapper = TicketTypeMapper(
        translationsDao = translationsDao,
    )

    @Provides
    @Singleton
    fun provideUserDao(db: DB): UserDao = db.userDao()

    /**
     * UserDataMapper takes no dependencies and is created once per process.
     */
    @Provides
    @Singleton
    fun provideUserDataMapper(): UserDataMapper {
        return UserDataMapper()
    }

    /**
     * The four user profile and invoice company mappers share the one AppDataStore singleton from
     * AppModule.
     */
    @Provides
    @Singleton
    fun provideUserProfileMapper(
        appDataStore: AppDataStore
    ): UserProfileMapper {
        return UserProfileMapper(
            appDataStore = appDataStore,
        )
    }

    @Provides
    @Singleton
    fun provideUserProfilesListMapper(
        appDataStore: AppDataStore
    ): UserProfileListMapper {
        return UserProfileListMapper(
            appDataStore = appDataStore,
        )
    }

    @Provides
    @Singleton
    fun provideInvoiceCompanyMapper(
        appDataStore: AppDataStore
    ): UserInvoiceCompanyMapper {
        return UserInvoiceCompanyMapper(
            appDataStore = appDataStore,
        )
    }

    @Provides
    @Singleton
    fun provideInvoiceCompanyListMapper(
        appDataStore: AppDataStore
    ): UserInvoiceCompanyListMapper {
        return UserInvoiceCompanyListMapper(
            appDataStore = appDataStore,
        )
    }

    /**
     * Both VariousTicket mappers read translations and tickets, and they get the same DAO
     * instances as the ticket type mappers above.
     */
    @Provides
    @Singleton
    fun provideVariousTicketMapper(
        translationsDao: AppTranslationsDao,
        ticketsDao: TicketsDao
    ): VariousTicketMapper {
        return VariousTicketMapper(
            translationsDao = translationsDao,
            ticketsDao = ticketsDao,
        )
    }

    @Provides
    @Singleton
    fun provideVariousTicketListMapper(
        translationsDao: AppTranslationsDao,
        ticketsDao: TicketsDao
    ): VariousTicketListMapper {
        return VariousTicketListMapper(
            translationsDao = translationsDao,
            ticketsDao = ticketsDao
        )
    }

    /**
     * The ticket-for-activation mappers depend only on the translations DAO.
     */
    @Provides
    @Singleton
    fun provideTicketForActivationMapper(
        translationsDao: AppTranslationsDao,
    ): TicketForActivationMapper {
        return TicketForActivationMapper(
            translationsDao = translationsDao
        )
    }

    @Provides
    @Singleton
    fun provideTicketForActivationListMapper(
        translationsDao: AppTranslationsDao,
    ): TicketForActivationListMapper {
        return TicketForActivationListMapper(
            translationsDao = translationsDao
        )
    }

    @Provides
    @Singleton
    fun providePushNotificationDao(db: DB): PushNotificationDao {
        return db.pushNotificationDao()
    }

    @Provides
    @Singleton
    fun provideCityAlertsDao(db: DB): CityAlertsDao {
        return db.cityAlertsDao()
    }

    /**
     * Takes the CityAlertsDao singleton from the provider just above.
     */
    @Provides
    @Singleton
    fun provideCityAlertsNotificationListMapper(
        cityAlertsDao: CityAlertsDao,
    ): CityAlertNotificationListMapper {
        return CityAlertNotificationListMapper(
            cityAlertsDao = cityAlertsDao
        )
    }

    /**
     * JourneyPlannerDao and TimetableStopsDao come from the same DB instance as every other DAO,
     * so they see the same data and the same migrated schema.
     */
    @Provides
    @Singleton
    fun provideJourneyPlannerDao(db: DB): JourneyPlannerDao {
        return db.journeyPlannerDao()
    }

    @Provides
    @Singleton
    fun provideTimetableStopDao(db: DB): TimetableStopsDao {
        return db.timetableStopDao()
    }
}
