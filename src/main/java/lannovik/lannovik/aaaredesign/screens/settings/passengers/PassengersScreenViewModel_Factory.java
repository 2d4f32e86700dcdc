/*
 * Builds PassengersScreenViewModel objects for Dagger. The constructor keeps a UserRepositoryImpl
 * provider, and get() resolves that provider and hands the repository to newInstance.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class PassengersScreenViewModel_Factory implements Provider<PassengersScreenViewModel> {
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public PassengersScreenViewModel_Factory(Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PassengersScreenViewModel get() {
    // The provider is asked again on every call, so each call yields a new view model. Whether the
    // repository itself is shared depends on that provider.
    return newInstance(userRepositoryProvider.get());
  }

  public static PassengersScreenViewModel_Factory create(
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new PassengersScreenViewModel_Factory(userRepositoryProvider);
  }

  public static PassengersScreenViewModel newInstance(UserRepositoryImpl userRepository) {
    return new PassengersScreenViewModel(userRepository);
  }
}
