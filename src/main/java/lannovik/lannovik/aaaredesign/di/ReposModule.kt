/*
 * Tells Hilt how to build the app's data repositories, each as one application-wide instance
 * created on first request. Dagger fills every provider parameter from the singleton graph, so the
 * repositories are wired from DAOs, API services, mappers, the data store and managers declared
 * elsewhere. Some repositories consume others built here: the city repository takes the
 * translation repository, the purchases repository takes the tickets repository, and the tickets
 * repository reaches the push-notification repository through a Provider. Each binding is keyed on
 * the concrete Impl return type, so consumers must inject those Impl classes.
 */
package lannovik.lannovik.aaaredesign.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.services.ActivationService
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService
import lannovik.lannovik.aaaredesign.api.services.NotificationApi
import lannovik.lannovik.aaaredesign.api.services.PaymentService
import lannovik.lannovik.aaaredesign.api.services.TakeAndDriveService
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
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
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TakeAndDriveRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationApplicationRegister
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager

@Module
@InstallIn(SingletonComponent::class)
object ReposModule {

    @Singleton
    @Provides
    fun provideCitiesRepository(
        @ApplicationContext context: Context,
        cityDao: CityDao,
        appTranslationsDao: AppTranslationsDao,
        apiService: AppApiService,
        @CrashlitycsWithoutCityManger lannovikCrashlytics: LannovikCrashlytics,
        ticketsDao: TicketsDao,
        availableCitiesListResponseMapper: AvailableCitiesListResponseMapper,
        ticketTypeListMapper: TicketTypeListMapper,
        ticketTypeMapper: TicketTypeMapper,
        appTranslationRepositoryImpl: AppTranslationRepositoryImpl,
        appDataStore: AppDataStore,
        cHubDao: CHubDao,
        cityAlertsDao: CityAlertsDao,
        cityAlertsNotificationListMapper: CityAlertNotificationListMapper
    ): CityRepositoryImpl {
        return CityRepositoryImpl(
            context = context,
            cityDao = cityDao,
            appTranslationsDao = appTranslationsDao,
            apiService = apiService,
            lannovikCrashlytics = lannovikCrashlytics,
            ticketsDao = ticketsDao,
            availableCitiesListResponseMapper = availableCitiesListResponseMapper,
            ticketTypeListMapper = ticketTypeListMapper,
            ticketTypeMapper = ticketTypeMapper,
            appTranslationRepositoryImpl = appTranslationRepositoryImpl,
            appDataStore = appDataStore,
            cHubDao = cHubDao,
            cityAlertsDao = cityAlertsDao,
            cityAlertsNotificationListMapper = cityAlertsNotificationListMapper
        )
    }

    /**
     * Uses the unqualified LannovikCrashlytics binding, unlike the city and API repositories, and
     * receives both AppApiService and UserService as well as the whole DB next to UserDao.
     */
    @Singleton
    @Provides
    fun provideUserRepository(
        @ApplicationContext context: Context,
        db: DB,
        apiService: AppApiService,
        userService: UserService,
        userDao: UserDao,
        userDataMapper: UserDataMapper,
        userProfileMapper: UserProfileMapper,
        userProfileListMapper: UserProfileListMapper,
        invoiceCompanyMapper: UserInvoiceCompanyMapper,
        invoiceCompanyListMapper: UserInvoiceCompanyListMapper,
        appDataStore: AppDataStore,
        authenticationKeysProvider: AuthenticationKeysProvider,
        lannovikCrashlytics: LannovikCrashlytics,
        lannovikAnalitycs: LannovikAnalitycs
    ): UserRepositoryImpl {
        // The local mapper names differ from the constructor's (invoiceCompanyMapper becomes
        // userInvoiceCompanyMapper, invoiceCompanyListMapper becomes
        // userInvoiceCompanyListMapper), so the named arguments carry that mapping.
        return UserRepositoryImpl(
            context = context,
            db = db,
            apiService = apiService,
            userService = userService,
            userDao = userDao,
            userDataMapper = userDataMapper,
            userProfileMapper = userProfileMapper,
            userProfileListMapper = userProfileListMapper,
            userInvoiceCompanyMapper = invoiceCompanyMapper,
            userInvoiceCompanyListMapper = invoiceCompanyListMapper,
            appDataStore = appDataStore,
            authenticationKeysProvider = authenticationKeysProvider,
            lannovikCrashlytics = lannovikCrashlytics,
            lannovikAnalitycs = lannovikAnalitycs,
        )
    }

