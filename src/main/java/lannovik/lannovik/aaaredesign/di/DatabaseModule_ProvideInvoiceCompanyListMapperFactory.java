/*
 * Supplies a UserInvoiceCompanyListMapper built by DatabaseModule.INSTANCE from an AppDataStore.
 * The store comes from appDataStoreProvider on each get() call, so this class keeps no mapper
 * between calls.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyListMapper;

public final class DatabaseModule_ProvideInvoiceCompanyListMapperFactory implements Provider<UserInvoiceCompanyListMapper> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public DatabaseModule_ProvideInvoiceCompanyListMapperFactory(
      Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public UserInvoiceCompanyListMapper get() {
    return provideInvoiceCompanyListMapper(appDataStoreProvider.get());
  }

  public static DatabaseModule_ProvideInvoiceCompanyListMapperFactory create(
      Provider<AppDataStore> appDataStoreProvider) {
    return new DatabaseModule_ProvideInvoiceCompanyListMapperFactory(appDataStoreProvider);
  }

  /**
   * Null-checked wrapper over the module method; a null return throws a NullPointerException here
   * instead of passing null to a consumer.
   */
  public static UserInvoiceCompanyListMapper provideInvoiceCompanyListMapper(
      AppDataStore appDataStore) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideInvoiceCompanyListMapper(appDataStore));
  }
}
