/*
 * Builds AddEditPassengerDataViewModel instances for Dagger: each get call pulls an AppDataStore
 * and a UserRepositoryImpl from the two stored providers and passes both to newInstance, which
 * calls the constructor. The static create wraps the providers once, while newInstance serves
 * callers that already hold both dependencies.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class AddEditPassengerDataViewModel_Factory implements Provider<AddEditPassengerDataViewModel> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public AddEditPassengerDataViewModel_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public AddEditPassengerDataViewModel get() {
    // Both providers are asked again on every call, and a new view model is built each time;
    // whether the data store and repository are shared depends on how their own providers are
    // bound.
    return newInstance(appDataStoreProvider.get(), userRepositoryImplProvider.get());
  }

  public static AddEditPassengerDataViewModel_Factory create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new AddEditPassengerDataViewModel_Factory(appDataStoreProvider, userRepositoryImplProvider);
  }

  public static AddEditPassengerDataViewModel newInstance(AppDataStore appDataStore,
      UserRepositoryImpl userRepositoryImpl) {
    return new AddEditPassengerDataViewModel(appDataStore, userRepositoryImpl);
  }
}
