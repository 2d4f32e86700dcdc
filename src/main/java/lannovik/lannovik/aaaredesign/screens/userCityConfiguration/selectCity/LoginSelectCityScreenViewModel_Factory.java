/*
 * Builds LoginSelectCityScreenViewModel instances for Dagger. Each get() call asks the stored
 * provider for a CityRepositoryImpl, hands it to newInstance, and so returns a new view model.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class LoginSelectCityScreenViewModel_Factory implements Provider<LoginSelectCityScreenViewModel> {
  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  public LoginSelectCityScreenViewModel_Factory(Provider<CityRepositoryImpl> cityRepositoryProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  @Override
  public LoginSelectCityScreenViewModel get() {
    // The repository provider is asked again on every call. Whether callers share one repository
    // depends on how that provider is scoped, not on this factory.
    return newInstance(cityRepositoryProvider.get());
  }

  public static LoginSelectCityScreenViewModel_Factory create(
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    return new LoginSelectCityScreenViewModel_Factory(cityRepositoryProvider);
  }

  public static LoginSelectCityScreenViewModel newInstance(CityRepositoryImpl cityRepository) {
    return new LoginSelectCityScreenViewModel(cityRepository);
  }
}
