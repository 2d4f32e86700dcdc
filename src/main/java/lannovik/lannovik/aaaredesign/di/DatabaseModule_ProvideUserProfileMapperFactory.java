/*
 * Supplies a UserProfileMapper built by DatabaseModule.INSTANCE from the AppDataStore that
 * appDataStoreProvider yields, fetched again on each get() call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileMapper;

public final class DatabaseModule_ProvideUserProfileMapperFactory implements Provider<UserProfileMapper> {
  /**
   * The same AppDataStore provider type also feeds both invoice-company mapper factories.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  public DatabaseModule_ProvideUserProfileMapperFactory(
      Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public UserProfileMapper get() {
    return provideUserProfileMapper(appDataStoreProvider.get());
  }

  public static DatabaseModule_ProvideUserProfileMapperFactory create(
      Provider<AppDataStore> appDataStoreProvider) {
    return new DatabaseModule_ProvideUserProfileMapperFactory(appDataStoreProvider);
  }

  /**
   * Static form that takes an AppDataStore directly. A null result from the module throws a
   * NullPointerException here, before any consumer receives it.
   */
  public static UserProfileMapper provideUserProfileMapper(AppDataStore appDataStore) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserProfileMapper(appDataStore));
  }
}
