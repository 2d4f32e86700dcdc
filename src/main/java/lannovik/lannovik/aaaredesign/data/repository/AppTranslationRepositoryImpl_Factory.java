/*
 * Supplies AppTranslationRepositoryImpl instances from an AppDataStore and three DAOs:
 * translations, tickets and cities. The factory only keeps the four providers. Each get() resolves
 * them left to right and passes the results to newInstance, which hands them to the repository's
 * constructor in that same order.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;

public final class AppTranslationRepositoryImpl_Factory implements Provider<AppTranslationRepositoryImpl> {
  /**
   * Provider for the cached data store that the repository receives alongside the DAOs.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<AppTranslationsDao> translationDaoProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<CityDao> cityDaoProvider;

  public AppTranslationRepositoryImpl_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<AppTranslationsDao> translationDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider, Provider<CityDao> cityDaoProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.translationDaoProvider = translationDaoProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.cityDaoProvider = cityDaoProvider;
  }

  @Override
  public AppTranslationRepositoryImpl get() {
    // The four values are fetched in the order data store, translations DAO, tickets DAO, city
    // DAO. A new repository is created per call and nothing is stored here.
    return newInstance(appDataStoreProvider.get(), translationDaoProvider.get(), ticketsDaoProvider.get(), cityDaoProvider.get());
  }

  public static AppTranslationRepositoryImpl_Factory create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AppTranslationsDao> translationDaoProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<CityDao> cityDaoProvider) {
    // Same parameter list as the constructor. It only builds the factory and resolves no
    // dependency yet.
    return new AppTranslationRepositoryImpl_Factory(appDataStoreProvider, translationDaoProvider, ticketsDaoProvider, cityDaoProvider);
  }

  /**
   * Direct construction path; each argument must already be resolved, and none is checked before
   * reaching the repository.
   */
  public static AppTranslationRepositoryImpl newInstance(AppDataStore appDataStore,
      AppTranslationsDao translationDao, TicketsDao ticketsDao, CityDao cityDao) {
    return new AppTranslationRepositoryImpl(appDataStore, translationDao, ticketsDao, cityDao);
  }
}