    @Singleton
    @Provides
    fun provideTicketsRepository(
        @ApplicationContext context: Context,
        activationService: ActivationService,
        ticketsDao: TicketsDao,
        appTranslationsDao: AppTranslationsDao,
        variousTicketMapper: VariousTicketMapper,
        variousTicketListMapper: VariousTicketListMapper,
        ticketForActivationMapper: TicketForActivationMapper,
        ticketForActivationListMapper: TicketForActivationListMapper,
        userService: UserService,
        cityManager: CityManager,
        appDataStore: AppDataStore,
        lannovikCrashlytics: LannovikCrashlytics,
        pushNotificationRepositoryProvider: Provider<PushNotificationRepositoryImpl>,
        userDao: UserDao,
        ticketLiveUpdateManager: TicketLiveUpdateManager
    ):TicketsRepositoryImpl {
        // appTranslationsDao is handed over as translationsDao; the named argument keeps that
        // renaming explicit.
        return TicketsRepositoryImpl(
            context = context,
            activationService = activationService,
            ticketsDao = ticketsDao,
            translationsDao = appTranslationsDao,
            variousTicketMapper = variousTicketMapper,
            variousTicketListMapper = variousTicketListMapper,
            ticketForActivationMapper = ticketForActivationMapper,
            ticketForActivationListMapper = ticketForActivationListMapper,
            userService = userService,
            cityManager = cityManager,
            appDataStore = appDataStore,
            lannovikCrashlytics = lannovikCrashlytics,
            pushNotificationRepositoryProvider = pushNotificationRepositoryProvider,
            userDao = userDao,
            ticketLiveUpdateManager = ticketLiveUpdateManager
        )
    }

    /**
     * Needs only local storage: the data store plus the translation, tickets and city DAOs, with
     * no network service. Since the city repository depends on this singleton, adding
     * CityRepositoryImpl to these parameters would make Dagger reject the graph as a dependency
     * cycle.
     */
    @Singleton
    @Provides
    fun provideAppTranslationRepository(
        appDataStore: AppDataStore,
        appTranslationsDao: AppTranslationsDao,
        ticketsDao: TicketsDao,
        cityDao: CityDao
    ): AppTranslationRepositoryImpl {
        return AppTranslationRepositoryImpl(
            appDataStore = appDataStore,
            translationDao = appTranslationsDao,
            ticketsDao = ticketsDao,
            cityDao = cityDao
        )
    }

    /**
     * Depends on the TicketsRepositoryImpl singleton, so the first request for purchases builds
     * the tickets repository and its dependencies first, while the push-notification repository
     * behind its Provider stays deferred.
     */
    @Singleton
    @Provides
    fun providePurchasesRepository(
        @ApplicationContext context: Context,
        paymentService: PaymentService,
        appDataStore: AppDataStore,
        ticketsRepositoryImpl: TicketsRepositoryImpl,
        authenticationKeysProvider: AuthenticationKeysProvider,
        lannovikCrashlytics: LannovikCrashlytics
    ): PurchasesRepositoryImpl {
        return PurchasesRepositoryImpl(
            context = context,
            paymentService = paymentService,
            appDataStore = appDataStore,
            ticketsRepositoryImpl = ticketsRepositoryImpl,
            authenticationKeysProvider = authenticationKeysProvider,
            lannovikCrashlytics = lannovikCrashlytics
        )
    }

