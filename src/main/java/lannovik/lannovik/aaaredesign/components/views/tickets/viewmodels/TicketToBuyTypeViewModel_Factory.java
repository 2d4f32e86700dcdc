/*
 * Builds TicketToBuyTypeViewModel objects for Dagger. The factory keeps one provider for the city
 * repository and one for the Android Context. Each get() call pulls a value from both and passes
 * them to newInstance, which calls the constructor, so every call yields a new view model.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class TicketToBuyTypeViewModel_Factory implements Provider<TicketToBuyTypeViewModel> {
  private final Provider<CityRepositoryImpl> citiesRepositoryProvider;

  private final Provider<Context> contextProvider;

  public TicketToBuyTypeViewModel_Factory(Provider<CityRepositoryImpl> citiesRepositoryProvider,
      Provider<Context> contextProvider) {
    this.citiesRepositoryProvider = citiesRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketToBuyTypeViewModel get() {
    // Java evaluates arguments left to right, so the repository is fetched before the context.
    return newInstance(citiesRepositoryProvider.get(), contextProvider.get());
  }

  public static TicketToBuyTypeViewModel_Factory create(
      Provider<CityRepositoryImpl> citiesRepositoryProvider, Provider<Context> contextProvider) {
    return new TicketToBuyTypeViewModel_Factory(citiesRepositoryProvider, contextProvider);
  }

  public static TicketToBuyTypeViewModel newInstance(CityRepositoryImpl citiesRepository,
      Context context) {
    return new TicketToBuyTypeViewModel(citiesRepository, context);
  }
}
