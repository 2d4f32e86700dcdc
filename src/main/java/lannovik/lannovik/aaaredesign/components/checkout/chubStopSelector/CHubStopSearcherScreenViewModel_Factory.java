/*
 * Creates CHubStopSearcherScreenViewModel instances from a city repository provider and a Context
 * provider. Both are resolved on every get() call and passed to newInstance(), which alone calls
 * the constructor.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class CHubStopSearcherScreenViewModel_Factory implements Provider<CHubStopSearcherScreenViewModel> {
  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<Context> contextProvider;

  public CHubStopSearcherScreenViewModel_Factory(
      Provider<CityRepositoryImpl> cityRepositoryProvider, Provider<Context> contextProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CHubStopSearcherScreenViewModel get() {
    // The repository comes first and the context second, matching the constructor's parameter
    // order. Each call returns a new view model.
    return newInstance(cityRepositoryProvider.get(), contextProvider.get());
  }

  public static CHubStopSearcherScreenViewModel_Factory create(
      Provider<CityRepositoryImpl> cityRepositoryProvider, Provider<Context> contextProvider) {
    return new CHubStopSearcherScreenViewModel_Factory(cityRepositoryProvider, contextProvider);
  }

  public static CHubStopSearcherScreenViewModel newInstance(CityRepositoryImpl cityRepository,
      Context context) {
    return new CHubStopSearcherScreenViewModel(cityRepository, context);
  }
}
