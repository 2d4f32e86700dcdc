/*
 * Builds a CompaniesScreenViewModel from a user repository that arrives through a Dagger Provider.
 * The factory keeps that provider, and each get() call asks it for a repository and hands the
 * result to newInstance. newInstance runs the constructor, so every get() returns a new view
 * model.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class CompaniesScreenViewModel_Factory implements Provider<CompaniesScreenViewModel> {
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public CompaniesScreenViewModel_Factory(Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CompaniesScreenViewModel get() {
    // A failure in the repository provider's get() propagates out of this call, and no view model
    // is built.
    return newInstance(userRepositoryProvider.get());
  }

  public static CompaniesScreenViewModel_Factory create(
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new CompaniesScreenViewModel_Factory(userRepositoryProvider);
  }

  public static CompaniesScreenViewModel newInstance(UserRepositoryImpl userRepository) {
    return new CompaniesScreenViewModel(userRepository);
  }
}
