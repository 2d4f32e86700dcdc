/*
 * Supplies a UserProfileListMapper to the Dagger graph by pulling an AppDataStore from its
 * provider and handing it to DatabaseModule.provideUserProfilesListMapper. The factory keeps no
 * result, so each get() call runs the module method again.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.mapper.UserProfileListMapper;

public final class DatabaseModule_ProvideUserProfilesListMapperFactory implements Provider<UserProfileListMapper> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public DatabaseModule_ProvideUserProfilesListMapperFactory(
      Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public UserProfileListMapper get() {
    return provideUserProfilesListMapper(appDataStoreProvider.get());
  }

  public static DatabaseModule_ProvideUserProfilesListMapperFactory create(
      Provider<AppDataStore> appDataStoreProvider) {
    return new DatabaseModule_ProvideUserProfilesListMapperFactory(appDataStoreProvider);
  }

  public static UserProfileListMapper provideUserProfilesListMapper(AppDataStore appDataStore) {
    // Throws NullPointerException if the module method returns null, so a null mapper never
    // reaches the classes that inject it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserProfilesListMapper(appDataStore));
  }
}
