/*
 * Supplies a UserInvoiceCompanyMapper on each get() call, built by DatabaseModule.INSTANCE from
 * the AppDataStore that appDataStoreProvider yields. It takes the same input as the list-mapper
 * factory but returns a different result type.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserInvoiceCompanyMapper;

public final class DatabaseModule_ProvideInvoiceCompanyMapperFactory implements Provider<UserInvoiceCompanyMapper> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public DatabaseModule_ProvideInvoiceCompanyMapperFactory(
      Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public UserInvoiceCompanyMapper get() {
    return provideInvoiceCompanyMapper(appDataStoreProvider.get());
  }

  /**
   * Wraps the provider without calling it, so creating the factory does not touch the AppDataStore
   * until get() runs.
   */
  public static DatabaseModule_ProvideInvoiceCompanyMapperFactory create(
      Provider<AppDataStore> appDataStoreProvider) {
    return new DatabaseModule_ProvideInvoiceCompanyMapperFactory(appDataStoreProvider);
  }

  public static UserInvoiceCompanyMapper provideInvoiceCompanyMapper(
      AppDataStore appDataStore) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideInvoiceCompanyMapper(appDataStore));
  }
}