    @Singleton
    @Provides
    fun provideApiRepository(
        @ApplicationContext context: Context,
        apiService: AppApiService,
        @CrashlitycsWithoutCityManger lannovikCrashlytics: LannovikCrashlytics
    ): ApiRepositoryImpl {
        return ApiRepositoryImpl(
            context = context,
            apiService = apiService,
            lannovikCrashlytics = lannovikCrashlytics
        )
    }

    @Singleton
    @Provides
    fun providePushNotificationRepository(
        @ApplicationContext context: Context,
        appDataStore: AppDataStore,
        notificationService: NotificationApi,
        pushNotificationDao: PushNotificationDao,
        @IoCoroutineScope coroutineScope: CoroutineScope,
        cityManager: CityManager,
        notificationApplicationRegister: NotificationApplicationRegister,
        ticketsDao: TicketsDao,
        lannovikCrashlytics: LannovikCrashlytics,
        remoteConfigManager: RemoteConfigManager,
        userDao: UserDao
    ): PushNotificationRepositoryImpl {
        // The scope goes in as ioCoroutineScope; this is the same singleton that
        // TicketsRepositoryImpl later obtains through its Provider.
        return PushNotificationRepositoryImpl(
            context = context,
            appDataStore = appDataStore,
            notificationService = notificationService,
            pushNotificationDao = pushNotificationDao,
            ioCoroutineScope = coroutineScope,
            cityManager = cityManager,
            notificationApplicationRegister = notificationApplicationRegister,
            ticketsDao = ticketsDao,
            lannovikCrashlytics = lannovikCrashlytics,
            remoteConfigManager = remoteConfigManager,
            userDao = userDao
        )
    }

    @Singleton
    @Provides
    fun provideJourneyPlannerRepository(
        @ApplicationContext context: Context,
        appDataStore: AppDataStore,
        @IoCoroutineScope coroutineScope: CoroutineScope,
        ticketsDao: TicketsDao,
        journeyPlannerDao: JourneyPlannerDao,
        lannovikCrashlytics: LannovikCrashlytics,
        journeyPlannerService: JourneyPlannerService,
        cityManager: CityManager,
        userLocationChecker: UserLocationChecker,
        timetableStopsDao: TimetableStopsDao
    ): JourneyPlannerRepositoryImpl {
        // The only repository here given UserLocationChecker and TimetableStopsDao, alongside its
        // own JourneyPlannerService and JourneyPlannerDao.
        return JourneyPlannerRepositoryImpl(
            context = context,
            appDataStore = appDataStore,
            coroutineScope = coroutineScope,
            ticketsDao = ticketsDao,
            journeyPlannerDao = journeyPlannerDao,
            lannovikCrashlytics = lannovikCrashlytics,
            journeyPlannerService = journeyPlannerService,
            cityManager = cityManager,
            userLocationChecker = userLocationChecker,
            timetableStopsDao = timetableStopsDao
        )
    }

    /**
     * Receives TakeAndDriveWidgetUpdateManager, so this repository can push changes to its widget,
     * much as the tickets repository gets TicketLiveUpdateManager.
     */
    @Singleton
    @Provides
    fun provideTakeAndDriveRepository(
        @ApplicationContext context: Context,
        takeAndDriveService: TakeAndDriveService,
        userDao: UserDao,
        cityManager: CityManager,
        widgetUpdateManager: TakeAndDriveWidgetUpdateManager
    ): TakeAndDriveRepositoryImpl {
        // Arguments appear in a different order from the parameters (cityManager before userDao);
        // named arguments make that order irrelevant.
        return TakeAndDriveRepositoryImpl(
            context = context,
            takeAndDriveService = takeAndDriveService,
            cityManager = cityManager,
            userDao = userDao,
            widgetUpdateManager = widgetUpdateManager
        )
    }
}
