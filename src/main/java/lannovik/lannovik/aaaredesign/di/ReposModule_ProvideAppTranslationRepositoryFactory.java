/*
 * Supplies AppTranslationRepositoryImpl by fetching an AppDataStore, an AppTranslationsDao, a
 * TicketsDao and a CityDao from their providers and passing them to
 * ReposModule.INSTANCE.provideAppTranslationRepository. The four providers are kept from
 * construction and read only inside get(). Its output type is one of the dependencies that
 * ReposModule_ProvideCitiesRepositoryFactory takes.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl;

public final class ReposModule_ProvideAppTranslationRepositoryFactory implements Provider<AppTranslationRepositoryImpl> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<AppTranslationsDao> appTranslationsDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<CityDao> cityDaoProvider;

  /**
   * All four parameter types differ, so a provider placed in the wrong slot here or in create
   * fails to compile rather than wiring the wrong dependency.
   */
  public ReposModule_ProvideAppTranslationRepositoryFactory(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider, Provider<CityDao> cityDaoProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.appTranslationsDaoProvider = appTranslationsDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.cityDaoProvider = cityDaoProvider;
  }

  @Override
  public AppTranslationRepositoryImpl get() {
    // Arguments are evaluated left to right: data store, translations DAO, tickets DAO, city DAO;
    // an exception from any provider stops the ones after it.
    return provideAppTranslationRepository(appDataStoreProvider.get(), appTranslationsDaoProvider.get(), ticketsDaoProvider.get(), cityDaoProvider.get());
  }

  public static ReposModule_ProvideAppTranslationRepositoryFactory create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider, Provider<CityDao> cityDaoProvider) {
    return new ReposModule_ProvideAppTranslationRepositoryFactory(appDataStoreProvider, appTranslationsDaoProvider, ticketsDaoProvider, cityDaoProvider);
  }

  public static AppTranslationRepositoryImpl provideAppTranslationRepository(
      AppDataStore appDataStore, AppTranslationsDao appTranslationsDao, TicketsDao ticketsDao,
      CityDao cityDao) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideAppTranslationRepository(appDataStore, appTranslationsDao, ticketsDao, cityDao));
  }
}
