/*
 * Builds CitiesListViewModel instances from three Dagger providers: one for a Context, one for a
 * CityRepositoryImpl and one for a UserRepositoryImpl. create wraps the providers in a factory.
 * get resolves each provider and passes the results to newInstance, which calls the view model
 * constructor.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class CitiesListViewModel_Factory implements Provider<CitiesListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public CitiesListViewModel_Factory(Provider<Context> contextProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CitiesListViewModel get() {
    // Each call asks all three providers in argument order and returns a new view model, because
    // this class keeps no instance. A provider given as null is stored without complaint and only
    // fails here with NullPointerException.
    return newInstance(contextProvider.get(), cityRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CitiesListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new CitiesListViewModel_Factory(contextProvider, cityRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, without going through the
   * providers.
   */
  public static CitiesListViewModel newInstance(Context context,
      CityRepositoryImpl cityRepository, UserRepositoryImpl userRepository) {
    return new CitiesListViewModel(context, cityRepository, userRepository);
  }
}
